package javax.microedition.rms;

/**
 * Thrown when a record ID names no record in the store.
 */
public class InvalidRecordIDException extends RecordStoreException {

	private static final long serialVersionUID = 1L;

	public InvalidRecordIDException() {
		super();
	}

	public InvalidRecordIDException(String message) {
		super(message);
	}
}
