/*
 * A screen holding one content widget above a bottom bar of small buttons, with an optional back
 * arrow and an optional row of keyboard toggles. The constructor and showKeyboard fill the bar
 * through addChild. On event 8, handleEvent splits the height between the content, the active
 * keyboard and the bar. The key, drag and pointer handlers turn left and right keys, the fire key
 * and a horizontal swipe into the midlet's "back" command. The static accessors let
 * KeyboardSwitchListener read and replace the active keyboard that layout places.
 */
package org.landarix;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import unnamed.BasePanel;
import unnamed.Size;
import unnamed.PointerHandler;
import unnamed.SoftButton;
import unnamed.TiledImage;
import unnamed.ToggleGroup;
import unnamed.ToggleKey;
import unnamed.Widget;

public class BaseScreen extends Widget {

    /**
     * Takes whatever height is left after the keyboard and, depending on keyboardAtBottom, the
     * bar.
     */
    private Widget content;
    /**
     * Created only when showBack is true and paging already holds a screen; layout and getBarSize
     * both allow it to be null.
     */
    private SoftButton arrow;

    /**
     * When true, the bar's height is always taken from the content. When false, it is taken only
     * while a keyboard is placed, so otherwise the content spans the full height under the bar.
     */
    private boolean keyboardAtBottom;
    /**
     * Mirrors the bar: the arrow goes to the bottom-left and the buttons are packed from the right
     * edge.
     */
    private boolean rightSide;

    /**
     * Guards showKeyboard so the keyboard icon and toggles are built at most once.
     */
    private boolean keyboardShown;

    /**
     * Created on the first addChild; holds the bar buttons in the order added, which fixes both
     * the bar height and the button positions.
     */
    private Vector children;

    /**
     * X position at which the current drag started, or was last reset after a back swipe.
     */
    private int dragStartX;
    /**
     * The widget that received the pointer press; later pointer events are forwarded to it, and it
     * is let go when a swipe turns into back.
     */
    private Widget dragTarget = null;
    /**
     * Set to the first keyboard when the toggle row is built and swapped by
     * KeyboardSwitchListener; it stays null on screens without the row, and layout then reserves
     * no keyboard space.
     */
    private BasePanel activeKeyboard = null;

    public BaseScreen(Widget content, boolean showBack, boolean keyboardAtBottom, boolean rightSide) {
        // This overload always passes showBack as true and rightSide as false, whatever the caller
        // gives, and never shows the keyboard.
        this(content, true, keyboardAtBottom, false, false);
    }

    public BaseScreen(Widget content, boolean showBack, boolean keyboardAtBottom, boolean rightSide, boolean showKeyboard) {
        this.content = content;

        add(content);

        // The arrow is only offered when there is a screen in paging to go back to.
        if (showBack && Midlet.instance.getPaging().getCount() > 0) {
            arrow = new SoftButton((isRightSide()? ">" : "<"));
            arrow.setListener(new BackListener(this));
            add(arrow);
        }

        keyboardShown = showKeyboard;
        if (keyboardShown) {
            // keyboard icon
            TiledImage keyboardIcon = new TiledImage("/res/keyboard.png");
            SoftButton button = new SoftButton(keyboardIcon, 0);
            button.setListener(new ScreenSwitchListener(this));
            addChild(button);

            // keyboards
            KeyboardSwitchListener listener = new KeyboardSwitchListener(this);
            ToggleGroup group = new ToggleGroup();

            for (int i=0; i<Midlet.instance.getKeyboards().length; i++) {
                BasePanel keyboard = Midlet.instance.getKeyboards()[i];
                // All toggles share one group with only the first one on. Each carries its
                // keyboard as data for KeyboardSwitchListener and starts disabled.
                ToggleKey keyButton = new ToggleKey(keyboard.getLabel(), (i == 0), group);

                keyButton.setEnabled(false);

                keyButton.setListener(listener);
                keyButton.setData(keyboard);
                addChild(keyButton);

                // The first keyboard becomes active, so the next layout reserves room for it.
                if (i == 0) {
                    activeKeyboard = keyboard;
                }
            }
        }

        this.keyboardAtBottom = keyboardAtBottom;
        this.rightSide = rightSide;
    }

    public final void enableKeyboardAtBottom(boolean isEnable){
        keyboardAtBottom = true;
    }

