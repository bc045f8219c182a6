// Replacement written for this app from its callers: Timer, raises eventname_tick on the main thread every interval while enabled.
package anywheresoftware.b4a.objects;

import android.os.Handler;

import anywheresoftware.b4a.BA;

public class Timer {
	private BA ba;
	private String event;
	private long interval;
	private boolean enabled;
	private Handler handler; // the one the next tick is posted on
	private final Runnable tick = new Runnable() {
		public void run() {
			if (!enabled)
				return;
			// scheduled first, so that a tick sub that disables the timer removes it
			schedule();
			if (event.length() > 0)
				ba.raiseEvent(Timer.this, event + "_tick");
		}
	};

	/** The timer starts disabled. */
	public void Initialize(BA ba, String eventName, long interval) {
		setEnabled(false);
		this.ba = ba;
		this.event = eventName.toLowerCase(BA.cul);
		this.interval = interval;
	}

	public void setEnabled(boolean value) {
		if (value == enabled)
			return;
		enabled = value;
		unschedule();
		if (value)
			schedule();
	}

	private void schedule() {
		handler = BA.handler;
		handler.postDelayed(tick, interval);
	}

	private void unschedule() {
		if (handler != null)
			handler.removeCallbacks(tick);
	}
}
