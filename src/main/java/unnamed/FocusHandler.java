/*
 * Keeps a ScrollPanel scrolled to its focused entry. A command scrolls to the focused child and
 * sets the panel's target to the panel's value, and a "Focused" event from a TextItem that now
 * holds focus scrolls to that item. The offset is the entry's index minus the panel's span; for
 * example, index 7 with span 3 gives 4.
 */
package unnamed;

final class FocusHandler implements ItemListener,ActionListener {
   public final void onCommand(ToggleEvent event) {
      Widget focused = this.owner.getFocusedChild();
      int targetIndex = this.owner.indexOf(focused);
      ScrollPanel.setOffset(this.owner,targetIndex - this.owner.getSpan());
      this.owner.setTarget(this.owner.getValue());
   }

   public final void onItemEvent(Object source, String event) {
    	if("Focused".equals(event)) {
    	   // The source is cast without a check, so only TextItems may send this event.
    	   TextItem item = (TextItem)source;
           if(item.isFocused()) {
           		int index = this.owner.indexOf(item);
           		ScrollPanel.setOffset(this.owner,index-this.owner.getSpan());
           }
    	}
   }
   
   FocusHandler(ScrollPanel owner) {
      this.owner = owner;
   }

   private final ScrollPanel owner;
}
