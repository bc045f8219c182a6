package joe.forward;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.BillingClientWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.NotificationWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sample.ForwardedListenerWrapper;
import anywheresoftware.b4j.object.JavaObject;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.rootsoft.oslibrary.OSLibrary;

import flm.b4a.archiver.ArchiverForB4A;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class main extends Activity implements B4AActivity{
	public static main mostCurrent;
	static boolean afterFirstLayout;
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
    BALayout layout;
    public static BA processBA;
    BA activityBA;
	ActivityWrapper _activity;
	ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    public static WeakReference<Activity> previousOne;
    public static boolean dontPause;
    private static byte[][] keyBytes;

	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;

	public static String _messagetext = "";
	public static Phone.Email _emailsender = null;
	public static OSLibrary _oslibrary = null;
	public static int _offsetx = 0;
	public static int _offsety = 0;
	public static int _textcolor = 0;
	public static int _backcolor = 0;
	public static int _logstate = 0;
	public static boolean _fullversion = false;
	public static ForwardedListenerWrapper.ForwardedListener _forwardlistener = null;
	public static JavaObject _accessibilitysettings = null;
	public static String _workingmode = "";
	public static String _messagestate = "";
	public static RuntimePermissions _permissions = null;
	public static boolean _contactsgranted = false;
	public static boolean _phonestategranted = false;
	public static Phone _phone = null;
	public static String _ads_sdk_id = "";
	public static String _billing_key = "";
	public static boolean _purchasepending = false;
	public static String _settingstext = "";
	public static String _deviceinfo = "";
	public static int _forwardedcount = 0;
	public static int _fullversionflag = 0;
	public static boolean _firstrun = false;
	public static int _trialremaining = 0;
	public static String _ringtonetitle = "";

	public Common common = null;
	public ListViewWrapper mainList = null;
	public ListViewWrapper statusList = null;
	public LabelWrapper _label1 = null;
	public Reflection reflection = null;
	public NotificationWrapper notifier = null;
	public PanelWrapper _panel1 = null;
	public PanelWrapper _statpan = null;
	public BillingClientWrapper billingClient = null;
	public ListViewWrapper purchaseList = null;
	public PanelWrapper _panel2 = null;
	public ringtoneset ringtoneActivity = null;
	public fwserv monitorService = null;
	public forwardedservice forwardService = null;
	public about aboutActivity = null;
	public position positionActivity = null;
	public help helpActivity = null;
	public logs logsActivity = null;
	public message messageActivity = null;
	public starter starterService = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        main.mostCurrent = this;
		if (main.processBA == null) {
			main.processBA = new BA(this.getApplicationContext(), null, null, "joe.forward", "joe.forward.main");
			processBA.loadHtSubs(this.getClass());
			BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);
	}
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "joe.forward", "joe.forward.main");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "joe.forward.main", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        initializeProcessGlobals();
        initializeGlobals();

        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
		if (processBA.subExists("activity_actionbarhomeclick")) {
			Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class)
					.invoke(getClass().getMethod("getActionBar").invoke(this), true);
		}
        } catch (Exception e) {
			e.printStackTrace();
        }
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
        if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
			if (Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        return true;
	}
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item);
}
@Override
 public boolean onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
 }
 @Override
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
@Override
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
   @Override
   public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
   }
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return main.class;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		@Override
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
	}
    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override
	public void onPause() {
		super.onPause();
        if (_activity == null || this != mostCurrent)
            return;
        Msgbox.dismiss(true);
        if (!dontPause) {
             BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        }
        else {
             BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
        }
        if (main.mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        if (!activityBA.activity.isFinishing())
            previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
	 private static class ResumeMessage implements Runnable {
		 private final WeakReference<Activity> activity;
		 public ResumeMessage(Activity activity) {
			 this.activity = new WeakReference<Activity>(activity);
		 }
		@Override
		public void run() {
			main mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
		 	processBA.setActivityPaused(false);
	        BA.LogInfo("** Activity (main) Resume **");
	        if (mc == mostCurrent)
		        processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            if (grantResults[i] == 0)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
    }

public static boolean isAnyActivityVisible() {
    boolean vis = false;
vis = vis | (main.mostCurrent != null);
vis = vis | (ringtoneset.mostCurrent != null);
vis = vis | (about.mostCurrent != null);
vis = vis | (position.mostCurrent != null);
vis = vis | (help.mostCurrent != null);
vis = vis | (logs.mostCurrent != null);
vis = vis | (message.mostCurrent != null);
return vis;}
public static String _about_click() throws Exception{
Common.StartActivity(processBA, about.getObject());
return "";
}
public static void  _activity_create(boolean _firsttime) throws Exception{
ResumableSub_Activity_Create rsub = new ResumableSub_Activity_Create(null,_firsttime);
rsub.resume(processBA, null);
}
public static class ResumableSub_Activity_Create extends BA.ResumableSub {
public ResumableSub_Activity_Create(main parent,boolean _firsttime) {
this.parent = parent;
this._firsttime = _firsttime;
}
main parent;
boolean _firsttime;
ArchiverForB4A _arc = null;
boolean _completedwithouterror = false;
int _nboffiles = 0;
Object _setupdialog = null;
int _result = 0;
IntentWrapper _intnt = null;
String _contactus = "";
Object _feedbackdialog = null;
int _res = 0;
Object _reviewdialog = null;
IntentWrapper _in = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
try {
while (true) {
switch (state) {
case -1:
return;

case 0:
state = 1;
_accessibilitysettings.InitializeContext(processBA);
_permissions.CheckAndRequest(processBA, "android.permission.READ_PHONE_STATE");
_permissions.CheckAndRequest(processBA, "android.permission.READ_CONTACTS");
mostCurrent._activity.LoadLayout("Main", mostCurrent.activityBA);
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Help"), "help");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("About"), "about");
mostCurrent.mainList.Initialize(mostCurrent.activityBA, "lv1");
mostCurrent.statusList.Initialize(mostCurrent.activityBA, "stat1");
mostCurrent.purchaseList.Initialize(mostCurrent.activityBA, "");
_forwardlistener.Initialize(processBA, "");
mostCurrent._panel1.setVisible(false);
continue;

case 1:
state = 6;
if (_firsttime) {
state = 3;
} else {
state = 5;
}
continue;

case 3:
state = 6;
_firstrun = true;
_purchasepending = false;
continue;

case 5:
state = 6;
_firstrun = false;
continue;

case 6:
state = 7;
_ensuresettingsfiles();
mostCurrent.billingClient.Initialize(processBA, "billing");
mostCurrent._activity.AddView(mostCurrent.mainList.getObject(), 0, 0, Common.PerXToCurrent(100.0F, mostCurrent.activityBA), Common.PerYToCurrent(100.0F, mostCurrent.activityBA));
mostCurrent._statpan.AddView(mostCurrent.statusList.getObject(), Common.PerXToCurrent(1.0F, mostCurrent.activityBA), Common.PerYToCurrent(1.0F, mostCurrent.activityBA), Common.PerXToCurrent(99.0F, mostCurrent.activityBA), Common.PerYToCurrent(99.0F, mostCurrent.activityBA));
mostCurrent._panel2.AddView(mostCurrent.purchaseList.getObject(), Common.PerXToCurrent(1.0F, mostCurrent.activityBA), Common.PerYToCurrent(1.0F, mostCurrent.activityBA), Common.PerXToCurrent(99.0F, mostCurrent.activityBA), Common.PerYToCurrent(99.0F, mostCurrent.activityBA));
mostCurrent.mainList.getTwoLinesLayout().setItemHeight(Common.PerYToCurrent(11.0F, mostCurrent.activityBA));
continue;

case 7:
state = 20;
if (File.Exists(File.getDirAssets(), "help.zip")) {
state = 9;
}
continue;

case 9:
state = 10;
continue;

case 10:
state = 19;
if (!File.Exists(File.getDirInternal(), "help")) {
state = 12;
} else {
state = 18;
}
continue;

case 12:
state = 13;
// unpack the bundled help pages into internal storage
File.Copy(File.getDirAssets(), "help.zip", File.getDirInternal(), "help.zip");
_arc = new ArchiverForB4A();
_arc.AsyncUnZip(processBA, File.getDirInternal(), "help.zip", File.getDirInternal(), "arc");
Common.WaitFor("arc_unzipdone", processBA, this, null);
state = 72;
return;

case 13:
state = 16;
if (_completedwithouterror) {
state = 15;
}
continue;

case 15:
state = 16;
Common.LogImpl("", BA.NumberToString(_nboffiles), 0);
File.Delete(File.getDirInternal(), "help.zip");
continue;

case 16:
state = 19;
continue;

case 18:
state = 19;
Common.LogImpl("", "help", 0);
continue;

case 19:
state = 20;
continue;

case 20:
state = 23;
if (_firsttime && _forwardedcount == 0) {
state = 22;
}
continue;

case 22:
state = 23;
Common.MsgboxAsync(BA.ObjectToCharSequence("FCN now has two working modes trying to detect your forwarded calls. You can try and choose the mode that works on your mobile.\nThe app will start with Mode1, but if it didn't worked on your mobile you can later switch to Mode2.\nPlease refer to Help to learn about app's working modes"), BA.ObjectToCharSequence("What's new in this Version"), processBA);
continue;

case 23:
state = 24;
_contactsgranted = false;
_phonestategranted = false;
_oslibrary.Initialize(processBA, "");
_setupdialog = Common.Msgbox2Async(BA.ObjectToCharSequence("The app needs to run in the background in order to detect the forwarded calls.\nPlease make sure to allow background services, enable autostart and exclude the app from battery saver restrictions or any other similar setting depending on your mobile brand.\nAlso, if you have a problem using the app click Help for more information"), BA.ObjectToCharSequence("FCN setup"), "Open app info", "Help", "Done", AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), Common.Null), processBA, false);
Common.WaitFor("msgbox_result", processBA, this, _setupdialog);
state = 73;
return;

case 24:
state = 29;
if (_result == DialogResponse.POSITIVE) {
state = 26;
} else if (_result == DialogResponse.CANCEL) {
state = 28;
}
continue;

case 26:
state = 29;
_intnt = new IntentWrapper();
_intnt.Initialize("android.settings.APPLICATION_DETAILS_SETTINGS", "package:joe.forward");
Common.StartActivity(processBA, _intnt.getObject());
continue;

case 28:
state = 29;
Common.StartActivity(processBA, help.getObject());
continue;

case 29:
state = 30;
_deviceinfo = "Manufacturer: " + _oslibrary.getManufacturer() + "\nDevice: " + _oslibrary.getDevice() + "\nProduct: " + _oslibrary.getProduct() + "\nModel: " + _oslibrary.getModel() + "\nOperator: " + Phone.GetNetworkOperatorName() + "\nType: " + Phone.GetPhoneType() + "\nSDK: " + BA.NumberToString(_oslibrary.getSDK());
_contactus = "later";
continue;

case 30:
state = 33;
if (File.Exists(File.getDirInternal(), "contactus.txt")) {
state = 32;
}
continue;

case 32:
state = 33;
_contactus = File.ReadString(File.getDirInternal(), "contactus.txt");
continue;

case 33:
state = 58;
if ((_forwardedcount >= 1 && _contactus.contains("later")) || (_forwardedcount % 5 == 1 && _contactus.contains("sent"))) {
state = 35;
}
continue;

case 35:
state = 36;
_feedbackdialog = Common.Msgbox2Async(BA.ObjectToCharSequence("Congratulations, it seems that the app is working on your mobile.\n\nPlease click (OK) to send us a feedback email to help us refine the app compatibility list."), BA.ObjectToCharSequence(""), "OK", "Maybe later", "No, thanks", AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), Common.Null), processBA, true);
Common.WaitFor("msgbox_result", processBA, this, _feedbackdialog);
state = 74;
return;

case 36:
state = 57;
if (_res == DialogResponse.POSITIVE) {
state = 38;
} else if (_res == DialogResponse.NEGATIVE) {
state = 56;
}
continue;

case 38:
state = 39;
continue;

case 39:
state = 48;
if (_workingmode.equals(BA.NumberToString(1))) {
state = 41;
}
continue;

case 41:
state = 42;
continue;

case 42:
state = 47;
if (!_forwardlistener.isAccessibilitySOn(mostCurrent.reflection.GetContext(processBA))) {
state = 44;
} else if (_logstate <= 5) {
state = 46;
}
continue;

case 44:
state = 47;
_logstate = 5;
continue;

case 46:
state = 47;
_logstate = 6;
continue;

case 47:
state = 48;
continue;

case 48:
state = 49;
File.WriteString(File.getDirInternal(), "contactus.txt", "sent");
_emailsender.To.Add("");
_emailsender.Subject = "FCN Report..";
_emailsender.Body = "<<PLEASE DO NOT EDIT DEVICE INFO>>\n" + _deviceinfo + "\nApp Version: 7.6\nMode: " + _workingmode + "\nLog: " + BA.NumberToString(_logstate) + "\nPassed: " + BA.NumberToString(_forwardedcount) + "\nMsg: " + _messagestate + "\nFull: " + BA.ObjectToString(_fullversion);
continue;

case 49:
state = 54;
catchState = 53;
state = 51;
continue;

case 51:
state = 54;
catchState = 53;
Common.StartActivity(processBA, _emailsender.GetIntent());
continue;

case 53:
state = 54;
catchState = 0;
Common.ToastMessageShow(BA.ObjectToCharSequence("No Email app available..."), true);
continue;

case 54:
state = 57;
catchState = 0;
continue;

case 56:
state = 57;
File.WriteString(File.getDirInternal(), "contactus.txt", "");
continue;

case 57:
state = 58;
continue;

case 58:
state = 71;
if (_forwardedcount >= 3 && _forwardedcount % 2 != 0) {
state = 60;
}
continue;

case 60:
state = 61;
_res = 0;
_reviewdialog = Common.Msgbox2Async(BA.ObjectToCharSequence("Help others to better know the app, share your experience and write a review.."), BA.ObjectToCharSequence("Tell us about the app"), "Rate the app", "Not now", "", AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), Common.Null), processBA, true);
Common.WaitFor("msgbox_result", processBA, this, _reviewdialog);
state = 75;
return;

case 61:
state = 70;
if (_res == DialogResponse.POSITIVE) {
state = 63;
}
continue;

case 63:
state = 64;
_in = new IntentWrapper();
continue;

case 64:
state = 69;
catchState = 68;
state = 66;
continue;

case 66:
state = 69;
catchState = 68;
_in.Initialize("android.intent.action.VIEW", "market://details?id=joe.forward&showAllReviews=true");
continue;

case 68:
state = 69;
catchState = 0;
_in.Initialize("android.intent.action.VIEW", "https://play.google.com/store/apps/details?id=joe.forward&showAllReviews=true");
continue;

case 69:
state = 70;
catchState = 0;
Common.StartActivity(processBA, _in.getObject());
continue;

case 70:
state = 71;
continue;

case 71:
state = -1;
continue;

case 72:
state = 13;
_completedwithouterror = (Boolean) result[0];
_nboffiles = (Integer) result[1];
continue;

case 73:
state = 24;
_result = (Integer) result[0];
continue;

case 74:
state = 36;
_res = (Integer) result[0];
continue;

case 75:
state = 61;
_res = (Integer) result[0];
continue;

default:
continue;
}
}
} catch (Exception e) {
if (catchState == 0) {
throw e;
}
state = catchState;
processBA.setLastException(e);
}
}
}
}
public static void  _arc_unzipdone(boolean _completedwithouterror,int _nboffiles) throws Exception{
}
public static void  _msgbox_result(int _result) throws Exception{
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
if (_userclosed && !_fullversion && _trialremaining > 0) {
mostCurrent.notifier.Initialize2(4);
mostCurrent.notifier.setIcon("icon");
mostCurrent.notifier.setOnGoingEvent(false);
mostCurrent.notifier.setVibrate(false);
mostCurrent.notifier.setSound(false);
mostCurrent.notifier.SetInfoNew(processBA, BA.ObjectToCharSequence("Trial version"), BA.ObjectToCharSequence("Trial version expires after: (" + BA.NumberToString(_trialremaining) + ") forwarded calls."), "Main");
mostCurrent.notifier.Notify(2);
}
else if (mostCurrent.notifier.IsInitialized()) {
mostCurrent.notifier.Cancel(2);
}
if (!Common.IsPaused(processBA, fwserv.getObject())) {
Common.StopService(processBA, fwserv.getObject());
Common.CancelScheduledService(processBA, fwserv.getObject());
} else {
try {
File.WriteString(File.getDirInternal(), "FCNSettings.txt", _messagetext + ";" + BA.NumberToString(_offsetx) + "_" + BA.NumberToString(_offsety) + "*" + BA.NumberToString(_forwardedcount) + "%" + BA.NumberToString(_logstate) + BA.NumberToString(_fullversionflag) + _workingmode + _messagestate + "bcol" + BA.NumberToString(_backcolor) + "tcol" + BA.NumberToString(_textcolor));
}
catch (Exception e) {
processBA.setLastException(e);
Common.ToastMessageShow(BA.ObjectToCharSequence("Error.. Settings file could not be created!!"), true);
}
}
if (_contactsgranted && _phonestategranted) {
Common.StartService(processBA, fwserv.getObject());
} else {
Common.ToastMessageShow(BA.ObjectToCharSequence("Service not started.. You have to accept the needed permissions"), true);
}
mostCurrent.mainList.Clear();
return "";
}
public static String  _activity_permissionresult(String _permission,boolean _result) throws Exception{
if (_permission.equals("android.permission.READ_CONTACTS")) {
_contactsgranted = _result;
if (!_result) {
Common.ToastMessageShow(BA.ObjectToCharSequence("Sorry.. The app cannot work without this permission"), true);
_workingmode = BA.NumberToString(0);
mostCurrent._activity.Finish();
}
}
if (_permission.equals("android.permission.READ_PHONE_STATE")) {
_phonestategranted = _result;
if (!_result) {
Common.ToastMessageShow(BA.ObjectToCharSequence("Sorry.. The app cannot work without this permission"), true);
_workingmode = BA.NumberToString(0);
mostCurrent._activity.Finish();
}
}
return "";
}
public static void  _activity_resume() throws Exception{
ResumableSub_Activity_Resume rsub = new ResumableSub_Activity_Resume(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_Activity_Resume extends BA.ResumableSub {
public ResumableSub_Activity_Resume(main parent) {
this.parent = parent;
}
main parent;
int _res = 0;
boolean _accessibilityon = false;
Object _setupdialog = null;
Object _helpdialog = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
switch (state) {
case -1:
return;

case 0:
state = 1;
_ensuresettingsfiles();
_restorepurchases();
continue;

case 1:
state = 47;
if (mostCurrent.mainList.getSize() == 0) {
state = 3;
}
continue;

case 3:
state = 4;
mostCurrent.mainList.getTwoLinesAndBitmap().Label.setTextColor(Colors.Black);
mostCurrent.mainList.getTwoLinesAndBitmap().SecondLabel.setTextColor(Colors.Gray);
mostCurrent.mainList.getTwoLinesAndBitmap().ImageView.SetLayout(Common.PerXToCurrent(4.0F, mostCurrent.activityBA), Common.PerXToCurrent(4.0F, mostCurrent.activityBA), Common.PerXToCurrent(6.0F, mostCurrent.activityBA), Common.PerXToCurrent(6.0F, mostCurrent.activityBA));
mostCurrent.mainList.getTwoLinesAndBitmap().ImageView.setGravity(Gravity.CENTER_VERTICAL);
mostCurrent.mainList.getTwoLinesAndBitmap().ImageView.setGravity(Gravity.CENTER_HORIZONTAL);
continue;

case 4:
state = 13;
if (!_fullversion) {
state = 6;
} else {
state = 8;
}
continue;

case 6:
state = 13;
mostCurrent.mainList.AddTwoLinesAndBitmap2(BA.ObjectToCharSequence("Purchase"), BA.ObjectToCharSequence("Purchase full version"), Common.LoadBitmap(File.getDirAssets(), "purchase.png").getObject(), "purchase");
continue;

case 8:
state = 9;
continue;

case 9:
state = 12;
if (!_permissions.Check("android.permission.READ_CALL_LOG")) {
state = 11;
}
continue;

case 11:
state = 12;
Common.Msgbox2Async(BA.ObjectToCharSequence("Please open the Call Log to activate it"), BA.ObjectToCharSequence(""), "OK", "", "", AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), Common.Null), processBA, false);
continue;

case 12:
state = 13;
continue;

case 13:
state = 14;
_ringtonetitle = "";
continue;

case 14:
state = 21;
if (File.Exists(File.getDirInternal(), "ringtone")) {
state = 16;
}
continue;

case 16:
state = 17;
continue;

case 17:
state = 20;
if (File.ReadString(File.getDirInternal(), "ringtone").length() != 0) {
state = 19;
}
continue;

case 19:
state = 20;
_ringtonetitle = _getringtonetitle(File.ReadString(File.getDirInternal(), "ringtone"));
continue;

case 20:
state = 21;
continue;

case 21:
state = 22;
mostCurrent.mainList.AddTwoLinesAndBitmap2(BA.ObjectToCharSequence("Notification message"), BA.ObjectToCharSequence("Show message on screen"), Common.LoadBitmap(File.getDirAssets(), "message.png").getObject(), "message");
continue;

case 22:
state = 27;
if (_ringtonetitle.length() == 0) {
state = 24;
} else {
state = 26;
}
continue;

case 24:
state = 27;
mostCurrent.mainList.AddTwoLinesAndBitmap2(BA.ObjectToCharSequence("Ringtone"), BA.ObjectToCharSequence("Forwarded calls ringtone"), Common.LoadBitmap(File.getDirAssets(), "ringtone.png").getObject(), "ringtone");
continue;

case 26:
state = 27;
mostCurrent.mainList.AddTwoLinesAndBitmap2(BA.ObjectToCharSequence("Ringtone"), BA.ObjectToCharSequence(_ringtonetitle), Common.LoadBitmap(File.getDirAssets(), "ringtone.png").getObject(), "ringtone");
continue;

case 27:
state = 28;
mostCurrent.mainList.AddTwoLinesAndBitmap2(BA.ObjectToCharSequence("Calls Log"), BA.ObjectToCharSequence("Forwarded calls log"), Common.LoadBitmap(File.getDirAssets(), "call log.png").getObject(), "log");
mostCurrent.mainList.AddTwoLinesAndBitmap2(BA.ObjectToCharSequence("Status"), BA.ObjectToCharSequence("Check the app status"), Common.LoadBitmap(File.getDirAssets(), "status.png").getObject(), "status");
mostCurrent.mainList.AddTwoLinesAndBitmap2(BA.ObjectToCharSequence("Switch mode"), BA.ObjectToCharSequence("Mode" + _workingmode + " is now running"), Common.LoadBitmap(File.getDirAssets(), "switch.png").getObject(), "mode");
mostCurrent.mainList.AddTwoLinesAndBitmap2(BA.ObjectToCharSequence("Feedback"), BA.ObjectToCharSequence("Email us"), Common.LoadBitmap(File.getDirAssets(), "email.png").getObject(), "feedback");
continue;

case 28:
state = 31;
if (_forwardedcount > 0) {
state = 30;
}
continue;

case 30:
state = 31;
mostCurrent.mainList.AddTwoLinesAndBitmap2(BA.ObjectToCharSequence("Rate& Review"), BA.ObjectToCharSequence("Rate the app on Google Play"), Common.LoadBitmap(File.getDirAssets(), "rate.png").getObject(), "review");
continue;

case 31:
state = 32;
mostCurrent.mainList.AddTwoLinesAndBitmap2(BA.ObjectToCharSequence("Join us"), BA.ObjectToCharSequence("FCN page on Facebook"), Common.LoadBitmap(File.getDirAssets(), "facebook.png").getObject(), "join");
mostCurrent.mainList.AddTwoLinesAndBitmap2(BA.ObjectToCharSequence("Help"), BA.ObjectToCharSequence(""), Common.LoadBitmap(File.getDirAssets(), "help.png").getObject(), "help");
mostCurrent._statpan.BringToFront();
mostCurrent._statpan.setVisible(false);
mostCurrent.statusList.getTwoLinesAndBitmap().setItemHeight(Common.PerYToCurrent(10.0F, mostCurrent.activityBA));
mostCurrent.statusList.getTwoLinesAndBitmap().ImageView.setHeight(Common.PerXToCurrent(12.0F, mostCurrent.activityBA));
mostCurrent.statusList.getTwoLinesAndBitmap().ImageView.setWidth(Common.PerXToCurrent(12.0F, mostCurrent.activityBA));
mostCurrent.statusList.getTwoLinesAndBitmap().ImageView.setGravity(Gravity.CENTER_HORIZONTAL);
mostCurrent.statusList.getTwoLinesAndBitmap().ImageView.setGravity(Gravity.CENTER_VERTICAL);
mostCurrent.statusList.getTwoLinesAndBitmap().Label.setTextColor(Colors.Black);
mostCurrent.statusList.getTwoLinesAndBitmap().SecondLabel.setTextColor(Colors.Gray);
mostCurrent.purchaseList.Clear();
mostCurrent.purchaseList.BringToFront();
mostCurrent.purchaseList.getSingleLineLayout().Label.setTextColor(Colors.Blue);
mostCurrent.purchaseList.getTwoLinesAndBitmap().Label.setTextSize(17.0F);
mostCurrent.purchaseList.getTwoLinesAndBitmap().Label.setTextColor(Colors.Black);
mostCurrent.purchaseList.getTwoLinesAndBitmap().ImageView.SetLayout(Common.PerXToCurrent(5.0F, mostCurrent.activityBA), Common.PerYToCurrent(1.0F, mostCurrent.activityBA), Common.PerYToCurrent(5.0F, mostCurrent.activityBA), Common.PerYToCurrent(5.0F, mostCurrent.activityBA));
mostCurrent.purchaseList.getTwoLinesAndBitmap().setItemHeight(Common.PerYToCurrent(7.0F, mostCurrent.activityBA));
mostCurrent.purchaseList.AddSingleLine(BA.ObjectToCharSequence(" Purchase Full Version"));
mostCurrent.purchaseList.AddTwoLinesAndBitmap(BA.ObjectToCharSequence(" Get rid of the sticky icon"), BA.ObjectToCharSequence(""), Common.LoadBitmap(File.getDirAssets(), "ok.png").getObject());
mostCurrent.purchaseList.AddTwoLinesAndBitmap(BA.ObjectToCharSequence(" Get access to call log"), BA.ObjectToCharSequence(""), Common.LoadBitmap(File.getDirAssets(), "ok.png").getObject());
mostCurrent.purchaseList.AddTwoLinesAndBitmap(BA.ObjectToCharSequence(" Unlimited usage times"), BA.ObjectToCharSequence(""), Common.LoadBitmap(File.getDirAssets(), "ok.png").getObject());
mostCurrent._panel2.setVisible(false);
mostCurrent._label1.SetLayout(0, Common.PerYToCurrent(87.0F, mostCurrent.activityBA), Common.PerXToCurrent(100.0F, mostCurrent.activityBA), Common.PerYToCurrent(15.0F, mostCurrent.activityBA));
_trialremaining = 3 - _forwardedcount;
continue;

case 32:
state = 37;
if (_trialremaining > 0) {
state = 34;
} else {
state = 36;
}
continue;

case 34:
state = 37;
mostCurrent._label1.setTextColor(Colors.Green);
mostCurrent._label1.setText(BA.ObjectToCharSequence("The trial version will expire after: (" + BA.NumberToString(_trialremaining) + ") forwarded calls."));
continue;

case 36:
state = 37;
mostCurrent._label1.setTextColor(Colors.Red);
mostCurrent._label1.setText(BA.ObjectToCharSequence("Trial version expired..\nBuy the full version for continued use."));
continue;

case 37:
state = 46;
if (_fullversion) {
state = 39;
} else {
state = 41;
}
continue;

case 39:
state = 46;
mostCurrent._label1.setVisible(false);
continue;

case 41:
state = 42;
continue;

case 42:
state = 45;
if (_firstrun && _forwardedcount > 0) {
state = 44;
}
continue;

case 44:
state = 45;
mostCurrent.mainList.setEnabled(false);
mostCurrent._panel1.setVisible(true);
mostCurrent._panel1.BringToFront();
mostCurrent._panel2.setVisible(true);
mostCurrent._panel2.BringToFront();
mostCurrent._panel2.setVisible(true);
continue;

case 45:
state = 46;
mostCurrent._label1.setVisible(true);
continue;

case 46:
state = 47;
continue;

case 47:
state = 50;
if (!Common.IsPaused(processBA, fwserv.getObject())) {
state = 49;
}
continue;

case 49:
state = 50;
_forwardedcount = fwserv._ttc;
_fullversionflag = fwserv._freetime;
continue;

case 50:
state = 51;
_deviceinfo = "Manufacturer: " + _oslibrary.getManufacturer() + "\nDevice: " + _oslibrary.getDevice() + "\nProduct: " + _oslibrary.getProduct() + "\nModel: " + _oslibrary.getModel() + "\nOperator: " + Phone.GetNetworkOperatorName() + "\nType: " + Phone.GetPhoneType() + "\nSDK: " + BA.NumberToString(_oslibrary.getSDK());
continue;

case 51:
state = 75;
if (_workingmode.equals(BA.NumberToString(1))) {
state = 53;
}
continue;

case 53:
state = 54;
_res = 0;
_accessibilityon = _forwardlistener.isAccessibilitySOn(mostCurrent.reflection.GetContext(processBA));
_setupdialog = new Object();
continue;

case 54:
state = 67;
if (!_accessibilityon) {
state = 56;
} else {
state = 58;
}
continue;

case 56:
state = 67;
_logstate = 5;
_setupdialog = Common.Msgbox2Async(BA.ObjectToCharSequence("Please enable Forwarded Call Notification accessibility service."), BA.ObjectToCharSequence("MODE1 setup"), "OK", "Cancel", "", AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), Common.Null), processBA, false);
continue;

