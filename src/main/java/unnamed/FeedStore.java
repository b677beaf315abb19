/*
 * Keeps a list of feed entries in memory and stores the whole list as one serialized record: an
 * int count followed by three UTF strings per entry. load replaces the list with what is stored,
 * and save writes the current list, creating the store when it is missing.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

/** Feed entries kept in the record store of the given name, all in its first record. */
public final class FeedStore {
	private final String name;
	private final Vector items = new Vector();

	public FeedStore(String name) {
		this.name = name;
	}

	public final void addItem(FeedEntry entry) {
		items.addElement(entry);
	}

	public final void clear() {
		items.removeAllElements();
	}

	public final FeedEntry[] getItems() {
		FeedEntry[] result = new FeedEntry[items.size()];
		items.copyInto(result);
		return result;
	}

	public final void load() {
		items.removeAllElements();
		try {
			RecordStore store = RecordStore.openRecordStore(name, false);
			try {
				DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
				// Reads exactly the count that save wrote; a count of zero or less leaves the list
				// empty.
				for (int n = in.readInt(); n > 0; n--) {
					FeedEntry entry = new FeedEntry();
					entry.title = in.readUTF();
					entry.description = in.readUTF();
					entry.link = in.readUTF();
					items.addElement(entry);
				}
			} finally {
				store.closeRecordStore();
			}
		} catch (RecordStoreNotFoundException e) { // nothing stored yet
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void save() {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeInt(items.size());
			for (int i = 0; i < items.size(); i++) {
				FeedEntry entry = (FeedEntry) items.elementAt(i);
				// Null fields are written as empty strings because writeUTF cannot take null, so
				// after a reload they come back as empty strings rather than null.
				out.writeUTF(text(entry.title));
				out.writeUTF(text(entry.description));
				out.writeUTF(text(entry.link));
			}
			byte[] data = bytes.toByteArray();

			RecordStore store = RecordStore.openRecordStore(name, true);
			try {
				// Once any record exists, record 1 is overwritten; the first save adds the record
				// instead.
				if (store.getNumRecords() > 0)
					store.setRecord(1, data, 0, data.length);
				else
					store.addRecord(data, 0, data.length);
			} finally {
				store.closeRecordStore();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static String text(String s) {
		return (s == null) ? "" : s;
	}
}
