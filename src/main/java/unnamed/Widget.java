package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/** Base of the toolkit. */
public class Widget {
	/** The theme font and the canvas mode (1 = right to left), set by InputHandler. */
	static Theme theme;
	static int mode;

	private static final Insets NO_INSETS = new Insets(0, 0, 0, 0);

	private Widget parent;
	private final Vector children = new Vector();
	private Widget focused;
	private int x, y, width, height;
	private boolean visible = true;
	private boolean focusable;
	private boolean enabled = true;
	/**
	 * Never null, so getInsets and getContentBounds work before any style is set.
	 */
	private Drawable frame = RootPanel.EMPTY;
	private int background;
	private int foreground;
	private Size preferred;
	private int depth;
	private Object data;
	private EventHandler handler;
	private int locks;
	private boolean layoutPending;

	// tree

	public final Widget getParent() {
		return parent;
	}

	public void add(Widget child) {
		insertChild(child, children.size());
	}

	public void addChild(Widget child) {
		add(child);
	}

	/** Adds the child at the index (leaving a former parent first), sends 13 and lays out. */
	public void insertChild(Widget child, int index) {
		// Leaving the old parent first keeps a widget in one child list; adding to its own parent
		// moves it.
		if (child.parent != null) {
			child.parent.removeChild(child);
		}
		child.parent = this;
		// An index past the end appends.
		children.insertElementAt(child, Math.min(index, children.size()));
		// The parent hears of the child (13) before laying out.
		handleEvent(13, child);
		invalidateLayout();
	}

	public void remove(Widget child) {
		removeChild(child);
	}

	/** Removes the child if it is one, sends 14 and lays out. */
	public void removeChild(Widget child) {
		// A widget that is not a child is ignored.
		if (child.parent != this) {
			return;
		}
		children.removeElement(child);
		child.parent = null;
		// Drops the focus pointer so the focus path never leads to a removed child.
		if (focused == child) {
			focused = null;
		}
		handleEvent(14, child);
		invalidateLayout();
	}

	public void removeAll() {
		// Locked so removing many children lays out once, at unlock.
		lockLayout();
		while (!children.isEmpty()) {
			removeChild(lastChild());
		}
		unlockLayout();
	}

	public final int getChildCount() {
		return children.size();
	}

	public final Widget getChild(int index) {
		return (Widget) children.elementAt(index);
	}

	public final int indexOf(Widget child) {
		return children.indexOf(child);
	}

	public final Enumeration children() {
		return children.elements();
	}

	public final Widget firstChild() {
		// Throws on a widget without children, as does lastChild.
		return (Widget) children.firstElement();
	}

	public final Widget lastChild() {
		return (Widget) children.lastElement();
	}

	// bounds, in the parent's coordinates

	public final int getX() {
		return x;
	}

	public final int getY() {
		return y;
	}

	public final int getWidth() {
		return width;
	}

	public final int getHeight() {
		return height;
	}

	public final Size getSize() {
		return new Size(width, height);
	}

	/** Own rectangle in own coordinates: 0, 0, width, height. */
	public final Rect getBounds() {
		return new Rect(0, 0, width, height);
	}

	/** Own rectangle in the parent's coordinates. */
	public final Rect getArea() {
		return new Rect(x, y, width, height);
	}

	/** The part inside the frame, in own coordinates. */
	public Rect getContentBounds() {
		return frame.getInnerBounds(getBounds());
	}

	/** A change of size lays the widget out (event 8). */
	public void setBounds(int x, int y, int width, int height) {
		// Only a change of size lays out; a move only repaints.
		boolean resized = width != this.width || height != this.height;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		if (resized) {
			invalidateLayout();
		} else {
			repaint();
		}
	}

	public final void setBounds(Rect r) {
		setBounds(r.getX(), r.getY(), r.getWidth(), r.getHeight());
	}

	public final void setPosition(int x, int y) {
		setBounds(x, y, width, height);
	}

	public final void place(Point p, Size s) {
		setBounds(p.getX(), p.getY(), s.getWidth(), s.getHeight());
	}

	public final int getDepth() {
		return depth;
	}

	public final void setDepth(int depth) {
		this.depth = depth;
	}

	// size wishes

	/** The size set with setPreferredSize, else computePreferredSize(). */
	public Size getPreferredSize() {
		return (preferred != null) ? preferred : computePreferredSize();
	}

	public final void setPreferredSize(int width, int height) {
		preferred = new Size(width, height);
	}