case 58:
state = 59;
continue;

case 59:
state = 66;
if (File.Exists(File.getDirInternal(), "version.txt")) {
state = 61;
}
continue;

case 61:
state = 62;
continue;

case 62:
state = 65;
if (File.ReadString(File.getDirInternal(), "version.txt").contains("0")) {
state = 64;
}
continue;

case 64:
state = 65;
_setupdialog = Common.Msgbox2Async(BA.ObjectToCharSequence("Please restart the Forwarded Call Notification accessibility service."), BA.ObjectToCharSequence("MODE1 setup"), "OK", "Cancel", "", AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), Common.Null), processBA, false);
continue;

case 65:
state = 66;
continue;

case 66:
state = 67;
continue;

case 67:
state = 68;
// With no dialog shown there is no result to wait for.
if (_setupdialog.getClass() == Object.class) {
continue;
}
Common.WaitFor("msgbox_result", processBA, this, _setupdialog);
state = 83;
return;

case 68:
state = 71;
if (_res == DialogResponse.POSITIVE) {
state = 70;
}
continue;

case 70:
state = 71;
File.WriteString(File.getDirInternal(), "version.txt", "1");
_accessibilitysettings.RunMethod("open", (Object[]) Common.Null);
continue;

case 71:
state = 74;
if (_accessibilityon && _logstate <= 5) {
state = 73;
}
continue;

