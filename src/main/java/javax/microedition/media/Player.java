package javax.microedition.media;

/**
 * Plays one piece of media. A Player goes UNREALIZED -> REALIZED -> PREFETCHED -> STARTED and
 * back.
 */
public interface Player {

	public final static int UNREALIZED = 100;

	public final static int REALIZED = 200;

	public final static int PREFETCHED = 300;

	public final static int STARTED = 400;

	public void realize() throws MediaException;

	public void prefetch() throws MediaException;

	public void start() throws MediaException;

	/**
	 * Pauses playback and keeps the media time, so a later start continues from there.
	 */
	public void stop() throws MediaException;

	/**
	 * Moves to now microseconds from the start and returns the time actually set.
	 */
	public long setMediaTime(long now) throws MediaException;

	/**
	 * -1 loops without end; any count from 1 plays that many times.
	 */
	public void setLoopCount(int count);

	public int getState();

	/**
	 * "VolumeControl" gives the player's VolumeControl; any other name gives null.
	 */
	public Control getControl(String controlType);
}
