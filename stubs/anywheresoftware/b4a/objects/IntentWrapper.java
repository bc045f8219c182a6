// Replacement written for this app from its callers: IntentWrapper, a wrapper around an Intent.
package anywheresoftware.b4a.objects;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import anywheresoftware.b4a.AbsObjectWrapper;

public class IntentWrapper extends AbsObjectWrapper<Intent> {
	/** An empty uri gives an intent without data. */
	public void Initialize(String action, String uri) {
		Intent intent = new Intent(action);
		if (uri != null && uri.length() > 0)
			intent.setData(Uri.parse(uri));
		setObject(intent);
	}

	/** The action, or "" when there is none (e.g. a scheduled start). */
	public String getAction() {
		String action = getObject().getAction();
		return action == null ? "" : action;
	}

	public Object GetExtra(String name) {
		Bundle extras = getObject().getExtras();
		return extras == null ? null : extras.get(name);
	}
}