case 73:
state = 74;
_logstate = 6;
continue;

case 74:
state = 75;
continue;

case 75:
state = 82;
if (_workingmode.equals(BA.NumberToString(2)) && _logstate == 2) {
state = 77;
}
continue;

case 77:
state = 78;
_res = 0;
_helpdialog = Common.Msgbox2Async(BA.ObjectToCharSequence("Open help to learn how to setup the app."), BA.ObjectToCharSequence("MODE2 Unable To Read Log!"), "Help", "Cancel", "", AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), Common.Null), processBA, false);
Common.WaitFor("msgbox_result", processBA, this, _helpdialog);
state = 84;
return;

case 78:
state = 81;
if (_res == DialogResponse.POSITIVE) {
state = 80;
}
continue;

case 80:
state = 81;
Common.StartActivity(processBA, help.getObject());
continue;

case 81:
state = 82;
continue;

case 82:
state = -1;
continue;

case 83:
state = 68;
_res = (Integer) result[0];
continue;

case 84:
state = 78;
_res = (Integer) result[0];
continue;

default:
continue;
}
}
}
}
public static String _ad_adscreendismissed() throws Exception{
Common.LogImpl("", "screen dismissed", 0);
return "";
}
public static String  _ad_failedtoreceivead(String _errormessage) throws Exception{
Common.LogImpl("", "failed: " + _errormessage, 0);
return "";
}
public static String  _ad_receivead() throws Exception{
Common.LogImpl("", "received", 0);
return "";
}
public static String  _billing_purchasesupdated(BillingClientWrapper.BillingResultWrapper _result,List _purchases) throws Exception{
BillingClientWrapper.PurchaseWrapper _p = null;
Common.LogImpl("", "Result: " + BA.ObjectToString(_result.getIsSuccess()) + " " + _result.getDebugMessage() + " " + _result.getResponseCodeString(), 0);
if (_result.getIsSuccess()) {
_p = new BillingClientWrapper.PurchaseWrapper();
final int size = _purchases.getSize();
for (int _i = 0; _i < size; _i++) {
_p = (BillingClientWrapper.PurchaseWrapper) AbsObjectWrapper.ConvertToWrapper(new BillingClientWrapper.PurchaseWrapper(), (Purchase) _purchases.Get(_i));
if (_p.getSku().equals(_ads_sdk_id)) {
Common.LogImpl("", "State: " + BA.NumberToString(_p.getPurchaseState()), 0);
_handleadspurchase(_p, true);
} else {
Common.LogImpl("", "Unexpected product...", 0);
}
}
}
return "";
}
public static String  _button1_click() throws Exception{
mostCurrent._statpan.setVisible(false);
mostCurrent._panel2.setVisible(false);
mostCurrent.mainList.setEnabled(true);
mostCurrent._panel1.setVisible(false);
return "";
}
public static String  _getringtonetitle(String _ringtoneuri) throws Exception{
Object _uri = null;
Object _ring = null;
mostCurrent.reflection = new Reflection();
_uri = mostCurrent.reflection.RunStaticMethod("android.net.Uri", "parse", new Object[]{_ringtoneuri}, new String[]{"java.lang.String"});
_ring = mostCurrent.reflection.RunStaticMethod("android.media.RingtoneManager", "getRingtone", new Object[]{mostCurrent.reflection.GetContext(processBA), _uri}, new String[]{"android.content.Context", "android.net.Uri"});
mostCurrent.reflection.Target = _ring;
return BA.ObjectToString(mostCurrent.reflection.RunPublicmethod("getTitle", new Object[]{mostCurrent.reflection.GetContext(processBA)}, new String[]{"android.content.Context"}));
}
public static String  _globals() throws Exception{
_settingstext = "";
_deviceinfo = "";
_forwardedcount = 0;
_fullversionflag = 0;
mostCurrent.mainList = new ListViewWrapper();
mostCurrent.statusList = new ListViewWrapper();
mostCurrent._label1 = new LabelWrapper();
mostCurrent.reflection = new Reflection();
_firstrun = false;
mostCurrent.notifier = new NotificationWrapper();
_trialremaining = 0;
mostCurrent._panel1 = new PanelWrapper();
mostCurrent._statpan = new PanelWrapper();
_ringtonetitle = "";
mostCurrent.billingClient = new BillingClientWrapper();
mostCurrent.purchaseList = new ListViewWrapper();
mostCurrent._panel2 = new PanelWrapper();
return "";
}
public static void  _handleadspurchase(BillingClientWrapper.PurchaseWrapper _p,boolean _b) throws Exception{
ResumableSub_HandleAdsPurchase rsub = new ResumableSub_HandleAdsPurchase(null,_p,_b);
rsub.resume(processBA, null);
}
public static class ResumableSub_HandleAdsPurchase extends BA.ResumableSub {
public ResumableSub_HandleAdsPurchase(main parent,BillingClientWrapper.PurchaseWrapper _p,boolean _b) {
this.parent = parent;
this._p = _p;
this._b = _b;
}
main parent;
BillingClientWrapper.PurchaseWrapper _p;
boolean _b;
BillingClientWrapper.BillingResultWrapper _result = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
try {
while (true) {
switch (state) {
case -1:
return;

case 0:
state = 1;
_fullversion = false;
Common.LogImpl("", "State: " + BA.NumberToString(_p.getPurchaseState()), 0);
continue;

case 1:
state = 8;
// 1 = purchased
if (_p.getPurchaseState() != 1) {
state = 3;
}
continue;

case 3:
state = 4;
continue;

case 4:
state = 7;
// 2 = pending
if (_p.getPurchaseState() == 2) {
state = 6;
}
continue;

case 6:
state = 7;
_purchasepending = true;
Common.MsgboxAsync(BA.ObjectToCharSequence("Your purchacse is pending, full version will be activated when your payment received. Try to check out the app later."), BA.ObjectToCharSequence("Order received"), processBA);
continue;

case 7:
state = 8;
return;

case 8:
state = 11;
if (!mostCurrent.billingClient.VerifyPurchase(_p, _billing_key)) {
state = 10;
}
continue;

case 10:
state = 11;
Common.LogImpl("", "Invalid purchase", 0);
return;

case 11:
state = 14;
if (!_p.getIsAcknowledged()) {
state = 13;
}
continue;

case 13:
state = 14;
Common.WaitFor("billing_acknowledgecompleted", processBA, this, mostCurrent.billingClient.AcknowledgePurchase(processBA, _p.getPurchaseToken(), ""));
state = 28;
return;

case 14:
state = 15;
Common.LogImpl("", "Owned..", 0);
continue;

case 15:
state = 18;
if (_b || _purchasepending) {
state = 17;
}
continue;

case 17:
state = 18;
Common.LogImpl("", BA.ObjectToString(_b) + " " + BA.ObjectToString(_purchasepending), 0);
Common.MsgboxAsync(BA.ObjectToCharSequence("Thank you for purchasing full version, please restart the app to take effect"), BA.ObjectToCharSequence("App purchased"), processBA);
_purchasepending = false;
continue;

case 18:
state = 19;
_fullversion = true;
_fullversionflag = 1;
continue;

case 19:
state = 22;
if (starter._eventsender.IsInitialized()) {
state = 21;
}
continue;

case 21:
state = 22;
starter._eventsender.SendEvent("forward_Purchased", (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) Common.Null));
continue;

case 22:
state = 27;
catchState = 26;
state = 24;
continue;

case 24:
state = 27;
catchState = 26;
File.WriteString(File.getDirInternal(), "FCNSettings.txt", _messagetext + ";" + BA.NumberToString(_offsetx) + "_" + BA.NumberToString(_offsety) + "*" + BA.NumberToString(_forwardedcount) + "%" + BA.NumberToString(_logstate) + BA.NumberToString(_fullversionflag) + _workingmode + _messagestate + "bcol" + BA.NumberToString(_backcolor) + "tcol" + BA.NumberToString(_textcolor));
continue;

case 26:
state = 27;
catchState = 0;
Common.ToastMessageShow(BA.ObjectToCharSequence("Error.. Settings file could not be created!!"), true);
continue;

case 27:
state = -1;
catchState = 0;
_refreshmainlist();
continue;

case 28:
state = 14;
_result = (BillingClientWrapper.BillingResultWrapper) result[0];
Common.LogImpl("", "Acknowledged: " + BA.ObjectToString(_result.getIsSuccess()), 0);
continue;

default:
continue;
}
}
} catch (Exception e) {
if (catchState == 0) {
throw e;
}
state = catchState;
processBA.setLastException(e);
}
}
}
}
public static void  _billing_acknowledgecompleted(BillingClientWrapper.BillingResultWrapper _result) throws Exception{
}
public static String  _help_click() throws Exception{
Common.StartActivity(processBA, help.getObject());
return "";
}
public static String  _buildmainlist() throws Exception{
mostCurrent.mainList.getTwoLinesAndBitmap().Label.setTextColor(Colors.Black);
mostCurrent.mainList.getTwoLinesAndBitmap().SecondLabel.setTextColor(Colors.Gray);
mostCurrent.mainList.getTwoLinesAndBitmap().ImageView.SetLayout(Common.PerXToCurrent(4.0F, mostCurrent.activityBA), Common.PerXToCurrent(4.0F, mostCurrent.activityBA), Common.PerXToCurrent(6.0F, mostCurrent.activityBA), Common.PerXToCurrent(6.0F, mostCurrent.activityBA));
mostCurrent.mainList.getTwoLinesAndBitmap().ImageView.setGravity(Gravity.CENTER_VERTICAL);
mostCurrent.mainList.getTwoLinesAndBitmap().ImageView.setGravity(Gravity.CENTER_HORIZONTAL);
if (!_fullversion) {
mostCurrent.mainList.AddTwoLinesAndBitmap2(BA.ObjectToCharSequence("Purchase"), BA.ObjectToCharSequence("Purchase full version"), Common.LoadBitmap(File.getDirAssets(), "purchase.png").getObject(), "purchase");
}
mostCurrent.mainList.AddTwoLinesAndBitmap2(BA.ObjectToCharSequence("Notification message"), BA.ObjectToCharSequence("Show message on screen"), Common.LoadBitmap(File.getDirAssets(), "message.png").getObject(), "message");
if (_ringtonetitle.length() == 0) {
mostCurrent.mainList.AddTwoLinesAndBitmap2(BA.ObjectToCharSequence("Ringtone"), BA.ObjectToCharSequence("Forwarded calls ringtone"), Common.LoadBitmap(File.getDirAssets(), "ringtone.png").getObject(), "ringtone");
} else {
mostCurrent.mainList.AddTwoLinesAndBitmap2(BA.ObjectToCharSequence("Ringtone"), BA.ObjectToCharSequence(_ringtonetitle), Common.LoadBitmap(File.getDirAssets(), "ringtone.png").getObject(), "ringtone");
}
mostCurrent.mainList.AddTwoLinesAndBitmap2(BA.ObjectToCharSequence("Calls Log"), BA.ObjectToCharSequence("Forwarded calls log"), Common.LoadBitmap(File.getDirAssets(), "call log.png").getObject(), "log");
mostCurrent.mainList.AddTwoLinesAndBitmap2(BA.ObjectToCharSequence("Status"), BA.ObjectToCharSequence("Check the app status"), Common.LoadBitmap(File.getDirAssets(), "status.png").getObject(), "status");
mostCurrent.mainList.AddTwoLinesAndBitmap2(BA.ObjectToCharSequence("Switch mode"), BA.ObjectToCharSequence("Mode" + _workingmode + " is now running"), Common.LoadBitmap(File.getDirAssets(), "switch.png").getObject(), "mode");
mostCurrent.mainList.AddTwoLinesAndBitmap2(BA.ObjectToCharSequence("Feedback"), BA.ObjectToCharSequence("Email us"), Common.LoadBitmap(File.getDirAssets(), "email.png").getObject(), "feedback");
if (_forwardedcount > 0) {
mostCurrent.mainList.AddTwoLinesAndBitmap2(BA.ObjectToCharSequence("Rate& Review"), BA.ObjectToCharSequence("Rate the app on Google Play"), Common.LoadBitmap(File.getDirAssets(), "rate.png").getObject(), "review");
}
mostCurrent.mainList.AddTwoLinesAndBitmap2(BA.ObjectToCharSequence("Join us"), BA.ObjectToCharSequence("FCN page on Facebook"), Common.LoadBitmap(File.getDirAssets(), "facebook.png").getObject(), "join");
mostCurrent.mainList.AddTwoLinesAndBitmap2(BA.ObjectToCharSequence("Help"), BA.ObjectToCharSequence(""), Common.LoadBitmap(File.getDirAssets(), "help.png").getObject(), "help");
return "";
}
public static void  _lv1_itemclick(int _pos,Object _value) throws Exception{
ResumableSub_lv1_ItemClick rsub = new ResumableSub_lv1_ItemClick(null,_pos,_value);
rsub.resume(processBA, null);
}
public static class ResumableSub_lv1_ItemClick extends BA.ResumableSub {
public ResumableSub_lv1_ItemClick(main parent,int _pos,Object _value) {
this.parent = parent;
this._pos = _pos;
this._value = _value;
}
main parent;
int _pos;
Object _value;
int _res = 0;
Object _trialdialog = null;
BillingClientWrapper.BillingResultWrapper _result = null;
Object _skuquery = null;
List _skudetails = null;
InputDialog _inp = null;
Object _switchdialog = null;
Object _setupdialog = null;
Object _mode2dialog = null;
Object _disabledialog = null;
Object _helpdialog = null;
IntentWrapper _in = null;
boolean _granted = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
try {
while (true) {
switch (state) {
case -1:
return;

case 0:
state = 1;
continue;

case 1:
state = 4;
if (mostCurrent.mainList.getSize() == 8) {
state = 3;
}
continue;

case 3:
state = 4;
_pos++;
continue;

case 4:
state = 186;
if (_value.equals("purchase")) {
state = 6;
} else if (_value.equals("message")) {
state = 36;
} else if (_value.equals("log")) {
state = 54;
} else if (_value.equals("status")) {
state = 62;
} else if (_value.equals("mode")) {
state = 104;
} else if (_value.equals("feedback")) {
state = 143;
} else if (_value.equals("review")) {
state = 161;
} else if (_value.equals("join")) {
state = 169;
} else if (_value.equals("help")) {
state = 177;
} else if (_value.equals("ringtone")) {
state = 179;
}
continue;

case 6:
state = 7;
continue;

case 7:
state = 34;
if (!_fullversion) {
state = 9;
} else {
state = 33;
}
continue;

case 9:
state = 10;
_res = 0;
_trialdialog = new Object();
continue;

case 10:
state = 15;
if (_forwardedcount == 0) {
state = 12;
} else {
state = 14;
}
continue;

case 12:
state = 15;
_trialdialog = Common.Msgbox2Async(BA.ObjectToCharSequence("You may want to try the app and make sure it worked as it should, before purchasing the full version..\n\nBy bying full version you can:\n* Get rid of the sticky icon\n* Get access to call log\n* Unlimited usage times"), BA.ObjectToCharSequence("Trial version available"), "continue", "cancel", "", AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), Common.Null), processBA, false);
continue;

case 14:
state = 15;
_trialdialog = Common.Msgbox2Async(BA.ObjectToCharSequence("By bying full version you can:\n* Get rid of the sticky icon\n* Get access to call log\n* Unlimited usage times"), BA.ObjectToCharSequence("Purchase full version"), "continue", "cancel", "", AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), Common.Null), processBA, false);
continue;

