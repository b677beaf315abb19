/*
 * A splash widget that shows one or two images, slides the top one away and then removes itself.
 * The constructor picks the images from the "loading" setting, and onShow records the time.
 * start(delay) then starts an Animator that keeps calling run, which moves the top image and
 * finally calls dismiss. start measures the delay from the time stamped by onShow, so onShow is
 * expected to come first.
 */
package org.landarix;

import java.io.IOException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Animator;
import unnamed.DecodingInputStream;
import unnamed.ResourceList;
import unnamed.Widget;

final class LoadingScreen extends Widget implements Runnable {

    /**
     * Drawn from the end: the last image slides, and the one before it, if any, sits still
     * beneath. run drops the last image once it has left the screen.
     */
    private Image[] frames;
    /**
     * Vertical shift of the sliding image; a large negative value has moved it above the top edge.
     */
    private int offsetY = 0;
    /**
     * Animation tick counter; negative values are a wait before the slide starts.
     */
    private int frameIndex = 0;

    private Animator animator;
    private long startTime = 0;

    /**
     * Ticks to wait before the next image slides, set in start.
     */
    private int frameDelay;

    public LoadingScreen() {
        setDepth(0);

        try {
            String loading = Settings.getInstance().get("loading");
            // For mode3, the enumeration is advanced index times, so the image opened is the entry
            // at a random position in the /loading list.
            if ("mode3".equals(loading)) { // random splash
                ResourceList splashes = new ResourceList("/loading", new DecodingInputStream());
                Random random = new Random();
                int index = random.nextInt(splashes.count());

                Enumeration enm = splashes.names();
                for (int i=0; i<index; i++) {
                    enm.nextElement();
                }

                frames = new Image[] { Image.createImage(splashes.openStream(enm.nextElement().toString())) };
            } else if ("mode2".equals(loading)) {
                frames = new Image[] { Image.createImage("/loading.png"), Image.createImage("/preloading.png") };
            } else { // normal mode
                frames = new Image[] { Image.createImage("/loading.png") };
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    protected final void onShow() {
        startTime = new Date().getTime();
    }

    protected final void paint(Graphics g) {
        if (frames != null) {
            // With two images, the earlier one is drawn centred and unmoved as a backdrop.
            if (frames.length > 1) {
                g.drawImage(frames[frames.length - 2], getWidth() >> 1, getHeight() >> 1, (Graphics.HCENTER | Graphics.VCENTER));
            }
            if (frames.length > 0) {
                // The sliding image is shifted by offsetY and clipped to the widget's height minus
                // offsetY; the old clip and translation are restored afterwards.
                g.translate(0, offsetY);
                int clipX = g.getClipX();
                int clipY = g.getClipY();
                int clipW = g.getClipWidth();
                int clipH = g.getClipHeight();
                g.setClip(0, 0, getWidth(), getHeight() - offsetY);
                g.drawImage(frames[frames.length - 1], getWidth() >> 1, getHeight() >> 1, (Graphics.HCENTER | Graphics.VCENTER));
                g.setClip(clipX, clipY, clipW, clipH);
                g.translate(0, -offsetY);
            }
        }
    }

    protected final void start(int delay) {
        long currentTime = new Date().getTime();
        int remaining = 0;

        // remaining is the part of the delay not yet passed since onShow. With delay 2 and 500
        // already elapsed it is 1500, so frameIndex starts at -15 and the slide waits 15 ticks.
        if (currentTime - startTime < delay * 1000) {
            remaining = (int)  (delay * 1000 - currentTime + startTime);
        }

        if ((frames != null) && (frames.length > 0)) {
            frameIndex = - remaining / 100;
            animator = new Animator(this, 0, 100);
            animator.setRunning(true);
        } else {
            dismiss();
        }

        // For example, delay 2 gives a 20-tick pause before a second image slides.
        frameDelay = delay * 10;
    }

    public final void run() {
        frameIndex++;

        if (frameIndex > 0) {
            // offsetY = 16 - (frameIndex-2)^4. Ticks 1 to 6 give 15, 16, 15, 0, -65 and -240, so
            // the image dips slightly and then shoots upward faster and faster.
            int exp = frameIndex - 2;
            exp = exp * exp * exp * exp;
            offsetY = 16 - exp;

            repaint();

            // Once the image is past the top, the last frame is cut off and the counter rewinds by
            // frameDelay for the next one; with one image left, the splash ends.
            if (offsetY < -getHeight()) {
                if (frames.length > 1) {
                    frameIndex = -frameDelay;
                    offsetY = 0;

                    Image[] cutFrames = new Image[frames.length - 1];
                    System.arraycopy(frames, 0, cutFrames, 0, cutFrames.length);

                    frames = cutFrames;
                } else {
                    dismiss();
                }
            }
        }
    }

    private void dismiss() {
        // The animator is stopped and released before the screen is removed.
        if (animator != null) {
            animator.setRunning(false);
            animator = null;
        }
        // The screen is removed from the canvas, and the paging screen, frozen during the splash,
        // lets the screens added meanwhile slide in.
        Midlet.instance.getCanvas().removeWidget(this);
        Midlet.instance.getPaging().unfreeze();
    }

}
