package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/** The reader's paged text. */
public class PageContent extends Widget implements Countdown {
	private static final int HIGHLIGHT = 0xffe066;

	private final String body;
	private String highlight;
	// where the wrapped lines start in the body (ParagraphItem.wrap), lines per page, current page
	private Vector lines = new Vector();
	private int perPage = 1;
	private int page;
	// the offset in the body that the current page shows, kept when the lines are wrapped again
	private int mark;
	private int pressX;

	public PageContent(String text) {
		body = text;
		setFocusable(true);
	}

	/** The text colour of the stage. */
	public final void setStage(int color) {
		setForeground(color);
	}

	public final void setHighlight(String text) {
		highlight = text;
		repaint();
	}

	/** Shows the page that holds the offset of the body. */
	public final void setPage(int offset) {
		mark = offset;
		page = pageOf(offset);
		repaint();
	}

	public final int getMode() {
		return (getPageCount() > 1) ? 0 : 1;
	}

	public final String getTitle() {
		// The title is the body up to its first newline, or the whole body when it has none.
		int end = body.indexOf('\n');
		return (end < 0) ? body : body.substring(0, end);
	}

	public final String getBody() {
		return body;
	}

	/** The text of the current page. */
	public final String getContent() {
		// No lines exist before the first layout, so the whole body counts as the page.
		if (lines.isEmpty()) {
			return body;
		}
		int last = Math.min((page + 1) * perPage, lines.size()) - 1;
		return body.substring(ParagraphItem.start(lines, page * perPage),
				ParagraphItem.start(lines, last) + ParagraphItem.line(body, lines, last).length());
	}

	/** How often the value occurs on the current page. */
	public final int countMatches(Object value) {
		String page = getContent();
		String s = String.valueOf(value);
		int n = 0;
		// Matches do not overlap, and an empty value counts 0. "aa" in "aaaa" counts 2.
		for (int i = page.indexOf(s); s.length() > 0 && i >= 0; i = page.indexOf(s, i + s.length())) {
			n++;
		}
		return n;
	}

	private int getPageCount() {
		// Rounds up and is at least 1. 10 lines at 4 per page give 3 pages.
		return Math.max(1, (lines.size() + perPage - 1) / perPage);
	}

	/** The current page. */
	public final int getValue() {
		return page;
	}

	/** Turns to the page after from and answers how many pages follow it. */
	public final int remaining(int from) {
		// from is a page index. turn clamps, so on the last page the answer is 0.
		turn(from + 1 - page);
		return getPageCount() - 1 - page;
	}

	/** Turns by the given pages, within the first and the last. */
	private void turn(int pages) {
		page = Math.max(0, Math.min(getPageCount() - 1, page + pages));
		// mark follows the page so that a later wrap keeps the same text in view.
		mark = lines.isEmpty() ? 0 : ParagraphItem.start(lines, page * perPage);
		repaint();
	}

	private int pageOf(int offset) {
		int line = 0;
		// Finds the last line starting at or before the offset. Offsets past the end fall on the
		// last line.
		while (line + 1 < lines.size() && ParagraphItem.start(lines, line + 1) <= offset) {
			line++;
		}
		return line / perPage;
	}

	public int getPreferredHeight(int width) {
		Insets f = getInsets();
		return f.top + f.bottom + ParagraphItem.wrap(getFont(), body, width - f.left - f.right).size() * getFont().getLineHeight();
	}

	public void handleEvent(int type, Object data) {
		Rect r = getContentBounds();
		// Only event type 8 with a non-zero width wraps again.
		if (type == 8 && r.getWidth() > 0) {
			lines = ParagraphItem.wrap(getFont(), body, r.getWidth());
			// As many whole lines as fit the height, at least 1.
			perPage = Math.max(1, r.getHeight() / getFont().getLineHeight());
			// The new page is the one that holds mark, so resizing keeps the text in place.
			page = pageOf(mark);
		}
	}

	protected void paint(Graphics g) {
		Rect r = getContentBounds();
		Theme font = getFont();
		int lh = font.getLineHeight();
		boolean rtl = isRightToLeft();
		for (int i = page * perPage; i < (page + 1) * perPage && i < lines.size(); i++) {
			String text = ParagraphItem.line(body, lines, i);
			int start = ParagraphItem.start(lines, i);
			int end = start + text.length();
			int y = r.getY() + (i - page * perPage) * lh;
			int len = (highlight == null) ? 0 : highlight.length();
			// The search starts len - 1 before the line, so a match begun on the previous line
			// still shades its tail here.
			for (int k = (len == 0) ? -1 : body.indexOf(highlight, Math.max(0, start - len + 1)); k >= 0 && k < end;
					k = body.indexOf(highlight, k + 1)) {
				// x is the width of the line before the match, and w is the width of the part of
				// the match inside this line.
				int a = Math.max(k, start);
				int x = font.stringWidth(body.substring(start, a));
				int w = font.stringWidth(body.substring(a, Math.min(k + len, end)));
				g.setColor(HIGHLIGHT);
				// In rtl the shading is mirrored from the right edge.
				g.fillRect(rtl ? r.getX() + r.getWidth() - x - w : r.getX() + x, y, w, lh);
			}
			g.setColor(getForeground());
			font.drawString(g, text, rtl ? r.getX() + r.getWidth() : r.getX(), y, rtl);
		}
	}

	/** Left and right turn the pages; in rtl the text runs the other way. */
	public void handleKey(int type, int keyCode, int gameAction, boolean flag) {
		if ((type == 1 || type == 3) && (gameAction == Canvas.LEFT || gameAction == Canvas.RIGHT)) {
			// Repeats also turn. RIGHT goes forward unless the text is rtl.
			turn(((gameAction == Canvas.RIGHT) != isRightToLeft()) ? 1 : -1);
		}
	}

	/** A release a quarter of the width away from the press turns a page (a drag to the left: the next). */
	public void handleDrag(int type, int x, int y, int n) {
		if (type == 4) {
			pressX = x;
		} else if (type == 5 && Math.abs(x - pressX) > getWidth() >> 2) {
			turn(((x < pressX) != isRightToLeft()) ? 1 : -1);
		}
	}
}
