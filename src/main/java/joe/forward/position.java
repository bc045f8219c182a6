/*
 * Lets the user drag the message label to where the forwarded-call toast should appear, and stores
 * that place as offsets from the screen centre. Creation paints the label like the message preview
 * and places it from main._offsetx and _offsety. Its touch listener moves the label with the
 * finger and recomputes the offsets on every move. Pausing writes them to the settings file
 * through message._savesettings.
 */
package joe.forward;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;

import java.lang.ref.WeakReference;

public class position extends Activity implements B4AActivity{
	public static position mostCurrent;
	public static BA processBA;
	BALayout layout;
	BA activityBA;
	ActivityWrapper _activity;

	public LabelWrapper _label1 = null;

	public static Class<?> getObject() {
		return position.class;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(getApplicationContext(), null, null, "joe.forward", "joe.forward.position");
			processBA.loadHtSubs(position.class);
		}
		// the whole screen, as the toast's offsets are taken from the screen centre
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		layout = new BALayout(this);
		setContentView(layout);
		activityBA = new BA(this, layout, processBA, "joe.forward", "joe.forward.position");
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
		processBA.raiseEvent2(null, true, "activity_pause", false, isFinishing());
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
mostCurrent._activity.LoadLayout("pos", mostCurrent.activityBA);
mostCurrent._label1.setText(BA.ObjectToCharSequence(main._messagetext));
mostCurrent._label1.setTextColor(main._textcolor);
mostCurrent._label1.getObject().setBackgroundColor(main._backcolor);
// start where the message shows now: the centre moved by the saved offsets
mostCurrent._label1.setLeft(_layoutwidth() / 2 + main._offsetx - mostCurrent._label1.getWidth() / 2);
// For example, with a layout 1920 high, an offset of -60 and a label 100 high: top = 960 - 60 - 50
// = 850.
mostCurrent._label1.setTop(_layoutheight() / 2 + main._offsety - mostCurrent._label1.getHeight() / 2);
mostCurrent._label1.getObject().setOnTouchListener(new View.OnTouchListener() {
	// Finger and label origin as they were at ACTION_DOWN. Every later event moves the label by
	// the total travel from there, not by the step since the last event.
	float downX, downY;
	int startLeft, startTop;
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		LabelWrapper l = mostCurrent._label1;
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			// Raw coordinates are screen-based, so they do not shift as the label moves under the
			// finger, as view-relative ones would.
			downX = event.getRawX();
			downY = event.getRawY();
			startLeft = l.getLeft();
			startTop = l.getTop();
		} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE || event.getActionMasked() == MotionEvent.ACTION_UP) {
			l.setLeft(startLeft + (int) (event.getRawX() - downX));
			l.setTop(startTop + (int) (event.getRawY() - downY));
			// The offsets are updated on every move and on UP, so a pause at any moment saves the
			// label's current place.
			_keepoffsets();
		}
		// Returning true claims the gesture; otherwise no MOVE or UP events would follow the DOWN.
		return true;
	}
});
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
message._savesettings();
return "";
}
// The label's centre minus the layout's centre, in px: the toast's x and y offsets.
public static String  _keepoffsets() {
// For example, with left 480, width 200 and a layout 1080 wide: 480 + 100 - 540 = 40. This is the
// inverse of the placement in _activity_create.
main._offsetx = mostCurrent._label1.getLeft() + mostCurrent._label1.getWidth() / 2 - _layoutwidth() / 2;
main._offsety = mostCurrent._label1.getTop() + mostCurrent._label1.getHeight() / 2 - _layoutheight() / 2;
return "";
}
// The layout's size, or the display's before the first layout.
public static int  _layoutwidth() {
// The width is 0 until the first layout pass, which has not happened yet while activity_create
// runs inside onCreate, so the placement made there uses the display width.
if (mostCurrent.layout.getWidth() > 0) { 
return mostCurrent.layout.getWidth();
 };
return mostCurrent.getResources().getDisplayMetrics().widthPixels;
}
public static int  _layoutheight() {
if (mostCurrent.layout.getHeight() > 0) { 
return mostCurrent.layout.getHeight();
 };
return mostCurrent.getResources().getDisplayMetrics().heightPixels;
}
}
