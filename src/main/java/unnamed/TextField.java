/*
 * Holds text plus a cursor offset and edits the text on key presses. Positive key codes type
 * characters that pass the filter, optionally cycling through the first layout's characters on
 * quick repeats. -8 deletes before the cursor, -10 inserts a newline, and the arrows move the
 * cursor. Lines are start offsets from ParagraphItem.wrap when multiline, else a single start at
 * 0; key handling, sizing and painting recompute them at the current width. Painting also starts
 * or stops the blink animator and scrolls to keep the cursor in view.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/** Editable text with a blinking cursor, on one line or wrapped over several. */
public class TextField extends TextLabel {
	private final Vector layouts = new Vector();
	private NumberFilter filter;
	private boolean multiline;
	/**
	 * Readers clamp cursor to the text length first, so an offset past the end acts as the end.
	 */
	private int cursor;
	private int lastKey;
	private long lastTime;
	/**
	 * lastKey, lastTime and tap follow a multi-tap run: the key, when it last typed, and which of
	 * its characters is shown.
	 */
	private int tap;

	public TextField() {
		setFocusable(true);
		setAutoScroll(false);
		applyStyle(new RootPanel(2, 3, 2, 3));
	}

	/** The text (none is empty), with the cursor at its end. */
	public void setText(String text) {
		super.setText((text == null) ? "" : text);
		cursor = getText().length();
	}

	public final void setFilter(NumberFilter filter) {
		this.filter = filter;
	}

	public final void setMultiline(boolean multiline) {
		this.multiline = multiline;
		invalidateLayout();
	}

	public final void addLayout(Layout layout) {
		layouts.addElement(layout);
	}

	public final void setLayouts(Layout[] layouts) {
		this.layouts.removeAllElements();
		for (int i = 0; i < layouts.length; i++) {
			addLayout(layouts[i]);
		}
	}

	private Vector lines(int width) {
		if (multiline) {
			return ParagraphItem.wrap(getFont(), getText(), width);
		}
		Vector one = new Vector();
		one.addElement(new Integer(0));
		return one;
	}

	private static int lineOf(Vector starts, int pos) {
		int line = starts.size() - 1;
		while (line > 0 && ParagraphItem.start(starts, line) > pos) {
			line--;
		}
		return line;
	}

	public boolean consumesKey(int keyCode, int gameAction) {
		if (keyCode > 0 || keyCode == -8 || gameAction == Canvas.LEFT || gameAction == Canvas.RIGHT) {
			return true;
		}
		if (!multiline) {
			return false;
		}
		Vector starts = lines(getContentBounds().getWidth());
		int line = lineOf(starts, Math.min(cursor, getText().length()));
		// Up and down are taken only when a line exists in that direction, so at the first or last
		// line the key is left to others.
		return keyCode == -10 || (gameAction == Canvas.UP && line > 0)
				|| (gameAction == Canvas.DOWN && line < starts.size() - 1);
	}

	public void handleKey(int type, int keyCode, int gameAction, boolean flag) {
		// Releases are ignored, and the consumesKey check also keeps up and down out of the final
		// branch at the edge lines, where the target line would not exist.
		if (type == 2 || !consumesKey(keyCode, gameAction)) {
			return;
		}
		int c = cursor = Math.min(cursor, getText().length());
		if (keyCode > 0) {
			type(keyCode, flag);
			return;
		}
		// Any non-typing key ends a multi-tap run.
		lastKey = 0;
		if (keyCode == -8) {
			if (c > 0) {
				edit(c - 1, c, "");
			}
		} else if (keyCode == -10) {
			edit(c, c, "\n");
		} else if (gameAction == Canvas.LEFT || gameAction == Canvas.RIGHT) {
			// In right to left the arrows swap, so RIGHT moves back one character.
			c += ((gameAction == Canvas.RIGHT) != isRightToLeft()) ? 1 : -1;
			cursor = Math.max(0, Math.min(c, getText().length()));
		} else {
			Vector starts = lines(getContentBounds().getWidth());
			int line = lineOf(starts, c);
			int to = line + ((gameAction == Canvas.UP) ? -1 : 1);
			String next = ParagraphItem.line(getText(), starts, to);
			// The column is kept as a character count, cut to the target line: from offset 7 on a
			// line starting at 5 to a 3-character line starting at 9, the cursor goes to 9 +
			// min(2, 3) = 11.
			cursor = ParagraphItem.start(starts, to) + Math.min(c - ParagraphItem.start(starts, line), next.length());
		}
		repaint();
	}

