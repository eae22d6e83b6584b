package javax.microedition.media;

/**
 * Thrown when a Player cannot carry out a request, for example when the media cannot be prepared.
 */
public class MediaException extends Exception {

	private static final long serialVersionUID = 1L;

	public MediaException(String reason) {
		super(reason);
	}
}
