// Replacement of the app-builder runtime's Common keywords (written for this app from its callers):
// logs, bitmaps, Wait For and Sleep, screen percentages, activities, services, toasts and message boxes.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.lang.reflect.Field;

public class Common {
	public static float Density = 1;
	public static final Object Null = null;

	public static void LogImpl(String id, String message, int color) {
		Log.i("B4A", message);
	}

	public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws Exception {
		CanvasWrapper.BitmapWrapper bw = new CanvasWrapper.BitmapWrapper();
		bw.Initialize(dir, fileName);
		return bw;
	}

	/** Parks the sub until the event is raised by the sender (any sender when null). */
	public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object sender) {
		ba.waitFor(event, rs, sender);
	}

	public static void Sleep(final BA ba, final BA.ResumableSub rs, int ms) {
		BA.handler.postDelayed(new Runnable() {
			public void run() {
				rs.resumeAndRethrow(ba, null);
			}
		}, ms);
	}

	public static int PerXToCurrent(float percent, BA ba) {
		return (int) (ba.vg.getWidth() * percent / 100);
	}

	public static int PerYToCurrent(float percent, BA ba) {
		return (int) (ba.vg.getHeight() * percent / 100);
	}

	/** A module's class, or the calling module's for "". */
	private static Class<?> component(BA ba, Object o) throws ClassNotFoundException {
		if (o instanceof Class)
			return (Class<?>) o;
		String name = String.valueOf(o);
		return Class.forName(name.length() == 0 ? ba.className : BA.packageName + "." + name.toLowerCase(BA.cul));
	}

	public static void StartActivity(BA ba, Object activity) throws ClassNotFoundException {
		Context ctx = ba.currentContext();
		Intent in = activity instanceof Intent ? (Intent) activity : new Intent(ctx, component(ba, activity));
		if (!(ctx instanceof Activity))
			in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(in);
	}

	public static void StartService(BA ba, Object service) throws ClassNotFoundException {
		BA.applicationContext.startService(new Intent(BA.applicationContext, component(ba, service)));
	}

	public static void StopService(BA ba, Object service) throws ClassNotFoundException {
		BA.applicationContext.stopService(new Intent(BA.applicationContext, component(ba, service)));
	}

	private static PendingIntent schedule(BA ba, Object service) throws ClassNotFoundException {
		Intent in = new Intent(BA.applicationContext, component(ba, service));
		return PendingIntent.getService(BA.applicationContext, 1, in,
				PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
	}

	public static void StartServiceAt(BA ba, Object service, long time, boolean duringSleep)
			throws ClassNotFoundException {
		AlarmManager am = (AlarmManager) BA.applicationContext.getSystemService(Context.ALARM_SERVICE);
		am.set(duringSleep ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC, time, schedule(ba, service));
	}

	public static void CancelScheduledService(BA ba, Object service) throws ClassNotFoundException {
		AlarmManager am = (AlarmManager) BA.applicationContext.getSystemService(Context.ALARM_SERVICE);
		am.cancel(schedule(ba, service));
	}

	/** A module is paused while it has no current instance (an activity not shown, a service not running). */
	public static boolean IsPaused(BA ba, Object component) throws Exception {
		Field f = component(ba, component).getDeclaredField("mostCurrent");
		f.setAccessible(true);
		return f.get(null) == null;
	}

	public static void ToastMessageShow(CharSequence message, boolean longDuration) {
		Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	public static Object MsgboxAsync(CharSequence message, CharSequence title, BA ba) {
		return Msgbox2Async(message, title, "OK", "", "", null, ba, false);
	}

	/**
	 * Shows a message box and returns at once; a button press raises msgbox_result(DialogResponse) with
	 * the returned dialog as sender. A button with an empty text is not shown.
	 */
	public static Object Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel,
			String negative, CanvasWrapper.BitmapWrapper icon, final BA ba, boolean cancelable) {
		// The icon argument is ignored here, so no icon shows by the title, unlike B4A, which
		// draws the given bitmap there.
		AlertDialog.Builder b = new AlertDialog.Builder(ba.currentContext()).setMessage(message)
				.setCancelable(cancelable);
		if (title.length() > 0)
			b.setTitle(title);
		final AlertDialog[] dialog = new AlertDialog[1];
		DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface d, int which) {
				ba.raiseEvent2(dialog[0], true, "msgbox_result", false, which);
			}
		};
		if (positive.length() > 0)
			b.setPositiveButton(positive, click);
		if (cancel.length() > 0)
			b.setNeutralButton(cancel, click);
		if (negative.length() > 0)
			b.setNegativeButton(negative, click);
		b.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface d) {
				ba.raiseEvent2(dialog[0], true, "msgbox_result", false, DialogResponse.CANCEL);
			}
		});
		dialog[0] = b.show();
		Msgbox.register(dialog[0]);
		return dialog[0];
	}

	public static Map createMap(Object[] keysAndValues) {
		Map m = new Map();
		m.Initialize();
		for (int i = 0; i + 1 < keysAndValues.length; i += 2)
			m.Put(keysAndValues[i], keysAndValues[i + 1]);
		return m;
	}

	public static String BytesToString(byte[] data, int start, int length, String charset) throws Exception {
		return new String(data, start, length, charset);
	}

	public static List ArrayToList(Object[] array) {
		List l = new List();
		l.Initialize();
		for (Object o : array)
			l.Add(o);
		return l;
	}
}
