/* Replacement for the LemonHello dialog library (not served here): one button of the dialog and its delegate. */
package net.lemonsoft.lemonhello;

import net.lemonsoft.lemonhello.interfaces.LemonHelloActionDelegate;

public class LemonHelloAction {

    private final String title;
    private final LemonHelloActionDelegate delegate;

    public LemonHelloAction(String title, LemonHelloActionDelegate delegate) {
        this.title = title;
        this.delegate = delegate;
    }

    String getTitle() {
        return title;
    }

    LemonHelloActionDelegate getDelegate() {
        return delegate;
    }
}
