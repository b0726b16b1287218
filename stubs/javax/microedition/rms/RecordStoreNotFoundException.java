/*
 * Stand-in for the MIDP porting layer's javax.microedition.rms.RecordStoreNotFoundException (not in this
 * repository): the named record store does not exist.
 */
package javax.microedition.rms;

public class RecordStoreNotFoundException extends RecordStoreException {
	public RecordStoreNotFoundException() {
	}

	public RecordStoreNotFoundException(String message) {
		super(message);
	}
}
