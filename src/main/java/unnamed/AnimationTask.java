/*
 * Advances its AnimatedImage by one frame when run, but only while the animation reports that it
 * is running.
 */
package unnamed;

final class AnimationTask implements Runnable {
   private final AnimatedImage animation;

   AnimationTask(AnimatedImage animation) {
      this.animation = animation;
   }

   public final void run() {
      if(this.animation.isRunning()) {
         AnimatedImage.advanceFrame(this.animation);
      }

   }
}
