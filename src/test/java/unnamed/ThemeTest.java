/*
 * Checks, through the app harness and the shared ResourceLoader, that theme drawables, attributes
 * and styles load at start, that FontLoader shapes joining letters and orders mixed runs, that an
 * HCENTER tile is centred on x, that ThemeReader.load returns false for a missing theme, and that
 * LayoutLoader picks layouts by device string.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.landarix.AppHarness;
import org.landarix.Midlet;
import org.landarix.parser.StyleInfo;

public class ThemeTest {

	/**
	 * Joins every token's symbol in order, so a whole shaped result compares as one string.
	 */
	private static String symbols(FormulaToken[] tokens) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < tokens.length; i++)
			sb.append(tokens[i].symbol);
		return sb.toString();
	}

	@Test
	public void startAppliesThemeFontAndStyles() {
		Midlet m = AppHarness.start();
		ResourceLoader res = ResourceLoader.getInstance();
		assertTrue(res.getDrawable("STAGE") instanceof NinePatchFrame);
		assertEquals(6, res.getDrawable("STAGE").getBorders().top);
		assertTrue(res.getDrawable("KEYBOARD") instanceof BevelBorder);
		// The attribute keeps a full alpha byte, while the title colour below holds only the RGB
		// part.
		assertEquals(0xff1d3557, res.getAttribute("STAGE").getValue());
		assertNull(res.getDrawable("NONE"));
		StyleInfo title = (StyleInfo) m.getStyleParser().getStyles().get("title");
		assertEquals(0x1d3557, title.color.intValue());
		assertEquals(1, title.font.intValue());
		assertEquals(16, ((StyleInfo) m.getStyleParser().getStyles().get("call")).icon.image.getTileWidth());
	}

	@Test
	public void fontShapesJoiningLettersAndOrdersRuns() throws IOException {
		AppHarness.start();
		FontLoader font = new FontLoader();
		font.load(getClass().getResourceAsStream("/theme/0/font"));
		// seen, lam, alef, meem: initial, medial, final (alef joins back only), isolated
		assertEquals("\uFEB3\uFEE0\uFE8E\uFEE1", symbols(font.shape("\u0633\u0644\u0627\u0645", false, false)));
		// With the second flag set the runs are reordered: here the Latin run stays first and the
		// Arabic run comes out reversed, while with both flags set the Arabic run leads in its
		// given order and the Latin one is reversed.
		assertEquals("ab \uFEE1\uFE8E\uFEE0\uFEB3", symbols(font.shape("ab \u0633\u0644\u0627\u0645", false, true)));
		assertEquals("\uFEB3\uFEE0\uFE8E\uFEE1 ba", symbols(font.shape("\u0633\u0644\u0627\u0645 ab", true, true)));
		// a mark before the first letter leaves the letter its isolated form
		assertEquals("\u064E\uFE8F", symbols(font.shape("\u064E\u0628", false, false)));
		// rtl mirrors brackets; characters the table lacks take the entry of character 1
		assertEquals(")?(x", symbols(font.shape("(x)\u4e00", true, true)));
		assertTrue(font.getLineHeight() > font.getHeight());
		// Widths add per character, so a string measures the same as its pieces.
		assertEquals(font.stringWidth("ab") + font.stringWidth("c"), font.stringWidth("abc"));
	}

	@Test
	public void horizontalCentreAnchorCentresTheTileAcross() {
		AppHarness.start();
		TiledImage tiles = new TiledImage("/extra.png", 12, 12);
		int[] red = new int[144];
		for (int i = 0; i < red.length; i++)
			red[i] = 0xFFFF0000;
		tiles.setImage(Image.createRGBImage(red, 12, 12, false));
		Image img = Image.createImage(24, 24);
		// HCENTER at x 12 places the 12-wide tile on x 6 to 17, so the pixel read at (7, 10) is
		// red; the alpha byte is masked off before the comparison.
		tiles.paintTile(img.getGraphics(), 0, 12, 0, Graphics.HCENTER | Graphics.TOP);
		int[] rgb = new int[1];
		img.getRGB(rgb, 0, 1, 7, 10, 1, 1);
		assertEquals(0xFF0000, rgb[0] & 0xFFFFFF);
	}

	@Test
	public void missingThemeFails() {
		AppHarness.start();
		assertFalse(new ThemeReader().load("/theme/0/theme_small.xml", ResourceLoader.getInstance()));
	}

	@Test
	public void layoutsFollowTheDeviceElseDefaults() {
		Layout[] plain = LayoutLoader.loadLayouts("MicroEmulator", new String[] { "en", "fa" });
		assertEquals(2, plain.length);
		assertEquals("abc2", plain[0].getChars('2'));
		assertEquals("\u0628\u067e\u062a\u062b\u06f2", plain[1].getChars('2'));
		Layout[] nokia = LayoutLoader.loadLayouts("Nokia6300/07.21", new String[] { "en", "fa" });
		assertEquals(2, nokia.length);
		// The Nokia device string gets a longer key 1 in the English layout, while the Persian
		// layout matches the default one.
		assertTrue(nokia[0].getChars('1').length() > plain[0].getChars('1').length());
		assertEquals(plain[1].getChars('2'), nokia[1].getChars('2'));
		assertNull(nokia[0].getChars('*'));
	}
}
