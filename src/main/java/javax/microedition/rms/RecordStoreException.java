package javax.microedition.rms;

/**
 * Base of the record store exceptions, also thrown alone when the store's file cannot be read or
 * written.
 */
public class RecordStoreException extends Exception {

	private static final long serialVersionUID = 1L;

	public RecordStoreException(String message) {
		super(message);
	}
}
