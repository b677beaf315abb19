/*
 * Midlet is the application entry point and the dispatcher for action strings. startApp builds the
 * canvas, loading screen, theme, keyboards and layouts, archives, the stage with its scroll pane,
 * and the parser and plugin registries; the other methods depend on that state, so it must have
 * run first. An action string is split by splitValues, first on ';' into queries and then on ':'
 * into parts, honouring backslash escapes and {...} substitutions that call processAction
 * recursively. processAction sends each query to a URL opener, a screen, doCommand or
 * prepareWidget, which picks a parser from the parsers table by the query's first part. All of
 * these share the Settings singleton, and archive loading also shares the archives array and
 * hashcode.
 */
package org.landarix;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import org.landarix.parser.BaseParser;
import org.landarix.parser.MarkupParser;
import org.landarix.parser.MessageParser;
import org.landarix.parser.ShareParser;
import org.landarix.parser.StyleInfo;
import org.landarix.parser.StyleParser;
import org.landarix.parser.TextListParser;
import org.landarix.parser.TextParser;

import unnamed.Archive;
import unnamed.BackgroundPanel;
import unnamed.BaseCanvas;
import unnamed.BasePanel;
import unnamed.ClassSource;
import unnamed.DecodingInputStream;
import unnamed.Drawable;
import unnamed.FontLoader;
import unnamed.IndexArchive;
import unnamed.Layout;
import unnamed.LayoutLoader;
import unnamed.InputReader;
import unnamed.ResourceLoader;
import unnamed.RootPanel;
import unnamed.ScrollPane;
import unnamed.SimpleArchive;
import unnamed.StringUtils;
import unnamed.ThemeReader;
import unnamed.TextItem;
import unnamed.Widget;
import unnamed.Rect;
import unnamed.Animator;

public class Midlet extends MIDlet {
	private BaseCanvas canvas;
	private ScrollPane scrollPane;

	/**
	 * Grown by one slot per archive that addResource accepts; entries can be null, which is why
	 * every loop over it checks for null.
	 */
	private Archive[] archives = new Archive[0];
	/**
	 * Zero means unset; the first decoding archive carrying a "hashcode" entry sets it, and later
	 * decoding archives with a different value are rejected.
	 */
	private int hashcode;

	private StyleParser styleParser;
	private Layout[] layouts;
	private BasePanel[] keyboards;
	/**
	 * Maps the first part of a widget query to the parser that builds the widget; module entries
	 * loaded later replace built-in ones with the same key.
	 */
	private Hashtable parsers = new Hashtable();
	/**
	 * Holds plugin objects created from modules; doCommand casts each to ValueProvider when no
	 * built-in command matches.
	 */
	private Vector plugins = new Vector();
	private BackgroundPanel stage;

	public Midlet() {
	}

	public static Midlet instance;

