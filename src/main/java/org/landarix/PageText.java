/*
 * Supplies a TransferScreen's content as shareable text: getPlainText walks the content
 * container's children and joins the texts of page contents, buttons and labels, one per line, and
 * getHtml wraps that same text in a page coloured and directed like the screen. mode decides
 * whether hidden children are included. getHeader gives no recipient, so the mail and sms screens
 * fall back to their stored or hint values.
 */
package org.landarix;

import java.util.Enumeration;

import unnamed.Button;
import unnamed.Container;
import unnamed.PageContent;
import unnamed.StringUtils;
import unnamed.TextLabel;
import unnamed.Widget;

final class PageText implements Labeled {
  
    // 3 takes every child, otherwise only the visible ones
    int mode;
    private final TransferScreen screen;

    PageText(TransferScreen screen) {
      this.screen = screen;
    }

    public String getHeader() {
      return null;
    }
    
    public String getHtml() {
      // The colours are masked to RGB and written with six digits, so 0x00ff00 becomes "00ff00".
      String bg = Integer.toHexString(screen.getContent().getBackground() & 0xffffff | 0x1000000).substring(1);
      String fg = Integer.toHexString(screen.getContent().getForeground() & 0xffffff | 0x1000000).substring(1);
      String dir = screen.isRightToLeft() ? "rtl" : "ltr";
      // Line breaks become <br/> so each child's line stays separate in the html.
      String body = StringUtils.replace(getPlainText(), "\n", "<br/>");
      StringBuffer text = new StringBuffer();
      text.append("<html>");
      text.append("<body style='color: #").append(fg).append("; background-color: #").append(bg).append("; direction: ").append(dir).append("'>");
      text.append(body);
      text.append("</body>");
      text.append("</html>");
      return text.toString();
    }
    
    public String getPlainText() {
      Container screenBody = (Container) screen.getContent();
      StringBuffer text = new StringBuffer();
      for (Enumeration en = screenBody.getChildren(); en.hasMoreElements(); ) {
        Widget child = (Widget) en.nextElement();
        // Children of any other type add nothing, even when visible.
        if (mode == 3 || child.isVisible()) {
          if (child instanceof PageContent) {
            text.append(((PageContent) child).getBody()).append("\n");
          } else if (child instanceof Button) {
            text.append(((Button) child).getText()).append("\n");
          } else if (child instanceof TextLabel) {
            text.append(((TextLabel) child).getText()).append("\n");
          }
        }
      }
      return text.toString();
    }

  }
