/* Replacement for the LemonHello dialog library (not served here): makes the information dialog's description. */
package net.lemonsoft.lemonhello;

public final class LemonHello {

    private LemonHello() {
    }

    public static LemonHelloInfo getInformationHello(String title, String content) {
        return new LemonHelloInfo(title, content);
    }
}
