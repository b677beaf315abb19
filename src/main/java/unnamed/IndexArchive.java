/*
 * Reads the archive's index once, at construction, into a table from file name to its first chunk,
 * offset and length. A file is opened as a ResourceStream over those chunks.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

/** An archive whose files lie in numbered chunks of its folder, found through its "index". */
public class IndexArchive extends Archive {
	final Hashtable entries = new Hashtable();

	public IndexArchive(String name, DecodingInputStream decoder) throws IOException {
		super(name, decoder);

		InputStream in = resource("index");
		if (in == null)
			throw new IOException("No index in " + name);

		InputReader reader = new InputReader(in);
		for (String line; (line = reader.readLine()) != null;) {
			String[] f = StringUtils.split(line, "\t");
			// Lines that do not split into exactly four tab-separated fields are skipped.
			if (f.length == 4)
				entries.put(f[0], new ChunkedResource(this, Integer.parseInt(f[1]), Integer.parseInt(f[2]), Integer.parseInt(f[3])));
		}
		reader.close();
	}

	public final InputStream openStream(String path) {
		ChunkedResource entry = (ChunkedResource) entries.get(path);
		return (entry == null) ? null : new ResourceStream(this, entry);
	}
}
