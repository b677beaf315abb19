/*
 * Text source for sharing from a ReaderScreen: by mode, the plain text is the page title, the
 * current page or the whole body. getHtml wraps that text in a body coloured and directed like the
 * screen, as PageText does, and getHeader gives no recipient.
 */
package org.landarix;

import unnamed.PageContent;
import unnamed.StringUtils;

final class ViewText implements Labeled {

    // 1: title, 2: current page, otherwise the whole body
    int mode;
    private final ReaderScreen screen;

    ViewText(ReaderScreen screen) {
      this.screen = screen;
    }

    public String getHeader() {
      return null;
    }
    
    public String getHtml() {
      // The colour strings are built as in PageText, six digits each.
      String bg = Integer.toHexString(screen.getContent().getBackground() & 0xffffff | 0x1000000).substring(1);
      String fg = Integer.toHexString(screen.getContent().getForeground() & 0xffffff | 0x1000000).substring(1);
      String dir = screen.isRightToLeft() ? "rtl" : "ltr";
      // Line breaks become <br/> so the lines stay separate in the html.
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
      PageContent page = (PageContent) screen.getContent();
      StringBuffer text = new StringBuffer();
      // ViewSelectListener sets 3 for any tag other than view and page, and that case, like the
      // default 0, falls to the whole body.
      if (mode == 1) {
        text.append(page.getTitle());
      } else if (mode == 2) {
        text.append(page.getContent());
      } else {
        text.append(page.getBody());
      }
      return text.toString();
    }

  }
