package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class ScrollPanelTest {

	@Test
	public void keepsTheFocusedItemInViewScrollingOnlyAsFarAsNeeded() {
		ScrollPanel list = new ScrollPanel();
		for (int i = 0; i < 10; i++) {
			Widget item = new Widget();
			item.setFocusable(true);
			item.setPreferredSize(50, 10);
			list.add(item);
		}
		list.setBounds(0, 0, 50, 30); // three items in view
		list.getChild(0).requestFocus();
		for (int i = 0; i < 5; i++) {
			list.handleKey(1, 0, Canvas.DOWN, false);
		}
		assertSame(list.getChild(5), list.getFocusedChild());
		assertEquals(20, list.getChild(5).getY()); // at the bottom
		assertEquals(2, list.getSpan());
		list.handleKey(1, 0, Canvas.UP, false);
		assertEquals(10, list.getChild(4).getY()); // still in view: no scroll
		list.handleKey(1, 0, Canvas.UP, false);
		list.handleKey(1, 0, Canvas.UP, false);
		assertEquals(0, list.getChild(2).getY()); // at the top
		for (int i = 0; i < 12; i++) {
			list.handleKey(1, 0, Canvas.DOWN, false);
		}
		assertEquals(20, list.getChild(9).getY()); // the end stays at the bottom
	}
}