case 15:
state = 16;
Common.WaitFor("msgbox_result", processBA, this, _trialdialog);
state = 187;
return;

case 16:
state = 31;
if (_res == DialogResponse.POSITIVE) {
state = 18;
}
continue;

case 18:
state = 19;
Common.WaitFor("billing_connected", processBA, this, mostCurrent.billingClient.ConnectIfNeeded(processBA));
state = 188;
return;

case 19:
state = 30;
if (_result.getIsSuccess()) {
state = 21;
}
continue;

case 21:
state = 22;
_skuquery = mostCurrent.billingClient.QuerySkuDetails(processBA, "inapp", Common.ArrayToList(new Object[]{_ads_sdk_id}));
Common.WaitFor("billing_skuquerycompleted", processBA, this, _skuquery);
state = 189;
return;

case 22:
state = 29;
if (_result.getIsSuccess() && _skudetails.getSize() == 1) {
state = 24;
}
continue;

case 24:
state = 25;
_result = mostCurrent.billingClient.LaunchBillingFlow(processBA, (BillingClientWrapper.SkuDetailsWrapper) AbsObjectWrapper.ConvertToWrapper(new BillingClientWrapper.SkuDetailsWrapper(), (SkuDetails) _skudetails.Get(0)));
continue;

case 25:
state = 28;
if (_result.getIsSuccess()) {
state = 27;
}
continue;

