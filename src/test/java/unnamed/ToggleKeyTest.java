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
}
