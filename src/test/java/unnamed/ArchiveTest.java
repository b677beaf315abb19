/*
 * Checks the two archive readers against test resources. IndexArchive "arc" reads files that span
 * chunks and gives info values and titles, and SimpleArchive "/arc" opens its numbered files.
 * Missing files open as null, and an IndexArchive without an index throws IOException from its
 * constructor.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.InputStream;

import org.junit.Test;

public class ArchiveTest {

	static String read(InputStream in) throws Exception {
		// Reads until -1 and turns each byte into one char, which is enough for the ASCII contents
		// checked here.
		StringBuffer sb = new StringBuffer();
		for (int c; (c = in.read()) >= 0;)
			sb.append((char) c);
		return sb.toString();
	}

	@Test
	public void indexArchiveReadsAcrossChunksAndInfo() throws Exception {
		IndexArchive archive = new IndexArchive("arc", null);
		assertEquals("Hello world", read(archive.openStream("greet.txt")));
		assertEquals("!", read(archive.openStream("mark.txt")));
		assertNull(archive.openStream("none.txt"));
		assertEquals("42", archive.get("hashcode"));
		assertEquals("Greeting", archive.getTitle("greet.txt"));
		assertNull(archive.getTitle("mark.txt"));
	}

	@Test
	public void simpleArchiveOpensItsFiles() throws Exception {
		SimpleArchive simple = new SimpleArchive("/arc", null);
		assertEquals("world!", read(simple.openStream("1")));
		assertNull(simple.openStream("2"));
	}

	@Test(expected = java.io.IOException.class)
	public void indexArchiveWithoutIndexIsRefused() throws Exception {
		new IndexArchive("noarchive", null);
	}
}
