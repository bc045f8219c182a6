/*
 * Shows the app's label and version name, centred, on a screen of its own. The first onCreate in
 * the process builds one process-wide BA for the class. Every onCreate then builds a per-instance
 * BA over a new BALayout and raises activity_create through the process BA, which reaches
 * _activity_create. That method reads the label and versionName from the package manager and adds
 * a full-size label. mostCurrent points at the resumed instance and is cleared on pause, so the
 * static event code works only while an instance is current.
 */
package joe.forward;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;

import java.lang.ref.WeakReference;

public class about extends Activity implements B4AActivity{
	public static about mostCurrent;
	public static BA processBA;
	BALayout layout;
	BA activityBA;
	ActivityWrapper _activity;

	public LabelWrapper _label1 = null;

	public static Class<?> getObject() {
		return about.class;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(getApplicationContext(), null, null, "joe.forward", "joe.forward.about");
			processBA.loadHtSubs(about.class);
		}
		layout = new BALayout(this);
		setContentView(layout);
		activityBA = new BA(this, layout, processBA, "joe.forward", "joe.forward.about");
		// Points the shared process state at this instance's BA through a weak reference, so the
		// shared state does not keep a finished activity alive.
		processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
		_activity = new ActivityWrapper(activityBA, "activity");
		main.initializeProcessGlobals();
		processBA.setActivityPaused(false);
		processBA.raiseEvent2(null, true, "activity_create", false, true);
	}
	@Override
	public void onResume() {
		super.onResume();
		mostCurrent = this;
		processBA.setActivityPaused(false);
	}
	@Override
	public void onPause() {
		super.onPause();
		processBA.setActivityPaused(true);
		// Cleared after the BA is marked paused; from here until onResume, code that goes through
		// mostCurrent finds null.
		mostCurrent = null;
	}
	@Override
	public void addMenuItem(B4AMenuItem item) {
	}
public static String  _process_globals() throws Exception{
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
String _name = "";
String _version = "";
_name = BA.ObjectToString(BA.applicationContext.getApplicationInfo().loadLabel(BA.applicationContext.getPackageManager()));
_version = BA.applicationContext.getPackageManager().getPackageInfo(BA.packageName, 0).versionName;
mostCurrent._label1 = new LabelWrapper();
mostCurrent._label1.Initialize(mostCurrent.activityBA, "");
mostCurrent._label1.setText(BA.ObjectToCharSequence(_name + "\nVersion " + _version));
mostCurrent._label1.setTextSize(20);
mostCurrent._label1.getObject().setGravity(Gravity.CENTER);
// A width and height of -1 equal ViewGroup.LayoutParams.MATCH_PARENT, so the label fills the
// screen and CENTER gravity puts the two lines in its middle.
mostCurrent._activity.AddView(mostCurrent._label1.getObject(), 0, 0, -1, -1);
return "";
}
}
