/*
 * Stand-in for the MIDP porting layer's javax.microedition.rms.RecordStoreFullException (not in this
 * repository): there is no room left to store the records.
 */
package javax.microedition.rms;

public class RecordStoreFullException extends RecordStoreException {
	public RecordStoreFullException() {
	}

	public RecordStoreFullException(String message) {
		super(message);
	}
}
