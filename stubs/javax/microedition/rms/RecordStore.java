/*
 * Stand-in for the MIDP porting layer's javax.microedition.rms.RecordStore (not in this
 * repository): numbered byte records kept in one file per store, "<name, URL-encoded>.rms" in a
 * directory that the host sets with setDirectory(context.getFilesDir()); until then
 * <java.io.tmpdir>/midp-rms. Every change rewrites the file, so records outlive the process.
 * Opening a store that is already open gives the same object; it closes at the last close.
 */
package javax.microedition.rms;

import java.io.ByteArrayOutputStream;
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

public class RecordStore {
	private static File directory = new File(System.getProperty("java.io.tmpdir"), "midp-rms");
	private static final Map<String, RecordStore> open = new HashMap<String, RecordStore>();

	private final String name;
	private final File file;
	/** Record id to data; a record without data holds an empty array. */
	private final TreeMap<Integer, byte[]> records = new TreeMap<Integer, byte[]>();
	private int nextId = 1;
	private int openCount;

	private RecordStore(String name, File file) {
		this.name = name;
		this.file = file;
	}

	/** The host's files directory; stores opened afterwards live there. */
	public static synchronized void setDirectory(File dir) {
		directory = dir;
	}

	public static RecordStore openRecordStore(String name, boolean createIfNecessary)
			throws RecordStoreException {
		synchronized (RecordStore.class) {
			RecordStore rs = open.get(name);
			if (rs == null) {
				rs = new RecordStore(name, fileOf(name));
				if (rs.file.exists()) {
					rs.load();
				} else if (!createIfNecessary) {
					throw new RecordStoreNotFoundException(name);
				} else {
					rs.save();
				}
				open.put(name, rs);
			}
			rs.openCount++;
			return rs;
		}
	}

	/** Removes a store that is not open. */
	public static void deleteRecordStore(String name) throws RecordStoreException {
		synchronized (RecordStore.class) {
			if (open.containsKey(name)) {
				throw new RecordStoreException("record store is open: " + name);
			}
			File f = fileOf(name);
			if (!f.exists()) {
				throw new RecordStoreNotFoundException(name);
			}
			if (!f.delete()) {
				throw new RecordStoreException("cannot delete " + f);
			}
		}
	}

	private static File fileOf(String name) {
		if (name == null || name.length() == 0 || name.length() > 32) {
			throw new IllegalArgumentException("record store name: " + name);
		}
		try {
			return new File(directory, URLEncoder.encode(name, "UTF-8") + ".rms");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public String getName() {
		return name;
	}

	/** Closes one opening; the store is closed for all at the last. */
	public void closeRecordStore() throws RecordStoreException {
		synchronized (RecordStore.class) {
			checkOpen();
			if (--openCount == 0) {
				open.remove(name);
			}
		}
	}

	public synchronized int getNumRecords() throws RecordStoreNotOpenException {
		checkOpen();
		return records.size();
	}

	/** A copy of the record's data; null for a record without data. */
	public synchronized byte[] getRecord(int recordId) throws RecordStoreException {
		checkOpen();
		byte[] data = record(recordId);
		return data.length == 0 ? null : data.clone();
	}

	/** Adds a record (data may be null when numBytes is 0) and returns its id. */
	public synchronized int addRecord(byte[] data, int offset, int numBytes)
			throws RecordStoreException {
		checkOpen();
		int id = nextId;
		records.put(id, copy(data, offset, numBytes));
		nextId++;
		try {
			save();
		} catch (RecordStoreException e) {
			records.remove(id);
			nextId--;
			throw e;
		}
		return id;
	}

	public synchronized void setRecord(int recordId, byte[] newData, int offset, int numBytes)
			throws RecordStoreException {
		checkOpen();
		byte[] old = record(recordId);
		records.put(recordId, copy(newData, offset, numBytes));
		try {
			save();
		} catch (RecordStoreException e) {
			records.put(recordId, old);
			throw e;
		}
	}

	private byte[] record(int recordId) throws InvalidRecordIDException {
		byte[] data = records.get(recordId);
		if (data == null) {
			throw new InvalidRecordIDException("record " + recordId + " in " + name);
		}
		return data;
	}

	private static byte[] copy(byte[] data, int offset, int numBytes) {
		if (numBytes == 0) {
			return new byte[0];
		}
		byte[] d = new byte[numBytes];
		System.arraycopy(data, offset, d, 0, numBytes);
		return d;
	}

	private void checkOpen() throws RecordStoreNotOpenException {
		synchronized (RecordStore.class) {
			if (openCount == 0) {
				throw new RecordStoreNotOpenException(name);
			}
		}
	}

	/* File: int next id, int count, then per record int id, int length, bytes. */

	private void load() throws RecordStoreException {
		try {
			DataInputStream in = new DataInputStream(new FileInputStream(file));
			try {
				nextId = in.readInt();
				for (int n = in.readInt(); n > 0; n--) {
					int id = in.readInt();
					byte[] d = new byte[in.readInt()];
					in.readFully(d);
					records.put(id, d);
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new RecordStoreException("cannot read " + file + ": " + e);
		}
	}

	/** Writes the whole store to a new file that then takes the old one's place. */
	private void save() throws RecordStoreException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		try {
			out.writeInt(nextId);
			out.writeInt(records.size());
			for (Map.Entry<Integer, byte[]> e : records.entrySet()) {
				out.writeInt(e.getKey());
				out.writeInt(e.getValue().length);
				out.write(e.getValue());
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		File dir = file.getParentFile();
		dir.mkdirs();
		if (dir.getUsableSpace() < bytes.size()) {
			throw new RecordStoreFullException(name);
		}
		File tmp = new File(dir, file.getName() + ".tmp");
		try {
			FileOutputStream f = new FileOutputStream(tmp);
			try {
				bytes.writeTo(f);
				f.getFD().sync();
			} finally {
				f.close();
			}
		} catch (IOException e) {
			tmp.delete();
			throw new RecordStoreException("cannot write " + file + ": " + e);
		}
		if (!tmp.renameTo(file) && !(file.delete() && tmp.renameTo(file))) {
			throw new RecordStoreException("cannot replace " + file);
		}
	}
}
