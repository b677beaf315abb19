package unnamed;

import java.io.IOException;
import java.io.InputStream;

/** Where a file of an index archive lies: its first chunk, its offset there and its length. */
final class ChunkedResource {
	private final Archive archive;
	private final int chunk;
	private final int offset;
	private final int length;

	ChunkedResource(Archive archive, int chunk, int offset, int length) {
		this.archive = archive;
		this.chunk = chunk;
		this.offset = offset;
		this.length = length;
	}

	/** Opens the index-th chunk of the file, counted from its first one. */
	static InputStream openChunk(ChunkedResource r, int index) throws IOException {
		// Chunks are files named by number, e.g. first chunk 7 and index 2 open "9".
		InputStream in = r.archive.resource(Integer.toString(r.chunk + index));
		if (in == null)
			throw new IOException("Missing chunk " + (r.chunk + index) + " of " + r.archive.getName());
		return in;
	}

	static int getLength(ChunkedResource r) {
		return r.length;
	}

	static long getOffset(ChunkedResource r) {
		return r.offset;
	}
}
