package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class ChoiceListTest {

	@Test
	public void choosingInThePopupSelectsClosesAndTellsTheListener() {
		Widget.theme = TextFieldTest.FONT;
		Widget root = new Widget();
		root.setBounds(0, 0, 100, 200);
		ChoiceList list = new ChoiceList();
		root.add(list);
		list.setBounds(0, 0, 100, 20);
		list.addItem("one");
		list.addItem("two");
		list.selectItem(0);
		final Vector chosen = new Vector();
		list.setListener(new ActionListener() {
			public void onCommand(ToggleEvent event) {
				chosen.addElement(event.getItem());
			}
		});

		list.handleKey(1, -5, Canvas.FIRE, false);
		ChoicePopup popup = ChoiceList.getPopup(list);
		assertSame(root, popup.getParent());
		assertEquals(20, popup.getY()); // under the list
		assertEquals(2, popup.getChildCount());
		popup.getItem(1).press();

		assertEquals("two", list.getSelectedItem());
		assertEquals("two", ChoiceList.getLabel(list).getText());
		assertEquals("[two]", chosen.toString());
		assertNull(ChoiceList.getPopup(list));
		assertNull(popup.getParent());
	}
}
