package org.landarix;

/**
 * Immutable title and value pair for text views; the subtitle is always null.
 */
final class NamedItemData implements Labeled {

    private final String title;
    private final String value;

    NamedItemData(String title, String value) {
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
