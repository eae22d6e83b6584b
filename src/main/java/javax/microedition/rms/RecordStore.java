package javax.microedition.rms;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.microedition.midlet.MIDlet;

/**
 * Named store of byte records kept in the app's private storage, one file per store under
 * files/rms/ of MIDlet.getInstance(). The whole store is written to its file on every change, so
 * the records survive an app restart.
 *
 * Opening a store that is already open gives the same instance and counts one more open; the store
 * is closed when closeRecordStore has been called as many times as it was opened.
 */
public class RecordStore {

	/**
	 * Guards every store and the table of open stores.
	 */
	private final static Object LOCK = new Object();

	/**
	 * Open stores by the absolute path of their file, so a store is only shared while it is the
	 * same file.
	 */
	private final static Map<String, RecordStore> openStores = new HashMap<String, RecordStore>();

	private final static String DIR_NAME = "rms";

	private final static String SUFFIX = ".rms";

	private final String name;

	private final File file;

	private final TreeMap<Integer, byte[]> records = new TreeMap<Integer, byte[]>();

	/**
	 * Record IDs start at 1 and are never handed out twice.
	 */
	private int nextRecordID = 1;

	private int openCount;

	private RecordStore(String name, File file) {
		this.name = name;
		this.file = file;
	}

	public static RecordStore openRecordStore(String recordStoreName,
			boolean createIfNecessary) throws RecordStoreException,
			RecordStoreNotFoundException {
		if (recordStoreName == null || recordStoreName.length() < 1
				|| recordStoreName.length() > 32) {
			throw new IllegalArgumentException("invalid record store name "
					+ recordStoreName);
		}
		File file = storeFile(recordStoreName);
		String key = file.getAbsolutePath();
		synchronized (LOCK) {
			RecordStore store = openStores.get(key);
			if (store == null) {
				store = new RecordStore(recordStoreName, file);
				if (file.exists()) {
					store.load();
				} else if (createIfNecessary) {
					// Written at once, so the empty store exists for a later open without create.
					store.save();
				} else {
					throw new RecordStoreNotFoundException(recordStoreName);
				}
				openStores.put(key, store);
			}
			store.openCount++;
			return store;
		}
	}

	public void closeRecordStore() throws RecordStoreNotOpenException,
			RecordStoreException {
		synchronized (LOCK) {
			checkOpen();
			openCount--;
			if (openCount == 0) {
				openStores.remove(file.getAbsolutePath());
			}
		}
	}

	public int getNumRecords() throws RecordStoreNotOpenException {
		synchronized (LOCK) {
			checkOpen();
			return records.size();
		}
	}

	/**
	 * Stores a copy of numBytes bytes of data from offset as a new record and returns its ID.
	 */
	public int addRecord(byte[] data, int offset, int numBytes)
			throws RecordStoreNotOpenException, RecordStoreException {
		synchronized (LOCK) {
			checkOpen();
			int recordId = nextRecordID;
			records.put(recordId, copy(data, offset, numBytes));
			nextRecordID++;
			try {
				save();
			} catch (RecordStoreException error) {
				// Nothing changes when the file cannot be written.
				records.remove(recordId);
				nextRecordID = recordId;
				throw error;
			}
			return recordId;
		}
	}

	/**
	 * Replaces the record with a copy of numBytes bytes of newData from offset.
	 */
	public void setRecord(int recordId, byte[] newData, int offset,
			int numBytes) throws RecordStoreNotOpenException,
			InvalidRecordIDException, RecordStoreException {
		synchronized (LOCK) {
			checkOpen();
			if (!records.containsKey(recordId)) {
				throw new InvalidRecordIDException("no record " + recordId
						+ " in " + name);
			}
			byte[] old = records.put(recordId, copy(newData, offset, numBytes));
			try {
				save();
			} catch (RecordStoreException error) {
				records.put(recordId, old);
				throw error;
			}
		}
	}

	/**
	 * Returns a copy of the record, or null when the record holds no data.
	 */
	public byte[] getRecord(int recordId) throws RecordStoreNotOpenException,
			InvalidRecordIDException, RecordStoreException {
		synchronized (LOCK) {
			checkOpen();
			byte[] data = records.get(recordId);
			if (data == null) {
				throw new InvalidRecordIDException("no record " + recordId
						+ " in " + name);
			}
			if (data.length == 0) {
				return null;
			}
			return data.clone();
		}
	}

	private void checkOpen() throws RecordStoreNotOpenException {
		if (openCount <= 0) {
			throw new RecordStoreNotOpenException(name);
		}
	}

	private static byte[] copy(byte[] data, int offset, int numBytes) {
		byte[] record = new byte[numBytes];
		if (numBytes > 0) {
			System.arraycopy(data, offset, record, 0, numBytes);
		}
		return record;
	}

	private static File storeFile(String recordStoreName)
			throws RecordStoreException {
		MIDlet midlet = MIDlet.getInstance();
		if (midlet == null) {
			throw new RecordStoreException("no MIDlet to store " + recordStoreName);
		}
		try {
			// Encoded so that any name, including '/' or "..", stays one file in the folder.
			return new File(new File(midlet.getFilesDir(), DIR_NAME),
					URLEncoder.encode(recordStoreName, "UTF-8") + SUFFIX);
		} catch (UnsupportedEncodingException error) {
			throw new RecordStoreException(error.toString());
		}
	}

	/**
	 * File layout: next record ID, record count, then for each record its ID, length and bytes.
	 */
	private void load() throws RecordStoreException {
		DataInputStream in = null;
		try {
			in = new DataInputStream(new BufferedInputStream(
					new FileInputStream(file)));
			int next = in.readInt();
			int count = in.readInt();
			TreeMap<Integer, byte[]> loaded = new TreeMap<Integer, byte[]>();
			for (int i = 0; i < count; i++) {
				int recordId = in.readInt();
				byte[] data = new byte[in.readInt()];
				in.readFully(data);
				loaded.put(recordId, data);
			}
			records.clear();
			records.putAll(loaded);
			nextRecordID = next;
		} catch (IOException error) {
			throw new RecordStoreException("cannot read " + name + ": " + error);
		} catch (RuntimeException error) {
			throw new RecordStoreException("cannot read " + name + ": " + error);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException error) {
				}
			}
		}
	}

	/**
	 * Writes the whole store to a temporary file and renames it over the store's file, so a failed
	 * write leaves the previous contents in place.
	 */
	private void save() throws RecordStoreException {
		File dir = file.getParentFile();
		File tmp = new File(dir, file.getName() + ".tmp");
		DataOutputStream out = null;
		try {
			if (!dir.isDirectory() && !dir.mkdirs()) {
				throw new IOException("cannot create " + dir);
			}
			out = new DataOutputStream(new BufferedOutputStream(
					new FileOutputStream(tmp)));
			out.writeInt(nextRecordID);
			out.writeInt(records.size());
			for (Map.Entry<Integer, byte[]> entry : records.entrySet()) {
				out.writeInt(entry.getKey());
				out.writeInt(entry.getValue().length);
				out.write(entry.getValue());
			}
			out.close();
			out = null;
			if (!tmp.renameTo(file)) {
				throw new IOException("cannot rename " + tmp + " to " + file);
			}
		} catch (IOException error) {
			tmp.delete();
			throw new RecordStoreException("cannot write " + name + ": " + error);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException error) {
				}
			}
		}
	}
}
