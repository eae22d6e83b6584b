package javax.microedition.midlet;

/**
 * Thrown by a MIDlet that cannot change state now.
 */
public class MIDletStateChangeException extends Exception {

	private static final long serialVersionUID = 1L;
}
