/*
 * Maps each SDK call onto one static TokenFactory call, apart from deviceIdPreFix, which returns a
 * constant, so it keeps no state of its own. The methods fall into groups. Command builders return
 * hex text to write. Reply-kind tests say which command a received byte array answers. Status and
 * field readers pull values from that reply, and a verified flag is held by TokenFactory. A caller
 * registers once, writes a built command, classifies the reply with an is...Result test and then
 * reads its status or fields.
 */
package client.android.yixiaotong.sdk.core;

import android.content.Context;

/**
 * The SDK's public face of TokenFactory: builds the commands as hex text and reads the device's
 * replies. Everything answers empty, false or -1 until registerApp has passed TokenFactory's
 * app-signature check.
 */
public class CommandUtilsWrapper {

    private CommandUtilsWrapper() {
    }

    /**
     * The prefix of the ids of this system's devices. It is not given in the sources here and
     * stays blank, like TokenFactory's literals.
     */
    public static String deviceIdPreFix() {
        return "";
    }

    /**
     * Passes the Context to TokenFactory.initialize. Call it before any command or reply method.
     */
    public static void registerApp(Context context) {
        TokenFactory.initialize(context);
    }

    // commands

    public static String getReturnSettingCommand() {
        return TokenFactory.buildPlainCode();
    }

    public static String getAbortCommand() {
        return TokenFactory.buildShortCode();
    }

    public static String setAddressCommand(String name) {
        return TokenFactory.buildShortCodeAlt(name);
    }

    /**
     * The online and offline variants differ only in which TokenFactory builder they call; the
     * offline one uses the Silent builder.
     */
    public static String getOnlineConnectCommand(long token) {
        return TokenFactory.buildTimeCode(token);
    }

    public static String getOfflineConnectCommand(long token) {
        return TokenFactory.buildTimeCodeSilent(token);
    }

    /**
     * Takes values of the same types as the connect reply's user id, balance and device hex number
     * fields read below.
     */
    public static String getOnlineConfirmCommand(long studentNo, short balance, String deviceHexNo) {
        return TokenFactory.buildSuffixedCode(studentNo, balance, deviceHexNo);
    }

    public static String getOfflineConfirmCommand(long studentNo, short balance, String deviceHexNo) {
        return TokenFactory.buildSuffixedCodeSilent(studentNo, balance, deviceHexNo);
    }

    public static String getSettingCommand(String setting, String name) {
        return TokenFactory.buildKeyedCode(setting, name);
    }

    // reply kinds

    public static boolean isReturnSettingResult(byte[] value) {
        // Each test takes a raw reply and answers whether it is of one kind, through its own
        // TokenFactory check.
        return TokenFactory.hasValidChecksum(value);
    }

    public static boolean isConnectResult(byte[] value) {
        return TokenFactory.hasValidChecksumC(value);
    }

    public static boolean isConfirmResult(byte[] value) {
        return TokenFactory.hasValidChecksumQ(value);
    }

    public static boolean isAbortResult(byte[] value) {
        return TokenFactory.hasValidChecksumE(value);
    }

    public static boolean isSettingResult(byte[] value) {
        return TokenFactory.isValidCodeStrict(value);
    }

    public static boolean isReturnSetDeviceName(byte[] value) {
        return TokenFactory.hasValidChecksumD(value);
    }

    // reply statuses

    public static boolean getReturnSettingResultStatus(byte[] value) {
        // All four boolean statuses come from the same hasEmptyCode check, so they agree for the
        // same bytes.
        return TokenFactory.hasEmptyCode(value);
    }

    public static boolean getAbortResultStatus(byte[] value) {
        return TokenFactory.hasEmptyCode(value);
    }

    public static boolean getSettingResultStatus(byte[] value) {
        return TokenFactory.hasEmptyCode(value);
    }

    public static boolean getSettingnameResultStatus(byte[] value) {
        return TokenFactory.hasEmptyCode(value);
    }

    /**
     * Connect and confirm replies carry a short status code instead of a boolean, and different
     * TokenFactory methods read them.
     */
    public static short getConnectResultStatus(byte[] value) {
        return TokenFactory.extractCode(value);
    }

    public static short getConfirmResultStatus(byte[] value) {
        return TokenFactory.readCode(value);
    }

    // reply fields

    public static long getConnectResultUserId(byte[] value) {
        // These four readers pull single fields out of a connect reply.
        return TokenFactory.extractLongValue(value);
    }

    public static short getConnectResultBalance(byte[] value) {
        return TokenFactory.extractShortValue(value);
    }

    public static String getConnectResultDeviceHexNo(byte[] value) {
        return TokenFactory.extractDate(value);
    }

    public static String getConnectResultTime(byte[] value) {
        return TokenFactory.extractTail(value);
    }

    /**
     * These three readers pull fields out of a settings reply.
     */
    public static String getReturnSettingResult(byte[] value) {
        return TokenFactory.extractSignaturePart(value);
    }

    public static String getReturnSettingDeviceTypeStringResult(byte[] value) {
        return TokenFactory.extractSuffix(value);
    }

    public static String getReturnSettingDeviceIdResult(byte[] value) {
        return TokenFactory.extractTrailer(value);
    }

    // read-before-write rule

    public static boolean isReadSettingCommand() {
        // Reports TokenFactory's verified flag. isReadSettingCommandStatus below sets it, so every
        // caller shares the one flag kept by TokenFactory.
        return TokenFactory.isVerified();
    }

    public static void isReadSettingCommandStatus(boolean read) {
        TokenFactory.setVerified(read);
    }
}
