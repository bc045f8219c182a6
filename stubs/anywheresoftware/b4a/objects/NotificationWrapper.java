// Replacement written for this app from its callers: NotificationWrapper, builds a status bar notification and shows or cancels it.
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class NotificationWrapper extends AbsObjectWrapper<Notification.Builder> {
	private int importance;
	private boolean vibrate = true;
	private boolean sound = true;

	/** importance: a NotificationManager.IMPORTANCE_* value; each one has its own channel. */
	public void Initialize2(int importance) {
		this.importance = importance;
		setObject(new Notification.Builder(BA.applicationContext, channelId()));
	}

	public void setIcon(String drawableName) {
		Context ctx = BA.applicationContext;
		int id = ctx.getResources().getIdentifier(drawableName, "drawable", BA.packageName);
		getObject().setSmallIcon(id != 0 ? id : android.R.drawable.sym_def_app_icon);
	}

	public void setOnGoingEvent(boolean ongoing) {
		getObject().setOngoing(ongoing);
	}

	public void setVibrate(boolean vibrate) {
		this.vibrate = vibrate;
	}

	public void setSound(boolean sound) {
		this.sound = sound;
	}

	/** activity: a module name ("Main"), a Class, or "" for no action on a tap. */
	public void SetInfoNew(BA ba, CharSequence title, CharSequence body, Object activity) {
		Notification.Builder b = getObject();
		b.setContentTitle(title);
		b.setContentText(body);
		Class<?> cls = null;
		if (activity instanceof Class)
			cls = (Class<?>) activity;
		else if (activity != null && String.valueOf(activity).length() > 0) {
			try {
				cls = Class.forName(BA.packageName + "." + String.valueOf(activity).toLowerCase(BA.cul));
			} catch (ClassNotFoundException e) {
				throw new RuntimeException(e);
			}
		}
		if (cls == null) {
			b.setContentIntent(null);
			return;
		}
		Context ctx = BA.applicationContext;
		Intent intent = new Intent(ctx, cls).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		b.setContentIntent(PendingIntent.getActivity(ctx, 0, intent,
				PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
	}

	public void Notify(int id) {
		NotificationManager nm = manager();
		// the channel is made on first use, so that it takes the sound and vibration settings
		if (nm.getNotificationChannel(channelId()) == null) {
			NotificationChannel ch = new NotificationChannel(channelId(), "Notifications (" + importance + ")", importance);
			ch.enableVibration(vibrate);
			if (!sound)
				ch.setSound(null, null);
			nm.createNotificationChannel(ch);
		}
		nm.notify(id, getObject().build());
	}

	public void Cancel(int id) {
		manager().cancel(id);
	}

	private String channelId() {
		return "channel_" + importance;
	}

	private static NotificationManager manager() {
		return (NotificationManager) BA.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
	}
}
