package unnamed;

import java.io.IOException;
import java.io.InputStream;

/** A source of named resources for BaseLoader. */
public interface Resolver {

	boolean accepts(String name);

	/** Opens the named resource, or gives null when this source lacks it. */
	InputStream openStream(String name) throws IOException;
}
