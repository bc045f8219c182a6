// Replacement written for this app from its callers: MediaPlayerWrapper, plays one sound (a file or a content uri) and raises eventname_complete at its end.
package anywheresoftware.b4a.objects;

import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.phone.RingtoneManagerWrapper;

public class MediaPlayerWrapper {
	private MediaPlayer mp;

	public void Initialize2(final BA ba, String eventName) {
		final String event = eventName.toLowerCase(BA.cul) + "_complete";
		mp = new MediaPlayer();
		if (eventName.length() > 0) {
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer player) {
					ba.raiseEvent(MediaPlayerWrapper.this, event);
				}
			});
		}
	}

	/** Loads and prepares the sound: dir is a folder, or RingtoneManagerWrapper's content dir with file a content uri. */
	public void Load(String dir, String file) throws IOException {
		mp.reset();
		// Only a folder path or a content uri is opened here; the library also opens files from
		// the assets folder.
		if (RingtoneManagerWrapper.CONTENT_DIR.equals(dir))
			mp.setDataSource(BA.applicationContext, Uri.parse(file));
		else
			mp.setDataSource(new java.io.File(dir, file).toString());
		mp.prepare();
	}

	public void Play() {
		mp.start();
	}

	/** Stops a playing sound; Load may follow. */
	public void Stop() {
		if (mp != null && mp.isPlaying())
			mp.stop();
	}

	public void SetVolume(float left, float right) {
		mp.setVolume(left, right);
	}

	public boolean IsPlaying() {
		return mp != null && mp.isPlaying();
	}
}
