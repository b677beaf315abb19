/*
 * Answers a toggle command by setting the event's result to whether the dialog content's value
 * equals the event's value, then passes the event to the dialog. The dialog is hidden only when
 * flag bit 32 is set and bit 1 is clear, so flags 32 hide it while flags 33 keep it shown.
 */
package unnamed;

final class ToggleHandler implements ActionListener {
   public final void onCommand(ToggleEvent event) {
      boolean enabled = DialogContent.getValue(DialogBox.getContent(this.owner)).equals(event.getValue());
      event.setResult(new Boolean(enabled));
      this.owner.dispatchToggle(event);
      if((DialogBox.getFlags(this.owner) & 32) > 0 && (DialogBox.getFlags(this.owner) & 1) == 0) {
         this.owner.setVisible(false);
      }
   }

   ToggleHandler(DialogBox owner) {
      this.owner = owner;
   }

   private final DialogBox owner;
}
