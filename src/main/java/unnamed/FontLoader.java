/*
 * Reads a line-based font description. A "font" line picks the device font and extra line spacing;
 * every other line maps a hex character or range to a level, a direction class and its forms. Text
 * is shaped through FormulaLayout into glyph tokens, which are drawn and measured one character at
 * a time with the device font.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/** The theme font: a device font and the character table that FormulaLayout shapes text with. */
public final class FontLoader implements Theme {
	private Font font = Font.getDefaultFont();
	private int spacing;
	private final FormulaContext context = new FormulaContext();
	/** Shared direction classes by precedence. */
	private final FormulaSlot[] slots = new FormulaSlot[17];

	public void load(InputStream in) throws IOException {
		if (in == null)
			throw new IOException("no font");
		try {
			InputReader reader = new InputReader(in);
			for (String line; (line = reader.readLine()) != null;) {
				// Fields are split on single spaces with empty fields dropped, so blank lines and
				// lines starting with # are skipped.
				String[] f = fields(line.trim());
				if (f.length == 0 || f[0].startsWith("#"))
					continue;
				if ("font".equals(f[0])) {
					font = Font.getFont(Integer.parseInt(f[1]), Integer.parseInt(f[2]), Integer.parseInt(f[3]));
					spacing = Integer.parseInt(f[4]);
					continue;
				}
				// Other lines give a character or hex range, a level and a precedence. A single
				// character then takes up to four hex forms (token, upper, lower, fallback), where
				// "-" or a missing field leaves that form null.
				int level = Integer.parseInt(f[1]);
				FormulaSlot slot = slot(Integer.parseInt(f[2]));
				int dash = f[0].indexOf('-');
				if (dash > 0) {
					// A range such as 0041-0043 gives each of its three characters a token that is
					// the character itself, with no upper, lower or fallback form.
					int end = Integer.parseInt(f[0].substring(dash + 1), 16);
					for (int c = Integer.parseInt(f[0].substring(0, dash), 16); c <= end; c++) {
						FormulaEntry entry = new FormulaEntry();
						entry.level = level;
						entry.token = new FormulaToken((char) c, slot);
						context.entries.put(new Character((char) c), entry);
					}
				} else {
					FormulaEntry entry = new FormulaEntry();
					entry.level = level;
					entry.token = token(f, 3, slot);
					entry.upper = token(f, 4, slot);
					entry.lower = token(f, 5, slot);
					entry.fallback = token(f, 6, slot);
					context.entries.put(new Character((char) Integer.parseInt(f[0], 16)), entry);
				}
			}
		} finally {
			in.close();
		}
	}

	/** Draws text at y; x is the left end, or the right end when rtl. */
	public void drawString(Graphics g, String text, int x, int y, boolean rtl) {
		FormulaToken[] tokens = shape(text, rtl, true);
		g.setFont(font);
		if (rtl)
			x -= width(tokens);
		for (int i = 0; i < tokens.length; i++) {
			char c = tokens[rtl ? tokens.length - 1 - i : i].symbol;
			g.drawChar(c, x, y, Graphics.TOP | Graphics.LEFT);
			x += font.charWidth(c);
		}
	}

	public int stringWidth(String text) {
		return width(shape(text, false, false));
	}

	public int getHeight() {
		return font.getHeight();
	}

	public int getLineHeight() {
		return font.getHeight() + spacing;
	}

	FormulaToken[] shape(String text, boolean rtl, boolean ordered) {
		char[] chars = text.toCharArray();
		FormulaToken[] tokens = new FormulaToken[chars.length];
		FormulaLayout.layoutFormula(context, chars, tokens, null, null, rtl, ordered);
		return tokens;
	}

	private int width(FormulaToken[] tokens) {
		int w = 0;
		for (int i = 0; i < tokens.length; i++)
			w += font.charWidth(tokens[i].symbol);
		return w;
	}

	private FormulaSlot slot(int precedence) {
		// Precedence must be 0 to 16 to index the table; one FormulaSlot is made per value and
		// reused.
		if (slots[precedence] == null)
			slots[precedence] = new FormulaSlot(precedence);
		return slots[precedence];
	}

	private static FormulaToken token(String[] f, int i, FormulaSlot slot) {
		return (i >= f.length || "-".equals(f[i])) ? null : new FormulaToken((char) Integer.parseInt(f[i], 16), slot);
	}

	private static String[] fields(String line) {
		Vector v = new Vector();
		int start = 0;
		for (int i = 0; i <= line.length(); i++) {
			if (i == line.length() || line.charAt(i) == ' ') {
				if (i > start)
					v.addElement(line.substring(start, i));
				start = i + 1;
			}
		}
		String[] f = new String[v.size()];
		v.copyInto(f);
		return f;
	}
}
