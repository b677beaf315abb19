package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

public class ToggleKeyTest {
	final Vector log = new Vector();
	final ActionListener listener = new ActionListener() {
		public void onCommand(ToggleEvent event) {
			log.addElement(((SoftButton) event.getSource()).getText() + "=" + event.getValue());
		}
	};

	@Test
	public void radiosOfAGroupTurnEachOtherOffAndOnlyTheChosenTells() {
		ToggleGroup group = new ToggleGroup();
		ToggleKey a = new ToggleKey("a", true, group, 2), b = new ToggleKey("b", false, group, 2);
		a.setListener(listener);
		b.setListener(listener);
		b.press();
		assertTrue(b.isChecked());
		assertFalse(a.isOn());
		b.press(); // a chosen radio stays on
		assertEquals("[b=true]", log.toString());
	}

	@Test
	public void checkboxTogglesAndSetOnTellsOnlyChanges() {
		ToggleKey box = new ToggleKey("x", false, null, 2);
		box.setListener(listener);
		box.press();
		box.setOn(true);
		box.handleDrag(6, 1, 1, 1); // a click presses too
		assertEquals("[x=true, x=false]", log.toString());
		box.setEnabled(false);
		box.handleDrag(6, 1, 1, 1);
		assertEquals(2, log.size());
	}

	@Test
	public void keyboardKeySendsShiftedCodeAndPressRelease() {
		Key space = new Key("Space", "Space", 0, ' ');
		Key q = new Key("q", "Q", 'q', 'Q');
		assertEquals(' ', space.getCode()); // no first code: always the second
		q.setShifted(true);
		assertEquals('Q', q.getCode());
		assertEquals("Q", q.getText());
		final Vector types = new Vector();
		q.setListener(new KeyboardListener() {
			public void onKeyPressed(Object source, int value) {
				types.addElement(new Integer(value));
			}
		});
		q.handleDrag(4, 0, 0, 0);
		q.handleDrag(5, 0, 0, 0);
		q.handleDrag(6, 0, 0, 1);
		assertEquals("[1, 2]", types.toString());
		assertNull(q.getTag());
	}
}
