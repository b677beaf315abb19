package org.landarix.parser;

import java.io.IOException;
import java.io.Reader;

import org.landarix.Midlet;
import org.landarix.Labeled;
import org.landarix.Settings;
import org.landarix.TextInputScreen;
import org.landarix.TextViewScreen;
import org.landarix.TransferScreen;

import unnamed.TextLabel;
import unnamed.TextItem;
import unnamed.ToggleEvent;
import unnamed.Widget;
import unnamed.ActionListener;
import org.xmlpull.v1.XmlPullParser;

/**
 * Offers ways to pass on a piece of content. parseReader reads a whole text into a buffer and
 * wraps it as TextContent, and buildMenu makes a transfer screen whose entries carry a tag string
 * as data. onCommand maps that tag to a screen: SMS input, plain or HTML email view, or the back
 * command. Email entries appear only when the source has plain text or HTML respectively, so text
 * read by parseReader gets only the plain option. Styles come from the application's shared
 * StyleParser, looked up by the names sms, email and back.
 */
public final class ShareParser extends BaseParser implements ActionListener {
	
	private Labeled source;
	private StyleParser styleParser = Midlet.instance.getStyleParser();
	
	public final Widget parseReader(Reader reader, Object[] params) {
		try {
			StringBuffer sb = new StringBuffer();
			int r;
			// Drops a leading byte-order mark; any other first char is kept, and an empty reader
			// appends nothing.
			if ((r = reader.read()) != '\uFEFF' && r >= 0)
				sb.append((char) r);
			char[] a = new char[1024];
			// read returns -1 at the end of input, which ends the loop; the 1024-char buffer keeps
			// the number of calls small.
			while ((r = reader.read(a)) > 0)
				sb.append(a, 0, r);
			return this.buildMenu(new TextContent(this, sb));
		}
		catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Never reached, because parseReader is overridden and builds no pull parser.
	 */
	public final Widget parseTree(XmlPullParser tree, Object[] params) {
		return null;
	}

	public final Widget buildMenu(final Labeled source) {
		// Kept for onCommand, which hands it to whichever screen is chosen.
		this.source = source;
		TransferScreen ret = new TransferScreen();
		Settings settings = Settings.getInstance();
		ret.getContent().add(new TextLabel(settings.getString("transfer") + ":"));
		final TextItem smsItem = ret.addStyledTextItem(settings.getString("transfer.sms"),
			(StyleInfo) styleParser.getStyles().get("sms"));
		smsItem.setData("sms");
		smsItem.setListener(this);
		
		if (source.getPlainText() != null) {
			final TextItem emailItem = ret.addStyledTextItem(settings.getString("transfer.email") + " - text",
				(StyleInfo) styleParser.getStyles().get("email"));
			emailItem.setData("textemail");
			emailItem.setListener(this);
		}
		if (source.getHtml() != null) {
			final TextItem emailItem = ret.addStyledTextItem(settings.getString("transfer.email") + " - html",
				(StyleInfo) styleParser.getStyles().get("email"));
			emailItem.setData("htmlemail");
			emailItem.setListener(this);
		}
		final TextItem backItem = ret.addStyledTextItem(settings.getString("back"),
			(StyleInfo) styleParser.getStyles().get("back"));
		backItem.setData("back");
		backItem.setListener(this);
		
		return ret;
	}

	public final void onCommand(ToggleEvent e) {
		Widget item = (Widget) e.getSource();
		Object data = item.getData();
		if ("sms".equals(data)) {
			final TextInputScreen ti = new TextInputScreen(this.source);
			Midlet.instance.getPaging().addChild(ti);
		}
		else if ("textemail".equals(data)) {
			final TextViewScreen tvs = new TextViewScreen(this.source, false);
			Midlet.instance.getPaging().addChild(tvs);
		}
		else if ("htmlemail".equals(data)) {
			final TextViewScreen tvs = new TextViewScreen(this.source, true);
			Midlet.instance.getPaging().addChild(tvs);
		}
		else if ("back".equals(data)) {
			Midlet.instance.doCommand("back");
		}
	}
}
