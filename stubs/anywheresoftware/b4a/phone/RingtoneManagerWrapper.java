// Replacement written for this app from its callers: RingtoneManagerWrapper, lets the user pick a ringtone through the system picker.
package anywheresoftware.b4a.phone;

import android.app.Activity;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;

import anywheresoftware.b4a.BA;

public class RingtoneManagerWrapper {
	/** The marker dir whose "files" are content uris (see MediaPlayerWrapper.Load). */
	public static final String CONTENT_DIR = "ContentDir";
	public static final int TYPE_RINGTONE = RingtoneManager.TYPE_RINGTONE;

	public String GetContentDir() {
		return CONTENT_DIR;
	}

	/** Raises eventname_pickerresult(success, uri) when the picker returns; uri is "" on failure. */
	public void ShowRingtonePicker(final BA ba, String eventName, int type, boolean includeSilence,
			String chosenRingtone) {
		final String event = eventName.toLowerCase(BA.cul) + "_pickerresult";
		Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, type);
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, includeSilence);
		if (chosenRingtone != null && chosenRingtone.length() > 0)
			intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(chosenRingtone));
		ba.startActivityForResult(new BA.IOnActivityResult() {
			public void ResultArrived(int resultCode, Intent data) {
				Uri uri = null;
				if (resultCode == Activity.RESULT_OK && data != null)
					uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
				// the result arrives before the activity resumes, so it is raised even while paused
				if (uri != null)
					ba.raiseEvent2(RingtoneManagerWrapper.this, true, event, false, true, uri.toString());
				else
					ba.raiseEvent2(RingtoneManagerWrapper.this, true, event, false, false, "");
			}
		}, intent);
	}
}
