/*
 * A text message form: a number field with a NumberFilter, a multiline message field, and back and
 * send buttons. Each field shows a bracketed hint while empty and unfocused, cleared on focus and
 * restored when left empty. Send checks both fields, shows a wait dialog and hands the text to an
 * SmsSender that reports back through onSent, onFailed or onError, each of which rewrites the same
 * dialog. A failure sets flag 4, so confirming that dialog sends again. Event 8 lays out the
 * number on top, the message in the middle and two square buttons along the bottom.
 */
package org.landarix;

import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;

import org.landarix.parser.StyleInfo;

import unnamed.ActionListener;
import unnamed.DialogBox;
import unnamed.ItemListener;
import unnamed.NumberFilter;
import unnamed.Rect;
import unnamed.SendListener;
import unnamed.SmsSender;
import unnamed.SoftButton;
import unnamed.Size;
import unnamed.StringUtils;
import unnamed.TextField;
import unnamed.ToggleEvent;
import unnamed.Widget;

public final class SmsScreen extends Widget implements ItemListener, SendListener, ActionListener {

  /**
   * The hints are compared against field contents, so text typed to exactly equal a hint also
   * counts as empty.
   */
  private String numberHint;
  private String smsHint;
  private TextField numberField;
  private TextField messageField;
  private SoftButton backButton;
  private SoftButton sendButton;
  /**
   * Created on the first send and reused for every later attempt and outcome.
   */
  private DialogBox progressDialog;

  public SmsScreen() {
    this(null);
  }
    
  /**
   * The prefill's header becomes the number and its plain text the message; null parts fall back
   * to the hints.
   */
  public SmsScreen(Labeled prefill) {
    Settings settings = Settings.getInstance();
    lockLayout(); // the children are laid out once all exist
    numberHint = "(" + settings.localize("number") + ")";
    smsHint = "(" + settings.localize("sms") + ")";
    // number
    numberField = new TextField();
    numberField.setFilter(new NumberFilter());
    numberField.setText(prefill != null && prefill.getHeader() != null ? prefill.getHeader() : numberHint);
    numberField.setMultiline(false);
    numberField.setMode(0);
    numberField.setListener(this);
    addChild(numberField);
    // message
    messageField = new TextField();
    // The message is typed through every input layout; the prefill or hint is its first text.
    for (int i = 0; i < Midlet.instance.getLayouts().length; i++) {
      messageField.addLayout(Midlet.instance.getLayouts()[i]);
    }
    messageField.setText(prefill != null && prefill.getPlainText() != null ? prefill.getPlainText() : smsHint);
    messageField.setMultiline(true);
    messageField.setListener(this);
    addChild(messageField);
    // back
    Hashtable styles = Midlet.instance.getStyleParser().getStyles();
    backButton = new SoftButton();
    StyleInfo backStyle = (StyleInfo) styles.get("back");
    if (backStyle != null && backStyle.icon != null) {
      backButton.setIcon(backStyle.icon.image, backStyle.icon.tile);
    } else {
      backButton.setLabel(settings.localize("back"));
    }
    backButton.setFilled(true);
    backButton.setListener(this);
    addChild(backButton);
    // send
    sendButton = new SoftButton();
    StyleInfo sendStyle = (StyleInfo) styles.get("sms");
    if (sendStyle != null && sendStyle.icon != null) {
      sendButton.setIcon(sendStyle.icon.image, sendStyle.icon.tile);
    } else {
      sendButton.setLabel(settings.localize("send"));
    }
    sendButton.setFilled(true);
    sendButton.setListener(this);
    addChild(sendButton);
    unlockLayout();
  }

  /**
   * The hint text counts as no message.
   */
  public String getMessage() {
    String text = messageField.getText();
    if (smsHint.equals(text)) {
      return "";
    }
    return text;
  }

  public void handleEvent(int event, Object data) {
    // With preferred row height h: the number takes one row at the top, the message gets the
    // height minus two rows, and the buttons are h by h squares in the last row. For example,
    // height 200 and h 20 put the number at 0 to 20, the message at 20 to 180 and the buttons at y
    // 180.
    if (event == 8) {
      Rect r = getBounds();
      int x = r.getX();
      int y = r.getY();
      int width = r.getWidth();
      int height = r.getHeight();
      Size s = numberField.getPreferredSize();
      numberField.setBounds(x, y, width, s.getHeight());
      messageField.setBounds(x, y + numberField.getHeight(), width, height - numberField.getHeight() * 2);
      backButton.setBounds(0, height - s.getHeight(), s.getHeight(), s.getHeight());
      sendButton.setBounds(s.getHeight(), height - s.getHeight(), s.getHeight(), s.getHeight());
    }
  }
  
