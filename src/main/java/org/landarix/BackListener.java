/*
 * Listener for the back arrow: any command it receives asks the midlet to go back, whatever the
 * event carries.
 */
package org.landarix;

import unnamed.ActionListener;
import unnamed.ToggleEvent;

final class BackListener implements ActionListener {

    BackListener(BaseScreen owner) {
    }

    public final void onCommand(ToggleEvent event) {
        Midlet.instance.doCommand("back", null);
    }

}
