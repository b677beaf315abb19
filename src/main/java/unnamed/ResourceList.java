package unnamed;

import java.io.IOException;
import java.util.Enumeration;

/** A list of resources kept as an index archive: how many, their names and their streams. */
public final class ResourceList extends IndexArchive {

	public ResourceList(String path, DecodingInputStream decoder) throws IOException {
		super(path, decoder);
	}

	public final int count() {
		return entries.size();
	}

	public final Enumeration names() {
		return entries.keys();
	}
}
