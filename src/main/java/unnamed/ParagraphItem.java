/*
 * Wraps text into lines at each '\n' and at the last space before the width is exceeded, or
 * mid-word when the line has no space. wrap gives the start offsets of the lines and line cuts
 * each line's text from them; PageContent uses the same helpers. The item measures and paints with
 * either the theme's font or a device font set by setFont, and shows at most maxLines lines.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/** Paragraph of text wrapped at spaces over its lines (at most maxLines). */
public final class ParagraphItem extends TextLabel {
	/**
	 * Any value of zero or less shows every line, because lineCount only caps when maxLines is
	 * positive.
	 */
	private int maxLines = -1;
	private boolean highlighted;
	private Theme font;

	public ParagraphItem(String text) {
		super(text);
		setAutoScroll(false);
	}

	public final void setColor(int color) {
		setForeground(color);
	}

	/** The device font of that style (Font.STYLE_BOLD, STYLE_ITALIC ...) instead of the theme's. */
	public final void setFont(int style) {
		final Font f = Font.getFont(Font.FACE_SYSTEM, style, Font.SIZE_MEDIUM);
		// In this font the line height equals the font height.
		font = new Theme() {
			public void drawString(Graphics g, String text, int x, int y, boolean rtl) {
				g.setFont(f);
				g.drawString(text, x, y, Graphics.TOP | (rtl ? Graphics.RIGHT : Graphics.LEFT));
			}

			public int stringWidth(String text) {
				return f.stringWidth(text);
			}

			public int getHeight() {
				return f.getHeight();
			}

			public int getLineHeight() {
				return f.getHeight();
			}
		};
		invalidateLayout();
	}

	/** The most lines shown; -1 shows all. */
	public final void setMaxLines(int maxLines) {
		this.maxLines = maxLines;
		invalidateLayout();
	}

	public final void setHighlighted(boolean highlighted) {
		this.highlighted = highlighted;
		repaint();
	}

	public Theme getFont() {
		return (font != null) ? font : super.getFont();
	}

	private int lineCount(int width) {
		int n = wrap(getFont(), getText(), width).size();
		return (maxLines > 0) ? Math.min(n, maxLines) : n;
	}

	public int getPreferredHeight(int width) {
		Insets f = getInsets();
		return lineCount(width - f.left - f.right) * getFont().getLineHeight() + f.top + f.bottom;
	}

	protected void paint(Graphics g) {
		Rect r = getContentBounds();
		if (highlighted) {
			g.setColor(0xfff3a0);
			g.fillRect(r.getX(), r.getY(), r.getWidth(), r.getHeight());
		}
		g.setColor(getForeground());
		Vector starts = wrap(getFont(), getText(), r.getWidth());
		// Wraps again inside lineCount to apply the maxLines cap.
		int n = lineCount(r.getWidth());
		for (int i = 0; i < n; i++) {
			getFont().drawString(g, line(getText(), starts, i), isRightToLeft() ? r.getX() + r.getWidth() : r.getX(),
					r.getY() + i * getFont().getLineHeight(), isRightToLeft());
		}
	}

	/** Where the lines of the text start (Integers) when it is wrapped to the width. */
	static Vector wrap(Theme font, String text, int width) {
		Vector starts = new Vector();
		int start = 0;
		while (true) {
			starts.addElement(new Integer(start));
			int i = start, w = 0, space = -1;
			for (; i < text.length() && text.charAt(i) != '\n'; i++) {
				w += font.stringWidth(text.substring(i, i + 1));
				// The i > start test keeps at least one character per line, so a character wider
				// than the width cannot stall the loop.
				if (w > width && i > start) {
					break;
				}
				if (text.charAt(i) == ' ') {
					space = i;
				}
			}
			// Text that ends in '\n' gets a last, empty line starting at its length.
			if (i >= text.length()) {
				return starts;
			}
			// With 10-pixel characters and a width of 30, "ab cd" overflows at index 3, so the
			// next line starts after the space at 2; starts are {0, 3} and the first line is "ab "
			// with its space kept.
			start = (text.charAt(i) == '\n') ? i + 1 : (space >= start) ? space + 1 : i;
		}
	}

	static int start(Vector starts, int line) {
		return ((Integer) starts.elementAt(line)).intValue();
	}

	/** The text of a line, without its '\n'. */
	static String line(String text, Vector starts, int line) {
		int end = (line + 1 < starts.size()) ? start(starts, line + 1) : text.length();
		// The end > start test keeps an empty line from reading before its own start.
		if (end > start(starts, line) && text.charAt(end - 1) == '\n') {
			end--;
		}
		return text.substring(start(starts, line), end);
	}
}
