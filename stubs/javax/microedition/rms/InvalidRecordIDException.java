/*
 * Stand-in for the MIDP porting layer's javax.microedition.rms.InvalidRecordIDException (not in this
 * repository): the record id names no record.
 */
package javax.microedition.rms;

public class InvalidRecordIDException extends RecordStoreException {
	public InvalidRecordIDException() {
	}

	public InvalidRecordIDException(String message) {
		super(message);
	}
}
