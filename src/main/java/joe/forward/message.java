/*
 * Edits the pop-up message's text and colours, shows a preview in _label1 and saves them with the
 * rest of the settings. The text, colours and offsets live in main's static fields. This screen
 * changes them, and _savesettings writes them all back to FCNSettings.txt as one line. Leaving the
 * screen saves through activity_pause, and resuming repaints the preview, so changes made on the
 * position screen show on return.
 */
package joe.forward;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.lang.ref.WeakReference;

public class message extends Activity implements B4AActivity{
	public static message mostCurrent;
	public static BA processBA;
	BALayout layout;
	BA activityBA;
	ActivityWrapper _activity;

	public LabelWrapper _label1 = null;
	public ViewWrapper<EditText> _edittext1 = null;

	public static Class<?> getObject() {
		return message.class;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(getApplicationContext(), null, null, "joe.forward", "joe.forward.message");
			processBA.loadHtSubs(message.class);
		}
		layout = new BALayout(this);
		setContentView(layout);
		activityBA = new BA(this, layout, processBA, "joe.forward", "joe.forward.message");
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
		processBA.raiseEvent(null, "activity_resume");
	}
	@Override
	public void onPause() {
		super.onPause();
		// Raised before mostCurrent is cleared, since _savetext reads the edit box through it.
		processBA.raiseEvent2(null, true, "activity_pause", false, isFinishing());
		processBA.setActivityPaused(true);
		mostCurrent = null;
	}
	@Override
	public void addMenuItem(B4AMenuItem item) {
	}
public static int[] _palette = null;
public static String  _process_globals() throws Exception{
// the colours that the colour buttons go through
_palette = new int[] {Colors.White, Colors.Black, Colors.Red, Colors.Green, Colors.Blue, Colors.Yellow, Colors.Cyan, Colors.Magenta, Colors.Gray};
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("message", mostCurrent.activityBA);
// The box starts with the current text. The preview always shows main's text, not the box's, so
// edits appear there only after they are saved.
mostCurrent._edittext1.getObject().setText(main._messagetext);
_showpreview();
return "";
}
public static String  _activity_resume() throws Exception{
_showpreview();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// Text before settings: if the box is empty it is refused, and this path saves the previous text
// rather than an empty one.
_savetext();
_savesettings();
return "";
}
public static String  _showpreview() throws Exception{
mostCurrent._label1.setText(BA.ObjectToCharSequence(main._messagetext));
mostCurrent._label1.setTextColor(main._textcolor);
mostCurrent._label1.getObject().setBackgroundColor(main._backcolor);
return "";
}
// An empty text is refused and the old one kept.
public static boolean  _savetext() throws Exception{
String _s = "";
_s = mostCurrent._edittext1.getObject().getText().toString();
if (_s.length() == 0) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Please enter a message text!"), true);
mostCurrent._edittext1.getObject().setText(main._messagetext);
return false;
 };
main._messagetext = _s;
_showpreview();
return true;
}
// The settings line, written exactly as main writes it.
public static String  _savesettings() throws Exception{
// The fields run as text;offsetx_offsety*count%, then logstate, the full-version flag, the working
// mode and the message state with no separators, then bcol and tcol with the colours as signed
// ints. For example, "Hi;12_-34*1%401Undefinedbcol-1tcol-16777216" has white (-1 = 0xFFFFFFFF)
// behind black (0xFF000000) text.
File.WriteString(File.getDirInternal(), "FCNSettings.txt", main._messagetext + ";" + BA.NumberToString(main._offsetx) + "_" + BA.NumberToString(main._offsety) + "*" + BA.NumberToString(main._forwardedcount) + "%" + BA.NumberToString(main._logstate) + BA.NumberToString(main._fullversionflag) + main._workingmode + main._messagestate + "bcol" + BA.NumberToString(main._backcolor) + "tcol" + BA.NumberToString(main._textcolor));
return "";
}
// The palette's colour after _current (its first when _current is not in it), skipping _avoid.
public static int  _nextcolor(int _current, int _avoid) throws Exception{
int _i = 0;
int _c = 0;
for (_i = 0; _i < _palette.length; _i++) {
if (_palette[_i] == _current) { 
break;
 };
}
// Not found: _i becomes -1, so the step below picks index 0.
if (_i == _palette.length) { 
_i = -1;
 };
// Wraps around: Gray at index 8 of the nine is followed by White.
_c = _palette[(_i + 1) % _palette.length];
// One more step when the next colour is _avoid. For example, current White with avoid Black skips
// to Red. The palette holds no repeats, so the second step cannot also hit _avoid.
if (_c == _avoid) { 
_c = _palette[(_i + 2) % _palette.length];
 };
return _c;
}
public static String  _btntextcolor_click() throws Exception{
main._textcolor = _nextcolor(main._textcolor, main._backcolor);
_showpreview();
return "";
}
public static String  _btnbackcolor_click() throws Exception{
main._backcolor = _nextcolor(main._backcolor, main._textcolor);
_showpreview();
return "";
}
public static String  _btnposition_click() throws Exception{
Common.StartActivity(processBA, position.getObject());
return "";
}
public static String  _btnsave_click() throws Exception{
// Settings are written only when the text was accepted.
if (_savetext()) { 
_savesettings();
 };
return "";
}
}
