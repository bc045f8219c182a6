/*
 * Lists the call log kept in log.txt, one two-line row per entry with an icon for answered or
 * missed calls. Creation first asks for the call-log permission, then loads the logs layout, which
 * supplies _label1, and adds a ListView under that label. _loadlog then parses the file. Because
 * _loadlog clears the list first, it can be called again to refresh.
 */
package joe.forward;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

import java.lang.ref.WeakReference;

public class logs extends Activity implements B4AActivity{
	public static logs mostCurrent;
	public static BA processBA;
	BALayout layout;
	BA activityBA;
	ActivityWrapper _activity;

	public LabelWrapper _label1 = null;
	public ListViewWrapper _loglist = null;

	public static Class<?> getObject() {
		return logs.class;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(getApplicationContext(), null, null, "joe.forward", "joe.forward.logs");
			processBA.loadHtSubs(logs.class);
		}
		layout = new BALayout(this);
		setContentView(layout);
		activityBA = new BA(this, layout, processBA, "joe.forward", "joe.forward.logs");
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
	public void addMenuItem(B4AMenuItem item) {
	}
public static String  _process_globals() throws Exception{
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
// the call log is activated here: fwserv reads the caller's number only with this permission
main._permissions.CheckAndRequest(processBA, "android.permission.READ_CALL_LOG");
mostCurrent._activity.LoadLayout("logs", mostCurrent.activityBA);
mostCurrent._loglist = new ListViewWrapper();
mostCurrent._loglist.Initialize(mostCurrent.activityBA, "");
// the list fills the screen below the title
mostCurrent._activity.AddView(mostCurrent._loglist.getObject(), 0, mostCurrent._label1.getTop() + mostCurrent._label1.getHeight(), -1, -1);
_loadlog();
return "";
}
// Entries of log.txt: <name>%<number>;<HH:mm:ss>  <MM/dd/yyyy>-<0 missed|1 answered>
public static String  _loadlog() throws Exception{
List _entries = null;
String _s = "";
String _name = "";
String _number = "";
String _time = "";
int _i = 0;
// Cleared first so a repeated load does not duplicate rows; when the file is missing, the list
// simply stays empty.
mostCurrent._loglist.Clear();
if (!File.Exists(File.getDirInternal(), "log.txt")) { 
return "";
 };
_entries = File.ReadList(File.getDirInternal(), "log.txt");
for (_i = 0; _i < _entries.getSize(); _i++) {
_s = BA.ObjectToString(_entries.Get(_i));
// Skips lines that lack any of the three separators, such as a blank trailing line; otherwise
// substring would throw on a -1 index.
if (_s.indexOf("%") == -1 || _s.indexOf(";") == -1 || _s.lastIndexOf("-") == -1) { 
continue;
 };
// Uses the last %, ; and -, so a name may itself hold those characters. For "Ann%555;T-1": the
// name is "Ann", the number "555" and the time "T".
_name = _s.substring(0, _s.lastIndexOf("%"));
_number = _s.substring(_s.lastIndexOf("%") + 1, _s.lastIndexOf(";"));
_time = _s.substring(_s.lastIndexOf(";") + 1, _s.lastIndexOf("-"));
// An entry saved without a name shows its number as the title too.
if (_name.length() == 0) { 
_name = _number;
 };
// Only a trailing -1 counts as answered; any other ending, -0 included, gets the error icon.
if (_s.endsWith("-1")) { 
mostCurrent._loglist.AddTwoLinesAndBitmap(BA.ObjectToCharSequence(_name), BA.ObjectToCharSequence(_number + "  " + _time), Common.LoadBitmap(File.getDirAssets(), "ok.png").getObject());
 }else {
mostCurrent._loglist.AddTwoLinesAndBitmap(BA.ObjectToCharSequence(_name), BA.ObjectToCharSequence(_number + "  " + _time), Common.LoadBitmap(File.getDirAssets(), "err.png").getObject());
 };
}
return "";
}
}
