/*
 * A Labeled item with a fixed header and plain text; it has no HTML form, so getHtml returns null.
 */
package org.landarix;

final class NamedItem implements Labeled {

    private final String title;
    private final String value;

    NamedItem(String title, String value) {
        this.title = title;
        this.value = value;
    }

    public final String getHeader() {
        return title;
    }

    public final String getHtml() {
        return null;
    }

    public final String getPlainText() {
        return value;
    }

}
