// Test helper: does Android's part for the tests (a new process, the launcher, the looper, taps).
package joe.forward;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import anywheresoftware.b4a.objects.BillingClientWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.sample.ForwardedListenerWrapper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

final class Host {
	/**
	 * Controller of the main activity that the last launch built. leave and several tests pause,
	 * stop or resume main through it, so launch must run first.
	 */
	static ActivityController<main> screen;
	/**
	 * The one fwserv instance for the current simulated process. runServices creates it on the
	 * first fwserv start and reuses it afterwards, and newProcess clears it.
	 */
	static ServiceController<fwserv> monitor;
	/**
	 * Settings line expected after a first start with no settings file. The first-start test
	 * compares FCNSettings.txt against it with "%4" replaced by "%5", because mode 1 without its
	 * accessibility service keeps log state 5.
	 */
	static final String DEFAULTS = "Forwarded Call..;0_0*0%401Undefinedbcol-1tcol-16777216";

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Robolectric keeps static fields between tests: start each one as a new process would. */
	static void newProcess() {
		// Every screen and service keeps its process context and current instance in statics.
		// Nulling both makes the next launch build them again, as on a cold start.
		for (Class<?> c : new Class<?>[] { main.class, fwserv.class, starter.class, forwardedservice.class, help.class,
				about.class, logs.class, message.class, position.class, ringtoneset.class }) {
			ReflectionHelpers.setStaticField(c, "processBA", null);
			ReflectionHelpers.setStaticField(c, "mostCurrent", null);
		}
		// These flags survive from the previous test, so without the reset main would skip its
		// process setup and its first-start branch.
		ReflectionHelpers.setStaticField(main.class, "processGlobalsRun", false);
		ReflectionHelpers.setStaticField(main.class, "isFirst", true);
		ReflectionHelpers.setStaticField(main.class, "afterFirstLayout", false);
		// The starter bookkeeping is cleared so that a start parked by an earlier test is not
		// delivered into this one.
		ReflectionHelpers.setStaticField(ServiceHelper.StarterHelper.class, "starterRunning", false);
		ReflectionHelpers.<List<?>>getStaticField(ServiceHelper.StarterHelper.class, "parked").clear();
		ReflectionHelpers.setStaticField(ForwardedListenerWrapper.class, "connected", false);
		BillingClientWrapper.reset();
		// With monitor cleared, runServices creates a fresh fwserv on the next fwserv start.
		monitor = null;
	}

	/**
	 * Names resolve inside the app's private files directory. That is where the tests read and
	 * write FCNSettings.txt, log.txt, version.txt and the unpacked help.
	 */
	static File file(String name) {
		return new File(app().getFilesDir(), name);
	}

