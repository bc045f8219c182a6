// Replacement written for this app from its callers: ServiceHelper, a service's helper, and StarterHelper, which makes the starter module run first in the process.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
	private final Service service;

	public ServiceHelper(Service service) {
		this.service = service;
	}

	public static void init() {
	}

	public void StopAutomaticForeground() {
		service.stopForeground(Service.STOP_FOREGROUND_REMOVE);
	}

	public static class StarterHelper {
		public static boolean starterRunning;
		private static final ArrayList<Runnable> parked = new ArrayList<Runnable>();

		/** true when afterStart may run now (the caller posts it); else it runs once the starter ran. */
		public static boolean startFromActivity(Activity activity, BA processBA, Runnable afterStart, boolean isStarter) {
			if (isStarter || starterRunning)
				return true;
			startStarter(activity);
			parked.add(afterStart);
			return false;
		}

		/** true when the service may raise service_create now. */
		public static boolean startFromServiceCreate(BA processBA, boolean isStarter) {
			if (isStarter || starterRunning)
				return true;
			startStarter(processBA.context);
			return false;
		}

		/** Runs handleStart now when the starter ran (true); else the caller parks its start (false). */
		public static boolean onStartCommand(BA processBA, Runnable handleStart) {
			if (!starterRunning)
				return false;
			handleStart.run();
			return true;
		}

		public static void addWaitForLayout(Runnable r) {
			if (starterRunning) {
				BA.handler.post(r);
			} else {
				startStarter(BA.applicationContext);
				parked.add(r);
			}
		}

		/** Parked runnables leave the list when they are posted, so nothing is left to remove. */
		public static void removeWaitForLayout() {
		}

		/** Called by the starter module after its service_create. */
		public static void starterCreated() {
			starterRunning = true;
			ArrayList<Runnable> all = new ArrayList<Runnable>(parked);
			parked.clear();
			for (Runnable r : all)
				BA.handler.post(r);
		}

		/** The wrapped starting intent: a receiver's broadcast travels as the b4a_internal_intent extra. */
		public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA processBA) {
			Intent in = intent;
			if (in != null && in.hasExtra("b4a_internal_intent"))
				in = in.getParcelableExtra("b4a_internal_intent");
			IntentWrapper iw = new IntentWrapper();
			iw.setObject(in != null ? in : new Intent());
			return iw;
		}

		public static void startServiceFromReceiver(Context context, Intent intent, boolean foreground, Class<?> baClass) {
			if (foreground)
				context.startForegroundService(intent);
			else
				context.startService(intent);
		}

		private static void startStarter(Context context) {
			try {
				context.startService(new Intent(context, Class.forName(BA.packageName + ".starter")));
			} catch (ClassNotFoundException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