case 27:
state = 28;
Common.LogImpl("", "Result: " + BA.ObjectToString(_result.getIsSuccess()), 0);
return;

case 28:
state = 29;
continue;

case 29:
state = 30;
continue;

case 30:
state = 31;
Common.ToastMessageShow(BA.ObjectToCharSequence("Error starting billing process, check your internet connection."), true);
continue;

case 31:
state = 34;
continue;

case 33:
state = 34;
Common.ToastMessageShow(BA.ObjectToCharSequence("Full version already purchased!"), true);
continue;

case 34:
state = 186;
continue;

case 36:
state = 37;
continue;

case 37:
state = 52;
if (Phone.getSdkVersion() < 30) {
state = 39;
} else {
state = 41;
}
continue;

case 39:
state = 52;
Common.StartActivity(processBA, message.getObject());
continue;

case 41:
state = 42;
_inp = new InputDialog();
_inp.setInput(_messagetext);
_res = _inp.Show("", "Message Text", "OK", "Cancel", "", mostCurrent.activityBA, (Bitmap) Common.Null);
continue;

case 42:
state = 51;
if (_res == DialogResponse.POSITIVE) {
state = 44;
}
continue;

case 44:
state = 45;
continue;

case 45:
state = 50;
if (_inp.getInput().length() == 0) {
state = 47;
} else {
state = 49;
}
continue;

