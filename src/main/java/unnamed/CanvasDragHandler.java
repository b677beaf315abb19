package unnamed;

/**
 * Drags the owning dialog's content panel with the pointer.
 */
final class CanvasDragHandler extends TextLabel {
   private int lastX;
   private int lastY;

   private CanvasDragHandler(DialogBox owner, byte flag) {
      this.owner = owner;
   }

   public final void handleDrag(int key, int heldKey, int action, int extra) {
      switch(key) {
      case 4:
         this.lastX = heldKey;
         this.lastY = action;
         return;
      case 7:
         // Moves under 6 pixels on both axes are ignored, and the anchor stays put so small moves
         // add up until one passes the threshold.
         if(Math.abs(heldKey - this.lastX) > 5 || Math.abs(action - this.lastY) > 5) {
            // The panel follows the pointer.
            DialogBox.getContent(this.owner).setPosition(DialogBox.getContent(this.owner).getX() + heldKey - this.lastX, DialogBox.getContent(this.owner).getY() + action - this.lastY);
            this.lastX = heldKey;
            this.lastY = action;
            return;
         }
      default:
      }
   }

   CanvasDragHandler(DialogBox owner) {
      this(owner, (byte)0);
   }

   private final DialogBox owner;
}