	static void write(String name, String text) throws Exception {
		// Writing and reading both use UTF-8, so read returns exactly the text that write stored.
		Files.write(file(name).toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	static String read(String name) throws Exception {
		return new String(Files.readAllBytes(file(name).toPath()), StandardCharsets.UTF_8);
	}

	/** Runs the main looper (and lets the app's threads finish) for a while of fake time. */
	static void settle() throws InterruptedException {
		// Thirty rounds of 10 ms advance fake time by 300 ms in total. The 2 ms real sleep between
		// rounds lets background threads post their results before the next idle runs them.
		for (int i = 0; i < 30; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(2);
		}
	}

	/** Launches main as the launcher does, with the permissions the user granted. */
	static main launch(String... granted) throws Exception {
		// Permissions are granted before setup, because main checks them while it is created and
		// resumed.
		shadowOf(app()).grantPermissions(granted);
		// setup runs create, start, postCreate, resume and visible, so main is on screen when this
		// returns.
		screen = Robolectric.buildActivity(main.class, new Intent(Intent.ACTION_MAIN)).setup();
		// Only a starter start is run here. Any other started service stays queued until
		// runServices delivers it.
		Intent started = shadowOf(app()).getNextStartedService();
		if (started != null && started.getComponent().getClassName().equals(starter.class.getName()))
			Robolectric.buildService(starter.class, started).create().startCommand(0, 1);
		settle();
		// Draining the started activities removes the permission request intents. A test's first
		// nextActivity then sees only what its own step started.
		while (nextActivity() != null) // the permission requests
			;
		return main.mostCurrent;
	}

	/** The user leaves the app with Back: main finishes and pauses. */
	static void leave() throws InterruptedException {
		// finish comes before pause, so isFinishing is already true when pause and stop run, as
		// after Back.
		screen.get().finish();
		screen.pause().stop();
		settle();
	}

	/** Android's part for the services: creates each started service once and hands it its start. */
	static void runServices() throws InterruptedException {
		// Each queued start is taken off once. The loop also picks up starts queued by the
		// services it runs, and it ends when the queue is empty.
		for (Intent in; (in = shadowOf(app()).getNextStartedService()) != null;) {
			String name = in.getComponent().getClassName();
			if (name.equals(starter.class.getName()))
				Robolectric.buildService(starter.class, in).create().startCommand(0, 1);
			else if (name.equals(fwserv.class.getName())) {
				// Android creates a service once per process and sends later starts to that same
				// instance. monitor keeps that rule for fwserv.
				if (monitor == null)
					monitor = Robolectric.buildService(fwserv.class, in).create();
				// withIntent swaps the controller's intent, so each startCommand carries the
				// intent of its own start.
				monitor.withIntent(in).startCommand(0, 1);
			}
		}
		settle();
	}

	/** The phone's state changes: Android's broadcast reaches fwserv's receiver, which starts fwserv. */
	static void phone(String state, String number) throws InterruptedException {
		// The state goes under "state". A null number leaves "incoming_number" out, as for states
		// without a caller.
		Intent in = new Intent("android.intent.action.PHONE_STATE").putExtra("state", state);
		if (number != null)
			in.putExtra("incoming_number", number);
		app().sendBroadcast(in);
		// The first settle lets the receiver run and queue fwserv's start. runServices then
		// delivers that start.
		settle();
		runServices();
	}

	/**
	 * Each adapter position is rendered with getView and reduced to its visible texts, so a row
	 * reads as the user would see it.
	 */
	static List<String> rows(ListViewWrapper list) {
		ListView lv = list.getObject();
		ListAdapter a = lv.getAdapter();
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < a.getCount(); i++)
			rows.add(texts(a.getView(i, null, lv)));
		return rows;
	}

	/**
	 * A TextView yields its text. A group joins the non-empty texts of its children depth first
	 * with " | ", giving for example "Switch mode | Mode2 is now running". Any other view yields
	 * "".
	 */
	static String texts(View v) {
		if (v instanceof TextView)
			return ((TextView) v).getText().toString();
		StringBuilder sb = new StringBuilder();
		// The instanceof test in the loop condition ends the loop at once for views that are
		// neither text nor groups.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			String t = texts(((ViewGroup) v).getChildAt(i));
			if (t.length() > 0)
				sb.append(sb.length() > 0 ? " | " : "").append(t);
		}
		return sb.toString();
	}

	/** Taps the row whose first line is the title. */
	static void tap(ListViewWrapper list, String title) throws InterruptedException {
		List<String> rows = rows(list);
		for (int i = 0; i < rows.size(); i++) {
			// startsWith is matched against the whole joined row, so the first row that begins
			// with the title wins.
			if (rows.get(i).startsWith(title)) {
				ListView lv = list.getObject();
				// A fresh row view is passed along with the position, and the position doubles as
				// the id.
				lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
				settle();
				return;
			}
		}
		// The failure message lists the rows that were on screen.
		throw new AssertionError(title + " not in " + rows);
	}

	static AlertDialog dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		// Only a showing AlertDialog counts. Anything else gives null, so dialogTitle returns null
		// and answer(int) throws.
		return d instanceof AlertDialog && d.isShowing() ? (AlertDialog) d : null;
	}

	/** Presses a button of the shown dialog with that title. */
	static void answer(String title, int button) throws InterruptedException {
		// Several dialogs can be showing after launch, so the title picks one. The cast assumes
		// every shown dialog is an AlertDialog.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && title.equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()))) {
				((AlertDialog) d).getButton(button).performClick();
				settle();
				return;
			}
		}
		throw new AssertionError("no dialog " + title);
	}

	static CharSequence dialogTitle() {
		AlertDialog d = dialog();
		return d == null ? null : shadowOf(d).getTitle();
	}

	static void answer(int button) throws InterruptedException {
		// Presses a button on the latest showing dialog only. A NullPointerException here means no
		// AlertDialog is showing.
		dialog().getButton(button).performClick();
		settle();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static Intent nextActivity() {
		// Each call removes the intent it returns, so the next call gives the following intent or
		// null.
		return shadowOf(app()).getNextStartedActivity();
	}
}
