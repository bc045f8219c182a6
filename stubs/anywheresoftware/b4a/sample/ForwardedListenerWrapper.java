// Replacement of the ForwardedListener library (written for this app from its callers): the base of
// the app's accessibility service (Mode 1), and ForwardedListener, which tells whether it is on.
package anywheresoftware.b4a.sample;

import android.accessibilityservice.AccessibilityService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.accessibility.AccessibilityEvent;

import anywheresoftware.b4a.BA;

public class ForwardedListenerWrapper extends AccessibilityService {
	static volatile boolean connected;

	@Override
	protected void onServiceConnected() {
		super.onServiceConnected();
		connected = true;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		connected = false;
		return super.onUnbind(intent);
	}

	@Override
	public void onDestroy() {
		connected = false;
		super.onDestroy();
	}

	/** Hands the event's text, its parts joined by spaces, to onEventText. */
	@Override
	public void onAccessibilityEvent(AccessibilityEvent event) {
		StringBuilder sb = new StringBuilder();
		for (CharSequence t : event.getText()) {
			if (t == null)
				continue;
			if (sb.length() > 0)
				sb.append(' ');
			sb.append(t);
		}
		onEventText(sb.toString());
	}

	@Override
	public void onInterrupt() {
	}

	/** For the subclass: the text of each accessibility event. */
	protected void onEventText(String text) {
	}

	public static class ForwardedListener {
		/** Raises no events. */
		public void Initialize(BA ba, String eventName) {
		}

		/** Whether the app's accessibility service is connected now. */
		public boolean isConnected() {
			return connected;
		}

		/** Accessibility is on and one of this package's services is enabled. */
		public boolean isAccessibilitySOn(Context context) {
			if (Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 0) != 1)
				return false;
			String services = Settings.Secure.getString(context.getContentResolver(),
					Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
			if (services == null)
				return false;
			for (String s : services.split(":")) {
				ComponentName c = ComponentName.unflattenFromString(s);
				if (c != null && c.getPackageName().equals(context.getPackageName()))
					return true;
			}
			return false;
		}
	}
}
