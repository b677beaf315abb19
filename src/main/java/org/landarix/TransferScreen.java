/*
 * A scrolling list screen whose rows are TextItems styled from the midlet's style table. When the
 * "transferflow" setting is "true" it carries a badge button, and the 3 key then builds a new
 * TransferScreen with view, total and back rows and pushes it onto paging; TransferActionListener
 * handles those rows. onCommand either starts or stops a timer that runs PagingTask on this
 * screen, or sends back. Static accessors expose the elapsed counter and the timer toggle to other
 * classes.
 */
package org.landarix;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import org.landarix.parser.ShareParser;
import org.landarix.parser.StyleInfo;

import unnamed.ActionListener;
import unnamed.SoftButton;
import unnamed.TextItem;
import unnamed.TextLabel;
import unnamed.ToggleEvent;
import unnamed.ToggleKey;
import unnamed.ScrollPanel;
import unnamed.TiledImage;
import unnamed.Widget;

public final class TransferScreen extends BaseScreen implements ActionListener {

    /**
     * Created when the timer toggle starts it; cancelled and cleared when it stops.
     */
    private Timer timer;
    /**
     * Reset to 0 at each timer start, and read or changed through the static accessors.
     */
    private int elapsedSeconds = 0;

    /**
     * Present only when the badge was requested; handleKey needs it before the 3 key opens the
     * details.
     */
    private SoftButton countBadge;
    // The toggle that starts and stops the paging timer; the lists built so far have none.
    private ToggleKey timerToggle;

    private TransferScreen(boolean showBadge, boolean flag) {
        // showBadge also serves as keyboardAtBottom, so only screens with the badge keep their
        // content clear of the bar; no keyboard row is built.
        super(new ScrollPanel(), true, showBadge, false, false);

        if (showBadge) {
            TiledImage reloadIcon = new TiledImage("/extra.png", 12, 12);
            countBadge = new SoftButton("3");
            countBadge.setIcon(reloadIcon, 1);
            countBadge.setListener(new ReloadListener(this));
            addChild(countBadge);
        }
    }

    public TransferScreen() {
        this("true".equals(Settings.getInstance().get("transferflow")), false);
    }

    public final TextItem addTextItem(String label, String key) {
        // A null key skips the style lookup and gives an unstyled item.
        return addStyledTextItem(label, (key == null ? null : (StyleInfo) Midlet.instance.getStyleParser().getStyles().get(key)));
    }

    /**
     * Each style part is optional. An icon is set only when both the icon and its image exist, and
     * background and direction only when present. The item is appended to the content list and
     * returned for further setup.
     */
    public final TextItem addStyledTextItem(String label, StyleInfo style) {
        TextItem textItem = new TextItem(label, Graphics.LEFT, Graphics.TOP);
        if (style != null) {
            if ((style.icon != null) && (style.icon.image != null)) {
                textItem.setIcon(style.icon.image, style.icon.tile);
            }
             if (style.background != null) {
                textItem.setBackground(style.background.intValue());
            }
            if (style.direction != null) {
                textItem.setMode(style.direction.intValue());
            }
        }

        getContent().add(textItem);
        return textItem;
    }

    public final void handleKey(int type, int keyCode, int gameAction, boolean flag) {
        super.handleKey(type, keyCode, gameAction, flag);

        Widget focus = getFocusedChild();
        switch (type) {
        case 1:
            // Only a press of 3 on a screen with the badge opens the details, and only when
            // neither this screen's focused child nor the content's focused child consumes it; the
            // second check passes game action 0.
            if ((keyCode == Canvas.KEY_NUM3) && (countBadge != null) &&
                ((focus == null) || !focus.consumesKey(keyCode, gameAction))) {
                    Widget widget = getContent().getFocusedChild();
                    if (((widget == null) || !widget.consumesKey(keyCode, 0))) {
                        showTransferDetails();
                    }
            }
            break;
        }
    }

    // observer

    public final void onCommand(ToggleEvent event) {
        // Events from the timer toggle start or stop the timer; any other event, including null,
        // sends back.
        if ((event != null) && (timerToggle != null) && timerToggle.equals(event.getSource())) {
            ToggleKey key = timerToggle;

            if (!key.isOn()) {
                // The period in seconds is the width divided by 70. A 240-pixel screen gives 3, so
                // PagingTask first runs after 3000 ms and then every 3000 ms.
                int delay = getWidth() / 70;
                elapsedSeconds = 0;
                timer = new Timer();
                timer.schedule(new PagingTask(this), delay * 1000, delay * 1000);
            } else {
                timer.cancel();
                timer = null;
            }
        } else {
            Midlet.instance.doCommand("back");
        }
    }

    /**
     * Rows of the new list report to a listener bound to this screen, so pages they open are owned
     * by this screen rather than the new one.
     */
    public final void showTransferDetails()
    {
        Settings settings = Settings.getInstance();
        TransferScreen screen = new TransferScreen();
        TransferActionListener listener = new TransferActionListener(this);

        Widget content = screen.getContent();
        content.add(new TextLabel(settings.localize("transfer") + ":"));

        TextItem item;

        item = screen.addTextItem(settings.localize("transfer.text.view"), "text");
        item.setData("view");
        item.setListener(listener);
        item = screen.addTextItem(settings.localize("transfer.text.total"), "text");
        item.setData("total");
        item.setListener(listener);

        item = screen.addTextItem(settings.localize("back"), "back");
        item.setData("back");
        item.setListener(listener);

        // The list is pushed onto paging, becoming the next screen shown.
        Midlet.instance.getPaging().addChild(screen);
    }

    static int getElapsed(TransferScreen screen) {
        return screen.elapsedSeconds;
    }

    /**
     * Returns the value before it is decremented.
     */
    static int decrementElapsed(TransferScreen screen) {
        return screen.elapsedSeconds--;
    }

    static int resetElapsed(TransferScreen screen, int value) {
        screen.elapsedSeconds = 0;
        return 0;
    }

    static ToggleKey getTimerToggle(TransferScreen screen) {
        return screen.timerToggle;
    }

    /** What the paging timer counts on the page: the tag of the focused item. */
    final ValueProvider getValueProvider() {
        return new ValueProvider() {
            public Object getValue() {
                Widget item = getContent().getFocusedChild();
                return (item == null) ? null : item.getData();
            }
        };
    }

    /**
     * Builds a menu widget from the page with a new ShareParser and pushes it onto paging.
     */
    static void showPage(TransferScreen screen, Labeled page) {
        ShareParser parser = new ShareParser();
        Widget widget = parser.buildMenu(page);
        Midlet.instance.getPaging().addChild(widget);
    }
}
