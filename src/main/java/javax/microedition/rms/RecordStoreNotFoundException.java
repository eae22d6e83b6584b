package javax.microedition.rms;

/**
 * Thrown when a record store that should exist does not.
 */
public class RecordStoreNotFoundException extends RecordStoreException {

	private static final long serialVersionUID = 1L;

	public RecordStoreNotFoundException(String message) {
		super(message);
	}
}
