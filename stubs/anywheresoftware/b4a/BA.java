// Replacement of the app-builder runtime's BA (written for this app from its callers): a module's
// event hub. It finds the module's subs (static _name methods), raises them by name, and resumes the
// ResumableSubs that wait for an event (Common.WaitFor).
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

public class BA {
	public static Context applicationContext;
	public static String packageName;
	public static Handler handler = new Handler(Looper.getMainLooper());
	public static final Locale cul = Locale.US;

	public final Context context;
	public final String className;
	public final BALayout vg;
	public final SharedProcessBA sharedProcessBA;
	public HashMap<String, Method> htSubs;
	public Activity activity;
	public Service service;

	public BA(Context context, BALayout vg, BA processBA, String packageName, String className) {
		this.context = context;
		this.vg = vg;
		this.className = className;
		if (context instanceof Activity)
			activity = (Activity) context;
		if (processBA == null) {
			sharedProcessBA = new SharedProcessBA();
			htSubs = new HashMap<String, Method>();
			applicationContext = context.getApplicationContext();
			BA.packageName = packageName;
			handler = new Handler(Looper.getMainLooper());
		} else {
			sharedProcessBA = processBA.sharedProcessBA;
			htSubs = processBA.htSubs;
		}
	}

	/** The state that a module's process BA shares with its activity BAs. */
	public static class SharedProcessBA {
		public WeakReference<BA> activityBA;
		public boolean isActivityPaused = true;
		public Exception lastException;
		final ArrayList<Waiter> waiters = new ArrayList<Waiter>();
		final HashMap<Integer, IOnActivityResult> onActivityResult = new HashMap<Integer, IOnActivityResult>();
		int lastRequestCode;
	}

	static class Waiter {
		final String event;
		final ResumableSub rs;
		final Object sender;

		Waiter(String event, ResumableSub rs, Object sender) {
			this.event = event;
			this.rs = rs;
			this.sender = sender;
		}
	}

	/** A sub that Wait For or Sleep suspends: its state machine goes on in resume. */
	public abstract static class ResumableSub {
		public int state;
		public int catchState;

		public abstract void resume(BA ba, Object[] result) throws Exception;

		public void resumeAndRethrow(BA ba, Object[] result) {
			try {
				resume(ba, result);
			} catch (RuntimeException e) {
				throw e;
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}

	public interface IterableList {
		int getSize();

		Object Get(int index);
	}

	public interface IOnActivityResult {
		void ResultArrived(int resultCode, Intent data);
	}

	public static void LogInfo(String msg) {
		Log.i("B4A", msg);
	}

	public static CharSequence ObjectToCharSequence(Object o) {
		return o instanceof CharSequence ? (CharSequence) o : String.valueOf(o);
	}

	public static String ObjectToString(Object o) {
		return String.valueOf(o);
	}

	public static String NumberToString(double value) {
		if (value == Math.rint(value) && Math.abs(value) < 1e15)
			return Long.toString((long) value);
		return Double.toString(value);
	}

	public static int switchObjectToInt(Object test, Object... values) {
		for (int i = 0; i < values.length; i++) {
			if (values[i] == null ? test == null : values[i].equals(test))
				return i;
		}
		return -1;
	}

	public static boolean isShellModeRuntimeCheck(BA ba) {
		return false;
	}

	/** Finds the module's subs: each static method _name is raised as the event "name". */
	public void loadHtSubs(Class<?> cls) {
		for (Method m : cls.getDeclaredMethods()) {
			if (Modifier.isStatic(m.getModifiers()) && m.getName().startsWith("_")) {
				m.setAccessible(true);
				htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
			}
		}
	}

	public boolean subExists(String sub) {
		return htSubs.containsKey(sub.toLowerCase(cul));
	}

	public boolean runHook(String hook, Object target, Object[] args) {
		return false;
	}

	public void setActivityPaused(boolean value) {
		sharedProcessBA.isActivityPaused = value;
	}

	public boolean isActivityPaused() {
		return sharedProcessBA.isActivityPaused;
	}

	public void setLastException(Exception e) {
		sharedProcessBA.lastException = e;
	}

	/** The module's visible activity, or null. */
	public Activity currentActivity() {
		if (activity != null)
			return activity;
		WeakReference<BA> ref = sharedProcessBA.activityBA;
		BA aba = ref == null ? null : ref.get();
		return aba == null ? null : aba.activity;
	}

	/** The module's visible activity, or else the BA's own context. */
	public Context currentContext() {
		Activity a = currentActivity();
		return a != null ? a : context;
	}

	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}

	/**
	 * Resumes the first sub waiting for the event (from this sender, where it named one); else calls
	 * the module's sub of that name. Events of a paused module are dropped unless allowed.
	 */
	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub,
			Object... params) {
		event = event.toLowerCase(cul);
		for (Iterator<Waiter> it = sharedProcessBA.waiters.iterator(); it.hasNext();) {
			Waiter w = it.next();
			if (w.event.equals(event) && (w.sender == null || w.sender == sender)) {
				it.remove();
				w.rs.resumeAndRethrow(this, params);
				return null;
			}
		}
		if (!allowDuringPause && isActivityPaused())
			return null;
		Method m = htSubs.get(event);
		if (m == null) {
			if (throwErrorIfMissingSub)
				throw new RuntimeException("Sub " + event + " was not found.");
			return null;
		}
		try {
			return m.invoke(null, params);
		} catch (InvocationTargetException e) {
			Throwable t = e.getCause();
			throw t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
		handler.post(new Runnable() {
			public void run() {
				raiseEvent2(sender, false, event, false, params);
			}
		});
	}

	public void raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event,
			final boolean throwErrorIfMissingSub, final Object[] params) {
		handler.post(new Runnable() {
			public void run() {
				raiseEvent2(sender, true, event, throwErrorIfMissingSub, params);
			}
		});
	}

	/** Parks the sub until the event is raised (by the sender, when one is given). */
	public void waitFor(String event, ResumableSub rs, Object sender) {
		sharedProcessBA.waiters.add(new Waiter(event.toLowerCase(cul), rs, sender));
	}

	/** Starts an activity for its result, which reaches the callback through onActivityResult. */
	public void startActivityForResult(IOnActivityResult callback, Intent intent) {
		int requestCode = ++sharedProcessBA.lastRequestCode;
		sharedProcessBA.onActivityResult.put(requestCode, callback);
		currentActivity().startActivityForResult(intent, requestCode);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		IOnActivityResult callback = sharedProcessBA.onActivityResult.remove(requestCode);
		if (callback != null)
			callback.ResultArrived(resultCode, data);
	}
}
