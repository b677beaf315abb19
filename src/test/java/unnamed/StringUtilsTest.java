/*
 * Checks findRanges with a kept set of a to z and a map from A to a. The '-' in "c-a-t" is
 * skipped, so that line matches and its range spans the whole line. "Cat" does not match because C
 * is neither kept nor mapped. A query made only of skipped characters finds nothing.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;

public class StringUtilsTest {

	@Test
	public void findRangesMapsAndIgnoresCharacters() {
		Vector chars = new Vector();
		for (char c = 'a'; c <= 'z'; c++)
			chars.addElement(new Character(c));
		Hashtable map = new Hashtable();
		map.put(new Character('A'), new Character('a'));
		String text = "one Cat\nthe c-a-t\nDog";
		Vector ranges = StringUtils.findRanges(text, "cat", chars, map);
		assertEquals(1, ranges.size());
		TextRange r = (TextRange) ranges.elementAt(0);
		assertEquals("the c-a-t", text.substring(r.getStart(), r.getStart() + r.getLength()));
		assertEquals(0, StringUtils.findRanges(text, "cow", chars, map).size());
		assertEquals(0, StringUtils.findRanges(text, "--", chars, map).size());
	}
}
