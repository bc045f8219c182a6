/*
 * Robolectric tests of the forwarded-call monitor fwserv and the screens around it. Before each
 * test, Host.newProcess runs and the call-log permission is granted. A test writes the settings
 * and ringtone files and drives phone states through Host.phone. It marks a call as forwarded
 * either by appending to the file named by RADIO_LOG (Mode 2) or by feeding an accessibility event
 * to forwardedservice (Mode 1). It then checks the toast, volumes, notifications, log.txt and the
 * settings line left afterwards.
 */
package joe.forward;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileWriter;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FwservTest {
	/**
	 * Laid out as in message._savesettings: text "Forwarded Call..", offsets 0 and 0, count 0,
	 * then "402Undefined", then a white background (-1) and black text (-16777216).
	 */
	static final String MODE2 = "Forwarded Call..;0_0*0%402Undefinedbcol-1tcol-16777216";
	static final String RINGTONE = "content://media/internal/audio/media/7";
	/**
	 * A log line with no contact name, number 5551234 and any clock time and date. Each test
	 * appends the status digit: 1 for answered, 0 for missed.
	 */
	static final String ENTRY = "%5551234;\\d\\d:\\d\\d:\\d\\d  \\d\\d/\\d\\d/\\d{4}-";

	@Before
	public void newProcess() throws Exception {
		Host.newProcess();
		// Granted for every test; the caller test revokes it later to see the hidden-number title.
		shadowOf(Host.app()).grantPermissions("android.permission.READ_CALL_LOG");
	}

	private static NotificationManager notifications() {
		return (NotificationManager) Host.app().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	private static AudioManager audio() {
		return (AudioManager) Host.app().getSystemService(Context.AUDIO_SERVICE);
	}

	/**
	 * Moves the main looper's clock ahead by d, so that posted and delayed work due within that
	 * span runs.
	 */
	private static void pass(Duration d) throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idleFor(d);
		Host.settle();
	}

	/** The radio log tells of a forwarded call (Mode2), through the logcat stand-in. */
	private static void radioLog(String line) throws Exception {
		// Opened for appending, so earlier lines stay in the file.
		try (FileWriter w = new FileWriter(System.getenv("RADIO_LOG"), true)) {
			w.write(line + "\n");
		}
		// Polls up to 200 times, about 2 s of real time, idling the main looper each round. It
		// stops as soon as fwserv marks the call; an unrecognised line just uses up the wait.
		for (int i = 0; i < 200 && !fwserv._supppassed; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static String log() throws Exception {
		return Host.read("log.txt").trim();
	}

	@Test
	public void forwardedCallInModeTwoShowsPlaysNotifiesAndLogs() throws Exception {
		Host.write("FCNSettings.txt", MODE2);
		Host.write("ringtone", RINGTONE);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Host.app(), Uri.parse(RINGTONE)),
				new ShadowMediaPlayer.MediaInfo(60000, 0));
		// Ring at 5 and music at 3 are the levels expected back once the call is picked up.
		audio().setStreamVolume(AudioManager.STREAM_RING, 5, 0);
		audio().setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
		Host.phone("RINGING", "5551234");
		radioLog("D/RILJ    ( 1234): [UNSOL]< UNSOL_SUPP_SVC_NOTIFICATION {1,0,0,0,null}");
		assertTrue(fwserv._supppassed);
		pass(Duration.ofSeconds(2));
		assertEquals("Forwarded Call..", Host.toast());
		assertTrue(fwserv._mp.IsPlaying());
		// While the alert plays, the ring stream drops to 1 and music takes the former ring level
		// of 5.
		assertEquals(1, audio().getStreamVolume(AudioManager.STREAM_RING));
		assertEquals(5, audio().getStreamVolume(AudioManager.STREAM_MUSIC));
		// Notification id 11 is the incoming call, titled with the bare number because no contacts
		// provider is registered.
		Notification incoming = shadowOf(notifications()).getNotification(11);
		assertEquals("5551234", shadowOf(incoming).getContentTitle());

		Host.phone("OFFHOOK", null);
		assertFalse(fwserv._mp.IsPlaying());
		assertEquals(5, audio().getStreamVolume(AudioManager.STREAM_RING));
		assertEquals(3, audio().getStreamVolume(AudioManager.STREAM_MUSIC));
		Host.phone("IDLE", null);
		pass(Duration.ofSeconds(1));
		// The call went OFFHOOK, so it is logged as answered with status 1.
		assertTrue(log(), log().matches(ENTRY + "1"));
		assertNull(shadowOf(notifications()).getNotification(11));
		// After the call, the count after * goes from 0 to 1 and the first digit after % goes from
		// 4 to 5.
		assertEquals("Forwarded Call..;0_0*1%502Undefinedbcol-1tcol-16777216", Host.read("FCNSettings.txt"));
	}

	@Test
	public void missedCallOfTheFullVersionOpensTheLog() throws Exception {
		// The same as MODE2 except for a 1 as the second digit after %, the full-version flag in
		// message._savesettings's order.
		Host.write("FCNSettings.txt", "Forwarded Call..;0_0*0%412Undefinedbcol-1tcol-16777216");
		Host.phone("RINGING", "5551234");
		radioLog("UNSOL_SUPP_SVC_NOTIFICATION");
		pass(Duration.ofSeconds(2));
		// The call goes straight from ringing to idle without being answered, so it is logged as
		// missed, and notification 11 opens the logs screen.
		Host.phone("IDLE", null);
		Notification missed = shadowOf(notifications()).getNotification(11);
		assertEquals("5551234", shadowOf(missed).getContentTitle());
		assertEquals(logs.class.getName(), shadowOf(missed.contentIntent).getSavedIntent().getComponent().getClassName());
		assertTrue(log(), log().matches(ENTRY + "0"));
	}

	@Test
	public void modeOneCallIsMarkedByTheAccessibilityService() throws Exception {
		Settings.Secure.putInt(Host.app().getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
		Settings.Secure.putString(Host.app().getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
				"joe.forward/joe.forward.forwardedservice");
		forwardedservice a11y = Robolectric.buildService(forwardedservice.class).create().get();
		// onServiceConnected is protected in AccessibilityService, hence the reflective call.
		ReflectionHelpers.callInstanceMethod(AccessibilityService.class, a11y, "onServiceConnected");
		main m = Host.launch();
		Host.answer("MODE1 setup", BUTTON_POSITIVE); // restart the service
		assertEquals("android.settings.ACCESSIBILITY_SETTINGS", Host.nextActivity().getAction());
		assertEquals("1", Host.read("version.txt"));
		Host.tap(m.mainList, "Status");
		assertEquals(" Service started", Host.rows(m.statusList).get(0));
		assertEquals(" Accessibility enabled", Host.rows(m.statusList).get(1));
		Host.leave();

		Host.phone("RINGING", "5551234");
		// A notification-state event carrying "Call forwarded"; _eventtext matches "forward"
		// regardless of case while the phone rings.
		AccessibilityEvent e = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
		e.getText().add("Call forwarded");
		a11y.onAccessibilityEvent(e);
		pass(Duration.ofSeconds(2));
		assertEquals("Forwarded Call..", Host.toast());
		Host.phone("IDLE", null);
		assertTrue(log(), log().matches(ENTRY + "0"));
	}

	@Test
	public void mainShowsTheCountOfTheRunningMonitor() throws Exception {
		Host.write("FCNSettings.txt", MODE2);
		Host.phone("RINGING", "5551234");
		radioLog("UNSOL_SUPP_SVC_NOTIFICATION");
		Host.phone("IDLE", null);
		main m = Host.launch();
		Host.tap(m.mainList, "Status");
		// main, launched after the call, reports in its third status row what the running monitor
		// detected.
		assertEquals(" Forwarded call detected", Host.rows(m.statusList).get(2));
	}

	@Test
	public void callNotForwardedLeavesNoTrace() throws Exception {
		Host.write("FCNSettings.txt", MODE2);
		Host.phone("RINGING", "5551234");
		// Four seconds of ringing with no forwarding signal.
		pass(Duration.ofSeconds(4));
		Host.phone("IDLE", null);
		pass(Duration.ofSeconds(1));
		assertNull(Host.toast());
		assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
		// _ttc follows the count after * in the settings line, as the create test shows with 1,
		// and stays 0 here.
		assertEquals(0, fwserv._ttc);
		assertFalse(Host.file("log.txt").exists());
	}

	@Test
	public void thirdForwardedCallEndsTheTrialAndTheNextStartStops() throws Exception {
		// Count 2 after *, so this call is the third forwarded one.
		Host.write("FCNSettings.txt", "Forwarded Call..;0_0*2%402Undefinedbcol-1tcol-16777216");
		Host.phone("RINGING", "5551234");
		radioLog("UNSOL_SUPP_SVC_NOTIFICATION");
		Host.phone("IDLE", null);
		Notification n = shadowOf(notifications()).getNotification(2);
		assertEquals("Trial version expired!", shadowOf(n).getContentTitle());
		// FLAG_ONGOING_EVENT keeps the notification from being swiped away.
		assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		AlarmManager am = (AlarmManager) Host.app().getSystemService(Context.ALARM_SERVICE);
		assertNotNull(shadowOf(am).peekNextScheduledAlarm());

		Host.phone("RINGING", "5551234");
		assertEquals(fwserv.class.getName(), shadowOf(Host.app()).getNextStoppedService().getComponent().getClassName());
		assertNull(shadowOf(am).peekNextScheduledAlarm());
	}

	@Test
	public void createReadsSettingsAndLogAndDestroySavesThem() throws Exception {
		// An older line without bcol and tcol. Creation falls back to a white background (-1) and
		// black text, and the rewritten line gains both fields.
		Host.write("FCNSettings.txt", "Hi;12_-34*1%401Undefined");
		Host.write("log.txt", "Ann%555;10:00:00  01/02/2026-1\n");
		Host.phone("IDLE", null);
		assertEquals("Hi;12_-34*1%401Undefinedbcol-1tcol-16777216", Host.read("FCNSettings.txt"));
		assertEquals("Hi", main._messagetext);
		assertEquals(12, main._offsetx);
		assertEquals(-34, main._offsety);
		assertEquals(1, fwserv._ttc);
		assertEquals(-1, main._backcolor);
		// _clist holds the single entry of log.txt.
		assertEquals(1, fwserv._clist.getSize());

		main._messagetext = "Bye";
		// 0xFF00FF00 is -16711936 as a signed int, as the rewritten line shows.
		main._textcolor = 0xFF00FF00;
		Host.monitor.destroy();
		assertEquals("Bye;12_-34*1%401Undefinedbcol-1tcol-16711936", Host.read("FCNSettings.txt"));
		assertEquals("Ann%555;10:00:00  01/02/2026-1", log());
	}

	/** A contacts provider that knows one number. */
	public static class Contacts extends ContentProvider {
		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			MatrixCursor c = new MatrixCursor(new String[] { ContactsContract.PhoneLookup.DISPLAY_NAME });
			if (uri.getLastPathSegment().equals("5551234"))
				c.addRow(new Object[] { "Ann" });
			return c;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String s, String[] a) {
			return 0;
		}

		public int update(Uri uri, ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	@Test
	public void callerIsNamedByContactsOrHiddenWithoutTheCallLog() throws Exception {
		// Registered under the contacts authority, so lookups of the caller's number reach
		// Contacts.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		Host.write("FCNSettings.txt", MODE2);
		Host.phone("RINGING", "5551234");
		radioLog("UNSOL_SUPP_SVC_NOTIFICATION");
		pass(Duration.ofSeconds(2));
		Notification n = shadowOf(notifications()).getNotification(11);
		// With a contact found, the title is the name and the text is the number; the log line
		// keeps the name before %.
		assertEquals("Ann", shadowOf(n).getContentTitle());
		assertEquals("5551234", shadowOf(n).getContentText());
		Host.phone("IDLE", null);
		pass(Duration.ofSeconds(1));
		assertTrue(log(), log().startsWith("Ann%5551234;"));

		// Without the call-log permission the number is not read, so the title asks for the full
		// version instead.
		shadowOf(Host.app()).denyPermissions("android.permission.READ_CALL_LOG");
		Host.phone("RINGING", "5551234");
		radioLog("UNSOL_SUPP_SVC_NOTIFICATION");
		pass(Duration.ofSeconds(2));
		n = shadowOf(notifications()).getNotification(11);
		assertEquals("Get the full version to show the caller number", shadowOf(n).getContentTitle());
	}

	@Test
	public void belowSdk30TheToastHasTheMessageColoursAndPlace() throws Exception {
		Host.write("FCNSettings.txt", "Call!;40_-60*0%402Undefinedbcol-16776961tcol-256");
		Host.phone("RINGING", "5551234");
		radioLog("UNSOL_SUPP_SVC_NOTIFICATION");
		int sdk = Build.VERSION.SDK_INT;
		// SDK_INT is 29 only while the toast is shown, and finally restores it so other tests see
		// the real level.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
		try {
			pass(Duration.ofSeconds(2));
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}
		Toast t = ShadowToast.getLatestToast();
		// The toast's custom view is a group whose first child holds the text, padded with one
		// space on each side.
		ViewGroup v = (ViewGroup) t.getView();
		TextView text = (TextView) v.getChildAt(0);
		assertEquals(" Call! ", text.getText().toString());
		// tcol -256 is 0xFFFFFF00 and bcol -16776961 is 0xFF0000FF; the offsets 40 and -60 come
		// from "40_-60".
		assertEquals(0xFFFFFF00, text.getCurrentTextColor());
		assertEquals(0xFF0000FF, ((ColorDrawable) v.getBackground()).getColor());
		assertEquals(Gravity.CENTER, t.getGravity());
		assertEquals(40, t.getXOffset());
		assertEquals(-60, t.getYOffset());
	}
}
