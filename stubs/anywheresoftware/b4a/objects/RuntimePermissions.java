// Replacement written for this app from its callers: RuntimePermissions, checks and requests dangerous permissions.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;

import java.util.ArrayList;

public class RuntimePermissions {
	private final ArrayList<String> asked = new ArrayList<String>();

	public boolean Check(String permission) {
		return BA.applicationContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * Raises activity_permissionresult(permission, result) later. When the permission is missing the
	 * activity asks the user, and its onRequestPermissionsResult raises the event. Android asks one set
	 * of permissions at a time, so the permissions asked in one go are requested together.
	 */
	public void CheckAndRequest(final BA ba, String permission) {
		if (Check(permission)) {
			raise(ba, permission, true);
			return;
		}
		final Activity activity = ba.currentActivity();
		if (activity == null) {
			raise(ba, permission, false);
			return;
		}
		asked.add(permission);
		if (asked.size() == 1) {
			BA.handler.post(new Runnable() {
				public void run() {
					activity.requestPermissions(asked.toArray(new String[0]), 1);
					asked.clear();
				}
			});
		}
	}

	private static void raise(BA ba, String permission, boolean result) {
		ba.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", false,
				new Object[] { permission, result });
	}
}
