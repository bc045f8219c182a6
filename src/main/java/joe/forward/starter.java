/*
 * Service created first in the process to set up process-wide state. onCreate builds the BA once
 * and runs main's process globals. It raises service_create only when ServiceHelper.StarterHelper
 * allows it, then reports itself created. _service_create initialises _eventsender. Start commands
 * do nothing and return START_NOT_STICKY, so Android does not recreate the service after killing
 * it; binding is refused with null.
 */
package joe.forward;

import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class starter extends android.app.Service {
	public static starter mostCurrent;
	public static BA processBA;
	public static Class<?> getObject() {
		return starter.class;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(this, null, null, "joe.forward", "joe.forward.starter");
			main.initializeProcessGlobals();
			processBA.loadHtSubs(starter.class);
		}
		processBA.service = this;
		if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, true)) {
			processBA.setActivityPaused(false);
			BA.LogInfo("*** Service (starter) Create ***");
			processBA.raiseEvent(null, "service_create");
		}
		// Reported whether or not service_create was raised.
		ServiceHelper.StarterHelper.starterCreated();
	}
	@Override
	public int onStartCommand(android.content.Intent intent, int flags, int startId) {
		return android.app.Service.START_NOT_STICKY;
	}
	@Override
	public IBinder onBind(android.content.Intent intent) {
		return null;
	}
public static anywheresoftware.b4a.objects.FirebaseAnalyticsWrapper _eventsender = null;
public static String  _process_globals() throws Exception{
_eventsender = new anywheresoftware.b4a.objects.FirebaseAnalyticsWrapper();
return "";
}
public static String  _service_create() throws Exception{
// main sends its purchase event through this sender
_eventsender.Initialize();
return "";
}
}
