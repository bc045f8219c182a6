/*
 * Accessibility listener that turns on-screen text into a forwarded-call mark for fwserv. onCreate
 * builds the process BA once, runs main's process globals and registers itself as the BA's
 * service. Each onEventText is raised as the eventtext event into _eventtext, which only sets
 * fwserv's flag and enables its timer.
 */
package joe.forward;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.sample.ForwardedListenerWrapper;

public class forwardedservice extends ForwardedListenerWrapper {
	public static forwardedservice mostCurrent;
	public static BA processBA;
	public static Class<?> getObject() {
		return forwardedservice.class;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(this, null, null, "joe.forward", "joe.forward.forwardedservice");
			main.initializeProcessGlobals();
			processBA.loadHtSubs(forwardedservice.class);
		}
		processBA.service = this;
		processBA.setActivityPaused(false);
	}
	@Override
	protected void onEventText(String text) {
		processBA.raiseEvent(null, "eventtext", text);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		processBA.service = null;
		mostCurrent = null;
	}
public static String  _process_globals() throws Exception{
return "";
}
public static String  _eventtext(String _text) throws Exception{
// Mode 1: while a call rings, a screen text telling that it was forwarded marks it the way
// fwserv's radio log does in Mode 2.
if (fwserv._activecall && fwserv._phonestate.equals("RINGING") && _text.toLowerCase(BA.cul).contains("forward")) { 
fwserv._supppassed = true;
fwserv._timer1.setEnabled(true);
 };
return "";
}
}
