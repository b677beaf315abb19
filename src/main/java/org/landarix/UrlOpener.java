/*
 * Thread that passes a URL to the midlet's platformRequest, printing any exception instead of
 * rethrowing it.
 */
package org.landarix;

final class UrlOpener extends Thread {

  private final String url;
  private final Midlet midlet;

  UrlOpener(Midlet midlet, String url) {
    this.midlet = midlet;
    this.url = url;
  }

  public void run() {
    try {
      midlet.platformRequest(url);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  
}
