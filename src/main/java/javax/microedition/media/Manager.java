package javax.microedition.media;

import android.media.MediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.media.control.VolumeControl;
import javax.microedition.midlet.MIDlet;

/**
 * Creates Players over android.media.MediaPlayer.
 */
public final class Manager {

	private Manager() {
	}

	/**
	 * Copies the whole stream to a temporary file in the app's cache folder at once, so the caller
	 * may close the stream as soon as this returns.
	 */
	public static Player createPlayer(InputStream stream, String type)
			throws IOException, MediaException {
		File file = File.createTempFile("player", ".wav",
				MIDlet.getInstance().getCacheDir());
		OutputStream out = new FileOutputStream(file);
		try {
			byte[] buffer = new byte[8192];
			int count;
			while ((count = stream.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
		} catch (IOException error) {
			out.close();
			file.delete();
			throw error;
		}
		out.close();
		return new AndroidPlayer(file);
	}

	/**
	 * A Player over one MediaPlayer. REALIZED means the MediaPlayer has its data source,
	 * PREFETCHED that it is prepared (or paused, or at the end of the media), STARTED that it
	 * plays. It is also its own VolumeControl.
	 */
	private final static class AndroidPlayer implements Player, VolumeControl,
			MediaPlayer.OnCompletionListener {

		private final File file;

		private MediaPlayer mediaPlayer;

		private int state = UNREALIZED;

		/**
		 * -1 loops without end; otherwise how many times one start plays the media.
		 */
		private int loopCount = 1;

		private int loopsLeft;

		AndroidPlayer(File file) {
			this.file = file;
		}

		@Override
		public synchronized void realize() throws MediaException {
			if (state != UNREALIZED) {
				return;
			}
			MediaPlayer player = new MediaPlayer();
			try {
				player.setDataSource(file.getAbsolutePath());
			} catch (Exception error) {
				player.release();
				throw new MediaException("cannot realize: " + error);
			}
			player.setOnCompletionListener(this);
			mediaPlayer = player;
			state = REALIZED;
		}

		@Override
		public synchronized void prefetch() throws MediaException {
			if (state == UNREALIZED) {
				realize();
			}
			if (state != REALIZED) {
				return;
			}
			try {
				mediaPlayer.prepare();
			} catch (Exception error) {
				throw new MediaException("cannot prefetch: " + error);
			}
			mediaPlayer.setLooping(loopCount == -1);
			state = PREFETCHED;
		}

		@Override
		public synchronized void start() throws MediaException {
			if (state == STARTED) {
				return;
			}
			prefetch();
			loopsLeft = loopCount;
			try {
				mediaPlayer.start();
			} catch (IllegalStateException error) {
				throw new MediaException("cannot start: " + error);
			}
			state = STARTED;
		}

		@Override
		public synchronized void stop() throws MediaException {
			if (state != STARTED) {
				return;
			}
			try {
				mediaPlayer.pause();
			} catch (IllegalStateException error) {
				throw new MediaException("cannot stop: " + error);
			}
			state = PREFETCHED;
		}

		@Override
		public synchronized long setMediaTime(long now) throws MediaException {
			if (state == UNREALIZED) {
				throw new IllegalStateException("unrealized");
			}
			long time = now < 0 ? 0 : now / 1000;
			try {
				int duration = mediaPlayer.getDuration();
				if (duration > 0 && time > duration) {
					time = duration;
				}
				mediaPlayer.seekTo((int) time);
			} catch (IllegalStateException error) {
				throw new MediaException("cannot set media time: " + error);
			}
			return time * 1000;
		}

		@Override
		public synchronized void setLoopCount(int count) {
			loopCount = count;
			if (mediaPlayer != null) {
				mediaPlayer.setLooping(count == -1);
			}
		}

		@Override
		public synchronized int getState() {
			return state;
		}

		@Override
		public synchronized Control getControl(String controlType) {
			if (state == UNREALIZED) {
				throw new IllegalStateException("unrealized");
			}
			if (controlType.equals("VolumeControl")) {
				return this;
			}
			return null;
		}

		/**
		 * Called on the main thread when the media has played to its end, which never happens
		 * while looping without end. Plays again while loops are left, else stops at the end; a
		 * later start then plays from the beginning.
		 */
		@Override
		public synchronized void onCompletion(MediaPlayer mp) {
			if (state != STARTED || mp != mediaPlayer) {
				return;
			}
			loopsLeft--;
			if (loopsLeft > 0) {
				mp.seekTo(0);
				mp.start();
			} else {
				state = PREFETCHED;
			}
		}

		/**
		 * A new MediaPlayer plays at full volume, level 100; getControl gives this control only
		 * once the MediaPlayer exists.
		 */
		@Override
		public synchronized int setLevel(int level) {
			level = level < 0 ? 0 : (level > 100 ? 100 : level);
			mediaPlayer.setVolume(level / 100f, level / 100f);
			return level;
		}
	}
}