case 47:
state = 50;
Common.ToastMessageShow(BA.ObjectToCharSequence("Please enter a message text!"), true);
continue;

case 49:
state = 50;
_messagetext = _inp.getInput();
continue;

case 50:
state = 51;
continue;

case 51:
state = 52;
continue;

case 52:
state = 186;
continue;

case 54:
state = 55;
continue;

case 55:
state = 60;
if (_fullversion) {
state = 57;
} else {
state = 59;
}
continue;

case 57:
state = 60;
Common.StartActivity(processBA, logs.getObject());
continue;

case 59:
state = 60;
Common.MsgboxAsync(BA.ObjectToCharSequence("You have to purchase the app to access call log."), BA.ObjectToCharSequence("Trial version.."), processBA);
continue;

case 60:
state = 186;
continue;

case 62:
state = 63;
mostCurrent.statusList.Clear();
mostCurrent.mainList.setEnabled(false);
mostCurrent._panel1.setVisible(true);
mostCurrent._panel1.BringToFront();
mostCurrent._statpan.BringToFront();
continue;

case 63:
state = 102;
if (_workingmode.equals(BA.NumberToString(1))) {
state = 65;
} else {
state = 83;
}
continue;

case 65:
state = 66;
continue;

case 66:
state = 71;
if (_forwardlistener.isConnected()) {
state = 68;
} else {
state = 70;
}
continue;

case 68:
state = 71;
mostCurrent.statusList.AddTwoLinesAndBitmap(BA.ObjectToCharSequence(" Service started"), BA.ObjectToCharSequence(""), Common.LoadBitmap(File.getDirAssets(), "ok.png").getObject());
continue;

case 70:
state = 71;
mostCurrent.statusList.AddTwoLinesAndBitmap(BA.ObjectToCharSequence(" Service not started"), BA.ObjectToCharSequence(""), Common.LoadBitmap(File.getDirAssets(), "err.png").getObject());
continue;

case 71:
state = 76;
if (!_forwardlistener.isAccessibilitySOn(mostCurrent.reflection.GetContext(processBA))) {
state = 73;
} else {
state = 75;
}
continue;

case 73:
state = 76;
mostCurrent.statusList.AddTwoLinesAndBitmap(BA.ObjectToCharSequence(" Accessibility disabled"), BA.ObjectToCharSequence("Click to enable FCN service"), Common.LoadBitmap(File.getDirAssets(), "err.png").getObject());
continue;

case 75:
state = 76;
mostCurrent.statusList.AddTwoLinesAndBitmap(BA.ObjectToCharSequence(" Accessibility enabled"), BA.ObjectToCharSequence(""), Common.LoadBitmap(File.getDirAssets(), "ok.png").getObject());
continue;

case 76:
state = 81;
if (_forwardedcount > 0) {
state = 78;
} else {
state = 80;
}
continue;

case 78:
state = 81;
mostCurrent.statusList.AddTwoLinesAndBitmap(BA.ObjectToCharSequence(" Forwarded call detected"), BA.ObjectToCharSequence(""), Common.LoadBitmap(File.getDirAssets(), "ok.png").getObject());
continue;

case 80:
state = 81;
mostCurrent.statusList.getTwoLinesAndBitmap().SecondLabel.setTextSize(14.0F);
mostCurrent.statusList.AddTwoLinesAndBitmap(BA.ObjectToCharSequence(" Forwarded call detected"), BA.ObjectToCharSequence(" No FW calls detected yet.."), Common.LoadBitmap(File.getDirAssets(), "err.png").getObject());
continue;

case 81:
state = 102;
continue;

case 83:
state = 84;
continue;

case 84:
state = 89;
if (_logstate != 4) {
state = 86;
} else {
state = 88;
}
continue;

case 86:
state = 89;
mostCurrent.statusList.AddTwoLinesAndBitmap(BA.ObjectToCharSequence(" Service started"), BA.ObjectToCharSequence(""), Common.LoadBitmap(File.getDirAssets(), "ok.png").getObject());
continue;

case 88:
state = 89;
mostCurrent.statusList.AddTwoLinesAndBitmap(BA.ObjectToCharSequence(" Service stopped"), BA.ObjectToCharSequence(" Close app to start the service"), Common.LoadBitmap(File.getDirAssets(), "err.png").getObject());
continue;

case 89:
state = 96;
if (_logstate == 1) {
state = 91;
} else if (_logstate == 2) {
state = 93;
} else {
state = 95;
}
continue;

case 91:
state = 96;
mostCurrent.statusList.AddTwoLinesAndBitmap(BA.ObjectToCharSequence(" Reading log"), BA.ObjectToCharSequence(""), Common.LoadBitmap(File.getDirAssets(), "ok.png").getObject());
continue;

case 93:
state = 96;
mostCurrent.statusList.AddTwoLinesAndBitmap(BA.ObjectToCharSequence(" Reading log"), BA.ObjectToCharSequence(" Read Help for app setup"), Common.LoadBitmap(File.getDirAssets(), "err.png").getObject());
continue;

case 95:
state = 96;
mostCurrent.statusList.AddTwoLinesAndBitmap(BA.ObjectToCharSequence(" Reading log"), BA.ObjectToCharSequence(" Log not started"), Common.LoadBitmap(File.getDirAssets(), "unknown.png").getObject());
continue;

case 96:
state = 101;
if (_forwardedcount > 0) {
state = 98;
} else {
state = 100;
}
continue;

case 98:
state = 101;
mostCurrent.statusList.AddTwoLinesAndBitmap(BA.ObjectToCharSequence(" Forwarded call detected"), BA.ObjectToCharSequence(""), Common.LoadBitmap(File.getDirAssets(), "ok.png").getObject());
continue;

case 100:
state = 101;
mostCurrent.statusList.getTwoLinesAndBitmap().SecondLabel.setTextSize(14.0F);
mostCurrent.statusList.AddTwoLinesAndBitmap(BA.ObjectToCharSequence(" Forwarded call detected"), BA.ObjectToCharSequence(" No FW calls detected yet.."), Common.LoadBitmap(File.getDirAssets(), "err.png").getObject());
continue;

case 101:
state = 102;
continue;

case 102:
state = 186;
mostCurrent._statpan.SetVisibleAnimated(200, true);
continue;

case 104:
state = 105;
_res = 0;
continue;

case 105:
state = 141;
if (_workingmode.equals(BA.NumberToString(2))) {
state = 107;
} else {
state = 121;
}
continue;

case 107:
state = 108;
_switchdialog = Common.Msgbox2Async(BA.ObjectToCharSequence("If Mode2 doesn't work on your mobile switch to Mode1."), BA.ObjectToCharSequence("Switch working mode"), "Mode1", "Cancel", "", AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), Common.Null), processBA, false);
Common.WaitFor("msgbox_result", processBA, this, _switchdialog);
state = 190;
return;

case 108:
state = 119;
if (_res == DialogResponse.POSITIVE) {
state = 110;
}
continue;

case 110:
state = 111;
_workingmode = BA.NumberToString(1);
_logstate = 4;
continue;

