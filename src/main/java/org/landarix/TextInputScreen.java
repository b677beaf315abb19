package org.landarix;

import unnamed.ItemListener;
import unnamed.TextLabel;

/**
 * Text entry screen with a character counter on the bar.
 */
public final class TextInputScreen extends BaseScreen implements ItemListener {

    private TextLabel countLabel;

    public TextInputScreen() {
        this(null);
    }

    public TextInputScreen(String label, String text) {
        this(new NamedItem(label, text));
    }

    public TextInputScreen(Labeled item) {
        super(new SmsScreen(item), false, false, true, true);

        getContent().setListener(this);

        // The counter label starts at zero characters and one part, then counts the prefilled message.
        countLabel = new TextLabel("  0/1 ");
        addChild(countLabel);
        onItemEvent(getContent(), "Text");
    }

    public final boolean isBackKeyEnabled() {
        return false;
    }

    public final void onItemEvent(Object item, String id) {
        if ("Text".equals(id)) {
            SmsScreen screen = (SmsScreen) getContent();
            String msg = screen.getMessage();
            int length = msg.length();
            if (length == 0) {
                countLabel.setText("  0/1 ");
            } else {
                // Shows the length and the number of 70-character parts, e.g. 140 characters gives
                // 140/2.
                countLabel.setText(length + "/" + ((length + 69) / 70));
            }
        }
    }

}
