package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;
import org.landarix.AppHarness;
import org.landarix.LockedPanel;
import org.landarix.Midlet;

public class PagedViewerTest {
	static Midlet m;

	@BeforeClass
	public static void start() {
		m = AppHarness.start();
		m.addResource("simple:pages:false");
	}

	/** Waits until the slide has ended, then gives the x of each page held. */
	static String settled(PagedViewer v) throws InterruptedException {
		// Mode 0 means the slide has ended. Waits up to 100 × 20 ms.
		for (int i = 0; i < 100 && PagedViewer.getMode(v) != 0; i++)
			Thread.sleep(20);
		Widget pages = PagedViewer.getPageContent(v);
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < pages.getChildCount(); i++)
			sb.append(pages.getChild(i).getX()).append(' ');
		return sb.toString();
	}

	static String label(PagedViewer v) {
		// Child 3 is the "n/m" page label.
		return ((TextLabel) v.getChild(3)).getText();
	}

	@Test
	public void slideshowTurnsPagesByButtonsAndKeys() throws Exception {
		LockedPanel panel = (LockedPanel) m.prepareWidget("slide:slides.xml");
		m.getPaging().addChild(panel);
		PagedViewer v = (PagedViewer) panel.getContent();
		// Once a slide ends, only the page shown is held, at x 0.
		assertEquals("0 ", settled(v));
		assertEquals("1/3", label(v));

		// the right button shows the next page, which slides in from the right
		((SoftButton) v.getChild(2)).press();
		assertEquals("2/3", label(v));
		assertEquals("0 ", settled(v));
		int right = m.getCanvas().getKeyCode(Canvas.RIGHT);
		m.getCanvas().keyPressed(right);
		m.getCanvas().keyPressed(right);
		assertEquals("3/3", label(v));
		assertEquals("0 ", settled(v));

		// the left button goes back
		((SoftButton) v.getChild(1)).press();
		assertEquals("2/3", label(v));
		assertEquals("0 ", settled(v));
	}

	/** In right to left, LEFT and the button at the left edge show the next page. */
	@Test
	public void rightToLeftButtonsAgreeWithTheKeys() throws Exception {
		LockedPanel panel = (LockedPanel) m.prepareWidget("slide:slides.xml");
		m.getPaging().addChild(panel);
		PagedViewer v = (PagedViewer) panel.getContent();
		settled(v);
		// The direction setting lives on the Midlet shared by this class. The finally block
		// restores ltr for the other tests.
		m.doCommand("direction", new String[] { "rtl" });
		try {
			m.getCanvas().keyPressed(m.getCanvas().getKeyCode(Canvas.LEFT));
			assertEquals("2/3", label(v));
			settled(v);
			AppHarness.click(v.getChild(1)); // the button at the left edge
			assertEquals("3/3", label(v));
			settled(v);
			AppHarness.click(v.getChild(2));
			assertEquals("2/3", label(v));
			settled(v);
			m.getCanvas().keyPressed(m.getCanvas().getKeyCode(Canvas.RIGHT));
			assertEquals("1/3", label(v));
		} finally {
			m.doCommand("direction", new String[] { "ltr" });
		}
	}

	/** Previous during a forward slide turns back; label and source follow the page shown. */
	@Test
	public void previousDuringAForwardSlideReturnsToThePageShown() throws Exception {
		// Three images from the resources serve as pages.
		PagedViewer v = new PagedViewer(new PageSource(new String[] { "/extra.png", "/loading.png", "/preloading.png" }));
		v.setBounds(0, 0, 100, 100);
		v.showNext();
		settled(v);
		v.showNext();
		// Previous is pressed while the slide to page 3 is still running.
		v.showPrevious();
		settled(v);
		// The label follows the page shown, not the page the slide was heading for.
		assertEquals("1/3", label(v));
		v.showNext();
		assertEquals("2/3", label(v));
		settled(v);
		v.showNext();
		assertEquals("3/3", label(v));
	}

	@Test
	public void aFileWithoutImagesGivesNoScreen() {
		assertNull(m.prepareWidget("slide:noslides.xml"));
	}
}