	/** Frame and padding around the largest preferred size of the children. */
	public Size computePreferredSize() {
		int w = 0, h = 0;
		for (int i = 0; i < children.size(); i++) {
			Size s = getChild(i).getPreferredSize();
			w = Math.max(w, s.getWidth());
			h = Math.max(h, s.getHeight());
		}
		Insets f = getInsets(), p = getPadding();
		// Children of 40 by 20 and 30 by 25 in a frame with insets of 2, no padding, give 44 by
		// 29.
		return new Size(w + f.left + f.right + p.left + p.right, h + f.top + f.bottom + p.top + p.bottom);
	}

	public int getPreferredHeight(int width) {
		return getPreferredSize().getHeight();
	}

	// look

	public final Drawable getFrame() {
		return frame;
	}

	/** Sets the frame (a theme drawable, a Border or RootPanel.EMPTY). */
	public void applyStyle(Drawable frame) {
		this.frame = frame;
		// A new frame brings new insets, so the content area changes.
		invalidateLayout();
	}

	public final void setPanel(Drawable frame) {
		applyStyle(frame);
	}

	/** The frame's insets. */
	public final Insets getInsets() {
		return frame.getBorders();
	}

	public Insets getPadding() {
		return NO_INSETS;
	}

	/** Runs over the tree when the theme is set; widgets made later style themselves. */
	public void loadStyle(ResourceLoader loader) {
		for (int i = 0; i < children.size(); i++) {
			getChild(i).loadStyle(loader);
		}
	}

	public final ResourceLoader getResourceLoader() {
		return ResourceLoader.getInstance();
	}

	public Theme getFont() {
		return theme;
	}

	/** ARGB; filled only when the alpha byte is set. */
	public final int getBackground() {
		return background;
	}

	public final void setBackground(int color) {
		background = color;
		repaint();
	}

	public final int getForeground() {
		return foreground;
	}

	public final void setForeground(int color) {
		foreground = color;
		repaint();
	}

	public boolean isRightToLeft() {
		return mode == 1;
	}

	/** Whether the widget is laid out mirrored; its children are then placed x from the right edge. */
	public boolean isMirrored() {
		return isRightToLeft();
	}

	/** A PagedViewer keeps its buttons in place: its listeners swap what they do in right to left. */
	private boolean placesMirrored() {
		return isMirrored() && !(this instanceof PagedViewer);
	}

	public boolean isRightSide() {
		return isRightToLeft();
	}

	// visibility

	public final boolean isVisible() {
		return visible;
	}

	/** Sends 9 (shown) or 10 (hidden) to the widget. */
	public void setVisible(boolean visible) {
		// Setting the same value sends no event.
		if (this.visible != visible) {
			this.visible = visible;
			handleEvent(visible ? 9 : 10, null);
			repaint();
		}
	}

	public final void show() {
		setVisible(true);
		// onShow runs even when the widget was already visible.
		onShow();
	}

	protected void onShow() {
	}