case 111:
state = 118;
if (!_forwardlistener.isAccessibilitySOn(mostCurrent.reflection.GetContext(processBA))) {
state = 113;
}
continue;

case 113:
state = 114;
_res = 0;
_setupdialog = Common.Msgbox2Async(BA.ObjectToCharSequence("Please enable Forwarded Call Notification accessibility service."), BA.ObjectToCharSequence("Setup"), "OK", "Cancel", "", AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), Common.Null), processBA, false);
Common.WaitFor("msgbox_result", processBA, this, _setupdialog);
state = 191;
return;

case 114:
state = 117;
if (_res == DialogResponse.POSITIVE) {
state = 116;
}
continue;

case 116:
state = 117;
_accessibilitysettings.RunMethod("open", (Object[]) Common.Null);
continue;

case 117:
state = 118;
continue;

case 118:
state = 119;
continue;

case 119:
state = 141;
continue;

case 121:
state = 122;
_mode2dialog = Common.Msgbox2Async(BA.ObjectToCharSequence("If Mode1 doesn't work on your mobile switch to Mode2.\nYou may need to refer to Help to learn how to setup the app in mode2"), BA.ObjectToCharSequence("Switch working mode"), "Mode2", "Cancel", "", AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), Common.Null), processBA, false);
Common.WaitFor("msgbox_result", processBA, this, _mode2dialog);
state = 192;
return;

case 122:
state = 140;
if (_res == DialogResponse.POSITIVE) {
state = 124;
}
continue;

case 124:
state = 125;
_workingmode = BA.NumberToString(2);
continue;

case 125:
state = 132;
if (_forwardlistener.isAccessibilitySOn(mostCurrent.reflection.GetContext(processBA))) {
state = 127;
}
continue;

case 127:
state = 128;
_res = 0;
_disabledialog = Common.Msgbox2Async(BA.ObjectToCharSequence("Please disable Forwarded Call Notification accessibility service."), BA.ObjectToCharSequence("Switch working mode"), "OK", "Cancel", "", AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), Common.Null), processBA, false);
Common.WaitFor("msgbox_result", processBA, this, _disabledialog);
state = 193;
return;

case 128:
state = 131;
if (_res == DialogResponse.POSITIVE) {
state = 130;
}
continue;

case 130:
state = 131;
_accessibilitysettings.RunMethod("open", (Object[]) Common.Null);
continue;

case 131:
state = 132;
continue;

case 132:
state = 139;
if (_logstate == 2) {
state = 134;
}
continue;

case 134:
state = 135;
_res = 0;
_helpdialog = Common.Msgbox2Async(BA.ObjectToCharSequence("Open help to learn how to setup the app."), BA.ObjectToCharSequence("MODE2 UNABLE TO READ LOG!"), "Help", "Cancel", "", AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), Common.Null), processBA, false);
Common.WaitFor("msgbox_result", processBA, this, _helpdialog);
state = 194;
return;

case 135:
state = 138;
if (_res == DialogResponse.POSITIVE) {
state = 137;
}
continue;

case 137:
state = 138;
Common.StartActivity(processBA, help.getObject());
continue;

case 138:
state = 139;
continue;

case 139:
state = 140;
continue;

case 140:
state = 141;
continue;

case 141:
state = 186;
mostCurrent.mainList.Clear();
_buildmainlist();
continue;

case 143:
state = 144;
continue;

case 144:
state = 153;
if (_workingmode.equals(BA.NumberToString(1))) {
state = 146;
}
continue;

case 146:
state = 147;
continue;

case 147:
state = 152;
if (!_forwardlistener.isAccessibilitySOn(mostCurrent.reflection.GetContext(processBA))) {
state = 149;
} else if (_logstate <= 5) {
state = 151;
}
continue;

case 149:
state = 152;
_logstate = 5;
continue;

case 151:
state = 152;
_logstate = 6;
continue;

case 152:
state = 153;
continue;

case 153:
state = 154;
_emailsender.To.Add("");
_emailsender.Subject = "FCN Report..";
_emailsender.Body = "\n\n\n\n\n\n\n---------------------------------------------------------\n<<PLEASE DO NOT EDIT DEVICE INFO>>\n" + _deviceinfo + "\nApp Version: 7.6\nMode: " + _workingmode + "\nLog: " + BA.NumberToString(_logstate) + "\nPassed: " + BA.NumberToString(_forwardedcount) + "\nMsg: " + _messagestate + "\nFull: " + BA.ObjectToString(_fullversion);
continue;

case 154:
state = 159;
catchState = 158;
state = 156;
continue;

case 156:
state = 159;
catchState = 158;
Common.StartActivity(processBA, _emailsender.GetIntent());
continue;

case 158:
state = 159;
catchState = 0;
Common.ToastMessageShow(BA.ObjectToCharSequence("No Email app available..."), true);
continue;

case 159:
state = 186;
catchState = 0;
continue;

case 161:
state = 162;
_in = new IntentWrapper();
continue;

case 162:
state = 167;
catchState = 166;
state = 164;
continue;

case 164:
state = 167;
catchState = 166;
_in.Initialize("android.intent.action.VIEW", "market://details?id=joe.forward&showAllReviews=true");
continue;

case 166:
state = 167;
catchState = 0;
_in.Initialize("android.intent.action.VIEW", "https://play.google.com/store/apps/details?id=joe.forward&showAllReviews=true");
continue;

case 167:
state = 186;
catchState = 0;
Common.StartActivity(processBA, _in.getObject());
continue;

case 169:
state = 170;
continue;

case 170:
state = 175;
catchState = 174;
state = 172;
continue;

case 172:
state = 175;
catchState = 174;
_in = new IntentWrapper();
_in.Initialize("android.intent.action.VIEW", "fb://page/100000000000000");
Common.StartActivity(processBA, _in.getObject());
continue;

case 174:
state = 175;
catchState = 0;
Common.StartActivity(processBA, Phone.PhoneIntents.OpenBrowser("https://www.facebook.com/ExampleAppPage/"));
continue;

case 175:
state = 186;
catchState = 0;
continue;

case 177:
state = 186;
Common.StartActivity(processBA, help.getObject());
continue;

case 179:
state = 180;
_permissions.CheckAndRequest(processBA, "android.permission.READ_EXTERNAL_STORAGE");
Common.WaitFor("activity_permissionresult", processBA, this, null);
state = 195;
return;

case 180:
state = 185;
if (!_granted) {
state = 182;
} else {
state = 184;
}
continue;

case 182:
state = 185;
Common.LogImpl("", "No Permission", 0);
Common.ToastMessageShow(BA.ObjectToCharSequence("Ringtone is unavailable!"), true);
return;

case 184:
state = 185;
Common.StartActivity(processBA, ringtoneset.getObject());
continue;

case 185:
state = 186;
continue;

case 186:
state = -1;
continue;

case 187:
state = 16;
_res = (Integer) result[0];
continue;

case 188:
state = 19;
_result = (BillingClientWrapper.BillingResultWrapper) result[0];
continue;

case 189:
state = 22;
_result = (BillingClientWrapper.BillingResultWrapper) result[0];
_skudetails = (List) result[1];
continue;

case 190:
state = 108;
_res = (Integer) result[0];
continue;

case 191:
state = 114;
_res = (Integer) result[0];
continue;

case 192:
state = 122;
_res = (Integer) result[0];
continue;

case 193:
state = 128;
_res = (Integer) result[0];
continue;

case 194:
state = 135;
_res = (Integer) result[0];
continue;

case 195:
state = 180;
_granted = (Boolean) result[1];
continue;

default:
continue;
}
}
} catch (Exception e) {
if (catchState == 0) {
throw e;
}
state = catchState;
processBA.setLastException(e);
}
}
}
}
public static void  _billing_connected(BillingClientWrapper.BillingResultWrapper _result) throws Exception{
}
public static void  _billing_skuquerycompleted(BillingClientWrapper.BillingResultWrapper _result,List _skudetails) throws Exception{
}
public static String  _panel1_click() throws Exception{
mostCurrent._statpan.setVisible(false);
mostCurrent._panel2.setVisible(false);
mostCurrent.mainList.setEnabled(true);
mostCurrent._panel1.setVisible(false);
return "";
}

