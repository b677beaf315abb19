package org.landarix;

import unnamed.Widget;

/**
 * Runs the tag of the given widget as an application action off the calling thread.
 */
final class ActionThread extends Thread {

    private final Widget action;

    ActionThread(CommandListener dialog, Widget action) {
        this.action = action;
    }

    public final void run() {
        Midlet.instance.processAction(action.getTag().toString());
    }
}
