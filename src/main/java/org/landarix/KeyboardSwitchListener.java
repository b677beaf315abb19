/*
 * Swaps the keyboard docked on a BaseScreen when one of its keyboard toggles turns on. The old
 * keyboard is removed if it has a layout, and the toggle's data becomes the active keyboard. That
 * keyboard is then added, made visible and laid out again through invalidateLayout.
 */
package org.landarix;

import unnamed.ActionListener;
import unnamed.BasePanel;
import unnamed.ToggleEvent;
import unnamed.ToggleKey;

final class KeyboardSwitchListener implements ActionListener {

    private final BaseScreen owner;

    KeyboardSwitchListener(BaseScreen owner) {
        this.owner = owner;
    }

    public final void onCommand(ToggleEvent event) {
        // Screens built without the keyboard row have no active keyboard, so their toggle events
        // are ignored.
        if (BaseScreen.getActiveKeyboard(owner) == null) return;

        ToggleKey button = (ToggleKey) event.getSource();
        // Toggles reporting off do nothing; the toggle that is on carries its keyboard as data,
        // set when BaseScreen built the row.
        if (button.isOn()) {
            BasePanel keyboard = (BasePanel) button.getData();

            if(BaseScreen.getActiveKeyboard(owner).getLayout() != null){
                owner.remove(BaseScreen.getActiveKeyboard(owner));
            }
            BaseScreen.setActiveKeyboard(owner, keyboard);

            owner.add(BaseScreen.getActiveKeyboard(owner));
            BaseScreen.getActiveKeyboard(owner).setVisible(true);
            owner.add(BaseScreen.getActiveKeyboard(owner));
            owner.invalidateLayout();
        }
    }

}
