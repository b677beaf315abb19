package org.landarix;

import org.landarix.parser.OptionItem;

import unnamed.ChoiceList;
import unnamed.ToggleEvent;
import unnamed.ToggleKey;
import unnamed.StringUtils;
import unnamed.Widget;
import unnamed.ActionListener;

/**
 * The <code>CommandListener</code> class handles all
 * user commands from three type of widgets:
 * {@link unnamed.ChoiceList}, {@link unnamed.ToggleKey}
 * and {@link unnamed.Widget}, afterward the action
 * will be execute based in this listener
 */

public final class CommandListener implements ActionListener {
	/**
	 * This is the callback method which is process
	 * and responsed to all commands from
	 * before mentioned widgets
	 *
	 * @param e event object for command
	 */

	public final void onCommand(ToggleEvent e) {
		String query = null;

		if (e.getSource() instanceof ChoiceList) {
			ChoiceList cl = (ChoiceList) e.getSource();

			if (cl.getData() != null) {
				OptionItem item = (OptionItem) e.getItem();
				query = StringUtils.replace(cl.getData().toString(), "{this.value}", item.value);
				Midlet.instance.processAction(query);
			}
		} else if (e.getSource() instanceof ToggleKey) {
			ToggleKey tk = (ToggleKey) e.getSource();

			if (tk.getData() != null) {
				query = StringUtils.replace(tk.getData().toString(), "{this.value}", (tk.isOn() ? "true" : "false"));
				Midlet.instance.processAction(query);
			}
		} else if (e.getSource() instanceof Widget) {
			Widget w = (Widget) e.getSource();
			if (w.getData() != null)
				new ActionThread(this, w).start();
		}
	}
}
