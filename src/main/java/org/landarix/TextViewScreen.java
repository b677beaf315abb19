/*
 * A BaseScreen showing a Labeled item, or a title with plain text, in an EmailScreen. It has no
 * arrow-key back, and html is passed on to EmailScreen.
 */
package org.landarix;

public final class TextViewScreen extends BaseScreen {

    public TextViewScreen(String title, String value) {
        this(new NamedItem(title, value), false);
    }

    public TextViewScreen(Labeled item, boolean html) {
        super(new EmailScreen(item, html), false, true, true, true);
    }

    public final boolean isBackKeyEnabled() {
        return false;
    }

}
