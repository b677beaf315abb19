package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.landarix.AppHarness;
import org.landarix.BaseScreen;
import org.landarix.Midlet;

/**
 * The map viewer on the sample map of src/test/resources/testmap: 360 x 180 units, steps 0.25
 * and 0.5, 64 pixel tiles coloured by step, column and row, tile 1_2_1 missing.
 */
public class MapTest {

	/** Opens the sample map as the app does, on the paging screen. */
	private ZoomPanel open(String extra) {
		Midlet m = AppHarness.start();
		// Any extra part such as ":locate:x:y" is appended after the map path.
		BaseScreen screen = (BaseScreen) m.prepareWidget("map::/testmap" + extra);
		m.getPaging().addChild(screen);
		return (ZoomPanel) screen.getContent();
	}

	/** The colour drawn at x, y of the panel. */
	private static int pixel(ZoomPanel panel, int x, int y) {
		// Paints the whole panel into an off-screen image and reads one pixel. The mask drops the
		// alpha byte.
		Image img = Image.createImage(panel.getWidth(), panel.getHeight());
		panel.paintAll(img.getGraphics());
		int[] rgb = new int[1];
		img.getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0] & 0xFFFFFF;
	}

	/** A key press as the screen hands it on. */
	private static void key(ZoomPanel panel, int keyCode, int gameAction) {
		// Going through the parent lets the key pass the screen's own handling first, as it does
		// in the app.
		panel.getParent().handleKey(1, keyCode, gameAction, false);
	}

	@Test
	public void showsTheTilesOfTheFirstStep() {
		ZoomPanel panel = open("");
		// The panel opens on the first step.
		assertEquals(0.25f, panel.getZoom(), 0);
		int cx = panel.getWidth() / 2, cy = panel.getHeight() / 2;
		// the centre (0, 0) is map pixel 45, 22 of step 0: tile 0_0_0; 30 pixels right is tile 0_1_0
		assertEquals(0x640000, pixel(panel, cx - 10, cy - 10));
		assertEquals(0x643C00, pixel(panel, cx + 30, cy));
	}

	@Test
	public void keysStepTheZoomAndPickerClicksToo() {
		ZoomPanel panel = open("");
		// With only two steps, both # and * switch to the other step.
		key(panel, Canvas.KEY_POUND, 0);
		assertEquals(0.5f, panel.getZoom(), 0);
		assertEquals(0xC83C00, pixel(panel, panel.getWidth() / 2 - 10, panel.getHeight() / 2 - 10));
		key(panel, Canvas.KEY_POUND, 0);
		assertEquals(0.25f, panel.getZoom(), 0);
		key(panel, Canvas.KEY_STAR, 0);
		assertEquals(0.5f, panel.getZoom(), 0);

		// A press inside the picker, then a release sent to the widget the handler chose, steps
		// the zoom like a key.
		Rect view = panel.getChild(0).getChild(0).getArea();
		PointerHandler h = new PointerHandler(null);
		panel.handlePointer(4, view.getX() + 1, view.getY() + 1, 0, h);
		h.target.handlePointer(5, 1, 1, 10, h);
		assertEquals(0.25f, panel.getZoom(), 0);
	}

	@Test
	public void arrowsAndDragsPanWithinTheLimits() {
		ZoomPanel panel = open("");
		panel.routeKey(1, 0, Canvas.RIGHT, false);
		// A single RIGHT press pans 60 units.
		assertEquals(60, panel.getPosX(), 0.001);
		panel.routeKey(3, 0, Canvas.UP, false);
		assertEquals(60, panel.getPosY(), 0.001);
		// The position is clamped to the map's half extents: 360 / 2 = 180 and 180 / 2 = 90.
		panel.setPosition(1000.0, -1000.0);
		assertEquals(180, panel.getPosX(), 0);
		assertEquals(-90, panel.getPosY(), 0);
		// the west edge tile shows only west of the centre
		assertEquals(0x643C00, pixel(panel, panel.getWidth() / 2 - 5, panel.getHeight() / 2 - 5));
		// Outside the map the panel stays white.
		assertEquals(0xFFFFFF, pixel(panel, panel.getWidth() / 2 + 5, panel.getHeight() / 2 - 5));
	}

	@Test
	public void aReleasedDragGlidesOn() throws Exception {
		ZoomPanel panel = open("");
		panel.handleDrag(4, 100, 100, 0);
		panel.handleDrag(7, 90, 100, 0);
		// A 10 px drag at zoom 0.25 pans 10 / 0.25 = 40 units.
		assertEquals(40, panel.getPosX(), 0.001);
		panel.handleDrag(5, 90, 100, 0);
		// After the release the pan keeps going on its own; 800 ms is enough to pass 100.
		Thread.sleep(800);
		assertTrue(panel.getPosX() > 100);
		// small moves build up before they pan
		panel.handleDrag(4, 100, 100, 0);
		panel.handleDrag(7, 97, 100, 0);
		double x = panel.getPosX();
		panel.handleDrag(7, 94, 100, 0);
		// Both 3 px moves are applied together: 6 / 0.25 = 24 units.
		assertEquals(x + 24, panel.getPosX(), 0.001);
	}

	@Test
	public void arrowsAndDragsWithoutAMapDoNothing() {
		// A bare panel has no map loaded.
		ZoomPanel panel = new ZoomPanel();
		panel.handleKey(1, 0, Canvas.RIGHT, false);
		panel.handleDrag(4, 100, 100, 0);
		panel.handleDrag(7, 80, 100, 0);
		assertEquals(0, panel.getPosX(), 0);
	}

	@Test
	public void locateCentresThePoint() {
		ZoomPanel panel = open(":locate:100.5:-45");
		assertEquals(100.5, panel.getPosX(), 0.001);
		assertEquals(-45, panel.getPosY(), 0.001);
	}

	@Test
	public void missingMapGivesNoScreen() {
		assertNull(AppHarness.start().prepareWidget("map::/nomap"));
	}

	@Test
	public void missingTileShowsTheStartImageOnlyOnTheMap() {
		ZoomPanel panel = open(":locate:180:-90");
		key(panel, Canvas.KEY_POUND, 0);
		int cx = panel.getWidth() / 2, cy = panel.getHeight() / 2;
		// Tile 1_2_1 is missing at this corner, so the grey start image shows north of the centre.
		// South of it lies off the map and stays white.
		assertEquals(0x808080, pixel(panel, cx - 5, cy - 5));
		assertEquals(0xFFFFFF, pixel(panel, cx - 5, cy + 5));
	}
}
