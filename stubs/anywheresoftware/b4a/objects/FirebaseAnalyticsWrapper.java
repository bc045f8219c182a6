// Stand-in for Firebase analytics (not the analytics service): logs each event and its values.
package anywheresoftware.b4a.objects;

import android.util.Log;

import anywheresoftware.b4a.objects.collections.Map;

public class FirebaseAnalyticsWrapper {
	private boolean initialized;

	public void Initialize() {
		// Only sets a flag; the library obtains a Firebase Analytics instance here.
		initialized = true;
	}

	public boolean IsInitialized() {
		return initialized;
	}

	/** params may be an uninitialized Map (no values). */
	public void SendEvent(String name, Map params) {
		Object values = params != null && params.IsInitialized() ? params.getObject() : "{}";
		Log.i("Analytics", "event " + name + " " + values);
	}
}
