/*
 * Builds a form for sending text by mail through a web mail service: a provider choice, username,
 * password, recipient and body, with send and back buttons both above and below the fields.
 * Pressing send starts an ExecutorThread given this screen, and sendEmail checks the fields, shows
 * a wait dialog, posts the values form-encoded over HTTP and turns that dialog into a sent or
 * failed notice. A prefill source supplies the recipient and the body; in html mode the body is
 * fixed and a note replaces the editable field. The username and recipient are stored in Settings
 * after a successful send and become the next defaults.
 */
package org.landarix;

import java.io.IOException;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Graphics;

import org.landarix.parser.StyleInfo;

import unnamed.ActionListener;
import unnamed.Button;
import unnamed.ChoiceList;
import unnamed.Container;
import unnamed.DialogBox;
import unnamed.PageContent;
import unnamed.Spacer;
import unnamed.StringUtils;
import unnamed.TextField;
import unnamed.ToggleEvent;
import unnamed.Widget;

public final class EmailScreen extends Container implements ActionListener {
  
  /**
   * Only "gmail" is offered; the selected item's string becomes the type field of the post.
   */
  private ChoiceList providerChoice;
  private TextField usernameField;
  private TextField passwordField;
  private TextField recipientField;
  private TextField bodyField;
  /**
   * Body used in html mode, set once in the constructor; sendEmail reads it in place of bodyField,
   * which then stays null.
   */
  private String fixedBody;

  public EmailScreen(Labeled prefill, boolean html) {
    Settings settings = Settings.getInstance();

    addCommand("send", "email", "email");
    addCommand("back", "back", "back");
    
    addChild(new Spacer(2));
    providerChoice = new ChoiceList();
    providerChoice.setMode(0);
    providerChoice.addItem("gmail");
    providerChoice.selectItem(0);
    addChild(providerChoice);
    
    // The last successfully used username is the default; without one, a placeholder address is
    // shown.
    String username = settings.getString("transfer_email_username");
    if (username == null) {
      username = "@.com";
    }
    usernameField = new TextField();
    usernameField.setText(username);
    usernameField.setMode(0);
    usernameField.setLayouts(Midlet.instance.getLayouts());
    addChild(usernameField);
    passwordField = new TextField();
    passwordField.setMode(0);
    passwordField.setLayouts(Midlet.instance.getLayouts());
    addChild(passwordField);
    
    // A header from the prefill wins over the stored recipient, which wins over the placeholder.
    String to = prefill != null && prefill.getHeader() != null ? prefill.getHeader() : null;
    if (to == null) {
      to = settings.getString("transfer_email_to");
      if (to == null) {
        to = "@.com";
      }
    }
    recipientField = new TextField();
    recipientField.setMode(0);
    recipientField.setText(to);
    recipientField.setLayouts(Midlet.instance.getLayouts());
    addChild(recipientField);

    // In html mode text stays null when the prefill has no html; in plain mode it falls back to an
    // empty string.
    String text = null;
    if (html) {
      text = prefill != null && prefill.getHtml() != null ? prefill.getHtml() : null;
    } else {
      text = prefill != null && prefill.getPlainText() != null ? prefill.getPlainText() : "";
    }
    if (html) {
      // the html body is sent as is and cannot be edited
      fixedBody = text;
      addChild(new Spacer(2));
      addChild(new PageContent(Settings.getInstance().localize("transfer.nochange")));
    } else {
      bodyField = new TextField();
      bodyField.setText(text);
      bodyField.setMultiline(true);
      bodyField.setLayouts(Midlet.instance.getLayouts());
      addChild(bodyField);
    }
    
    addChild(new Spacer(2));
    addCommand("send", "email", "email");
    addCommand("back", "back", "back");
  }
  
  /**
   * Creates a localized button whose data tag is read by onCommand; the style named styleName
   * supplies an optional icon and background colour, and a missing style or image leaves the
   * button plain.
   */
  private void addCommand(String labelKey, String styleName, String tag) {
    Settings settings = Settings.getInstance();
    Button button = new Button(settings.localize(labelKey), Graphics.LEFT, Graphics.TOP);
    StyleInfo style = (StyleInfo) Midlet.instance.getStyleParser().getStyles().get(styleName);
    if (style != null && style.icon != null && style.icon.image != null) {
      button.setIcon(style.icon.image, style.icon.tile);
    }
    if (style != null && style.background != null) {
      button.setBackground(style.background.intValue());
    }
    button.setListener(this);
    button.setData(tag);
    addChild(button);
  }