public static void initializeProcessGlobals() {

    if (main.processGlobalsRun == false) {
	    main.processGlobalsRun = true;
		try {
		        joe.forward.main._process_globals();
joe.forward.ringtoneset._process_globals();
joe.forward.fwserv._process_globals();
joe.forward.forwardedservice._process_globals();
joe.forward.about._process_globals();
joe.forward.position._process_globals();
joe.forward.help._process_globals();
joe.forward.logs._process_globals();
joe.forward.message._process_globals();
joe.forward.starter._process_globals();

        } catch (Exception e) {
			throw new RuntimeException(e);
		}
    }
}
// XORs the bytes in place with keys built from the package name, version name, version code and the given number.
public static String  decryptString(final byte[] _b, final int _key) throws Exception{
    new Runnable() {
        {
            int i = _key / 7 + 88609;
            if (keyBytes == null) {
	            keyBytes = new byte[4][];
	            keyBytes[0] = BA.packageName.getBytes("UTF8");
	            keyBytes[1] = BA.applicationContext.getPackageManager().getPackageInfo(BA.packageName, 0).versionName.getBytes("UTF8");
	            if (keyBytes[1].length == 0)
	                keyBytes[1] = "".getBytes("UTF8");
	            keyBytes[2] = new byte[] { (byte)(BA.applicationContext.getPackageManager().getPackageInfo(BA.packageName, 0).versionCode) };
	        }
            keyBytes[3] = new byte[] {(byte)(i >>> 24),(byte)(i >>> 16),(byte)(i >>> 8),(byte)i};
            for (int j = 0; j < 4; j++) {
                try {
	                for (int d = 0; d < _b.length; d++) {
	                    _b[d] ^= keyBytes[j][d % keyBytes[j].length];
	                }
                } catch (Exception e) {
	        	    throw new RuntimeException(e);
	            }
            }
        }

        @Override
        public void run() {
        }
    };
return new String(_b, "UTF8");
}
public static String  _process_globals() throws Exception{
_messagetext = "";
_emailsender = new Phone.Email();
_oslibrary = new OSLibrary();
_offsetx = 0;
_offsety = 0;
_textcolor = 0;
_backcolor = 0;
_logstate = 0;
_fullversion = false;
_forwardlistener = new ForwardedListenerWrapper.ForwardedListener();
_accessibilitysettings = new JavaObject();
_workingmode = "";
_messagestate = "";
_permissions = new RuntimePermissions();
_contactsgranted = false;
_phonestategranted = false;
_phone = new Phone();
_ads_sdk_id = decryptString(new byte[] {},543797);
_billing_key = decryptString(new byte[] {},549760);
_purchasepending = false;
return "";
}
// Settings line: message;offsetX_offsetY*forwardedCount%<logState><fullVersionFlag><workingMode><messageState>bcol<backColor>tcol<textColor>
public static String  _ensuresettingsfiles() throws Exception{
if (!File.Exists(File.getDirInternal(), "version.txt")) {
File.WriteString(File.getDirInternal(), "version.txt", "0");
}
if (!File.Exists(File.getDirInternal(), "FCNSettings.txt")) {
try {
File.WriteString(File.getDirInternal(), "FCNSettings.txt", "Forwarded Call..;0_0*0%401Undefinedbcol-1tcol-16777216");
}
catch (Exception e) {
processBA.setLastException(e);
mostCurrent._activity.Finish();
}
} else {
_settingstext = File.ReadString(File.getDirInternal(), "FCNSettings.txt");
if (_settingstext.substring(_settingstext.lastIndexOf("%")).length() == 3) {
File.WriteString(File.getDirInternal(), "FCNSettings.txt", _settingstext + "1Undefinedbcol-1tcol-16777216");
} else if (!_settingstext.contains("bcol")) {
File.WriteString(File.getDirInternal(), "FCNSettings.txt", _settingstext + "bcol-1tcol-16777216");
}
}
_settingstext = File.ReadString(File.getDirInternal(), "FCNSettings.txt");
_messagetext = _settingstext.substring(0, _settingstext.lastIndexOf(";"));
_offsetx = (int) Double.parseDouble(_settingstext.substring(_settingstext.lastIndexOf(";") + 1, _settingstext.lastIndexOf("_")));
_offsety = (int) Double.parseDouble(_settingstext.substring(_settingstext.lastIndexOf("_") + 1, _settingstext.lastIndexOf("*")));
_forwardedcount = (int) Double.parseDouble(_settingstext.substring(_settingstext.lastIndexOf("*") + 1, _settingstext.lastIndexOf("%")));
_logstate = (int) Double.parseDouble(_settingstext.substring(_settingstext.lastIndexOf("%") + 1, _settingstext.lastIndexOf("%") + 2));
_fullversionflag = (int) Double.parseDouble(_settingstext.substring(_settingstext.lastIndexOf("%") + 2, _settingstext.lastIndexOf("%") + 3));
_workingmode = _settingstext.substring(_settingstext.lastIndexOf("%") + 3, _settingstext.lastIndexOf("%") + 4);
_messagestate = _settingstext.substring(_settingstext.lastIndexOf("%") + 4, _settingstext.lastIndexOf("bcol"));
_backcolor = (int) Double.parseDouble(_settingstext.substring(_settingstext.lastIndexOf("bcol") + 4, _settingstext.lastIndexOf("tcol")));
_textcolor = (int) Double.parseDouble(_settingstext.substring(_settingstext.lastIndexOf("tcol") + 4));
if (_fullversionflag == 1) {
_fullversion = true;
} else {
_fullversion = false;
}
return "";
}
public static void  _restorepurchases() throws Exception{
ResumableSub_RestorePurchases rsub = new ResumableSub_RestorePurchases(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_RestorePurchases extends BA.ResumableSub {
public ResumableSub_RestorePurchases(main parent) {
this.parent = parent;
}
main parent;
BillingClientWrapper.BillingResultWrapper _result = null;
List _purchases = null;
BillingClientWrapper.PurchaseWrapper _p = null;
BA.IterableList group;
int index;
int groupLen;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
try {
while (true) {
switch (state) {
case -1:
return;

case 0:
state = 1;
Common.WaitFor("billing_connected", processBA, this, mostCurrent.billingClient.ConnectIfNeeded(processBA));
state = 31;
return;

case 1:
state = 30;
if (_result.getIsSuccess()) {
state = 3;
}
continue;

case 3:
state = 4;
Common.WaitFor("billing_purchasesquerycompleted", processBA, this, mostCurrent.billingClient.QueryPurchases(processBA, "inapp"));
state = 32;
return;

case 4:
state = 29;
if (_result.getIsSuccess()) {
state = 6;
}
continue;

case 6:
state = 7;
Common.LogImpl("", BA.NumberToString(_purchases.getSize()), 0);
continue;

case 7:
state = 28;
if (_purchases.getSize() == 0) {
state = 9;
} else {
state = 17;
}
continue;

case 9:
state = 10;
_fullversion = false;
_fullversionflag = 0;
mostCurrent._label1.setVisible(true);
continue;

case 10:
state = 15;
catchState = 14;
state = 12;
continue;

case 12:
state = 15;
catchState = 14;
File.WriteString(File.getDirInternal(), "FCNSettings.txt", _messagetext + ";" + BA.NumberToString(_offsetx) + "_" + BA.NumberToString(_offsety) + "*" + BA.NumberToString(_forwardedcount) + "%" + BA.NumberToString(_logstate) + BA.NumberToString(_fullversionflag) + _workingmode + _messagestate + "bcol" + BA.NumberToString(_backcolor) + "tcol" + BA.NumberToString(_textcolor));
continue;

case 14:
state = 15;
catchState = 0;
Common.ToastMessageShow(BA.ObjectToCharSequence("Error.. Settings file could not be created!!"), true);
continue;

case 15:
state = 28;
catchState = 0;
mostCurrent.mainList.Clear();
_buildmainlist();
continue;

case 17:
state = 18;
continue;

case 18:
state = 27;
_p = new BillingClientWrapper.PurchaseWrapper();
group = _purchases;
index = 0;
groupLen = group.getSize();
state = 33;
continue;

case 20:
state = 21;
continue;

case 21:
state = 26;
if (_p.getSku().equals(_ads_sdk_id)) {
state = 23;
}
continue;

case 23:
state = 26;
_handleadspurchase(_p, false);
continue;

case 26:
state = 34;
continue;

case 27:
state = 28;
continue;

case 28:
state = 29;
continue;

case 29:
state = 30;
continue;

case 30:
state = -1;
continue;

case 31:
state = 1;
_result = (BillingClientWrapper.BillingResultWrapper) result[0];
continue;

case 32:
state = 4;
_result = (BillingClientWrapper.BillingResultWrapper) result[0];
_purchases = (List) result[1];
Common.LogImpl("", "Query completed: " + BA.ObjectToString(_result.getIsSuccess()), 0);
continue;

case 33:
state = 27;
if (index < groupLen) {
state = 20;
_p = (BillingClientWrapper.PurchaseWrapper) AbsObjectWrapper.ConvertToWrapper(new BillingClientWrapper.PurchaseWrapper(), (Purchase) group.Get(index));
}
continue;

case 34:
state = 33;
index++;
continue;

default:
continue;
}
}
} catch (Exception e) {
if (catchState == 0) {
throw e;
}
state = catchState;
processBA.setLastException(e);
}
}
}
}
public static void  _billing_purchasesquerycompleted(BillingClientWrapper.BillingResultWrapper _result,List _purchases) throws Exception{
}
public static String  _stat1_itemclick(int _pos,Object _value) throws Exception{
if (_workingmode.equals(BA.NumberToString(1)) && _pos == 1) {
_panel1_click();
_accessibilitysettings.RunMethod("open", (Object[]) Common.Null);
}
return "";
}
public static String  _refreshmainlist() throws Exception{
if (_fullversion) {
_fullversionflag = 1;
mostCurrent._label1.setVisible(false);
} else {
_fullversionflag = 0;
mostCurrent._label1.setVisible(true);
}
mostCurrent.mainList.Clear();
_buildmainlist();
return "";
}

// Called by name through JavaObject.RunMethod("open") to show the accessibility settings.
public void open()
{
  startActivity(new Intent("android.settings.ACCESSIBILITY_SETTINGS"));
}

static class WaitForLayout implements Runnable {
    @Override
    public void run() {
        if (main.afterFirstLayout)
            return;
        if (main.mostCurrent == null)
            return;
        if (main.mostCurrent.layout.getWidth() == 0) {
            BA.handler.postDelayed(this, 5);
            return;
        }
        main.mostCurrent.layout.getLayoutParams().height = main.mostCurrent.layout.getHeight();
        main.mostCurrent.layout.getLayoutParams().width = main.mostCurrent.layout.getWidth();
        main.afterFirstLayout = true;
        main.mostCurrent.afterFirstLayout();
    }
}
}
