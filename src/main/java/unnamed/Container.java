/*
 * Stacks its visible children top to bottom across the full content width, shifted up by scrollY.
 * The UP and DOWN game actions move the focus among the children when the focused child does not
 * use the key itself.
 */
package unnamed;

import java.util.Enumeration;

import javax.microedition.lcdui.Canvas;

/** Column of children moved up by scrollY; up and down move the focus among them. */
public class Container extends Widget {
	// pixels the column is moved up (ScrollPanel scrolls it)
	int scrollY;

	public final Enumeration getChildren() {
		return children();
	}

	public boolean consumesKey(int keyCode, int gameAction) {
		return super.consumesKey(keyCode, gameAction)
				|| step(gameAction) != 0 && nextFocus(step(gameAction)) != null;
	}

	public void handleKey(int type, int keyCode, int gameAction, boolean flag) {
		Widget f = getFocusedChild();
		// The focus moves only when the focused child leaves the key unused, the event type is not
		// 2, and focusUp or focusDown reports a move. In every other case the key goes on to the
		// default handling.
		if ((f == null || !f.consumesKey(keyCode, gameAction)) && type != 2 && step(gameAction) != 0
				&& (step(gameAction) < 0 ? focusUp() : focusDown())) {
			return;
		}
		super.handleKey(type, keyCode, gameAction, flag);
	}

	private static int step(int gameAction) {
		return (gameAction == Canvas.UP) ? -1 : (gameAction == Canvas.DOWN) ? 1 : 0;
	}

	public void handleEvent(int type, Object data) {
		if (type == 8) {
			Rect r = getContentBounds();
			int y = r.getY() - scrollY;
			for (int i = 0; i < getChildCount(); i++) {
				Widget c = getChild(i);
				if (c.isVisible()) {
					int h = c.getPreferredHeight(r.getWidth());
					c.setBounds(r.getX(), y, r.getWidth(), h);
					y += h;
				}
			}
		}
	}

	public int getPreferredHeight(int width) {
		Insets f = getInsets();
		int h = f.top + f.bottom;
		for (int i = 0; i < getChildCount(); i++) {
			if (getChild(i).isVisible()) {
				h += getChild(i).getPreferredHeight(width - f.left - f.right);
			}
		}
		return h;
	}
}
