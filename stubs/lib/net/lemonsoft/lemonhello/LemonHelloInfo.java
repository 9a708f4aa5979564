/* Replacement for the LemonHello dialog library (not served here): a dialog's title, text and buttons;
 * show(Context) puts it on screen as a LemonHelloView. */
package net.lemonsoft.lemonhello;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LemonHelloInfo {

    private final String title;
    private final String content;
    private final List<LemonHelloAction> actions = new ArrayList<>();

    LemonHelloInfo(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public LemonHelloInfo addAction(LemonHelloAction action) {
        actions.add(action);
        return this;
    }

    public void show(Context context) {
        new LemonHelloView(context, this).show();
    }

    String getTitle() {
        return title;
    }

    String getContent() {
        return content;
    }

    List<LemonHelloAction> getActions() {
        return actions;
    }
}
