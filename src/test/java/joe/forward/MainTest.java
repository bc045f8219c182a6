/*
 * Drives the main screen as a user would, one simulated process per test. Before each test
 * Host.newProcess resets the statics. Host.launch then starts main with chosen permissions, and
 * the test taps list rows, presses dialog buttons or feeds permission results. Starting state
 * comes from files written before launch, mainly FCNSettings.txt, and from main's static fields.
 * Results are checked through the rewritten files, row texts, the label's text and colour, toasts,
 * dialogs and the intents main starts. Started intents and shown dialogs pile up in Robolectric's
 * queues, so the order of nextActivity calls and dialog answers matters within a test.
 */
package joe.forward;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import anywheresoftware.b4a.objects.BillingClientWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	static final String PHONE = "android.permission.READ_PHONE_STATE", CONTACTS = "android.permission.READ_CONTACTS",
			STORAGE = "android.permission.READ_EXTERNAL_STORAGE", CALL_LOG = "android.permission.READ_CALL_LOG";
	/**
	 * Like the defaults except for the message "Hello" and a 1 instead of 0 right after "%4".
	 * Tests use it as the full-version state.
	 */
	static final String FULL = "Hello;0_0*0%411Undefinedbcol-1tcol-16777216";

	@Before
	public void newProcess() {
		Host.newProcess();
	}

	private static List<String> titles() {
		List<String> t = new ArrayList<>();
		// A row's first line is its text before the first " | ". titles gives the menu entries
		// without their second lines.
		for (String row : Host.rows(main.mostCurrent.mainList))
			t.add(row.split(" \\| ")[0]);
		return t;
	}

	private static List<String> shownDialogTitles() {
		List<String> t = new ArrayList<>();
		// The titles come in the order the dialogs were shown. The cast assumes each shown dialog
		// is an AlertDialog.
		for (android.app.Dialog d : ShadowDialog.getShownDialogs())
			t.add(String.valueOf(shadowOf((AlertDialog) d).getTitle()));
		return t;
	}

	@Test
	public void firstStartWritesSettingsUnpacksHelpAndShowsTheTrialScreen() throws Exception {
		// There is no settings file yet, so this launch takes the first-start branch with both
		// permissions granted.
		main m = Host.launch(PHONE, CONTACTS);
		// Mode1 without its accessibility service keeps log state 5.
		assertEquals(Host.DEFAULTS.replace("%4", "%5"), Host.read("FCNSettings.txt"));
		// The first start also writes version.txt and unpacks help.zip into help/, deleting the
		// archive.
		assertEquals("0", Host.read("version.txt"));
		assertTrue(Host.file("help/index.html").exists());
		assertFalse(Host.file("help.zip").exists());
		assertEquals(List.of("Purchase", "Notification message", "Ringtone", "Calls Log", "Status", "Switch mode",
				"Feedback", "Join us", "Help"), titles());
		// A fresh trial allows 3 forwarded calls and shows that count in green.
		assertEquals("The trial version will expire after: (3) forwarded calls.", m._label1.getObject().getText().toString());
		assertEquals(Color.GREEN, m._label1.getObject().getCurrentTextColor());
		// Three dialogs open on a first start. The last one, FCN setup, is what Host.dialog and
		// answer(int) act on.
		assertEquals(List.of("MODE1 setup", "What's new in this Version", "FCN setup"), shownDialogTitles());
	}

	@Test
	public void setupDialogOpensAppInfoOrHelp() throws Exception {
		Host.launch(PHONE, CONTACTS);
		assertEquals("FCN setup", Host.dialogTitle());
		// The positive button opens this app's details page in system settings, addressed by a
		// package: URI.
		Host.answer(BUTTON_POSITIVE);
		Intent info = Host.nextActivity();
		assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", info.getAction());
		assertEquals("package:joe.forward", info.getDataString());

		// The first answer closed the setup dialog, so a new process and launch bring it back for
		// the neutral button.
		Host.newProcess();
		Host.launch(PHONE, CONTACTS);
		Host.answer("FCN setup", BUTTON_NEUTRAL);
		assertEquals(help.class.getName(), Host.nextActivity().getComponent().getClassName());
	}

	@Test
	public void olderSettingsFormatsAreUpgraded() throws Exception {
		// An older, shorter settings line. The launch must extend it to the current layout while
		// keeping the parts it already had.
		Host.write("FCNSettings.txt", "Hello;5_6*1%40");
		main m = Host.launch();
		// "Hello;5_6*1%40" keeps "Hello;5_6*1%" and gains "501Undefinedbcol-1tcol-16777216": 4
		// becomes 5 as on a first start, and the 1 after "*" leaves 2 of the 3 trial calls.
		assertEquals("Hello;5_6*1%501Undefinedbcol-1tcol-16777216", Host.read("FCNSettings.txt"));
		// With a 1 after "*" the list gains "Rate& Review", which is absent on a first start.
		assertTrue(titles().contains("Rate& Review"));
		assertEquals("The trial version will expire after: (2) forwarded calls.", m._label1.getObject().getText().toString());

		Host.newProcess();
		// A line that already holds a mode and a message but no colours only gains the colour
		// suffix. Its mode "2" and message "Msg" are loaded into main's statics.
		Host.write("FCNSettings.txt", "Hello;5_6*1%402Msg");
		Host.launch();
		assertEquals("Hello;5_6*1%402Msgbcol-1tcol-16777216", Host.read("FCNSettings.txt"));
		assertEquals("2", main._workingmode);
		assertEquals("Msg", main._messagestate);
	}

	@Test
	public void expiredTrialShowsThePurchasePanelUntilTapped() throws Exception {
		// A 3 after "*" uses up all three trial calls, so this launch takes the expired path.
		Host.write("FCNSettings.txt", "Hello;0_0*3%401Undefinedbcol-1tcol-16777216");
		main m = Host.launch();
		assertEquals("Trial version expired..\nBuy the full version for continued use.", m._label1.getObject().getText().toString());
		assertEquals(Color.RED, m._label1.getObject().getCurrentTextColor());
		// panel2 covers the disabled list. Tapping panel1 hides panel2 and enables the list again.
		assertEquals(View.VISIBLE, m._panel2.getObject().getVisibility());
		assertFalse(m.mainList.getObject().isEnabled());
		m._panel1.getObject().performClick();
		Host.settle();
		assertTrue(m._panel2.getObject().getVisibility() != View.VISIBLE);
		assertTrue(m.mainList.getObject().isEnabled());
	}

	@Test
	public void purchaseFailsWithTheUnpaidStore() throws Exception {
		main m = Host.launch();
		Host.tap(m.mainList, "Purchase");
		assertEquals("Trial version available", Host.dialogTitle());
		Host.answer(BUTTON_POSITIVE);
		// Billing cannot start here, so the positive button ends in the connection toast and no
		// purchase is made.
		assertEquals("Error starting billing process, check your internet connection.", Host.toast());
	}

	@Test
	public void fullVersionOpensTheLogAndIsNotSoldAgain() throws Exception {
		Host.write("FCNSettings.txt", FULL);
		// With the store unreachable the restore cannot end the full version, unlike in
		// restoringPurchasesFindsNoneAndEndsTheFullVersion.
		BillingClientWrapper.setStoreReachable(false);
		main m = Host.launch();
		assertFalse(titles().contains("Purchase"));
		assertTrue(m._label1.getObject().getVisibility() != View.VISIBLE);
		// The full version asks once to open the Call Log, and OK must close that prompt.
		AlertDialog prompt = callLogPrompts().get(0);
		assertEquals("OK", prompt.getButton(BUTTON_POSITIVE).getText().toString());
		prompt.getButton(BUTTON_POSITIVE).performClick();
		Host.settle();
		assertFalse(prompt.isShowing());
		Host.tap(m.mainList, "Calls Log");
		// The tap only queues the logs intent. Building logs from that intent makes it request
		// READ_CALL_LOG.
		Robolectric.buildActivity(logs.class, Host.nextActivity()).setup();
		Host.settle();
		Intent ask = Host.nextActivity();
		assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", ask.getAction());
		assertEquals(List.of(CALL_LOG), List.of(ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")));
		shadowOf(Host.app()).grantPermissions(CALL_LOG);
		// After the grant, a pause and resume of main must not show the prompt again: the list
		// still holds only the first one.
		Host.screen.pause().resume();
		Host.settle();
		assertEquals(1, callLogPrompts().size());
		// The list's item click is raised directly with position 0 and value "purchase", because
		// the full version has no Purchase row to tap.
		main.processBA.raiseEvent(null, "lv1_itemclick", 0, "purchase");
		assertEquals("Full version already purchased!", Host.toast());
	}

	/**
	 * Collects every shown AlertDialog with the call log message, including closed ones. Its size
	 * therefore counts how often the prompt appeared.
	 */
	private static List<AlertDialog> callLogPrompts() {
		List<AlertDialog> t = new ArrayList<>();
		for (android.app.Dialog d : ShadowDialog.getShownDialogs())
			if ("Please open the Call Log to activate it".equals(String.valueOf(shadowOf((AlertDialog) d).getMessage())))
				t.add((AlertDialog) d);
		return t;
	}

	@Test
	public void restoringPurchasesFindsNoneAndEndsTheFullVersion() throws Exception {
		Host.write("FCNSettings.txt", FULL);
		main m = Host.launch();
		// The store is reachable and finds no purchase, so "%411" is rewritten to "%501", Purchase
		// returns as the first row and the trial label shows.
		assertEquals("Hello;0_0*0%501Undefinedbcol-1tcol-16777216", Host.read("FCNSettings.txt"));
		assertEquals("Purchase", titles().get(0));
		assertEquals(View.VISIBLE, m._label1.getObject().getVisibility());
	}

	/** Answers the modal input dialog that the next tap opens. */
	private static void answerInput(String text) {
		// The input dialog opens inside the tap. The answer is posted to the main looper
		// beforehand and runs while the tap's settle idles the looper, when the dialog is already
		// the latest.
		new Handler(Looper.getMainLooper()).post(() -> {
			AlertDialog d = Host.dialog();
			// find picks the first EditText in the dialog's view tree. If there is none, this line
			// throws.
			find(d.getWindow().getDecorView()).setText(text);
			d.getButton(BUTTON_POSITIVE).performClick();
		});
	}

	/**
	 * Depth-first search that returns the first EditText, or null when the tree has none.
	 */
	private static EditText find(View v) {
		if (v instanceof EditText)
			return (EditText) v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			EditText e = find(((ViewGroup) v).getChildAt(i));
			if (e != null)
				return e;
		}
		return null;
	}

	@Test
	public void messageTextIsEditedAndSavedWhenLeaving() throws Exception {
		main m = Host.launch();
		// An empty answer is refused with a toast and leaves the message at its default.
		answerInput("");
		Host.tap(m.mainList, "Notification message");
		assertEquals("Please enter a message text!", Host.toast());
		assertEquals("Forwarded Call..", main._messagetext);
		answerInput("Forwarded to me");
		Host.tap(m.mainList, "Notification message");
		// After leaving, the settings line starts with the new message.
		Host.leave();
		assertTrue(Host.read("FCNSettings.txt").startsWith("Forwarded to me;0_0*0%5"));
	}

	@Test
	public void ringtoneNeedsTheStoragePermission() throws Exception {
		// With STORAGE granted, Ringtone opens ringtoneset directly.
		main m = Host.launch(STORAGE);
		Host.tap(m.mainList, "Ringtone");
		assertEquals(ringtoneset.class.getName(), Host.nextActivity().getComponent().getClassName());

		Host.newProcess();
		// STORAGE is denied explicitly, because the grant from the first half is still held by the
		// same shadow application.
		shadowOf(Host.app()).denyPermissions(STORAGE);
		m = Host.launch(PHONE, CONTACTS);
		Host.tap(m.mainList, "Ringtone");
		// Request code 1 with result -1 stands for the user refusing the request that the tap
		// made.
		m.onRequestPermissionsResult(1, new String[] { STORAGE }, new int[] { -1 });
		Host.settle();
		assertEquals("Ringtone is unavailable!", Host.toast());
		// The refused request intent is the only activity queued; ringtoneset never started.
		assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", Host.nextActivity().getAction());
		assertNull(Host.nextActivity());
	}

	@Test
	public void callsLogIsForTheFullVersion() throws Exception {
		main m = Host.launch();
		Host.tap(m.mainList, "Calls Log");
		// In the trial, Calls Log shows a purchase dialog instead of opening logs.
		assertEquals("Trial version..", Host.dialogTitle());
		assertEquals("You have to purchase the app to access call log.", shadowOf(Host.dialog()).getMessage());
	}

	@Test
	public void statusInModeOneOpensAccessibilitySettings() throws Exception {
		main m = Host.launch();
		Host.tap(m.mainList, "Status");
		// Status shows statpan with three rows. In mode 1 without the accessibility service, the
		// second row offers to enable it.
		assertEquals(View.VISIBLE, m._statpan.getObject().getVisibility());
		assertEquals(List.of(" Service not started", " Accessibility disabled | Click to enable FCN service",
				" Forwarded call detected |  No FW calls detected yet.."), Host.rows(m.statusList));
		// Tapping that row opens accessibility settings and also closes the status panel.
		Host.tap(m.statusList, " Accessibility disabled");
		assertEquals("android.settings.ACCESSIBILITY_SETTINGS", Host.nextActivity().getAction());
		assertTrue(m._statpan.getObject().getVisibility() != View.VISIBLE);

		Host.tap(m.mainList, "Status");
		// The panel's button1 also closes it and enables the main list again.
		m._panel1.getObject().findViewWithTag("button1").performClick();
		Host.settle();
		assertTrue(m._statpan.getObject().getVisibility() != View.VISIBLE);
		assertTrue(m.mainList.getObject().isEnabled());
	}

	@Test
	public void statusInModeTwoTellsTheLogState() throws Exception {
		// "02Undefined" puts the app in mode 2, where the second status row reports the log state.
		Host.write("FCNSettings.txt", "Hello;0_0*0%102Undefinedbcol-1tcol-16777216");
		main m = Host.launch();
		// Each entry is a log state followed by the first two rows Status must show for it. State
		// 4 also turns the service row to stopped.
		String[][] expected = { { "1", " Service started", " Reading log" }, { "2", " Service started", " Reading log |  Read Help for app setup" },
				{ "3", " Service started", " Reading log |  Log not started" },
				{ "4", " Service stopped |  Close app to start the service", " Reading log |  Log not started" } };
		for (String[] e : expected) {
			// Set in main's static before each Status tap, which builds the rows from it.
			main._logstate = Integer.parseInt(e[0]);
			Host.tap(m.mainList, "Status");
			assertEquals(List.of(e[1], e[2], " Forwarded call detected |  No FW calls detected yet.."), Host.rows(m.statusList));
			// Tapping panel1 closes the panel before the next state is tried.
			m._panel1.getObject().performClick();
		}
	}

	@Test
	public void switchModeGoesToModeTwoAndBack() throws Exception {
		// Secure settings mark this app's accessibility service as enabled, so switching away from
		// mode 1 first asks to disable it.
		Settings.Secure.putInt(Host.app().getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
		Settings.Secure.putString(Host.app().getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
				"joe.forward/joe.forward.forwardedservice");
		main m = Host.launch();
		Host.tap(m.mainList, "Switch mode");
		assertEquals("Switch working mode", Host.dialogTitle());
		Host.answer(BUTTON_POSITIVE);
		assertEquals("Please disable Forwarded Call Notification accessibility service.", shadowOf(Host.dialog()).getMessage());
		Host.answer(BUTTON_POSITIVE);
		assertEquals("android.settings.ACCESSIBILITY_SETTINGS", Host.nextActivity().getAction());
		// After both confirmations, main opens accessibility settings and the Switch mode row
		// reports mode 2.
		assertTrue(Host.rows(m.mainList).contains("Switch mode | Mode2 is now running"));
		Host.leave();
		// Leaving saves mode 2 in the settings line.
		assertTrue(Host.read("FCNSettings.txt").contains("02Undefined"));

		// With accessibility disabled and mode 2 saved, switching back to mode 1 shows a Setup
		// dialog that leads to the same settings screen.
		Settings.Secure.putInt(Host.app().getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 0);
		Host.newProcess();
		m = Host.launch();
		Host.tap(m.mainList, "Switch mode");
		Host.answer(BUTTON_POSITIVE);
		assertEquals("Setup", Host.dialogTitle());
		Host.answer(BUTTON_POSITIVE);
		assertEquals("android.settings.ACCESSIBILITY_SETTINGS", Host.nextActivity().getAction());
		assertTrue(Host.rows(m.mainList).contains("Switch mode | Mode1 is now running"));
	}

	@Test
	public void feedbackReviewAndJoinOpenTheirApps() throws Exception {
		// A 1 after "*", so the list also holds Rate& Review.
		Host.write("FCNSettings.txt", "Hello;0_0*1%401Undefinedbcol-1tcol-16777216");
		main m = Host.launch();
		// Once FCN setup is closed with its negative button, the feedback dialog is the latest
		// showing one.
		Host.answer("FCN setup", BUTTON_NEGATIVE);
		Host.answer(BUTTON_POSITIVE); // the feedback dialog's OK
		assertEquals("FCN Report..", Host.nextActivity().getStringExtra(Intent.EXTRA_SUBJECT));
		// Accepting feedback records "sent" in contactus.txt and opens an email with the report
		// subject.
		assertEquals("sent", Host.read("contactus.txt"));
		m._panel1.getObject().performClick();
		Host.tap(m.mainList, "Feedback");
		Intent email = Host.nextActivity();
		String body = email.getStringExtra(Intent.EXTRA_TEXT);
		// The body carries device details plus state from the settings line: mode 1, log 5 and 1
		// passed call.
		assertTrue(body, body.contains("Manufacturer: ") && body.contains("App Version: 7.6\nMode: 1\nLog: 5\nPassed: 1"));
		assertEquals("FCN Report..", email.getStringExtra(Intent.EXTRA_SUBJECT));
		Host.tap(m.mainList, "Rate& Review");
		// While checkActivities is off, every started intent is accepted whether or not an app
		// could handle it.
		assertEquals("market://details?id=joe.forward&showAllReviews=true", Host.nextActivity().getDataString());
		Host.tap(m.mainList, "Join us");
		assertEquals("fb://page/100000000000000", Host.nextActivity().getDataString());

		// No email or page app: the toast, then the browser.
		shadowOf(Host.app()).checkActivities(true);
		// Only a browser for https is registered. Feedback therefore fails with the toast, and
		// Join us falls back to the https page.
		Intent browse = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://www.facebook.com/ExampleAppPage/"));
		shadowOf(Host.app().getPackageManager()).addActivityIfNotPresent(new ComponentName("browser", "Browser"));
		IntentFilter f = new IntentFilter(Intent.ACTION_VIEW);
		f.addDataScheme("https");
		f.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(Host.app().getPackageManager()).addIntentFilterForActivity(new ComponentName("browser", "Browser"), f);
		Host.tap(m.mainList, "Feedback");
		assertEquals("No Email app available...", Host.toast());
		Host.tap(m.mainList, "Join us");
		assertEquals(browse.getDataString(), Host.nextActivity().getDataString());
	}

	@Test
	public void helpAndAboutOpenFromMenuAndList() throws Exception {
		main m = Host.launch();
		// The options menu is built into a RoboMenu. Its first two items open help and about when
		// clicked.
		RoboMenu menu = new RoboMenu(m);
		m.onCreateOptionsMenu(menu);
		((RoboMenuItem) menu.getItem(0)).click();
		Host.settle();
		assertEquals(help.class.getName(), Host.nextActivity().getComponent().getClassName());
		((RoboMenuItem) menu.getItem(1)).click();
		Host.settle();
		assertEquals(about.class.getName(), Host.nextActivity().getComponent().getClassName());
		Host.tap(m.mainList, "Help");
		assertEquals(help.class.getName(), Host.nextActivity().getComponent().getClassName());
	}

	@Test
	public void leavingNotifiesTheTrialAndStartsTheMonitor() throws Exception {
		main m = Host.launch();
		// Granting both permissions through the result callback lets leaving post the trial
		// notification under id 2 and start fwserv.
		m.onRequestPermissionsResult(1, new String[] { PHONE, CONTACTS }, new int[] { 0, 0 });
		Host.settle();
		Host.leave();
		NotificationManager nm = (NotificationManager) Host.app().getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = shadowOf(nm).getNotification(2);
		assertEquals("Trial version expires after: (3) forwarded calls.", shadowOf(n).getContentText());
		// fwserv's start stays queued, because leave does not run services.
		Intent service = shadowOf(Host.app()).getNextStartedService();
		assertEquals(fwserv.class.getName(), service.getComponent().getClassName());

		Host.newProcess();
		m = Host.launch();
		// With only PHONE granted, leaving does not start the service and says why in a toast.
		m.onRequestPermissionsResult(1, new String[] { PHONE }, new int[] { 0 });
		Host.leave();
		assertEquals("Service not started.. You have to accept the needed permissions", Host.toast());
	}

	@Test
	public void refusedPermissionClosesTheApp() throws Exception {
		main m = Host.launch();
		// Refusing CONTACTS (result -1) shows a toast and finishes main.
		m.onRequestPermissionsResult(1, new String[] { CONTACTS }, new int[] { -1 });
		Host.settle();
		assertEquals("Sorry.. The app cannot work without this permission", Host.toast());
		assertTrue(m.isFinishing());
	}
}
