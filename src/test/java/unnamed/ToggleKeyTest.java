/*
 * Checks that a ToggleKey tells its listener only real changes and that a disabled key drops
 * clicks.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;

public class ToggleKeyTest {
	final Vector log = new Vector();
	final ActionListener listener = new ActionListener() {
		public void onCommand(ToggleEvent event) {
			log.addElement(((SoftButton) event.getSource()).getText() + "=" + event.getValue());
		}
	};

	/** The branches that the markup page's checkbox does not reach. */
	@Test
	public void setOnTellsOnlyChangesAndADisabledKeyIgnoresClicks() {
		ToggleKey box = new ToggleKey("x", true, null, 2);
		box.setListener(listener);
		// The key already holds true, so nothing is logged here; the click below flips it to
		// false.
		box.setOn(true);
		box.handleDrag(6, 1, 1, 1); // a click presses
		assertEquals("[x=false]", log.toString());
		box.setEnabled(false);
		box.handleDrag(6, 1, 1, 1);
		assertEquals(1, log.size());
	}
}
