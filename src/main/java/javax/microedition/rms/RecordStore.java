package javax.microedition.rms;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

import javax.microedition.midlet.MIDlet;

/**
 * Named store of byte records kept in the app's private storage, one file per store under
 * files/rms/ of MIDlet.getInstance(). The whole store is written to its file on every change, so
 * the records survive an app restart.
 */
public class RecordStore {

	private final static String DIR_NAME = "rms";

	private final static String SUFFIX = ".rms";

	private final String name;

	private final File file;

	private final TreeMap<Integer, byte[]> records = new TreeMap<Integer, byte[]>();

	/**
	 * Record IDs start at 1 and are never handed out twice.
	 */
	private int nextRecordID = 1;

	private RecordStore(String name, File file) {
		this.name = name;
		this.file = file;
	}

	public static RecordStore openRecordStore(String recordStoreName,
			boolean createIfNecessary) throws RecordStoreException,
			RecordStoreNotFoundException {
		File file = new File(new File(MIDlet.getInstance().getFilesDir(), DIR_NAME),
				recordStoreName + SUFFIX);
		RecordStore store = new RecordStore(recordStoreName, file);
		if (file.exists()) {
			store.load();
		} else if (createIfNecessary) {
			// Written at once, so the empty store exists for a later open without create.
			store.save();
		} else {
			throw new RecordStoreNotFoundException(recordStoreName);
		}
		return store;
	}

	/**
	 * Every change is already in the store's file, so there is nothing left to write.
	 */
	public void closeRecordStore() throws RecordStoreException {
	}

	public int getNumRecords() {
		return records.size();
	}

	/**
	 * Stores a copy of numBytes bytes of data from offset as a new record and returns its ID.
	 */
	public int addRecord(byte[] data, int offset, int numBytes)
			throws RecordStoreException {
		int recordId = nextRecordID;
		records.put(recordId, copy(data, offset, numBytes));
		nextRecordID++;
		save();
		return recordId;
	}

	/**
	 * Replaces the record with a copy of numBytes bytes of newData from offset.
	 */
	public void setRecord(int recordId, byte[] newData, int offset,
			int numBytes) throws RecordStoreException {
		records.put(recordId, copy(newData, offset, numBytes));
		save();
	}

	/**
	 * Returns a copy of the record, or null when the record holds no data.
	 */
	public byte[] getRecord(int recordId) throws RecordStoreException {
		byte[] data = records.get(recordId);
		if (data == null || data.length == 0) {
			return null;
		}
		return data.clone();
	}

	private static byte[] copy(byte[] data, int offset, int numBytes) {
		byte[] record = new byte[numBytes];
		System.arraycopy(data, offset, record, 0, numBytes);
		return record;
	}

	/**
	 * File layout: next record ID, record count, then for each record its ID, length and bytes.
	 */
	private void load() throws RecordStoreException {
		try {
			DataInputStream in = new DataInputStream(new BufferedInputStream(
					new FileInputStream(file)));
			try {
				nextRecordID = in.readInt();
				int count = in.readInt();
				for (int i = 0; i < count; i++) {
					int recordId = in.readInt();
					byte[] data = new byte[in.readInt()];
					in.readFully(data);
					records.put(recordId, data);
				}
			} finally {
				in.close();
			}
		} catch (IOException error) {
			throw new RecordStoreException("cannot read " + name + ": " + error);
		}
	}

	private void save() throws RecordStoreException {
		try {
			file.getParentFile().mkdirs();
			DataOutputStream out = new DataOutputStream(new BufferedOutputStream(
					new FileOutputStream(file)));
			try {
				out.writeInt(nextRecordID);
				out.writeInt(records.size());
				for (Map.Entry<Integer, byte[]> entry : records.entrySet()) {
					out.writeInt(entry.getKey());
					out.writeInt(entry.getValue().length);
					out.write(entry.getValue());
				}
			} finally {
				out.close();
			}
		} catch (IOException error) {
			throw new RecordStoreException("cannot write " + name + ": " + error);
		}
	}
}
