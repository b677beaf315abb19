/*
 * Runs a widget's command on its own thread by passing the text of the widget's data to the
 * midlet's processAction.
 */
package org.landarix;

import unnamed.Widget;

final class ActionThread extends Thread {

    private final Widget widget;

    ActionThread(CommandListener listener, Widget widget) {
        this.widget = widget;
    }

    public final void run() {
        Midlet.instance.processAction(widget.getData().toString());
    }
}