    /**
     * Builds the same keyboard icon and toggle row as the constructor, for screens created without
     * it. It returns false and changes nothing if the row was already built.
     */
    public final boolean showKeyboard(){
        if(keyboardShown){
            return false;
        }else{
            keyboardShown = true;
        }

        // keyboard icon
        TiledImage keyboardIcon = new TiledImage("/res/keyboard.png");
        SoftButton button = new SoftButton(keyboardIcon, 0);
        button.setListener(new ScreenSwitchListener(this));
        addChild(button);

        // keyboards
        KeyboardSwitchListener listener = new KeyboardSwitchListener(this);
        ToggleGroup group = new ToggleGroup();

        for (int i=0; i<Midlet.instance.getKeyboards().length; i++) {
            BasePanel keyboard = Midlet.instance.getKeyboards()[i];
            ToggleKey keyButton = new ToggleKey(keyboard.getLabel(), (i == 0), group);

            keyButton.setEnabled(false);

            keyButton.setListener(listener);
            keyButton.setData(keyboard);
            addChild(keyButton);

            if (i == 0) {
                activeKeyboard = keyboard;
            }
        }

        return true;
    }

    /**
     * Bar buttons go both into children, which drives the bar layout, and into the widget tree,
     * which makes them visible.
     */
    public final void addChild(Widget child) {
        if (children == null) {
            children = new Vector();
        }
        children.addElement(child);
        child.setFocusable(false); // a tap on the bar leaves the keys with the content
        add(child);
    }

    public final Widget getContent() {
        return content;
    }

    /** Docks the keyboard on this screen, between the content and the bar. */
    public final void attachKeyboard(BasePanel keyboard) {
        add(keyboard);
    }

    /** Shows the keyboard again, on this screen. */
    public final void showKeyboard(BasePanel keyboard) {
        keyboard.setVisible(true);
        attachKeyboard(keyboard);
    }

    /** Lays content, keyboard and bar out again. */
    public final void layoutKeyboard() {
        invalidateLayout();
    }

    /** The bottom bar: the screen's width by the height of its tallest button, the arrow included. */
    private Size getBarSize() {
        int height = (arrow == null) ? 0 : arrow.getPreferredSize().getHeight();
        // With no arrow and no buttons, the bar height is 0.
        for (int i = 0; (children != null) && (i < children.size()); i++) {
            height = Math.max(height, ((Widget) children.elementAt(i)).getPreferredSize().getHeight());
        }
        return new Size(getWidth(), height);
    }

    public void handleEvent(int event, Object data) {
        if (event == 8) {
            // lay out content, keyboard and bottom bar
            int barHeight = getBarSize().getHeight();
            // Worked case on a 240x320 screen with a 30-pixel bar and keyboardAtBottom true: the
            // content starts at 290 pixels.
            int contentHeight = getHeight() - (keyboardAtBottom? barHeight : 0);

            // Room is made only for an active keyboard whose getLayout() is non-null.
            if ((activeKeyboard != null) && (activeKeyboard.getLayout() != null)) {
                int keyWidth = getWidth();
                int keyHeight = activeKeyboard.getPreferredHeight(keyWidth);

                // A keyboard taller than half the screen is capped at half the height, and its
                // width loses a quarter. On 240x320, a 200-pixel keyboard becomes 180x160, then
                // centred at x 30.
                if (keyHeight > (getHeight() >> 1)){
                    keyHeight = getHeight() / 2;
                    keyWidth -= keyWidth >> 2;
                }

                contentHeight -= keyHeight;
                int keyLeft = (getWidth()- keyWidth) >> 1;

                if (!keyboardAtBottom) {
                    contentHeight -= barHeight;
                }
                // In both bar settings, the keyboard's top is the content's reduced height, so it
                // ends where the bar begins. In the example, content is 290-160=130, and the
                // keyboard spans y 130 to 290.
                activeKeyboard.setBounds(keyLeft, contentHeight, keyWidth, keyHeight);
            }

            content.setBounds(0, 0, getWidth(), contentHeight);

            // The arrow's label is set again on every layout so it follows isRightSide().
            if (arrow != null) {
                arrow.setLabel((isRightSide()? ">" : "<"));
            }

            // The arrow is a square with the bar's height on each side. Right-side buttons are
            // packed leftward with the first one rightmost: widths 40 and 30 on a 240-wide screen
            // go to x 200 and 170. Otherwise they run from x 0, giving 0 and 40, with the arrow at
            // the right edge.
            if (rightSide) {
                if (arrow != null) {
                    arrow.setBounds(0, getHeight() - barHeight, barHeight, barHeight);
                }
                if (children != null) {
                    int left = 0;
                    for (int i=0; i<children.size(); i++) {
                        Widget child = (Widget) children.elementAt(i);
                        Size size = child.getPreferredSize();
                        left += size.getWidth();
                        child.setBounds(getWidth() - left, getHeight() - barHeight, size.getWidth(), barHeight);
                    }
                }
            } else {
                if (arrow != null) {
                    arrow.setBounds(getWidth() - barHeight, getHeight() - barHeight, barHeight, barHeight);
                }
                if (children != null) {
                    int left = 0;
                    for (int i=0; i<children.size(); i++) {
                        Widget child = (Widget) children.elementAt(i);
                        Size size = child.getPreferredSize();
                        child.setBounds(left, getHeight() - barHeight, size.getWidth(), barHeight);
                        left += size.getWidth();
                    }
                }
            }
            return;
        } else if (event == 11) {
            content.refresh();
        }
    }

