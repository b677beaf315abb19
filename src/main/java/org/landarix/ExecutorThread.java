/*
 * Runs the given email screen's sendEmail on its own thread.
 */
package org.landarix;

final class ExecutorThread extends Thread {

    private final EmailScreen screen;

    ExecutorThread(EmailScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        screen.sendEmail();
    }

}
