/*
 * Checks main's secondary screens: help, about, logs, message, position and ringtoneset. Most
 * tests tap a row in main, then open builds the activity from the intent main queued. logs and
 * position are also built directly. Checks run through views found by tag, main's static settings
 * fields and the files each screen writes when it pauses.
 */
package joe.forward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	@Before
	public void newProcess() {
		Host.newProcess();
	}

	/** Opens the screen that main asked for, as Android does. */
	private static <T extends Activity> ActivityController<T> open(Class<T> screen) throws Exception {
		// Takes the next queued activity intent and checks its target class. The activity is built
		// from that same intent, so its extras arrive.
		Intent in = Host.nextActivity();
		assertEquals(screen.getName(), in.getComponent().getClassName());
		ActivityController<T> c = Robolectric.buildActivity(screen, in).setup();
		Host.settle();
		return c;
	}

	private static View tagged(Activity a, String tag) {
		// Tags are looked up from the decor view, so the whole window is searched.
		return a.getWindow().getDecorView().findViewWithTag(tag);
	}

	@Test
	public void helpShowsTheUnpackedIndexAndAboutTheVersion() throws Exception {
		main m = Host.launch();
		Host.tap(m.mainList, "Help");
		// help loads the index unpacked at first start as a file URL in the files directory.
		WebView web = (WebView) tagged(open(help.class).get(), "webview1");
		String url = shadowOf(web).getLastLoadedUrl();
		assertEquals("file://" + Host.file("help/index.html"), url);
		assertTrue(Host.file("help/index.html").exists());

		// about is reached by raising main's about_click event directly.
		main.processBA.raiseEvent(null, "about_click");
		Activity about = open(about.class).get();
		assertTrue(Host.texts(about.getWindow().getDecorView()).contains("Version 7.6"));
	}

	/**
	 * Samples the middle pixel of the icon's bitmap. Different centre pixels are taken to mean
	 * different images.
	 */
	private static int centre(ImageView icon) {
		Bitmap b = ((BitmapDrawable) icon.getDrawable()).getBitmap();
		return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
	}

	@Test
	public void logsListsTheSavedCallsMissedAndAnswered() throws Exception {
		// Worked from the rows: "Ann%5551234;10:00:00  01/02/2026-1" becomes "Ann | 5551234
		// 10:00:00  01/02/2026". With no name, the number fills the first line too. The trailing
		// digit picks the row's icon.
		Host.write("log.txt", "Ann%5551234;10:00:00  01/02/2026-1\n%5559999;11:00:00  01/02/2026-0\n");
		// Built without an intent; logs reads log.txt during setup.
		logs screen = Robolectric.buildActivity(logs.class).setup().get();
		List<String> rows = Host.rows(logs.mostCurrent._loglist);
		assertEquals("Ann | 5551234  10:00:00  01/02/2026", rows.get(0));
		assertEquals("5559999 | 5559999  11:00:00  01/02/2026", rows.get(1));
		ListView lv = logs.mostCurrent._loglist.getObject();
		ImageView answered = find(lv.getAdapter().getView(0, null, lv)), missed = find(lv.getAdapter().getView(1, null, lv));
		assertNotEquals(centre(answered), centre(missed));
		// Once log.txt is gone, a fresh logs screen lists no rows.
		Host.file("log.txt").delete();
		assertEquals(0, Host.rows(Robolectric.buildActivity(logs.class).setup().get()._loglist).size());
	}

	/**
	 * Depth-first search that returns the first ImageView, or null.
	 */
	private static ImageView find(View v) {
		if (v instanceof ImageView)
			return (ImageView) v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			ImageView iv = find(((ViewGroup) v).getChildAt(i));
			if (iv != null)
				return iv;
		}
		return null;
	}

	@Test
	public void messageEditsTextAndColoursBelowSdk30() throws Exception {
		main m = Host.launch();
		int sdk = Build.VERSION.SDK_INT;
		// SDK 29 is set only around the tap, so main opens the message screen instead of the input
		// dialog used at the default level. finally restores the level even if the tap throws.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
		try {
			Host.tap(m.mainList, "Notification message");
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}
		ActivityController<message> c = open(message.class);
		Activity a = c.get();
		EditText text = (EditText) tagged(a, "edittext1");
		// An empty text is refused as in the input dialog. A non-empty one is stored in main's
		// statics on save.
		text.setText("");
		tagged(a, "btnsave").performClick();
		assertEquals("Please enter a message text!", Host.toast());
		assertEquals("Forwarded Call..", main._messagetext);
		text.setText("On my way");
		tagged(a, "btnsave").performClick();
		int textColour = main._textcolor;
		// The colour buttons change main's text colour, and the preview label follows it.
		tagged(a, "btntextcolor").performClick();
		tagged(a, "btnbackcolor").performClick();
		assertNotEquals(textColour, main._textcolor);
		assertEquals(main._textcolor, message.mostCurrent._label1.getObject().getCurrentTextColor());
		tagged(a, "btnposition").performClick();
		assertEquals(position.class.getName(), Host.nextActivity().getComponent().getClassName());
		// Pausing writes the settings line: the new message at its start and the current colours
		// at its end.
		c.pause();
		assertTrue(Host.read("FCNSettings.txt").startsWith("On my way;0_0*0%"));
		assertTrue(Host.read("FCNSettings.txt").endsWith("bcol" + main._backcolor + "tcol" + main._textcolor));
	}

	@Test
	public void positionKeepsTheDraggedOffsetFromTheCentre() throws Exception {
		ActivityController<position> c = Robolectric.buildActivity(position.class).setup();
		View label = tagged(c.get(), "label1");
		// A drag from (100,100) to (130,60) moves the label by 30 in x and -40 in y, and those
		// differences become the saved offsets.
		label.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
		label.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 130, 60, 0));
		label.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 130, 60, 0));
		assertEquals(30, main._offsetx);
		assertEquals(-40, main._offsety);
		c.pause();
		// Pausing writes the offsets between ";" and "*".
		assertTrue(Host.read("FCNSettings.txt").contains(";30_-40*"));
	}

	@Test
	public void ringtonePickedIsSavedAndShownInMain() throws Exception {
		String uri = "content://media/internal/audio/media/7";
		// Registers 1000 ms of media for the URI with Robolectric's media player, so playing the
		// picked ringtone finds it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Host.app(), Uri.parse(uri)), new ShadowMediaPlayer.MediaInfo(1000, 0));
		main m = Host.launch("android.permission.READ_EXTERNAL_STORAGE");
		Host.tap(m.mainList, "Ringtone");
		Activity picker = open(ringtoneset.class).get();
		tagged(picker, "button1").performClick();
		// button1 starts the system ringtone picker for a result. That result is fed back as if
		// the user chose the URI.
		Intent pick = shadowOf(picker).getNextStartedActivityForResult().intent;
		assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, pick.getAction());
		shadowOf(picker).receiveResult(pick, Activity.RESULT_OK,
				new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, Uri.parse(uri)));
		Host.settle();
		// The choice is written unchanged to the "ringtone" file, and the picker finishes.
		assertEquals(uri, Host.read("ringtone"));
		assertTrue(picker.isFinishing());
		// Pausing and resuming main makes it show the choice: the row holds the URI's last
		// segment, "7".
		Host.screen.pause().resume();
		Host.settle();
		assertTrue(Host.rows(m.mainList).contains("Ringtone | 7"));
	}
}
