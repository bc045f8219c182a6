// The start: does the host's part of launching the app, as Android's launcher would, under Robolectric,
// and prints what main's screen then shows. Run with: mvn -q test -Dtest=Start (see README).
package joe.forward;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Runs under Robolectric, so main and the services run on the JVM with Android's classes shadowed.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		// The explicit launcher intent a home screen sends, so main receives ACTION_MAIN with
		// CATEGORY_LAUNCHER as on a device.
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("joe.forward", "joe.forward.main");
		// setup() runs create, start, postCreate, resume and visible, so main is on screen before
		// the started service is looked for.
		Robolectric.buildActivity(main.class, launcher).setup();
		// Android creates the service that the app starts first (its starter).
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		// Only a starter intent is turned into a service. Any other service start, or none, is
		// left alone. startCommand(0, 1) passes no flags and start id 1.
		if (started != null && started.getComponent().getClassName().equals(starter.class.getName()))
			Robolectric.buildService(starter.class, started).create().startCommand(0, 1);
		// Fifty rounds of 10 ms of looper time plus 5 ms of real sleep. Together they let delayed
		// messages and work from other threads reach the main looper before the screen is read.
		for (int i = 0; i < 50; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(5);
		}
		System.out.println("== main ==");
		ListView list = main.mostCurrent.mainList.getObject();
		ListAdapter adapter = list.getAdapter();
		// Each row is built through the adapter, so it prints as it would be drawn.
		for (int i = 0; i < adapter.getCount(); i++)
			System.out.println("row " + i + ": " + texts(adapter.getView(i, null, list)));
		System.out.println("label: " + main.mostCurrent._label1.getObject().getText());
		// Only alert dialogs still showing are printed, with the message's lines indented under
		// the title.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof AlertDialog && d.isShowing()) {
				ShadowAlertDialog s = shadowOf((AlertDialog) d);
				System.out.println("dialog: " + s.getTitle() + "\n  " + String.valueOf(s.getMessage()).replace("\n", "\n  "));
			}
		}
	}

	/**
	 * Collects the texts of a view tree depth-first, joining non-empty ones with " | ". For
	 * example, two TextViews reading "a" and "b" give "a | b". A view that is neither a TextView
	 * nor a ViewGroup gives "".
	 */
	private static String texts(View v) {
		if (v instanceof TextView)
			return ((TextView) v).getText().toString();
		StringBuilder sb = new StringBuilder();
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				String t = texts(((ViewGroup) v).getChildAt(i));
				// Empty texts are dropped so that no separator stands alone.
				if (t.length() > 0)
					sb.append(sb.length() > 0 ? " | " : "").append(t);
			}
		}
		return sb.toString();
	}
}
