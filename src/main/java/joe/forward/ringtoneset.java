/*
 * Lets the user pick the ringtone played for forwarded calls. Its URI is stored as the whole
 * content of the internal file "ringtone". Button1 opens the system picker, preset to the stored
 * URI. The answer returns through onActivityResult to the process BA and arrives as the
 * rm_pickerresult event, which saves on success and closes the screen. _rm is created once per
 * process in _process_globals.
 */
package joe.forward;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.RingtoneManagerWrapper;

import java.lang.ref.WeakReference;

public class ringtoneset extends Activity implements B4AActivity{
	public static ringtoneset mostCurrent;
	public static BA processBA;
	BALayout layout;
	BA activityBA;
	ActivityWrapper _activity;

	public static Class<?> getObject() {
		return ringtoneset.class;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(getApplicationContext(), null, null, "joe.forward", "joe.forward.ringtoneset");
			processBA.loadHtSubs(ringtoneset.class);
		}
		layout = new BALayout(this);
		setContentView(layout);
		activityBA = new BA(this, layout, processBA, "joe.forward", "joe.forward.ringtoneset");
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
		mostCurrent = null;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result comes just before onResume; rm_pickerresult finishes this activity through mostCurrent.
		mostCurrent = this;
		// The BA routes the result to the event named at the picker call.
		processBA.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void addMenuItem(B4AMenuItem item) {
	}
public static RingtoneManagerWrapper _rm = null;
public static String  _process_globals() throws Exception{
_rm = new RingtoneManagerWrapper();
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("ringtone", mostCurrent.activityBA);
return "";
}
public static String  _button1_click() throws Exception{
String _current = "";
// With no file yet, the picker opens with an empty current value.
if (File.Exists(File.getDirInternal(), "ringtone")) { 
_current = File.ReadString(File.getDirInternal(), "ringtone");
 };
// The "rm" prefix ties the answer to _rm_pickerresult; renaming either one breaks the link.
_rm.ShowRingtonePicker(processBA, "rm", RingtoneManagerWrapper.TYPE_RINGTONE, false, _current);
return "";
}
public static String  _rm_pickerresult(boolean _success, String _uri) throws Exception{
// nothing chosen: the ringtone stays as it was
if (_success) { 
File.WriteString(File.getDirInternal(), "ringtone", _uri);
 };
// Finishes on a cancel too, returning to the screen that opened this one.
mostCurrent._activity.Finish();
return "";
}
}
