package unnamed;

import java.io.InputStream;

/** Opens a named resource through the first of its resolvers that accepts the name and holds it. */
public abstract class BaseLoader {
	private final String prefix;
	/**
	 * Empty until setResolvers, so open and openPage give null before that.
	 */
	private Resolver[] resolvers = new Resolver[0];

	protected BaseLoader(String prefix) {
		this.prefix = prefix;
	}

	protected final void setResolvers(Resolver[] resolvers) {
		this.resolvers = resolvers;
	}

	/** Opens the loader's own name; null when no resolver has it. */
	public final InputStream open() {
		return resolve(prefix);
	}

	/** Opens a page named relative to the folder of the loader's name. */
	public final InputStream openPage(String page) {
		// e.g. prefix "help/index" and page "a" give "help/a"; with no '/' in the prefix, the page
		// name is used alone.
		return resolve(prefix.substring(0, prefix.lastIndexOf('/') + 1) + page);
	}

	private InputStream resolve(String name) {
		for (int i = 0; i < resolvers.length; i++) {
			try {
				InputStream in;
				// A resolver that throws is logged and the next one is tried.
				if (resolvers[i].accepts(name) && (in = resolvers[i].openStream(name)) != null)
					return in;
			} catch (Exception e) {
				System.out.println("Cannot open " + name + ": " + e);
			}
		}
		return null;
	}
}
