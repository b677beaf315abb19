/*
 * Single-line text widget that draws its text in the content area aligned left, centred (align 2)
 * or right (align 8), optionally right to left. When auto-scroll is on and the text is wider than
 * the content area, setText starts a ScrollRunnable thread once, and paint shifts the text by the
 * volatile scroll offset. Static accessors let other package classes read and change the scroll
 * state. A focusable, enabled label activates on a click or on a FIRE key release.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class TextLabel extends Widget {
   private int align;
   private String text;
   private boolean wrap;
   private volatile boolean scrolling;
   private volatile int scrollOffset;
   private volatile int textWidth;
   private int direction = -1;
   // Cursor blink of TextField: the animator runs ToggleTask, toggled shows the cursor, and
   // scrollPhase is the first line shown.
   Animator animator;
   boolean toggled;
   int scrollPhase;

   public TextLabel() {
      // Alignment 4 matches neither 2 nor 8, so new labels draw from the left.
      this("", 4);
   }

   

   public TextLabel(String text) {
      this(text, 4);
   }

   private TextLabel(String text, int dummy) {
      // This flag is the auto-scroll switch set by setAutoScroll; labels also start out
      // non-focusable.
      this.wrap = true;
      this.setFocusable(false);
      this.text = text;
      this.align = 4;
   }

   public final String getText() {
      return this.text;
   }

   public void setText(String text) {
      if(text == null) {
         throw new IllegalArgumentException("null");
      } else {
         this.text = text;
         // Scrolling starts with the text shifted by half the widget's width.
         this.scrollOffset = this.getWidth() / 2;
         if(scrolling|| wrap) {
            this.textWidth = this.getFont().stringWidth(this.text);
            // With a width of 0, before layout, the fit check is skipped, so scrolling can only
            // start on a later setText.
            if(this.wrap && this.getWidth() > 0) {
               // Scroll the text when it does not fit into the content area
               if(this.textWidth > this.getContentBounds().getWidth()) {
                  int scrollDelay = 5;
                  int scrollSpeed = 80;
                  // A thread is started only when scrolling was off; a scroll already running
                  // keeps its thread and uses the width and offset set above.
                  if(!this.scrolling) {
                     this.scrolling = true;
                     this.textWidth = this.getFont().stringWidth(this.text);
                     this.scrollOffset = this.getWidth() / 2;
                     (new Thread(new ScrollRunnable(this, scrollDelay, scrollSpeed))).start();
                  }
               } else {
                  // Once the text fits, paint stops adding the scroll offset.
                  this.scrolling = false;
               }
            }
         }

         this.invalidateLayout();
         this.fireEvent("Text");
      }
   }

   /**
    * The argument is ignored; alignment 2 is drawn centred by paint.
    */
   public final void alignCenter(int dummy) {
      this.align = 2;
   }

   public Size computePreferredSize() {
      Insets padding = this.getPadding();
      // Null text counts as width 0, and the height is one font line plus padding.
      return new Size(
          padding.right + padding.left + (this.text == null ? 0 : this.getFont().stringWidth(this.text)),
          padding.top + padding.bottom + this.getFont().getHeight());
   }

   public int getPreferredHeight(int dummy) {
      // Uses the frame borders rather than the padding, and ignores the argument.
      return this.getFont().getHeight() + this.getFrame().getBorders().top
           + this.getFrame().getBorders().bottom;
   }

   protected void paint(Graphics graphics) {
      Rect bounds = this.getContentBounds();
      graphics.setColor(this.getForeground());
      int offset = 0;
      if(this.text != null) {
         int totalOffset = 0;
         // Centring uses the content width, for example content 100 and text 60 give 20; right
         // alignment uses the whole widget width instead.
         if(this.align == 2) {
            totalOffset = (bounds.getWidth() - this
                .getFont().stringWidth(this.text)) / 2;
         } else if(this.align == 8) {
            totalOffset = this.getWidth() - this
               .getFont().stringWidth(this.text);
         }

         // A negative alignment offset, from text wider than the space, is clamped so the text
         // starts at the edge.
         int xPosition = Math.max(totalOffset, 0);
         if(this.scrolling) {
            xPosition += this.scrollOffset;
         }

         graphics.setColor(this.getForeground());
         if(this.isRightToLeft()) {
            // Right to left measures the position back from the content's right edge, and the last
            // argument tells the font which direction to draw.
            this.getFont().drawString(graphics, this.text, bounds.getX() + bounds.getWidth() - offset - xPosition, bounds.getY(), true);
         } else {
        	
            this.getFont().drawString(graphics, this.text, bounds.getX() + offset + xPosition, bounds.getY(), false);
         }
      }
   }

   public void handleDrag(int type, int x, int y, int n) {
      if(this.isFocusable() && this.isEnabled()) {
         switch(type) {
         case 6:
            // A click (6) activates; fall-through to default does nothing more.
            this.activate();
         default:
         }
      }
   }

   public final void handleAction(int type, int keyCode, int gameAction, boolean flag) {
      if(this.isFocusable() && this.isEnabled()) {
         // Only a key release carrying FIRE activates.
         if(type == 2) {
            switch(gameAction) {
            case Canvas.FIRE:
               this.activate();
            default:
            }
         }
      }
   }

 
   static boolean isScrolling(TextLabel self) {
      return self.scrolling;
   }

   static int getScrollOffset(TextLabel self) {
      return self.scrollOffset;
   }

   static int getTextWidth(TextLabel self) {
      return self.textWidth;
   }

   static int addScrollOffset(TextLabel self, int dX) {
      return self.scrollOffset += dX;
   }


   static int setScrollOffset(TextLabel self, int offset) {
      return self.scrollOffset = offset;
   }

   /** Whether text too wide for the label scrolls sideways (on by default). */
   public final void setAutoScroll(boolean autoScroll) {
      this.wrap = autoScroll;
   }

   /** 2 centres the text, 8 puts it right, anything else left. */
   public final void setAlign(int align) {
      this.align = align;
      this.repaint();
   }

   /** 1 draws the text right to left, 0 left to right, whatever the canvas' mode. */
   public final void setMode(int mode) {
      this.direction = mode;
      this.repaint();
   }

   public boolean isRightToLeft() {
      // -1 defers to the inherited direction; after setMode, only mode 1 means right to left.
      return this.direction < 0 ? super.isRightToLeft() : this.direction == 1;
   }

   static Animator getAnimator(TextLabel self) {
      return self.animator;
   }

   static void setScrollPhase(TextLabel self, int phase) {
      self.scrollPhase = phase;
   }

   static boolean isActive(TextLabel self) {
      return self.isFocused();
   }

   static boolean isToggled(TextLabel self) {
      return self.toggled;
   }

   static void setToggled(TextLabel self, boolean toggled) {
      self.toggled = toggled;
   }

   static void refresh(TextLabel self) {
      self.repaint();
   }
}