  /**
   * UP and DOWN move the focus up or down, unless the parent consumes the key first.
   */
  public void handleKey(int type, int keyCode, int gameAction, boolean flag) {
    // Only type 1 events with negative key codes are checked for UP or DOWN; every other key, and
    // any arrow the parent consumes, goes to the base handler.
    if (type == 1 && keyCode < 0) {
      Widget parent = getParent();
      boolean consumed = false;
      if (gameAction == Canvas.UP) {
        consumed = parent == null ? false : parent.consumesKey(keyCode, gameAction);
        if (!consumed) {
          focusUp();
          return;
        }
      } else if (gameAction == Canvas.DOWN) {
        consumed = parent == null ? false : parent.consumesKey(keyCode, gameAction);
        if (!consumed) {
          focusDown();
          return;
        }
      }
    }
    super.handleKey(type, keyCode, gameAction, flag);
  }
  
  /**
   * Clears the hint when a field gains the focus, and restores it when the field loses it empty.
   */
  public void onItemEvent(Object target, String event) {
    if ("Focused".equals(event)) {
      if (numberField.equals(target)) {
        if (numberField.isFocused()) {
          if (numberHint.equals(numberField.getText())) {
            numberField.setText("");
          }
        } else {
          if (numberField.getText().length() == 0) {
            numberField.setText(numberHint);
          }
        }
      } else if (messageField.equals(target)) {
        if (messageField.isFocused()) {
          if (smsHint.equals(messageField.getText())) {
            messageField.setText("");
          }
        } else {
          if (messageField.getText().length() == 0) {
            messageField.setText(smsHint);
          }
        }
      }
    } else if ("Text".equals(event)) {
      // Text changes are passed on to this widget's own listeners.
      fireEvent("Text");
    }
  }
  
  /**
   * Three sources are handled: back, send, and the answer from the progress dialog.
   */
  public void onCommand(ToggleEvent event) {
    if (backButton.equals(event.getSource())) {
      Midlet.instance.doCommand("back");
    } else if (sendButton.equals(event.getSource())) {
      // The dialog is given this screen as listener, so its answers come back through this method.
      if (progressDialog == null) {
        progressDialog = new DialogBox("", "");
        progressDialog.setListener(this);
      }
      sendSms();
    } else if (event.getSource().equals(progressDialog)) {
      boolean yes = ((Boolean) event.getValue()).booleanValue();
      // flag 4 marks a dialog that offers a retry
      if (yes && (progressDialog.getFlags() & 4) > 0) { 
        sendSms();
      } else {
        // Any other answer hides the dialog, including yes on a success dialog: its flags 34 have
        // no 4 bit, since 34 & 4 is 0.
        progressDialog.setVisible(false);
      }
    }
  }

  private void sendSms() {
    String number = StringUtils.trim(numberHint.equals(numberField.getText()) ? "" : numberField.getText());
    String message = StringUtils.trim(getMessage());
    // A field that still holds its hint counts as empty, and nothing is sent.
    if (number.length() > 0 && message.length() > 0) {
      Settings settings = Settings.getInstance();
      Midlet midlet = Midlet.instance;
      progressDialog.setContent(progressDialog.getMessage(), settings.localize("pleasewait") + "...", 1, null, settings.localize("ok"), settings.localize("cancel"));
      progressDialog.showWithListener(midlet.getCanvas(), midlet.getPaging());
      // A new sender is used for each attempt; the result arrives later through onSent, onFailed
      // or onError.
      SmsSender sender = new SmsSender();
      sender.setNumber(number);
      sender.setMessage(message);
      sender.setListener(this);
      sender.send();
    }
  }

  /**
   * Success shows flags 34, without the retry bit, and persists registered as true.
   */
  public void onSent() {
    Settings settings = Settings.getInstance();
    progressDialog.setContent(progressDialog.getMessage(), settings.localize("transfer.sent"), 34, progressDialog.getCallback(), settings.localize("ok"), settings.localize("cancel"));
    Settings.getInstance().put("registered", "true");
    Settings.getInstance().persist();
  }

  /**
   * Failure sets flag 4, so a yes from the dialog sends again with the fields' current text.
   */
  public void onFailed() {
    Settings settings = Settings.getInstance();
    progressDialog.setContent(progressDialog.getMessage(), settings.localize("transfer.fail") + ". " + settings.localize("transfer.retry"), 4, progressDialog.getCallback(), settings.localize("ok"), settings.localize("cancel"));
  }

  /**
   * Handled the same way as onFailed: retry offered with flag 4.
   */
  public void onError() {
    Settings settings = Settings.getInstance();
    progressDialog.setContent(progressDialog.getMessage(), settings.localize("transfer.fail") + ". " + settings.localize("transfer.retry"), 4, progressDialog.getCallback(), settings.localize("ok"), settings.localize("cancel"));
  }

}
