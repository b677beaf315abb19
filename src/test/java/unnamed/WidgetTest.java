/*
 * Probe logs every call it receives, and the tests check that log for layout held back while
 * locked, focus moves in a Container, presses routed to the deepest widget, mirrored hit tests
 * under Widget.mode 1, and listener dispatch by interface.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class WidgetTest {

	/** Records what reaches a widget. */
	static class Probe extends Widget implements ItemListener, ActionListener {
		final Vector log = new Vector();
		boolean claim;

		Probe(boolean focusable) {
			setFocusable(focusable);
		}

		public void handleEvent(int type, Object data) {
			log.addElement("event " + type);
		}

		public boolean consumesKey(int keyCode, int gameAction) {
			return claim;
		}

		public void handleKey(int type, int keyCode, int gameAction, boolean flag) {
			log.addElement("key " + gameAction);
		}

		public void handleDrag(int type, int x, int y, int n) {
			log.addElement("drag " + type + " " + x + "," + y);
		}

		public void onItemEvent(Object source, String event) {
			log.addElement(event + " " + ((Widget) source).isFocused());
		}

		public void onCommand(ToggleEvent event) {
			log.addElement("command " + event.getValue());
		}
	}

	@Test
	public void layoutWaitsForUnlockAndRunsOnce() {
		Probe p = new Probe(false);
		p.lockLayout();
		p.setBounds(0, 0, 10, 10);
		p.add(new Widget());
		assertEquals(1, p.log.size()); // only "event 13"
		// Unlocking runs the held-back layout once, as event 8, despite both a resize and an add
		// while locked.
		p.unlockLayout();
		assertEquals("event 8", p.log.lastElement());
		assertEquals(2, p.log.size());
		p.setPosition(5, 5); // a move without resize lays nothing out
		assertEquals(2, p.log.size());
	}

	@Test
	public void containerMovesFocusUnlessTheChildClaimsTheKey() {
		Container c = new Container();
		Probe a = new Probe(true), b = new Probe(true);
		c.add(a);
		c.add(b);
		a.setListener(a);
		a.requestFocus();
		assertEquals("Focused true", a.log.lastElement());
		// Down moves focus from a to b because a does not claim the key; a's listener then logs
		// its loss of focus.
		c.handleKey(1, 0, Canvas.DOWN, false);
		assertSame(b, c.getFocusedChild());
		assertEquals("Focused false", a.log.lastElement());
		assertFalse(c.consumesKey(0, Canvas.DOWN)); // nothing below b
		b.claim = true;
		// Once b claims the key, the container hands it to b instead of moving focus; Canvas.UP is
		// 1, hence "key 1".
		c.handleKey(1, 0, Canvas.UP, false);
		assertSame(b, c.getFocusedChild());
		assertEquals("key 1", b.log.lastElement());
	}

	@Test
	public void pressGoesToTheDeepestWidgetAndReleaseClicks() {
		Widget root = new Widget();
		root.setBounds(0, 0, 100, 100);
		Widget panel = new Widget();
		panel.setBounds(20, 20, 50, 50);
		root.add(panel);
		Probe leaf = new Probe(true);
		leaf.setBounds(10, 10, 10, 10);
		panel.add(leaf);
		PointerHandler h = new PointerHandler(null);
		// The press at (35, 32) is (15, 12) inside the panel and (5, 2) inside the leaf, so the
		// leaf becomes the target, logs local coordinates and gains focus.
		root.handlePointer(4, 35, 32, 0, h);
		assertSame(leaf, h.target);
		assertEquals("drag 4 5,2", leaf.log.lastElement());
		assertTrue(leaf.isFocused());
		leaf.handlePointer(5, 5, 2, 0, h);
		assertEquals("drag 6 5,2", leaf.log.lastElement());
		leaf.handlePointer(5, 50, 2, 0, h); // released outside: no click
		assertEquals("drag 5 50,2", leaf.log.lastElement());
	}

	@Test
	public void mirroredParentHitsChildFromTheRight() {
		Widget.mode = 1;
		try {
			Widget root = new Widget();
			root.setBounds(0, 0, 100, 100);
			Probe leaf = new Probe(false);
			leaf.setBounds(0, 0, 10, 10); // painted at x 90..100
			root.add(leaf);
			PointerHandler h = new PointerHandler(null);
			// Under mode 1 the leaf spans x 90 to 100, so a press at x 5 hits only the root.
			root.handlePointer(4, 5, 5, 0, h);
			assertSame(root, h.target);
			h.target = null;
			root.handlePointer(4, 95, 5, 0, h);
			assertSame(leaf, h.target);
		} finally {
			Widget.mode = 0;
		}
	}

	@Test
	public void oneListenerIsCalledAsWhatItIs() {
		Probe p = new Probe(false);
		Widget w = new Widget();
		// fireEvent chooses the callback from the argument's type: a String reaches onItemEvent
		// and a ToggleEvent reaches onCommand.
		w.setListener(p);
		w.fireEvent("Text");
		w.fireEvent(new ToggleEvent(w, Boolean.TRUE));
		w.fireEvent(3); // p is no KeyboardListener
		assertEquals("Text true", p.log.elementAt(0));
		assertEquals("command true", p.log.elementAt(1));
		assertEquals(2, p.log.size());
	}
}