	public final boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		repaint();
	}

	// focus

	/** Whether the widget takes focus, or holds the focused widget that does (a wrapper around a field). */
	public final boolean isFocusable() {
		Widget f = getFocusedChild();
		// Follows the focus path down, so a container holding a focused field counts as focusable.
		return focusable || f != null && f.isFocusable();
	}

	public void setFocusable(boolean focusable) {
		this.focusable = focusable;
	}

	/** Whether the widget or one of its visible children takes focus. */
	public boolean usesFocus() {
		// A hidden widget never counts, nor does anything below a hidden child.
		if (focusable && visible) {
			return true;
		}
		for (int i = 0; i < children.size(); i++) {
			if (getChild(i).visible && getChild(i).usesFocus()) {
				return true;
			}
		}
		return false;
	}

	/** The child on the focus path, or null. */
	public Widget getFocusedChild() {
		// A hidden focused child counts as none, but the pointer is kept, so showing it again
		// restores focus.
		return (focused != null && focused.visible) ? focused : null;
	}

	/** Whether the widget is on the focus path from the top of its tree. */
	public final boolean isFocused() {
		// A root is always focused; below it, every parent on the way up must point at the child.
		return parent == null || parent.focused == this && parent.isFocused();
	}

	/** Puts the widget on the focus path and tells "Focused" to each child that gained or lost it. */
	public void requestFocus() {
		Vector changed = new Vector();
		// Sets each parent's pointer up to the root, noting each old and new child.
		for (Widget w = this; w.parent != null; w = w.parent) {
			Widget old = w.parent.focused;
			if (old != w) {
				w.parent.focused = w;
				if (old != null) {
					changed.addElement(old);
				}
				changed.addElement(w);
			}
		}
		// Events fire only after the whole path is set, so listeners see the final focus.
		for (int i = 0; i < changed.size(); i++) {
			((Widget) changed.elementAt(i)).fireEvent("Focused");
		}
		repaint();
		// A container passes focus down: to its remembered child, else the first visible child
		// that uses focus.
		if (!focusable) {
			Widget c = getFocusedChild();
			for (int i = 0; c == null && i < children.size(); i++) {
				if (getChild(i).visible && getChild(i).usesFocus()) {
					c = getChild(i);
				}
			}
			if (c != null) {
				c.requestFocus();
			}
		}
	}

	/** Takes the widget off the focus path. */
	public final void clearFocus() {
		// Acts only when the widget is on its parent's path.
		if (parent != null && parent.focused == this) {
			parent.focused = null;
			fireEvent("Focused");
			repaint();
		}
	}

	/** Same as requestFocus (a dialog's buttons are activated to take focus). */
	public void activate() {
		requestFocus();
	}

	public final boolean focusUp() {
		return moveFocus(-1);
	}

	public final boolean focusDown() {
		return moveFocus(1);
	}

	private boolean moveFocus(int step) {
		Widget next = nextFocus(step);
		if (next != null) {
			next.requestFocus();
		}
		// False lets the caller move focus at its own level.
		return next != null;
	}

	/** The next visible child that uses focus, before (-1) or after (1) the focused one. */
	final Widget nextFocus(int step) {
		// With nothing focused, indexOf gives -1: stepping forward starts at 0, stepping back
		// finds nothing.
		for (int i = children.indexOf(focused) + step; i >= 0 && i < children.size(); i += step) {
			if (getChild(i).visible && getChild(i).usesFocus()) {
				return getChild(i);
			}
		}
		return null;
	}

	// listener and data

	public final void setListener(EventHandler handler) {
		this.handler = handler;
	}

	/** Tells an ItemListener of the named event. */
	public final void fireEvent(String event) {
		// One handler field serves all three kinds; a handler of another kind is not told.
		if (handler instanceof ItemListener) {
			((ItemListener) handler).onItemEvent(this, event);
		}
	}

	/** Tells an ActionListener of the command. */
	public final void fireEvent(ToggleEvent event) {
		if (handler instanceof ActionListener) {
			((ActionListener) handler).onCommand(event);
		}
	}

	/** Tells a KeyboardListener of a key of this widget. */
	public final void fireEvent(int value) {
		if (handler instanceof KeyboardListener) {
			((KeyboardListener) handler).onKeyPressed(this, value);
		}
	}

	/** What the listeners read back: a button's tag, a row's data, the command of a link or input. */
	public final Object getData() {
		return data;
	}

	public final void setData(Object data) {
		this.data = data;
	}

	// layout and painting

	/** Layout waits while locked; unlocking lays out once if it was asked for. */
	public final void lockLayout() {
		// Locks nest; each one needs its own unlock.
		locks++;
	}

	public final void unlockLayout() {
		// Extra unlocks are ignored; only the outermost lays out, and only if asked for while
		// locked.
		if (locks > 0 && --locks == 0 && layoutPending) {
			invalidateLayout();
		}
	}

	public final void beginUpdate() {
		lockLayout();
	}

	public final void endUpdate() {
		unlockLayout();
		repaint();
	}

	/** Sends 8 (layout) now, or on unlock when locked, and repaints. */
	public final void invalidateLayout() {
		if (locks > 0) {
			// The repaint waits for the unlock too.
			layoutPending = true;
			return;
		}
		layoutPending = false;
		handleEvent(8, null);
		repaint();
	}

	/** Sends 11 (refresh) and repaints. */
	public final void refresh() {
		handleEvent(11, null);
		repaint();
	}

	/** Sends the event to the widget and all below it. */
	final void sendEvent(int type, Object data) {
		// The widget gets the event before its children.
		handleEvent(type, data);
		for (int i = 0; i < children.size(); i++) {
			getChild(i).sendEvent(type, data);
		}
	}

	/** Asks the canvas of the tree, if the tree is shown, to paint. */
	public final void repaint() {
		Widget w = this;
		while (w.parent != null) {
			w = w.parent;
		}
		// Only a tree rooted at an InputHandler has a canvas; elsewhere nothing is painted.
		if (w instanceof InputHandler) {
			try {
				((InputHandler) w).canvas.repaint();
			} catch (NullPointerException e) {
				// MicroEmulator's EventDispatcher clears its pending paint under another lock than
				// put() reads it; the paint under way covers this request
			}
		}
	}

	/** Paints background, frame, content and children, clipped to the widget. */
	protected void paintAll(Graphics g) {
		// Hidden or empty widgets paint nothing, their children included.
		if (!visible || width <= 0 || height <= 0) {
			return;
		}
		// The clip is saved so siblings get the parent's clip back.
		int cx = g.getClipX(), cy = g.getClipY(), cw = g.getClipWidth(), ch = g.getClipHeight();
		g.clipRect(0, 0, width, height);
		if (g.getClipWidth() > 0 && g.getClipHeight() > 0) {
			paintBackground(g);
			// Background, frame, content, then children, so children paint over their parent.
			frame.paint(g, 0, 0, width, height);
			paint(g);
			// A copy, as animations may change the children while the canvas paints.
			Object[] cs;
			synchronized (children) {
				cs = new Object[children.size()];
				children.copyInto(cs);
			}
			for (int i = 0; i < cs.length; i++) {
				Widget c = (Widget) cs[i];
				// Mirrored, x counts from the right: in a width of 200, a child at 10 that is 50
				// wide is drawn at 140.
				int dx = placesMirrored() ? width - c.width - c.x : c.x;
				g.translate(dx, c.y);
				c.paintAll(g);
				g.translate(-dx, -c.y);
			}
		}
		g.setClip(cx, cy, cw, ch);
	}

	protected void paintBackground(Graphics g) {
		// Alpha 0 means no fill, so the default of 0 is transparent.
		if ((background & 0xff000000) != 0) {
			g.setColor(background);
			g.fillRect(0, 0, width, height);
		}
	}

	/** The content; g is at the widget's origin. */
	protected void paint(Graphics g) {
	}

	// events and input

	/** Event hook: 8 layout, 9 shown, 10 hidden, 11 refresh, 12 activate, 13/14 child added/removed. */
	public void handleEvent(int type, Object data) {
	}

	/** Whether the widget (by default: its focused child) wants this key for itself. */
	public boolean consumesKey(int keyCode, int gameAction) {
		Widget f = getFocusedChild();
		return f != null && f.consumesKey(keyCode, gameAction);
	}

	/** How a parent hands a key to this widget; ZoomPanel routes it to a layer. */
	public void routeKey(int type, int keyCode, int gameAction, boolean flag) {
		handleKey(type, keyCode, gameAction, flag);
	}

	/** Key hook (type 1 press, 2 release, 3 repeat). */
	public void handleKey(int type, int keyCode, int gameAction, boolean flag) {
		Widget f = getFocusedChild();
		if (f == null && !usesFocus()) {
			// When nothing uses focus, the key goes to the last visible child, the one painted on
			// top.
			for (int i = children.size() - 1; f == null && i >= 0; i--) {
				f = getChild(i).visible ? getChild(i) : null;
			}
		}
		if (f != null) {
			f.routeKey(type, keyCode, gameAction, flag);
		}
	}

	/** A key bound to this widget on the canvas. */
	public void handleAction(int type, int keyCode, int gameAction, boolean flag) {
		routeKey(type, keyCode, gameAction, flag);
	}

	/** Pointer hook (4 press, 5 release, 7 drag), x and y in own coordinates. */
	public void handlePointer(int type, int x, int y, long time, PointerHandler handler) {
		if (type == 4) {
			// Last child first, as it is painted on top; only one child gets the press.
			for (int i = children.size() - 1; i >= 0; i--) {
				Widget c = getChild(i);
				int cx = placesMirrored() ? width - c.width - c.x : c.x;
				if (c.visible && x >= cx && y >= c.y && x < cx + c.width && y < c.y + c.height) {
					c.handlePointer(type, x - cx, y - c.y, time, handler);
					break;
				}
			}
			// No descendant took the grab, so this widget takes it, and takes focus if focusable.
			if (handler.target == null) {
				handler.grab(this, x, y);
				if (focusable) {
					requestFocus();
				}
				handleDrag(4, x, y, 0);
			}
		} else {
			handleDrag(type, x, y, 0);
			// A click (6, one click) needs the release inside the widget's own bounds.
			if (type == 5 && getBounds().contains(x, y)) {
				handleDrag(6, x, y, 1);
			}
		}
	}

	/** Drag hook: 4 press, 5 release, 6 click (n = clicks), 7 drag. */
	public void handleDrag(int type, int x, int y, int n) {
	}
}