  /**
   * Dispatches on the tag set by addCommand: back returns through the midlet, while email runs the
   * send on a new ExecutorThread rather than inside this event handler.
   */
  public void onCommand(ToggleEvent e) {
    Widget button = (Widget) e.getSource();
    Object tag = button.getData();
    if ("back".equals(tag)) {
      Midlet.instance.doCommand("back");
    } else if ("email".equals(tag)) {
      ExecutorThread thread = new ExecutorThread(this);
      thread.start();
    }
  }
  
  /**
   * All four values are trimmed and must be non-empty; otherwise a notice dialog is shown and
   * nothing is sent.
   */
  public void sendEmail() {
    Settings settings = Settings.getInstance();
    String username = StringUtils.trim(usernameField.getText());
    String password = StringUtils.trim(passwordField.getText());
    String recipient = StringUtils.trim(recipientField.getText());
    // bodyField is null only in html mode, so the fixed html body is used then.
    String text = StringUtils.trim(bodyField == null ? fixedBody : bodyField.getText());

    if (username.length() == 0 || password.length() == 0 || recipient.length() == 0 || text.length() == 0 ) {
      DialogBox notice = new DialogBox("", settings.localize("transfer.notcomplete"), 34, null, settings.localize("ok"), "");
      notice.showWithListener(Midlet.instance.getCanvas(), Midlet.instance.getPaging());
      return;
    }

    // This wait dialog is reused below: its content is replaced with the outcome instead of
    // opening a second dialog.
    DialogBox dialog = new DialogBox("", settings.localize("pleasewait"), 1);
    dialog.showWithListener(Midlet.instance.getCanvas(), Midlet.instance.getPaging());

    try {
      // the mail is handed form-encoded to the mail service
      StringBuffer postData = new StringBuffer();
      // Fields are joined as key=value pairs separated by &; version is always 1 and name is sent
      // empty.
      postData.append("version=").append(1).append("&");
      postData.append("type=").append(StringUtils.urlEncode(providerChoice.getSelectedItem().toString())).append("&");
      postData.append("username=").append(StringUtils.urlEncode(username)).append("&");
      postData.append("password=").append(StringUtils.urlEncode(password)).append("&");
      postData.append("to=").append(StringUtils.urlEncode(recipient)).append("&");
      postData.append("name=").append("&");
      postData.append("body=").append(StringUtils.urlEncode(text));
      // getBytes uses the platform default encoding, and the Content-length header below is taken
      // from this same array so it matches what is written.
      byte[] postBytes = postData.toString().getBytes();
      // The service URL comes from the mailservice setting; the third argument asks Connector to
      // raise timeout exceptions.
      HttpConnection connection = (HttpConnection) Connector.open(settings.get("mailservice"), Connector.WRITE, true);
      connection.setRequestMethod("POST");
      connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
      connection.setRequestProperty("User-Agent", "HttpMidlet/0.2");
      connection.setRequestProperty("Content-length", Integer.toString(postBytes.length));
      OutputStream out = connection.openOutputStream();
      out.write(postBytes);
      out.flush();
      out.close();
      // Reading the response code completes the request; any status other than 200 becomes an
      // IOException so it ends in the same failure message as a network error.
      int responseCode = connection.getResponseCode();
      if (responseCode == HttpConnection.HTTP_OK) {
        connection.close();
      } else {
        connection.close();
        throw new IOException();
      }
      // Defaults are stored only after a 200 response, and the password is never stored.
      dialog.setContent("", settings.localize("transfer.sent"), 34, null, settings.localize("ok"), "");
      settings.put("transfer_email_username", username);
      settings.put("transfer_email_to", recipient);
    } catch (IOException ioe) {
      ioe.printStackTrace();
      dialog.setContent("", settings.localize("transfer.fail"), 34, null, settings.localize("ok"), "");
    }
  }
  
}
