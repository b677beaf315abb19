/*
 * Handles the rows of the transfer details list. The row tagged "back" sends back. Any other row
 * opens a PageText owned by the owner screen, in mode 1 for "view" and 3 otherwise, via
 * TransferScreen.showPage.
 */
package org.landarix;

import unnamed.ActionListener;
import unnamed.ToggleEvent;
import unnamed.Widget;

final class TransferActionListener implements ActionListener {

    private final TransferScreen owner;

    TransferActionListener(TransferScreen owner) {
        this.owner = owner;
    }

    public final void onCommand(ToggleEvent event) {
        Widget source = (Widget) event.getSource();
        Object action = source.getData();

        if ("back".equals(action)) {
            Midlet.instance.doCommand("back");
            return;
        }

        PageText page = new PageText(owner);
        page.mode = ("view".equals(action) ? 1 : 3);

        TransferScreen.showPage(owner, page);
    }

}
