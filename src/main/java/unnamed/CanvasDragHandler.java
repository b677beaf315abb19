/*
 * Lets a pointer drag move a dialog's content panel: a press (type 4) records the point, and a
 * drag (type 7) moves the panel by the distance from that point once either axis moves by more
 * than 5 pixels, then records the new point. Smaller steps add up, so a press at x 100 followed by
 * drags to 103 and then 107 moves the panel by 7 pixels on the second drag.
 */
package unnamed;

final class CanvasDragHandler extends TextLabel {
   private int lastX;
   private int lastY;

   CanvasDragHandler(DialogBox owner) {
      this.owner = owner;
   }

   public final void handleDrag(int type, int x, int y, int n) {
      switch(type) {
      case 4:
         this.lastX = x;
         this.lastY = y;
         return;
      case 7:
         if(Math.abs(x - this.lastX) > 5 || Math.abs(y - this.lastY) > 5) {
            // The panel follows the pointer.
            DialogBox.getContent(this.owner).setPosition(DialogBox.getContent(this.owner).getX() + x - this.lastX, DialogBox.getContent(this.owner).getY() + y - this.lastY);
            this.lastX = x;
            this.lastY = y;
            return;
         }
      default:
      }
   }

   private final DialogBox owner;
}
