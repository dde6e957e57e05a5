/*
 * Fetches data over HTTP and keeps two kinds of content: pipe-separated text responses, parsed
 * into ItemLoader's static fields, and image records grouped into pages. An image page is a Vector
 * of records, and each record is a Vector of byte arrays. setPage serializes a page into a record
 * store and readPage reads it back, with page p kept in record p + 1. Record ids above the pages
 * array (START_SLOT and later) hold raw text responses instead. openStore makes sure ids 1 to
 * SLOT_COUNT exist, so every write can use setRecord.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class ContentClient {
	public static String baseUrl;
	public static String altBaseUrl;
	public static String defaultIds[];
	public static String sessionIds[] = new String[1];
	public static boolean loading;

	private static final String STORE_NAME = "64Ways";
	private static final int START_SLOT = 6;
	private static final int SLOT_COUNT = 9;
	private static final int ITEM_PAGE = 4;

	/**
	 * Indexes 0 to ITEM_PAGE; index ITEM_PAGE holds the item images from storeItemImages, and a
	 * null entry means the page was never loaded or set.
	 */
	private final Vector pages[] = new Vector[ITEM_PAGE + 1];

	/**
	 * An empty data string sends no body and keeps the default request method; otherwise a UTF-8
	 * body is posted before the response code is read. A non-200 status or any exception gives
	 * null, and the finally block closes the stream and connection either way.
	 */
	public static byte[] fetch(String url, String data) {
		HttpConnection connection = null;
		InputStream in = null;
		try {
			connection = (HttpConnection) Connector.open(url);
			if (data.length() > 0) {
				connection.setRequestMethod(HttpConnection.POST);
				OutputStream out = connection.openOutputStream();
				out.write(data.getBytes("UTF-8"));
				out.close();
			}
			if (connection.getResponseCode() != HttpConnection.HTTP_OK) {
				return null;
			}
			in = connection.openInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte buffer[] = new byte[1024];
			// Stops at the first read returning 0 or -1.
			for (int n; (n = in.read(buffer)) > 0;) {
				body.write(buffer, 0, n);
			}
			return body.toByteArray();
		} catch (Exception e) {
			return null;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (connection != null) {
					connection.close();
				}
			} catch (IOException e) { }
		}
	}

	public final byte[] fetchAlt(String url, String data) {
		return fetch(url, data);
	}

	public static void reload() {
		loading = true;
		new Thread(new ItemLoader()).start();
	}

	public final boolean isValidResponse(String response, boolean startList,
			boolean checkRecords) {
		try {
			String lines[] = split(response, '\n');
			String codes[] = split(lines[0], '|');
			int first = startList ? 2 : 1;
			int end = first + Integer.parseInt(codes[6]);
			// end < first rejects a negative count.
			if (codes.length != 8 || end < first || lines.length < end) {
				return false;
			}
			// With checkRecords, each record must have 5 fields and begin with "1" or "2".
			for (int i = first; checkRecords && i < end; i++) {
				String fields[] = split(lines[i], '|');
				if (fields.length != 5
						|| !(fields[0].equals("1") || fields[0].equals("2"))) {
					return false;
				}
			}
			return true;
		} catch (RuntimeException e) {
			return false;
		}
	}

	/**
	 * Replaces ItemLoader's static fields on every call. Only START_SLOT is read as a list with an
	 * ids line. An empty response splits to a single "", which gives no itemIds and zero records.
	 * Each record's field Vector is wrapped in a one-element Vector. With save set, the raw
	 * response is stored in record slot.
	 */
	public final void storeResponse(boolean save, String response, int slot)
			throws IOException, RecordStoreException {
		String lines[] = split(response, '\n');
		int first = slot == START_SLOT ? 2 : 1;
		ItemLoader.categoryCodes = split(lines[0], '|');
		if (first == 2) {
			ItemLoader.itemIds = response.length() > 0 ? split(lines[1], '|') : new String[0];
		}
		int count = response.length() > 0 ? Integer.parseInt(ItemLoader.categoryCodes[6]) : 0;
		ItemLoader.itemRecords = new Vector[count];
		for (int i = 0; i < count; i++) {
			Vector fields = new Vector();
			String values[] = split(lines[first + i], '|');
			for (int j = 0; j < values.length; j++) {
				fields.addElement(values[j]);
			}
			ItemLoader.itemRecords[i] = new Vector();
			ItemLoader.itemRecords[i].addElement(fields);
		}
		if (save) {
			write(slot, response.getBytes("UTF-8"));
		}
	}

	/**
	 * Null entries are skipped, and each image becomes a one-part record; the result replaces the
	 * whole ITEM_PAGE page.
	 */
	public final synchronized void storeItemImages(Vector itemImages, boolean save) {
		Vector page = new Vector();
		for (int i = 0; i < itemImages.size(); i++) {
			if (itemImages.elementAt(i) != null) {
				Vector parts = new Vector();
				parts.addElement(itemImages.elementAt(i));
				page.addElement(parts);
			}
		}
		setPage(ITEM_PAGE, page, save);
	}

	public final synchronized void addImages(boolean save, int page, boolean first, Vector parts) {
		// When first is set or the page is empty, a new page is started; otherwise the existing
		// Vector is changed in place.
		Vector records = first || pages[page] == null ? new Vector() : pages[page];
		records.addElement(parts);
		setPage(page, records, save);
	}

	/**
	 * Flattens all pages in index order into one list of records, which Game.paint cycles through.
	 */
	final synchronized Vector images() {
		Vector all = new Vector();
		for (int page = 0; page < pages.length; page++) {
			for (int i = 0; pages[page] != null && i < pages[page].size(); i++) {
				all.addElement(pages[page].elementAt(i));
			}
		}
		return all;
	}

	/**
	 * Reads slots 1 to SLOT_COUNT and decodes only slots up to pages.length as image pages. The
	 * result is true only if some slot from START_SLOT up holds data. Any error ends the scan and
	 * returns what was found so far.
	 */
	final boolean loadSaved() {
		boolean found = false;
		try {
			RecordStore store = openStore();
			try {
				for (int slot = 1; slot <= SLOT_COUNT; slot++) {
					byte data[] = store.getRecord(slot);
					if (data != null && data.length > 0) {
						found |= slot >= START_SLOT;
						if (slot <= pages.length) {
							pages[slot - 1] = readPage(data);
						}
					}
				}
			} finally {
				store.closeRecordStore();
			}
		} catch (Exception e) { }
		return found;
	}

	/**
	 * Pads the store with empty records until SLOT_COUNT exist, so record ids 1 to SLOT_COUNT can
	 * be read or set.
	 */
	static RecordStore openStore() throws RecordStoreException {
		RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
		while (store.getNumRecords() < SLOT_COUNT) {
			store.addRecord(null, 0, 0);
		}
		return store;
	}

	/**
	 * The memory page is set even if saving fails. The layout is an int record count, then for
	 * each record an int part count, then each part as an int length followed by its bytes. For
	 * example, one record with parts of 3 and 4 bytes takes 4+4+4+3+4+4 = 23 bytes.
	 */
	private void setPage(int page, Vector records, boolean save) {
		pages[page] = records;
		if (save) {
			try {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				DataOutputStream out = new DataOutputStream(bytes);
				out.writeInt(records.size());
				for (int i = 0; i < records.size(); i++) {
					Vector parts = (Vector) records.elementAt(i);
					out.writeInt(parts.size());
					for (int j = 0; j < parts.size(); j++) {
						byte part[] = (byte[]) parts.elementAt(j);
						out.writeInt(part.length);
						out.write(part);
					}
				}
				write(page + 1, bytes.toByteArray());
			} catch (Exception e) { }
		}
	}

	/**
	 * Mirrors setPage's layout; truncated data throws an IOException, which loadSaved absorbs.
	 */
	private static Vector readPage(byte data[]) throws IOException {
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
		Vector records = new Vector();
		for (int i = in.readInt(); i > 0; i--) {
			Vector parts = new Vector();
			for (int j = in.readInt(); j > 0; j--) {
				byte part[] = new byte[in.readInt()];
				in.readFully(part);
				parts.addElement(part);
			}
			records.addElement(parts);
		}
		return records;
	}

	private static void write(int slot, byte data[]) throws RecordStoreException {
		RecordStore store = openStore();
		try {
			store.setRecord(slot, data, 0, data.length);
		} finally {
			store.closeRecordStore();
		}
	}

	/**
	 * Keeps empty fields: "a||b" gives ["a","","b"], a trailing separator adds a final "", and ""
	 * gives [""].
	 */
	static String[] split(String text, char separator) {
		Vector parts = new Vector();
		int start = 0;
		for (int end; (end = text.indexOf(separator, start)) >= 0; start = end + 1) {
			parts.addElement(text.substring(start, end));
		}
		parts.addElement(text.substring(start));
		String result[] = new String[parts.size()];
		parts.copyInto(result);
		return result;
	}
}
