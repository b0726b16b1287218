/*
 * Stand-in for the MIDP porting layer's javax.microedition.rms.RecordStoreNotOpenException (not in this
 * repository): the record store is closed.
 */
package javax.microedition.rms;

public class RecordStoreNotOpenException extends RecordStoreException {
	public RecordStoreNotOpenException() {
	}

	public RecordStoreNotOpenException(String message) {
		super(message);
	}
}
