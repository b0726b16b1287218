/*
 * Stand-in for the MIDP porting layer's javax.microedition.rms.RecordStoreException (not in this
 * repository): a record store operation failed.
 */
package javax.microedition.rms;

public class RecordStoreException extends Exception {
	public RecordStoreException() {
	}

	public RecordStoreException(String message) {
		super(message);
	}
}
