package org.landarix;

/**
 * Sends the email off the calling thread.
 */
final class ExecutorThread extends Thread {

    private final EmailScreen task;

    ExecutorThread(EmailScreen task) {
        this.task = task;
    }

    public final void run() {
        task.sendEmail();
    }

}