	/** Types the character of the key, or the next one of its layout characters on a quick repeat. */
	private void type(int keyCode, boolean flag) {
		String chars = (flag || layouts.isEmpty()) ? null : ((Layout) layouts.elementAt(0)).getChars(keyCode);
		if (chars == null) {
			chars = String.valueOf((char) keyCode);
		}
		StringBuffer accepted = new StringBuffer();
		for (int i = 0; i < chars.length(); i++) {
			if (filter == null || filter.accepts(chars.charAt(i))) {
				accepted.append(chars.charAt(i));
			}
		}
		if (accepted.length() == 0) {
			return;
		}
		long now = System.currentTimeMillis();
		// A quick repeat replaces the character before the cursor with the next accepted one: with
		// "abc", four quick presses show a, b, c, then a again.
		boolean again = !flag && keyCode == lastKey && now - lastTime < 1000 && accepted.length() > 1 && cursor > 0;
		tap = again ? (tap + 1) % accepted.length() : 0;
		edit(again ? cursor - 1 : cursor, cursor, String.valueOf(accepted.charAt(tap)));
		lastKey = flag ? 0 : keyCode;
		lastTime = now;
	}

	/**
	 * super.setText keeps the own setText from moving the cursor to the end; the cursor lands
	 * after the inserted text.
	 */
	private void edit(int from, int to, String insert) {
		String text = getText();
		super.setText(text.substring(0, from) + insert + text.substring(to));
		cursor = from + insert.length();
	}

	public Size computePreferredSize() {
		Insets f = getInsets();
		return new Size(getFont().stringWidth(getText()) + f.left + f.right, getPreferredHeight(Integer.MAX_VALUE));
	}

	/** One line, or the wrapped lines but at least three when multiline. */
	public int getPreferredHeight(int width) {
		Insets f = getInsets();
		// Five wrapped lines give five line heights plus insets; one or two still give three.
		int n = multiline ? Math.max(3, lines(width - f.left - f.right).size()) : 1;
		return n * getFont().getLineHeight() + f.top + f.bottom;
	}

	protected void paint(Graphics g) {
		boolean focused = isFocused();
		if (focused) {
			if (animator == null) {
				animator = new Animator(new ToggleTask(this), 500);
			}
			animator.setRunning(true);
		} else if (animator != null) {
			new ResetTask(this).run();
		}
		g.setColor(focused ? 0x1d3557 : 0x909090);
		g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);

		Rect r = getContentBounds();
		Theme font = getFont();
		String text = getText();
		boolean rtl = isRightToLeft();
		Vector starts = lines(r.getWidth());
		int c = Math.min(cursor, text.length());
		int line = lineOf(starts, c);
		int cx = font.stringWidth(text.substring(ParagraphItem.start(starts, line), c));
		int shown = Math.max(1, r.getHeight() / font.getLineHeight());
		int offset = 0;
		if (focused) {
			scrollPhase = Math.max(Math.min(scrollPhase, line), line - shown + 1);
			if (!multiline) {
				offset = TextLabel.getScrollOffset(this);
				// The offset shifts just enough to keep the cursor x visible, then is cut so it
				// stays between 0 and the point where the text end meets the right edge.
				offset = Math.min(Math.max(offset, cx - r.getWidth() + 1), cx);
				offset = Math.max(0, Math.min(offset, font.stringWidth(text) + 1 - r.getWidth()));
				TextLabel.setScrollOffset(this, offset);
			}
		}
		g.setColor(getForeground());
		for (int i = scrollPhase; i < starts.size() && i < scrollPhase + shown; i++) {
			int y = r.getY() + (i - scrollPhase) * font.getLineHeight();
			int x = rtl ? r.getX() + r.getWidth() + offset : r.getX() - offset;
			font.drawString(g, ParagraphItem.line(text, starts, i), x, y, rtl);
			// The cursor stroke appears only on its line while focused and while the blink flag is
			// on.
			if (i == line && focused && toggled) {
				x += rtl ? -cx : cx;
				g.drawLine(x, y, x, y + font.getHeight() - 1);
			}
		}
	}
}
