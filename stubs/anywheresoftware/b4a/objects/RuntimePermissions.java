// Replacement written for this app from its callers: RuntimePermissions, checks and requests dangerous permissions.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;

public class RuntimePermissions {
	public boolean Check(String permission) {
		return BA.applicationContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * Raises activity_permissionresult(permission, result) later. When the permission is missing the
	 * activity asks the user, and its onRequestPermissionsResult raises the event.
	 */
	public void CheckAndRequest(BA ba, String permission) {
		if (Check(permission)) {
			raise(ba, permission, true);
			return;
		}
		Activity activity = ba.currentActivity();
		if (activity == null)
			raise(ba, permission, false);
		else
			activity.requestPermissions(new String[] { permission }, 1);
	}

	private static void raise(BA ba, String permission, boolean result) {
		ba.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", false,
				new Object[] { permission, result });
	}
}