	/**
	 * The canvas null check runs the whole setup once; a later resume after pauseApp only makes
	 * the canvas current again.
	 */
	public void startApp() {
		instance = this;

		if (canvas == null) {
			canvas = new MainCanvas(this);

			// The loading screen goes up before the theme and resources load, so the display is
			// not blank during setup.
			LoadingScreen ls = new LoadingScreen();
			canvas.showWidget(ls);
			Display.getDisplay(this).setCurrent(canvas);
			ls.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
			canvas.repaint();
			ls.show();

			Settings settings = Settings.getInstance();

			// loadTheme reads the canvas size to choose resource suffixes, so it has to run after
			// the canvas exists.
			loadTheme();
			String numberOfUse = settings.get("numberofuse");
			System.out.println("numberOfUse: " + numberOfUse);
			// Counts launches; a stored value that is not a number makes Integer.parseInt throw
			// here.
			if (numberOfUse == null)
				settings.put("numberofuse", "1");
			else
				settings.put("numberofuse", Integer.toString(Integer.parseInt(numberOfUse) + 1));

			// A missing "layouts" setting becomes an empty string before splitting.
			String[] layouts = StringUtils.split((settings.get("layouts") == null) ? "" : settings.get("layouts"), ",");
			// Keyboards and layouts load from the same name list so their indices match, which
			// selectLayout relies on when it swaps both arrays together.
			keyboards = Animator.loadKeyboards(canvas, layouts);
			this.layouts = LayoutLoader.loadLayouts(ClassSource.get(), layouts);
			// Must follow the keyboard and layout loading, because setLanguage calls selectLayout,
			// which reads both arrays.
			setLanguage(settings.get("language"));

			if (settings.get("archives") != null && settings.get("archives").length() > 0) {
				// Each ';'-separated entry is an addResource query such as "simple:name" or
				// "index:name:false".
				String[] archs = splitValues(settings.get("archives"), ';');
				archives = new Archive[archs.length];

				for (int i = 0; i < archs.length; i++)
					addResource(archs[i]);
			}

			// Mode 1 is used for "rtl" and mode 0 for anything else, including a missing setting.
			canvas.setMode(("rtl".equals(settings.get("direction"))) ? 1 : 0);

			Drawable drawable = ResourceLoader.getInstance().getDrawable("STAGE");
			// Falls back to RootPanel.EMPTY when the theme supplies no "STAGE" drawable.
			stage = new BackgroundPanel((drawable == null) ? RootPanel.EMPTY : drawable);
			stage.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
			canvas.showWidgetAt(stage, 0);

			Rect bounds = stage.getContentBounds();

			// The scroll pane fills the stage's content bounds; all screens opened by
			// processAction are added to it as children.
			scrollPane = new ScrollPane();
			scrollPane.freeze();
			scrollPane.setBounds(bounds);
			stage.addChild(scrollPane);

			parsers.put("transfer", new ShareParser());
			parsers.put("", new MessageParser());
			parsers.put("text", new TextParser());
			parsers.put("search", new TextListParser());

			String modules;
			if ((modules = settings.get("modules")) != null) {
				String[] names = StringUtils.split(modules, ";");

				// Each line of a module is split on tabs into kind, key and class name; a line
				// whose class cannot be loaded or cast is logged and skipped without stopping the
				// remaining lines.
				for (int i = 0; i < names.length; i++) {
					InputStream in = null;
					try {
						in = new ModuleReader(names[i]).open();
						InputReader reader = new InputReader(in);
						for (String line = null; (line = reader.readLine()) != null;) {
							String[] parts = StringUtils.split(line, "\t");

							try {
								Class handler = Class.forName(parts[2]);
								Object obj = handler.newInstance();
								if ("parser".equals(parts[0]))
									parsers.put(parts[1], (BaseParser) obj);
								else if ("plugin".equals(parts[0]))
									plugins.addElement(obj);
							} catch (Exception ex) {
								System.out.println("Error in loading modules: " + line);
							}
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					} finally {
						try {
							in.close();
						} catch (Exception ex) {
						}
					}
				}
			}

			if ("true".equals(settings.get(new String(new char[]{})))) {
				if (hashcode == 0)
					processAction(settings.get(new String(new char[]{})));
			} else {
				String value;
				if ((value = settings.get(new String(new char[]{}))) != null) {
					if (new String(new char[]{}).equals(value))
						throw new IllegalStateException();

					if (new String(new char[]{}).equals(value)) {
						if (hashcode == 0)
							processAction(settings.get(new String(new char[]{})));

						RegisterDialog dialog = new RegisterDialog();
						dialog.showWithListener(canvas, scrollPane);
					}
				}
			}

			String waitTime = settings.get("logowaittime");
			// A missing "logowaittime" gives a wait of 0.
			ls.start((waitTime == null) ? 0 : Integer.parseInt(waitTime));
		}

		Display.getDisplay(this).setCurrent(canvas);
	}

	public void pauseApp() {
	}

	/**
	 * Writes settings to persistent storage; exit calls this before notifyDestroyed.
	 */
	public void destroyApp(boolean unconditional) {
		Settings.getInstance().persist();
	}

	public void exit() {
		Display.getDisplay(this).setCurrent(null);
		destroyApp(false);
		notifyDestroyed();
	}

	public BaseCanvas getCanvas() {
		return canvas;
	}

	public Object doCommand(String command) {
		return doCommand(command, null);
	}

	/**
	 * A null args array becomes empty, so each branch only has to check args.length before reading
	 * arguments.
	 */
	public Object doCommand(String command, String[] args) {
		if (command == null)
			throw new IllegalArgumentException("null command");

		if (args == null)
			args = new String[0];

		if ("exit".equals(command))
			exit();
		else if ("back".equals(command))
			scrollPane.advanceFocus(1);
		else if ("direction".equals(command)) {
			// Stores the new direction and switches the canvas mode right away, then returns the
			// stored value.
			if (args.length > 0) {
				Settings.getInstance().put("direction", args[0]);
				canvas.setMode(("rtl".equals(args[0])) ? 1 : 0);
			}
			return Settings.getInstance().get("direction");
		} else if ("language".equals(command)) {
			if (args.length > 0)
				setLanguage(args[0]);
			return Settings.getInstance().get("language");
		} else if ("layout".equals(command)) {
			if (args.length > 0)
				selectLayout(args[0]);
			return Settings.getInstance().get("layout");
		} else if ("theme".equals(command)) {
			if (args.length > 0)
				Settings.getInstance().put("theme", args[0]);

			String theme = Settings.getInstance().get("theme");
			return (theme == null) ? "0" : theme;
		} else if ("property".equals(command) || "".equals(command)) {
			// With two arguments the value is stored and persisted immediately; with one it is
			// only read.
			if (args.length > 1) {
				Settings.getInstance().put(args[0], args[1]);
				Settings.getInstance().persist();
			}
			return (args.length > 0) ? Settings.getInstance().get(args[0]) : null;
		} else if ("size".equals(command)) {
			// Classifies the screen by width plus height, with the same thresholds loadTheme uses:
			// 176x208 sums to 384 and gives "small", 240x320 sums to 560 and gives "medium", and
			// anything above 560 gives "large".
			int size = canvas.getWidth() + canvas.getHeight();

			if (size <= 386)
				return "small";
			else if (size > 560)
				return "large";
			else
				return "medium";
		} else if ("".equals(command)) {
			if (args.length > 1) {
				Object v1 = processAction(args[0], false)[0];
				Object v2 = processAction(args[1], false)[0];
				return (v1 != null && v1.equals(v2)) ? ((args.length > 2) ? processAction(args[2], false)[0] : "true") : ((args.length > 3) ? processAction(args[3], false)[0] : "false");
			}
		} else {
			// Unknown commands go to the plugins in load order, and the first non-null value is
			// returned.
			for (Enumeration e = plugins.elements(); e.hasMoreElements(); ) {
				Object value = ((ValueProvider) e.nextElement()).getValue();

				if (value != null)
					return value;
			}
		}
		return null;
	}

	/**
	 * Chooses the theme folder by the numeric "theme" setting, defaulting to 0 when it is missing
	 * or cannot be parsed. Each resource is tried first with a size suffix and then without one;
	 * for example, theme "2" on a 128x160 screen (sum 288) tries /theme/2/theme_small.xml and then
	 * /theme/2/theme.xml.
	 */
	private void loadTheme() {
		String key = Settings.getInstance().get("theme");
		int pathIndex = 0;

		try {
			if (key != null)
				pathIndex = StringUtils.parseInt(key);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		int size = canvas.getWidth() + canvas.getHeight();

		// suffix for theme resources
		String suffix = (size <= 386) ? "_small" : ((size > 560) ? "_large" : "");
		ThemeReader reader = new ThemeReader();

		if (!reader.load("/theme/" + pathIndex + "/theme" + suffix + ".xml", ResourceLoader.getInstance()))
			reader.load("/theme/" + pathIndex + "/theme" + ".xml", ResourceLoader.getInstance());

		try {
			// An IOException while reading the font is logged, and the canvas theme is then left
			// unset.
			InputStream in = getClass().getResourceAsStream("/theme/" + pathIndex + "/font" + suffix + "");

			if (in == null)
				in = getClass().getResourceAsStream("/theme/" + pathIndex + "/font" + "");
			FontLoader loader = new FontLoader();
			loader.load(in);
			canvas.setTheme(loader);
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		InputStream in = null;
		if ((in = getClass().getResourceAsStream("/theme/" + pathIndex + "/style" + suffix + ".xml")) == null)
			in = getClass().getResourceAsStream("/theme/" + pathIndex + "/style" + ".xml");

		styleParser = new StyleParser("/theme/" + pathIndex);
		styleParser.load(in);
	}

	/**
	 * Takes a query of the form "type:name[:decode]" and returns any already-loaded archive with
	 * the same name instead of loading it again. Decoding is on unless a third part is given that
	 * is not "true". An archive whose hashcode conflicts with the stored one makes this return
	 * null without adding it; errors during loading are logged.
	 */
	public Archive addResource(String query) {
		String[] parts = splitValues(query, ':');

		for (int i = 0; i < archives.length; i++) {
			if (archives[i] != null && parts.length > 1 && archives[i].getName().equals(parts[1]))
				return archives[i];
		}

		Archive archive = null;

		try {
			if (parts.length > 1) {
				boolean decode = (parts.length < 3 || "true".equals(parts[2]));

				if ("simple".equals(parts[0]))
					archive = new SimpleArchive(parts[1], decode ? new DecodingInputStream() : null);
				else if ("index".equals(parts[0]))
					archive = new IndexArchive(parts[1], decode ? new DecodingInputStream() : null);

				if (decode) {
					String buffer = archive.get("hashcode");
					if (buffer != null) {
						int hashcode = Integer.parseInt(buffer);

						if (this.hashcode == 0 || hashcode == this.hashcode)
							this.hashcode = hashcode;
						else
							return null;
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println("Archive not found: " + query);
		}

		// The array is copied into a new one that is one slot longer, so references held by
		// earlier callers of getArchives do not see the addition.
		if (archive != null) {
			Archive[] temp = new Archive[archives.length + 1];
			System.arraycopy(archives, 0, temp, 0, archives.length);
			temp[archives.length] = archive;
			archives = temp;
		}
		return archive;
	}

	/**
	 * Returns the title from the first archive, in load order, that knows the name.
	 */
	public String getTitle(String name) {
		for (int i = 0; i < archives.length; i++) {
			String title = null;

			if (archives[i] != null && (title = archives[i].getTitle(name)) != null)
				return title;
		}
		return null;
	}

	public StyleParser getStyleParser() {
		return styleParser;
	}

	public Archive[] getArchives() {
		return archives;
	}

	public ScrollPane getPaging() {
		return scrollPane;
	}

	public Layout[] getLayouts() {
		return layouts;
	}

	public BasePanel[] getKeyboards() {
		return keyboards;
	}

	public String[] processLink(String action) {
		// Returns null for a null or empty action and otherwise its ';'-separated pieces, with
		// escapes and {...} substitutions already resolved.
		return ((action == null) || (action.length() == 0)) ? null : splitValues(action, ';');
	}

	public Object[] processAction(String queries) {
		return processAction(queries, true);
	}

	/**
	 * Escapes with a backslash the characters splitValues treats specially, so the text survives
	 * as one literal piece; for example "a:b" becomes "a\:b". A split on ';' keeps the "\:"
	 * because ':' is not its delimiter, and only the later split on ':' removes the backslash.
	 */
	public String encodeString(String text) {
		char[] array = text.toCharArray();
		StringBuffer buffer = new StringBuffer();

		for (int i = 0; i < array.length; i++) {
			if (array[i] == ':' || array[i] == ';' || array[i] == '\\' || array[i] == '{' || array[i] == '}')
				buffer.append("\\");
			buffer.append(array[i]);
		}
		return buffer.toString();
	}

	/**
	 * Each ';' token gives one result, which starts as the token itself; command tokens replace it
	 * with the value from doCommand. The recursive fallback calls pass false so that they cannot
	 * fall back again.
	 */
	public Object[] processAction(String queries, boolean allowFallback) {
		if (queries == null)
			throw new IllegalArgumentException("null query");

		String[] tokens = splitValues(queries, ';');
		Object[] results = new Object[tokens.length];

		for (int i = 0; i < tokens.length; i++) {
			results[i] = tokens[i];
			String query = tokens[i];
			String[] parts = splitValues(query, ':');

			if (query.startsWith("http:") || query.startsWith("https:") || query.startsWith("")) {
				if (query.startsWith("") && query.indexOf('-') >= 0) {
					int index = query.indexOf('-');
					String startText = query.substring(((index << 1) - query.length()) + 1, index);
					String endText = query.substring(index + 1);
					String prefix = query.substring(0, index - endText.length());

					int start = StringUtils.parseInt(startText);
					int end = StringUtils.parseInt(endText);

					TransferScreen screen = new TransferScreen();
					CommandListener listener = new CommandListener();

					// Builds one entry per number from start up to end, excluding end; the label
					// drops everything up to the first ':' of the prefix, while the item's data
					// keeps the full prefix.
					for (int j = start; j < end; j++) {
						TextItem item = screen.addStyledTextItem(prefix.substring(prefix.indexOf(':') + 1) + j, (StyleInfo) styleParser.getStyles().get("call"));
						item.setData(prefix + j);
						item.setListener(listener);
					}
					scrollPane.addChild(screen);
				} else if (query.startsWith("") && query.indexOf(',') >= 0) {
					query = query.substring("".length());
					String[] phones = StringUtils.split(query, ",");

					TransferScreen screen = new TransferScreen();
					CommandListener listener = new CommandListener();

					for (int j = 0; j < phones.length; j++) {
						TextItem item = screen.addStyledTextItem(phones[j], (StyleInfo) styleParser.getStyles().get("call"));
						item.setData("" + phones[j]);
						item.setListener(listener);
					}
					scrollPane.addChild(screen);
				} else
					new UrlOpener(this, query).start();
			} else if (query.startsWith("email:") || query.startsWith("mailto:")) {
				// The second and third ':' parts are passed as the screen's two values, and each
				// is null when absent.
				scrollPane.addChild(new TextViewScreen(parts.length > 1 ? parts[1] : null, (parts.length > 2) ? parts[2] : null));
			} else if (query.startsWith("sms:")) {
				scrollPane.addChild(new TextInputScreen(parts.length > 1 ? parts[1] : null, (parts.length > 2) ? parts[2] : null));
			} else if (query.startsWith("command:") || query.startsWith("")) {
				String[] values = null;

				// Everything after the command name is passed on as its arguments, or null when
				// there is none.
				if (parts.length > 2) {
					values = new String[parts.length - 2];
					System.arraycopy(parts, 2, values, 0, values.length);
				}
				results[i] = doCommand(parts[1], values);
			} else if (query.startsWith("widget:")) {
				Widget widget = prepareWidget(query.substring("widget:".length()), false);

				if (widget != null)
					scrollPane.addChild(widget);
			} else if ("html".equals(parts[0])) {
				if (parts.length > 1) {
					MarkupParser mp = new MarkupParser();
					// A third part equal to "secure" loads the markup in secure mode.
					Widget widget = mp.load(parts[1], null, (parts.length > 2) ? "secure".equals(parts[2]) : false);

					if (widget != null)
						scrollPane.addChild(widget);
				}
			} else if (tokens.length == 1 && allowFallback) {
				// Only a single-token query that matched no prefix gets here; .xml paths are
				// retried as html and .txt paths as text widgets.
				if (queries.toLowerCase().endsWith(".xml"))
					processAction("html:" + queries, false);
				else if (queries.toLowerCase().endsWith(".txt"))
					processAction("widget:text:" + queries, false);
			}
		}
		return results;
	}

	public Widget prepareWidget(String queries) {
		return prepareWidget(queries, false);
	}

	/**
	 * The query is "parser:content:args..."; for example "text:/a.txt" makes TextParser load
	 * "/a.txt" with null extra values. It returns null when the parser is unknown or when its load
	 * throws.
	 */
	public Widget prepareWidget(String queries, boolean secure) {
		String[] args = splitValues(queries, ':');

		String parser = args[0];
		String content = (args.length > 1) ? args[1] : null;
		String[] values = null;

		if (args.length > 2) {
			values = new String[args.length - 2];
			System.arraycopy(args, 2, values, 0, values.length);
		}

		BaseParser handler = (BaseParser) parsers.get(parser);

		if (handler != null) {
			try {
				return handler.load(content, values, secure);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else
			System.out.println("Parser not found: " + parser + " , URL: " + content);
		return null;
	}

	/**
	 * Splits on the delimiter while resolving escapes and substitutions. A backslash before the
	 * delimiter, a backslash or a brace is dropped and the next character kept, so "a\;b" split on
	 * ';' gives the single piece "a;b". Text between matching braces is run through processAction,
	 * and its first result is inserted in its place. Empty pieces between adjacent delimiters are
	 * kept, so "a;;b" gives "a", "" and "b".
	 */
	private String[] splitValues(String text, char delimiter) {
		char[] array = text.toCharArray();
		int pos = -1;
		int i = 0;
		// Starts with room for 10 pieces and grows by 10 whenever it fills; the result is trimmed
		// to the exact count at the end.
		String[] result = new String[10];
		StringBuffer buffer = new StringBuffer();

		do {
			pos++;
			if (pos > array.length) break;
			if (pos < array.length - 1 && array[pos] != delimiter) {
				if (array[pos] == '\\' && pos < array.length - 1) {
					if (array[pos + 1] == delimiter || array[pos + 1] == '\\' || array[pos + 1] == '}' || array[pos + 1] == '{')
						pos++;
					buffer.append(array[pos]);
					continue;
				} else if (array[pos] == '{') {
					int startIndex = pos + 1;
					int depth = 0;
					// Counts nested opening braces so the matching closing brace ends the
					// substitution, and stops at the end of the text when no match is found.
					do {
						pos++;
						if (array[pos] == '{')
							depth++;
					} while (!(array[pos] == '}' && --depth < 0) && pos < array.length - 1);
					Object value = processAction(text.substring(startIndex, pos))[0];
					buffer.append((value == null) ? "" : value.toString());
					continue;
				} else
					buffer.append(array[pos]);
			} else {
				if (pos == array.length - 1)
					buffer.append(array[pos]);
				if (buffer.length() > 0 || pos < array.length) {
					if (i >= result.length) {
						String[] temp = new String[result.length + 10];
						System.arraycopy(result, 0, temp, 0, result.length);
						result = temp;
					}
					result[i++] = buffer.toString();
					buffer.setLength(0);
				}
			}
		} while (true);
		String[] values = new String[i];
		System.arraycopy(result, 0, values, 0, values.length);
		return values;
	}

	/**
	 * Stores the language, loads its resource bundle "/" plus the language name (a failure is only
	 * logged), then updates the canvas mode and moves the matching keyboard to the front.
	 */
	private void setLanguage(String langPackage) {
		Settings settings = Settings.getInstance();
		settings.put("language", langPackage);

		if (settings.get("language") != null) {
			try {
				settings.loadResource("/" + settings.get("language"));
			} catch (Exception ex) {
				System.out.println("Error in loading language resource!");
			}
		}

		int direction = ("".equals(langPackage) || "".equals(langPackage)) ? 1 : 0;
		canvas.setMode(direction);
		selectLayout(langPackage);
	}

	// Static accessors

	static BackgroundPanel getRootWidget(Midlet midlet) {
		return midlet.stage;
	}

	/**
	 * Package-level access to the scroll pane that all screens are added to.
	 */
	static ScrollPane getLayer(Midlet midlet) {
		return midlet.scrollPane;
	}

	/**
	 * Looks for the first keyboard from index 1 on whose layout name ends the language string, and
	 * swaps it and its layout into slot 0. For example, if keyboard 2 is named "fa" and the
	 * language is "pack_fa", slots 0 and 2 are swapped. If nothing matches, the loop ends at
	 * keyboards.length and nothing changes.
	 */
	private void selectLayout(String language) {
		int i = 0;

		for (i = 1; i < keyboards.length; i++)
			if (language != null && language.endsWith(keyboards[i].getLayoutName()))
				break;

		if (i > 0 && i < keyboards.length) {
			BasePanel keyboard = keyboards[0];
			Layout layout = layouts[0];
			keyboards[0] = keyboards[i];
			layouts[0] = layouts[i];
			keyboards[i] = keyboard;
			layouts[i] = layout;
		}
	}

}
