/*
 * Shows a text in a PageContent with a play toggle (key 1) and a transfer button (key 3). Turning
 * play on starts a Timer running TickTask with a period derived from the content length; star and
 * pound step pageIndex while that timer exists, and static accessors expose pageIndex and the
 * toggle to other classes in the package. The transfer menu offers view, page and total, which
 * ViewSelectListener maps to a ViewText of the title, current page or whole body and passes to
 * openTextPage. A start page, given or found from a match, is applied when event 8 arrives.
 */
package org.landarix;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;

import org.landarix.parser.ShareParser;

import unnamed.ActionListener;
import unnamed.Attribute;
import unnamed.Button;
import unnamed.Countdown;
import unnamed.PageContent;
import unnamed.SoftButton;
import unnamed.TextLabel;
import unnamed.TiledImage;
import unnamed.ToggleEvent;
import unnamed.ToggleKey;
import unnamed.Widget;

public final class ReaderScreen extends BaseScreen implements ActionListener {
  
  private ToggleKey playToggle;
  private SoftButton transferButton;
  /**
   * Non-null only while auto-play runs; star and pound check it before moving pageIndex.
   */
  private Timer timer;
  private int pageIndex;
  /**
   * Page applied on event 8; a negative value means no page is set.
   */
  private int startPage;
  
  /**
   * Opens the text with no title, start page or match.
   */
  public ReaderScreen(String text) {
    this(text, null, -1, null);
  }

  public ReaderScreen(String text, String title, int startPage, String match) {
    super(new PageContent(text), true, true, false);
    this.pageIndex = 0;
    PageContent content = (PageContent) getContent();
    // The STAGE attribute from the resource loader, when present, is passed on to the content.
    Attribute stage = getResourceLoader().getAttribute("STAGE");
    if (stage != null) {
      content.setStage(stage.getValue());
    }
    if (match != null) {
      content.setHighlight(match);
      // Without an explicit start page, the index of the match within text is used; -1 means
      // no page is set.
      if (startPage < 0) {
        startPage = text.indexOf(match);
      }
    }
    this.startPage = startPage;
    // Both keys share one tiled icon image; the transfer key takes tile 1.
    TiledImage source = new TiledImage("/extra.png", 12, 12);
    playToggle = new ToggleKey("1", true, null, 1);
    playToggle.setIcon(source);
    playToggle.setAlign(0);
    playToggle.setListener(this);
    addChild(playToggle);
    transferButton = new SoftButton("3");
    transferButton.setIcon(source, 1);
    // The transfer key goes through a ResetListener rather than this screen's onCommand.
    transferButton.setListener(new ResetListener(this));
    addChild(transferButton);
  }
  
  public void onCommand(ToggleEvent event) {
    // A null event, or one from any source other than the play toggle, is treated as back.
    if (event == null || !playToggle.equals(event.getSource())) {
      Midlet.instance.doCommand("back");
    } else {
      // The toggle has already turned over and starts on, so an off toggle means playback is starting.
      if (!playToggle.isOn()) {
        // The period is the duration divided by 70 in seconds, at least one; for example, a
        // duration of 700 gives a 10-second period.
        int tick = Math.max(1, getDuration() / 70);
        pageIndex = 0;
        timer = new Timer();
        timer.schedule(new TickTask(this), tick * 1000, tick * 1000);
      } else {
        // Cancelling drops the pending ticks, and clearing the field lets star and pound see that
        // play has stopped.
        timer.cancel();
        timer = null;
      }
    }
    
  }

  /**
   * Only type 1 events act here, after the base handling: 1 flips play, 3 opens the transfer menu,
   * and star and pound step pageIndex back or forward while the timer exists.
   */
  public void handleKey(int type, int keyCode, int gameAction, boolean flag) {
    super.handleKey(type, keyCode, gameAction, flag);
    switch (type) {
      case 1:
      if (keyCode == Canvas.KEY_NUM1) {
        playToggle.setOn(!playToggle.isOn());
      } else if (keyCode == Canvas.KEY_NUM3) {
        openTransferMenu();
      } else if (keyCode == Canvas.KEY_STAR) {
        if (timer != null) {
          pageIndex -= 1;
        }
      } else if (keyCode == Canvas.KEY_POUND) {
        if (timer != null) {
          pageIndex += 1;
        }
      }
      break;
    }
  }
  
  /**
   * The back key and dragging are both allowed only in content mode 1.
   */
  public boolean isBackKeyEnabled() {
    PageContent content = (PageContent) getContent();
    return content.getMode() == 1;
  }
  
  public boolean canGoBack() {
    return true;
  }
  
  public boolean isDraggable() {
    PageContent content = (PageContent) getContent();
    return content.getMode() == 1;
  }
  
  /**
   * Each event 8 with a non-negative startPage sets that page on the content again.
   */
  public void handleEvent(int event, Object data) {
    super.handleEvent(event, data);
    if (event == 8 && startPage >= 0) {
      PageContent content = (PageContent) getContent();
      content.setPage(startPage);
    }
  }
  
  /**
   * Builds a TransferScreen menu with three text choices and back, all sharing one
   * ViewSelectListener that reads each button's data tag; the menu is added to the midlet's paging
   * container.
   */
  public void openTransferMenu() {
    Settings settings = Settings.getInstance();
    TransferScreen prefillMenu = new TransferScreen();
    ActionListener listener = new ViewSelectListener(this);
    prefillMenu.getContent().addChild(new TextLabel(settings.localize("transfer") + ":"));
    Button button = prefillMenu.addTextItem(settings.localize("transfer.text.view"), "text");
    button.setData("view");
    button.setListener(listener);
    button = prefillMenu.addTextItem(settings.localize("transfer.text.page"), "text");
    button.setData("page");
    button.setListener(listener);
    button = prefillMenu.addTextItem(settings.localize("transfer.text.total"), "text");
    button.setData("total");
    button.setListener(listener);
    button = prefillMenu.addTextItem(settings.localize("back"), "back");
    button.setData("back");
    button.setListener(listener);
    Midlet.instance.getPaging().addChild(prefillMenu);
  }

  /** The duration of the current page: its characters, 70 to a second of auto-play. */
  int getDuration() {
    // For example, 1400 characters give a duration of 1400, and onCommand then ticks every 1400 /
    // 70 = 20 seconds.
    return ((PageContent) getContent()).getContent().length();
  }

  /** The auto-play timer counts down the pages of the content. */
  Countdown getTimer() {
    return (Countdown) getContent();
  }

  /**
   * Static accessors let other classes in the package reach the private page index and play
   * toggle.
   */
  static int getPageIndex(ReaderScreen screen) {
    return screen.pageIndex;
  }
  
  static int decrementPageIndex(ReaderScreen screen) {
    // Post-decrement: returns the value from before the decrement.
    return screen.pageIndex--;
  }
  
  static int resetPageIndex(ReaderScreen screen, int i) {
    screen.pageIndex = 0;
    return 0;
  }

  static ToggleKey getPlayToggle(ReaderScreen screen) {
    return screen.playToggle;
  }
  
  /**
   * ShareParser builds a share menu for the given text source, which is added to the paging
   * container.
   */
  static void openTextPage(ReaderScreen screen, Labeled prefill) {
    ShareParser parser = new ShareParser();
    Widget widget = parser.buildMenu(prefill);
    Midlet.instance.getPaging().addChild(widget);
  }

}
