/*
 * Shows the help pages in a WebView. As on the other screens, onCreate makes the process BA once,
 * makes a per-instance BA over a fresh layout and raises activity_create. _activity_create loads
 * the help layout and points its web view at index.html under the internal files directory.
 */
package joe.forward;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.lang.ref.WeakReference;

public class help extends Activity implements B4AActivity{
	public static help mostCurrent;
	public static BA processBA;
	BALayout layout;
	BA activityBA;
	ActivityWrapper _activity;

	public ViewWrapper<WebView> _webview1 = null;

	public static Class<?> getObject() {
		return help.class;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(getApplicationContext(), null, null, "joe.forward", "joe.forward.help");
			// Event methods are looked up once per process, when the process BA is first made;
			// later instances reuse them.
			processBA.loadHtSubs(help.class);
		}
		layout = new BALayout(this);
		setContentView(layout);
		activityBA = new BA(this, layout, processBA, "joe.forward", "joe.forward.help");
		processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
		_activity = new ActivityWrapper(activityBA, "activity");
		main.initializeProcessGlobals();
		processBA.setActivityPaused(false);
		// Raised last, after _activity exists and mostCurrent is set, because _activity_create
		// goes through both.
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
// The only code that sets _webview1 is this layout load, so it must come before the loadUrl below
// or the field is still null.
mostCurrent._activity.LoadLayout("help", mostCurrent.activityBA);
// the pages that main unpacked from help.zip
mostCurrent._webview1.getObject().loadUrl("file://" + File.getDirInternal() + "/help/index.html");
return "";
}
}
