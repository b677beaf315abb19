/*
 * A two-button dialog that registers the application by SMS. A positive answer on first use builds
 * a details record, shows a wait message and sends the record to the "registernumber" setting,
 * with this dialog as send listener. onSent marks registration done, shows success and stores
 * "registered"; onFailed and onError show the failure text and leave registration pending. After
 * success, or on a negative answer, a command just hides the dialog.
 */
package org.landarix;

import java.util.TimeZone;

import unnamed.ActionListener;
import unnamed.ScreenHost;
import unnamed.DialogBox;
import unnamed.SendListener;
import unnamed.SmsSender;
import unnamed.SettingsStore;
import unnamed.ToggleEvent;

public final class RegisterDialog extends DialogBox implements SendListener, ActionListener {

    /**
     * Cleared only in onSent, so after a failure the next positive answer sends again.
     */
    private boolean needsRegistration = true;

    public RegisterDialog() {
        super(Settings.getInstance().localize("register.title"), Settings.getInstance().localize("register.message"), 2);
        setListener(this);
    }

    // observer

    public final void onCommand(ToggleEvent event) {
        // true starts registration, or closes the dialog once it has succeeded; false always
        // closes it.
        boolean value = ((Boolean) event.getValue()).booleanValue();

        Settings settings = Settings.getInstance();
        if (value) {
            if (needsRegistration) {
                SettingsStore details = new SettingsStore();
                // The record holds the app name and version from the application properties, the
                // platform, the default time zone ID, touch support and the screen size; SmsSender
                // sends it as text.
                details.putValue("name", Midlet.instance.getAppProperty("MIDlet-Name"));
                details.putValue("version", Midlet.instance.getAppProperty("MIDlet-Version"));
                details.putValue("platform", ScreenHost.getPlatform());
                details.putValue("zone", TimeZone.getDefault().getID());
                details.putValue("touch", (ScreenHost.getInstance().isTouch() ? "true" : "false"));
                details.putValue("screen", ScreenHost.getInstance().getScreenSize().toString());

                // The wait message replaces the dialog text before send is called, so it shows
                // while the SMS is in progress.
                setContent(getMessage(), settings.localize("pleasewait") + "...", 1,
                    getCallback(), settings.localize("ok"), settings.localize("cancel"));

                SmsSender request = new SmsSender();
                request.setNumber(settings.get("registernumber"));
                request.setMessage(details.toText());

                request.setListener(this);
                request.send();
            } else {
                setVisible(false);
            }
        } else {
            setVisible(false);
        }
    }

    // listener

    public final void onSent() {
        needsRegistration = false;

        Settings settings = Settings.getInstance();
        setContent(getMessage(), settings.localize("register.success"),
            2, getCallback(), settings.localize("ok"), settings.localize("cancel"));

        // The "registered" flag is written and persisted only on success.
        Settings.getInstance().put("registered", "true");
        Settings.getInstance().persist();
    }

    public final void onFailed() {
        Settings settings = Settings.getInstance();
        setContent(getMessage(), settings.localize("register.fail"),
            4, getCallback(), settings.localize("ok"), settings.localize("cancel"));
    }

    public final void onError() {
        Settings settings = Settings.getInstance();
        setContent(getMessage(), settings.localize("register.fail"),
            4, getCallback(), settings.localize("ok"), settings.localize("cancel"));
    }

}
