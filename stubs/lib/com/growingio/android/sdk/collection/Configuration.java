/* Stand-in for the GrowingIO analytics agent (com.growingio.android.sdk, a host, not served here): its
 * settings, kept and never sent anywhere. */
package com.growingio.android.sdk.collection;

/**
 * None of these settings changes any behaviour here; the only field read anywhere is channel,
 * which GrowingIO.startWithConfiguration logs.
 */
public class Configuration {

    boolean disableImpression;
    boolean useId;
    boolean trackAllFragments;
    boolean testMode;
    boolean debugMode;
    String channel;
    String trackerHost;

    public Configuration setDisableImpression(boolean disableImpression) {
        this.disableImpression = disableImpression;
        return this;
    }

    public Configuration useID() {
        this.useId = true;
        return this;
    }

    public Configuration trackAllFragments() {
        this.trackAllFragments = true;
        return this;
    }

    public Configuration setTestMode(boolean testMode) {
        this.testMode = testMode;
        return this;
    }

    public Configuration setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
        return this;
    }

    public Configuration setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public Configuration setTrackerHost(String trackerHost) {
        this.trackerHost = trackerHost;
        return this;
    }
}
