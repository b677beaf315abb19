/*
 * Input stream over a resource stored in chunks. It opens the first chunk and skips to the
 * resource's offset, then reads on into each following chunk as one runs out. It stops after
 * length bytes.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

final class ResourceStream extends InputStream {

	private ChunkedResource source;
	private int position;
	private int length;
	private int chunkIndex;
	private InputStream current;

	public ResourceStream(Archive ac, ChunkedResource source) {

		try {
			this.source = source;
			this.current = ChunkedResource.openChunk(source, chunkIndex);
			this.length = ChunkedResource.getLength(source);

			long offset = ChunkedResource.getOffset(source);
			// skip may skip fewer bytes than asked, so it is repeated until it skips nothing more.
			for (long n; offset > 0 && (n = current.skip(offset)) > 0;) {
				offset -= n;
			}
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}

	public final int read() throws IOException {
		// The position counts this read too, so the read after the last byte returns -1 without
		// touching the chunk.
		position++;
		if (position > length) return -1;

		int v = current.read();
		if (v == -1) {
			try {
				current.close();
			}
			catch (Exception e) {
				e.printStackTrace();
			}

			chunkIndex++;
			current = ChunkedResource.openChunk(source, chunkIndex);
			v = current.read();
		}

		return v;
	}

	public final int available() {
		// Gives the bytes left in the whole resource, not just in the current chunk.
		return length - position;
	}

	public final void close() throws IOException {
		if (current != null) {
			current.close();
		}
	}
}
