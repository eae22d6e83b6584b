package javax.microedition.media;

/**
 * Base of the controls that Player.getControl returns.
 */
public interface Control {
}