    /**
     * Keys reach the content's focused child first; only keys it does not consume are checked for
     * back. For types 1 and 3, LEFT goes back on non-touch devices and RIGHT on touch devices, but
     * only when isBackKeyEnabled(). FIRE goes back when canGoBack(). Anything not handled goes to
     * Widget's own key handling.
     */
    public void handleKey(int type, int keyCode, int gameAction, boolean flag) {
        boolean processed = false;

        Widget focus = content.getFocusedChild();
        if ((focus == null) || !focus.isFocusable() || !focus.consumesKey(keyCode, gameAction)) {
            switch (type) {
            case 1:
            case 3:
                boolean touch = Midlet.instance.getCanvas().isTouch();
                switch (gameAction) {
                case Canvas.LEFT:
                    if (isBackKeyEnabled() && !touch) {
                        processed = true;
                        Midlet.instance.doCommand("back", null);
                    }
                    break;
                case Canvas.FIRE:
                    if (canGoBack()) {
                        processed = true;
                        Midlet.instance.doCommand("back", null);
                    }
                    break;
                case Canvas.RIGHT:
                    if (isBackKeyEnabled() && touch) {
                        processed = true;
                        Midlet.instance.doCommand("back", null);
                    }
                    break;
                }
                break;
            }
        }
        if (!processed) {
            super.handleKey(type, keyCode, gameAction, flag);
        }
        // A type 1 press of key code -11 sends back regardless of the steps above.
        if ((type == 1) && (keyCode == -11)) {
            Midlet.instance.doCommand("back", null);
        }
    }

    final public void handleDrag(int type, int x, int y, int group) {
        switch (type) {
        case 7:
            // The drag must pass a quarter of the width in the back direction, which is rightward
            // or, when isRightSide(), leftward. On a 240-wide screen, moving from x 20 to 81 gives
            // 61 > 60. Resetting dragStartX means a continued drag needs another quarter before it
            // fires again.
            if (isDraggable() && ((x - dragStartX) * (isRightSide() ? -1 : 1) > getWidth() >> 2)) {
                Midlet.instance.doCommand("back", null);
                dragStartX = x;
                // the gesture was the back drag: the row under it is let go, not chosen
                if (dragTarget != null) {
                    dragTarget.handleDrag(5, x, y, 0);
                }
                dragTarget = null;
            }
            break;
        }
    }

    final public void handlePointer(int type, int x, int y, long time, PointerHandler handler) {
        super.handlePointer(type, x, y, time, handler);

        // On type 4, a press on the screen itself tracks nothing. Otherwise the target and start x
        // are recorded, and a drag is started with this screen as receiver so handleDrag sees the
        // movement. Other pointer types are forwarded to the recorded target.
        if (type == 4) {
            if (equals(handler.target)) {
                dragTarget = null;
            } else {
                dragTarget = handler.target;
                dragStartX = handler.x;
                handler.startDrag(this, handler.x, handler.y);
            }
        } else if (dragTarget != null) {
            dragTarget.handlePointer(type, x, y, time, handler);
        }
    }

    /**
     * Subclass hook: returning true makes FIRE send back; here it never does.
     */
    public boolean canGoBack() {
        return false;
    }

    /**
     * Subclasses return false to stop LEFT and RIGHT from sending back in handleKey, as
     * LayoutScreen and TextViewScreen do.
     */
    public boolean isBackKeyEnabled() {
        return true;
    }

    /**
     * Subclasses return false to turn off the swipe-back in handleDrag.
     */
    public boolean isDraggable() {
        return true;
    }

    /**
     * Static access to the private active keyboard, for KeyboardSwitchListener. setActiveKeyboard
     * returns the keyboard it stored.
     */
    static BasePanel getActiveKeyboard(BaseScreen screen) {
        return screen.activeKeyboard;
    }

    static BasePanel setActiveKeyboard(BaseScreen screen, BasePanel keyboard) {
        screen.activeKeyboard = keyboard;
        return keyboard;
    }
}
