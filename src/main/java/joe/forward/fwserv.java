/*
 * Runs as an Android service that follows phone-state broadcasts and, in working mode 2, the radio
 * log, to spot incoming calls that carry a supplementary-service notice. While such a call rings,
 * a 2-second timer repeats a styled toast, posts a caller notification once and plays a saved
 * ringtone through the music stream. When the call ends, the code records it in a call list, posts
 * a missed-call notification if it was not answered, counts it and saves the settings. All call
 * state lives in static fields shared by the receiver, the log callback, the timer and the
 * resumable start handler. The settings file is parsed on create and rewritten after each idle
 * state and on destroy.
 */
package joe.forward;

import android.app.NotificationManager;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.IBinder;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.streams.File;

/**
 * Lifecycle callbacks hand off to the B4A runtime in processBA, which calls the static
 * underscore-prefixed subs by event name.
 */
public class fwserv extends  android.app.Service {
	/**
	 * Set in onCreate and cleared in onDestroy; the static subs reach the main module's fields
	 * through it, so they depend on the service being alive.
	 */
	static fwserv mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
     public static Class<?> getObject() {
		return fwserv.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Only the first creation in the process builds the BA, runs main's process globals and
        // loads the subs; later re-creations reuse that work.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "joe.forward", "joe.forward.fwserv");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
		    try {
                // The main class is found by package name plus ".main"; any reflection failure is
                // rethrown unchecked and aborts creation.
                Class<?> applicationClass = Class.forName(BA.applicationContext.getPackageName() + ".main");
                applicationClass.getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Fills htSubs, the name-to-method table that handleStart queries for "service_start".
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "joe.forward.fwserv", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
        }
        // When the starter helper refuses here, service_create is instead raised from the runnable
        // queued in onStartCommand.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (fwserv) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
		
	}
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// The legacy callback passes zero flags and start id.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If the helper returns false, the create event and the start are queued in one runnable,
    	// so service_create still runs before handleStart on that path.
    	if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }
        })) {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (fwserv) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
    	}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
        // The system does not recreate the service after killing it; continued running relies on
        // the StartServiceAt rescheduling in service_start.
        return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    /**
     * Does nothing when no service_start sub is registered; a sub that takes a parameter receives
     * the intent wrapped by the starter helper.
     */
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (fwserv) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (fwserv) Destroy **");
    	// The destroy event is raised before mostCurrent is cleared, so _service_destroy can still
    	// reach the main module's fields.
    	processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}
	@Override
	public IBinder onBind(android.content.Intent intent) {
		// Binding is not supported; clients can only start the service.
		return null;
	}
public anywheresoftware.b4a.keywords.Common __c = null;
public static anywheresoftware.b4a.objects.NotificationWrapper _callnotification = null;
public static anywheresoftware.b4a.objects.NotificationWrapper _trialnotification = null;
public static anywheresoftware.b4a.phone.Phone.LogCat _log = null;
/**
 * Logcat arguments for reading the radio buffer; filled in _service_create.
 */
public static String[] _readargs = null;
public static String[] _clearargs = null;
/**
 * Set when the phone starts ringing; together with _supppassed it gates the toast, the ringtone
 * and the call record.
 */
public static boolean _activecall = false;
/**
 * Set by the log callback when the radio log reports the supplementary-service notice.
 */
public static boolean _supppassed = false;
public static anywheresoftware.b4a.objects.Timer _timer1 = null;
public static com.rootsoft.customtoast.CustomToast _ct1 = null;
public static String _settext = "";
/**
 * Count of completed flagged calls, saved in the settings; without the full version, reaching 3
 * stops the service and shows the expiry notification.
 */
public static int _ttc = 0;
public static anywheresoftware.b4a.objects.collections.List _clist = null;
public static String _callernumber = "";
public static String _calltime = "";
public static String _calldate = "";
public static boolean _answered = false;
/**
 * A value of 1 selects the full version in _service_create.
 */
public static int _freetime = 0;
/**
 * Keeps the ringtone and the caller notification to once per ring while the toast repeats every
 * tick.
 */
public static boolean _shown = false;
public static String _phonestate = "";
public static boolean _fv = false;
public static com.omnicorp.library.Technis _tech = null;
public static String _callername = "";
/**
 * Timer ticks since ringing began; the timer turns itself off when this reaches 60.
 */
public static int _counter = 0;
public static anywheresoftware.b4j.object.JavaObject _reflect = null;
public static anywheresoftware.b4a.objects.RuntimePermissions _p = null;
public static String _notificationtext = "";
public static String _ringtone = "";
public static anywheresoftware.b4a.phone.RingtoneManagerWrapper _rt = null;
public static anywheresoftware.b4a.phone.Phone _ph = null;
public static anywheresoftware.b4a.objects.MediaPlayerWrapper _mp = null;
/**
 * Ring and music volumes saved before the ringtone changes them, restored when the call is
 * answered or ends.
 */
public static int _ringvolume = 0;
public static int _musicvolume = 0;
public static anywheresoftware.b4a.objects.FirebaseAnalyticsWrapper _fb = null;
public joe.forward.main _main = null;
public joe.forward.ringtoneset _ringtoneset = null;
public joe.forward.forwardedservice _forward = null;
public joe.forward.about _about = null;
public joe.forward.position _position = null;
public joe.forward.help _help = null;
public joe.forward.logs _logs = null;
public joe.forward.message _message = null;
public joe.forward.starter _starter = null;

/**
 * Any broadcast sent to this receiver is passed to the service as the "b4a_internal_intent" extra,
 * so PHONE_STATE events reach _service_start.
 */
public static class fwserv_BR extends android.content.BroadcastReceiver {

    @Override
    public void onReceive(android.content.Context context, android.content.Intent intent) {
        BA.LogInfo("** Receiver (fwserv) OnReceive **");
        android.content.Intent in = new android.content.Intent(context, fwserv.class);
        if (intent != null)
            in.putExtra("b4a_internal_intent", intent);
        ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
    }

}

/**
 * Callback for the "LogCatData" reader started in _service_create; decodes the first _len bytes as
 * UTF-8, and any non-empty chunk marks the log as readable with logstate 1.
 */
public static String  _logcatdata_logcatdata(byte[] _data,int _len) throws Exception{
String _s = "";
_s = Common.BytesToString(_data,0,_len,"UTF-8");
if (_s.length()!=0) { 
mostCurrent._main._logstate = 1;
 }else {
mostCurrent._main._logstate = 0;
 };
// the radio log reports a supplementary service notification for forwarded calls
if (_s.indexOf("UNSOL_SUPP_SVC_NOTIFICATION")!=-1) { 
_supppassed = true;
// Starting the timer here lets the toast begin as soon as the notice arrives, because the tick
// also requires RINGING and an active call.
_timer1.setEnabled(true);
 };
return "";
}
/**
 * Raised through the "MP" event prefix when playback ends; replaying loops the ringtone until a
 * Stop call.
 */
public static String  _mp_complete() throws Exception{
_mp.Play();
return "";
}
/**
 * Gives every static field a fresh object or a zero or empty value, so no call state carries over
 * into a new process.
 */
public static String  _process_globals() throws Exception{
_callnotification = new anywheresoftware.b4a.objects.NotificationWrapper();
_trialnotification = new anywheresoftware.b4a.objects.NotificationWrapper();
_log = new anywheresoftware.b4a.phone.Phone.LogCat();
_readargs = new String[5];
java.util.Arrays.fill(_readargs,"");
_clearargs = new String[3];
java.util.Arrays.fill(_clearargs,"");
_activecall = false;
_supppassed = false;
_timer1 = new anywheresoftware.b4a.objects.Timer();
_ct1 = new com.rootsoft.customtoast.CustomToast();
_settext = "";
_ttc = 0;
_clist = new anywheresoftware.b4a.objects.collections.List();
_callernumber = "";
_calltime = "";
_calldate = "";
_answered = false;
_freetime = 0;
_shown = false;
_phonestate = "";
_fv = false;
_tech = new com.omnicorp.library.Technis();
_callername = "";
_counter = 0;
_reflect = new anywheresoftware.b4j.object.JavaObject();
_p = new anywheresoftware.b4a.objects.RuntimePermissions();
_notificationtext = "";
_ringtone = "";
_rt = new anywheresoftware.b4a.phone.RingtoneManagerWrapper();
_ph = new anywheresoftware.b4a.phone.Phone();
_mp = new anywheresoftware.b4a.objects.MediaPlayerWrapper();
_ringvolume = 0;
_musicvolume = 0;
_fb = new anywheresoftware.b4a.objects.FirebaseAnalyticsWrapper();
return "";
}
/**
 * Loads the saved call list and the settings into main's fields and the static state, sends
 * first-run analytics events, enforces the trial limit and, in working mode 2, starts the radio
 * log reader.
 */
public static String  _service_create() throws Exception{
// The list is initialized empty first so it is usable even when log.txt is absent.
_clist.Initialize();
_fb.Initialize();
_reflect.InitializeContext(processBA);
if (File.Exists(File.getDirInternal(),"log.txt")) { 
_clist = File.ReadList(File.getDirInternal(),"log.txt");
 };
// On first run the default settings are written; if that write fails, the service is stopped and
// the later existence check takes the error branch.
if (!File.Exists(File.getDirInternal(),"FCNSettings.txt")) { 
try {
File.WriteString(File.getDirInternal(),"FCNSettings.txt","Forwarded Call..;0_0*0%401Undefinedbcol-1tcol-16777216");
 } 
       catch (Exception e13) {
			processBA.setLastException(e13);
Common.ToastMessageShow(BA.ObjectToCharSequence("Error.. Settings file could not be created!!"),true);
_fv = false;
Common.CancelScheduledService(processBA,"");
Common.StopService(processBA,"");
 };
 }else {
_settext = File.ReadString(File.getDirInternal(),"FCNSettings.txt");
// upgrade settings written by older versions
if (_settext.substring(_settext.lastIndexOf("%")).length()==3) { 
File.WriteString(File.getDirInternal(),"FCNSettings.txt",_settext+"1Undefinedbcol-1tcol-16777216");
 }else if(!_settext.contains("bcol")) { 
File.WriteString(File.getDirInternal(),"FCNSettings.txt",_settext+"bcol-1tcol-16777216");
 };
 };
if (File.Exists(File.getDirInternal(),"ringtone")) { 
_ringtone = File.ReadString(File.getDirInternal(),"ringtone");
 };
// Checked again because the default settings write above can fail.
if (File.Exists(File.getDirInternal(),"FCNSettings.txt")) { 
// settings format: messagetext;offsetx_offsety*ttc%logstate freetime workingmode messagestate bcol<backcolor>tcol<textcolor>
_settext = File.ReadString(File.getDirInternal(),"FCNSettings.txt");
// Fields are cut at the last ';', '_', '*', '%', "bcol" and "tcol", so the message text may hold
// those marks but the numeric fields may not. The default "Forwarded
// Call..;0_0*0%401Undefinedbcol-1tcol-16777216" gives messagetext "Forwarded Call..", offsetx 0, offsety 0,
// ttc 0, logstate 4, freetime 0, workingmode "1", messagestate "Undefined", backcolor -1, textcolor -16777216.
mostCurrent._main._messagetext = _settext.substring((int) (0),_settext.lastIndexOf(";"));
// Each numeric field is parsed as a double and truncated, so a non-numeric field throws
// NumberFormatException and aborts creation.
mostCurrent._main._offsetx = (int)(Double.parseDouble(_settext.substring((int) (_settext.lastIndexOf(";")+1),_settext.lastIndexOf("_"))));
mostCurrent._main._offsety = (int)(Double.parseDouble(_settext.substring((int) (_settext.lastIndexOf("_")+1),_settext.lastIndexOf("*"))));
_ttc = (int)(Double.parseDouble(_settext.substring((int) (_settext.lastIndexOf("*")+1),_settext.lastIndexOf("%"))));
// Logstate, freetime and workingmode are read as one character each at fixed offsets after the
// last '%', so each must stay a single digit to round-trip.
mostCurrent._main._logstate = (int)(Double.parseDouble(_settext.substring((int) (_settext.lastIndexOf("%")+1),_settext.lastIndexOf("%")+2)));
_freetime = (int)(Double.parseDouble(_settext.substring((int) (_settext.lastIndexOf("%")+2),_settext.lastIndexOf("%")+3)));
mostCurrent._main._workingmode = _settext.substring((int) (_settext.lastIndexOf("%")+3),_settext.lastIndexOf("%")+4);
mostCurrent._main._messagestate = _settext.substring((int) (_settext.lastIndexOf("%")+4),_settext.lastIndexOf("bcol"));
mostCurrent._main._backcolor = (int)(Double.parseDouble(_settext.substring((int) (_settext.lastIndexOf("bcol")+4),_settext.lastIndexOf("tcol"))));
mostCurrent._main._textcolor = (int)(Double.parseDouble(_settext.substring((int) (_settext.lastIndexOf("tcol")+4))));
// The marker file makes this analytics event fire once while the file exists; the later tmp and
// tmp2 markers work the same way for the owned and free events.
if (!File.Exists(File.getDirInternal(),"local")) { 
_fb.SendEvent("forward_Total",Common.createMap(new Object[] {(Object)("Pass"),(Object)(_ttc)}));
File.WriteString(File.getDirInternal(),"local","");
 };
if (_freetime==1) { //Full version
_fv = true;
if (!File.Exists(File.getDirInternal(),"tmp")) { 
_fb.SendEvent("forward_Owned",Common.createMap(new Object[] {(Object)("Pass"),(Object)(_ttc)}));
File.WriteString(File.getDirInternal(),"tmp","743996240");
 };
 }else {
_fv = false;
if (!File.Exists(File.getDirInternal(),"tmp2")) { 
_fb.SendEvent("forward_Free",Common.createMap(new Object[] {(Object)("Pass"),(Object)(_ttc)}));
File.WriteString(File.getDirInternal(),"tmp2","664833087");
 };
 };
// The expiry notification uses id 2 and is ongoing; it is shown when the trial count reaches 3
// without the full version and cancelled once the full version is set.
if (!_fv) { 
if (_ttc>=3) { 
_trialnotification.Initialize2((int) (4));
_trialnotification.setIcon("end");
_trialnotification.setOnGoingEvent(true);
_trialnotification.setVibrate(false);
_trialnotification.setSound(false);
_trialnotification.SetInfoNew(processBA,BA.ObjectToCharSequence("Trial version expired!"),BA.ObjectToCharSequence("Buy Full version to continue using the app"),"Main");
_trialnotification.Notify((int) (2));
 };
 }else if (_trialnotification.IsInitialized()) { 
_trialnotification.Cancel((int) (2));
 };
// In working mode 2 a logstate of 4 or higher is lowered to 3.
if (mostCurrent._main._workingmode.equals(BA.NumberToString(2))) { 
if (mostCurrent._main._logstate>2) { 
mostCurrent._main._logstate = 3;
 };
 };
_ct1.Initialize(processBA);
// A 2000 ms interval with event prefix "timer" drives _timer_tick; the timer stays disabled until
// a call starts ringing.
_timer1.Initialize(processBA,"timer",2000);
_activecall = false; //Flag for active call
_supppassed = false; //Flag for supp notification received
_answered = false;
_shown = false;
// The first logcat run passes -c to empty the radio buffer and is stopped at once; the second
// reads only the RILJ tag at debug level, with all other tags silenced, so old entries cannot set
// _supppassed.
if (mostCurrent._main._workingmode.equals(BA.NumberToString(2))) { 
_clearargs[0] = "-b";
_clearargs[1] = "radio";
_clearargs[2] = "-c";
// clear the radio log before listening to it
_log.LogCatStart(processBA,_clearargs,"LogCatData0");
_log.LogCatStop();
_readargs[0] = "-b";
_readargs[1] = "radio";
_readargs[2] = "RILJ:D";
_readargs[3] = "*:S";
_log.LogCatStart(processBA,_readargs,"LogCatData");
 };
 }else {
// Without a settings file, _ttc is forced to 3 and the full-version flag is cleared, so
// _service_start takes its stop branch.
Common.ToastMessageShow(BA.ObjectToCharSequence("Error Reading Settings File..!!"),true);
Common.CancelScheduledService(processBA,"");
Common.StopService(processBA,"");
_ttc = (int) (3);
_fv = false;
 };
// The "MP" prefix routes the completion event to _mp_complete.
_mp.Initialize2(processBA,"MP");
return "";
}
/**
 * Stops the log reader and the timer, clears the call flags, then saves the settings and the call
 * list.
 */
public static String  _service_destroy() throws Exception{
_log.LogCatStop();
_shown = false;
_answered = false;
_activecall = false;
_supppassed = false;
_timer1.setEnabled(false);
// Writes the format that _service_create parses. With message "Forwarded Call..", offsets 0 and 0,
// _ttc 2, logstate 4, freetime 0, mode "1", state "Undefined" and colours -1 and -16777216, the
// text is "Forwarded Call..;0_0*2%401Undefinedbcol-1tcol-16777216".
File.WriteString(File.getDirInternal(),"FCNSettings.txt",mostCurrent._main._messagetext+";"+BA.NumberToString(mostCurrent._main._offsetx)+"_"+BA.NumberToString(mostCurrent._main._offsety)+"*"+BA.NumberToString(_ttc)+"%"+BA.NumberToString(mostCurrent._main._logstate)+BA.NumberToString(_freetime)+mostCurrent._main._workingmode+mostCurrent._main._messagestate+"bcol"+BA.NumberToString(mostCurrent._main._backcolor)+"tcol"+BA.NumberToString(mostCurrent._main._textcolor));
File.WriteList(File.getDirInternal(),"log.txt",_clist);
return "";
}
/**
 * Built as a resumable sub because the idle branch sleeps; the parent is null because only static
 * state is used.
 */
public static void  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
ResumableSub_Service_Start rsub = new ResumableSub_Service_Start(null,_startingintent);
rsub.resume(processBA, null);
}
/**
 * Each case is one step of the start handler; state holds the next step, -1 ends the sub, and
 * catchState names the case that handles an exception, with 0 meaning none.
 */
public static class ResumableSub_Service_Start extends BA.ResumableSub {
public ResumableSub_Service_Start(joe.forward.fwserv parent,anywheresoftware.b4a.objects.IntentWrapper _startingintent) {
this.parent = parent;
this._startingintent = _startingintent;
}
joe.forward.fwserv parent;
anywheresoftware.b4a.objects.IntentWrapper _startingintent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
    try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 6;
// expired trial or disabled mode stops the service, otherwise it reschedules itself
if ((_ttc>=3 && !_fv) || mostCurrent._main._workingmode.equals(BA.NumberToString(0))) { 
this.state = 5;
}else {
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
// Schedules the next start 5000 ms ahead, with wake-up enabled.
Common.StartServiceAt(fwserv.processBA,"",DateTime.getNow()+5000L,true);
mostCurrent._service.StopAutomaticForeground();
 if (true) break;

case 5:
this.state = 6;
Common.CancelScheduledService(fwserv.processBA,"");
Common.StopService(fwserv.processBA,"");
 if (true) break;

case 6:
this.state = 7;
Common.LogImpl("22424844",_startingintent.getAction(),0);
if (true) break;

case 7:
this.state = 119;
// Only PHONE_STATE intents carry call events; any other action goes straight to the end.
if ((_startingintent.getAction().equals("android.intent.action.PHONE_STATE"))) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
_phonestate = BA.ObjectToString(_startingintent.GetExtra("state"));
Common.LogImpl("22424847",_phonestate,0);
 if (true) break;

case 10:
this.state = 118;
// RINGING maps to 0 and goes to case 12, OFFHOOK maps to 1 and goes to case 25, and any other
// state, such as IDLE, goes to case 41.
switch (BA.switchObjectToInt(_phonestate,"RINGING","OFFHOOK")) {
case 0: {
this.state = 12;
break;
}
case 1: {
this.state = 25;
break;
}
default: {
this.state = 41;
break;
}
}
;
 if (true) break;

case 12:
this.state = 13;
// Volumes are saved at ring start so they can be restored even if the timer never changes them.
_ringvolume = _ph.GetVolume(AudioManager.STREAM_RING);
_musicvolume = _ph.GetVolume(AudioManager.STREAM_MUSIC);
Common.LogImpl("22424853",BA.NumberToString(_ringvolume)+" "+BA.NumberToString(_musicvolume),0);
Common.LogImpl("22424854","IncomingNumber:"+BA.ObjectToString(_startingintent.GetExtra("incoming_number")),0);
 if (true) break;

case 13:
this.state = 18;
// The incoming number is used only with the call-log permission; otherwise "Not available" is
// stored, and that value later selects the upgrade or permission text.
if (_p.Check("android.permission.READ_CALL_LOG")) { 
this.state = 15;
}else {
this.state = 17;
}if (true) break;

case 15:
this.state = 18;
_callernumber = BA.ObjectToString(_startingintent.GetExtra("incoming_number"));
 if (true) break;

case 17:
this.state = 18;
_callernumber = "Not available";
 if (true) break;

case 18:
this.state = 23;
// Cases 18 to 22 form a try block: a failed contact lookup falls to case 22 and leaves the caller
// name empty.
this.catchState = 22;
this.state = 20;
if (true) break;

case 20:
this.state = 23;
this.catchState = 22;
_callername = _tech.GetContactNamebyPhone(_callernumber);
 if (true) break;

case 22:
this.state = 23;
this.catchState = 0;
_callername = "";
 if (true) break;

case 23:
this.state = 118;
this.catchState = 0;
// Stored as the time, two spaces, then the date, in the HH:mm:ss and MM/dd/yyyy formats.
DateTime.setTimeFormat("HH:mm:ss");
_calltime = DateTime.Time(DateTime.getNow());
DateTime.setDateFormat("MM/dd/yyyy");
_calldate = DateTime.Date(DateTime.getNow());
_calltime = _calltime+"  "+_calldate;
_activecall = true; //Call is active
_answered = false;
_timer1.setEnabled(true); //We wait for the supplementary notification
// Starting at 1 means the tick that stops the timer comes 59 ticks, about 118 s, later.
_counter = 1;
 if (true) break;

case 25:
this.state = 26;
// Answering stops the toast timer; for a flagged call, the volumes are restored and the ringtone
// is stopped.
_answered = true;
_timer1.setEnabled(false); //We don't need the timer
 if (true) break;

case 26:
this.state = 39;
if (_activecall && _supppassed) { 
this.state = 28;
}if (true) break;

case 28:
this.state = 29;
Common.LogImpl("22424882",BA.NumberToString(_ringvolume)+" "+BA.NumberToString(_musicvolume),0);
Common.LogImpl("22424883",BA.NumberToString(_ph.GetVolume(AudioManager.STREAM_RING))+" "+BA.NumberToString(_ph.GetVolume(AudioManager.STREAM_MUSIC)),0);
 if (true) break;

case 29:
this.state = 38;
this.catchState = 37;
this.state = 31;
if (true) break;

case 31:
this.state = 32;
this.catchState = 37;
 if (true) break;

case 32:
this.state = 35;
// The ring volume is restored only while the ring stream is above 0, so a stream at 0 stays there;
// the music volume is always restored.
if (_ph.GetVolume(AudioManager.STREAM_RING)>0) { 
this.state = 34;
}if (true) break;

case 34:
this.state = 35;
_ph.SetVolume(AudioManager.STREAM_RING,_ringvolume,false);
 if (true) break;

case 35:
this.state = 38;
_ph.SetVolume(AudioManager.STREAM_MUSIC,_musicvolume,false);
Common.LogImpl("22424889","stoping",0);
Common.LogImpl("22424890",BA.NumberToString(_ph.GetVolume(AudioManager.STREAM_RING))+" "+BA.NumberToString(_ph.GetVolume(AudioManager.STREAM_MUSIC)),0);
_mp.Stop();
 if (true) break;

// A volume error is logged and the player is still stopped.
case 37:
this.state = 38;
this.catchState = 0;
Common.LogImpl("22424893","Error set volume!",0);
_mp.Stop();
 if (true) break;

case 38:
this.state = 39;
this.catchState = 0;
 if (true) break;

case 39:
this.state = 118;
 if (true) break;

case 41:
this.state = 42;
// Any non-ringing, non-offhook state ends the call; the record, count and notifications below
// apply only when the notice was seen.
_timer1.setEnabled(false);
 if (true) break;

case 42:
this.state = 108;
if (_activecall && _supppassed) { 
this.state = 44;
}if (true) break;

case 44:
this.state = 45;
_activecall = false;
_supppassed = false;
if (true) break;

case 45:
this.state = 83;
// Unanswered calls get a high-importance notification with id 11, the same id as the ringing
// notification, so it replaces it; answered calls cancel id 11.
if (!_answered) { //If not answered show the missed call notification
this.state = 47;
}else {
this.state = 82;
}if (true) break;

case 47:
this.state = 48;
_callnotification.Initialize2(NotificationManager.IMPORTANCE_HIGH);
_callnotification.setIcon("hangup");
 if (true) break;

case 48:
this.state = 63;
// For a withheld number, the free version gets the upgrade text and the full version without the
// permission gets the call-log prompt; if the permission is held by then, the text keeps its
// earlier value.
if (_callernumber.compareTo("Not available")==0) { 
this.state = 50;
}else {
this.state = 62;
}if (true) break;

case 50:
this.state = 51;
 if (true) break;

case 51:
this.state = 60;
if (!_fv) { 
this.state = 53;
}else {
this.state = 55;
}if (true) break;

case 53:
this.state = 60;
_notificationtext = "Get the full version to show the caller number";
 if (true) break;

case 55:
this.state = 56;
if (true) break;

case 56:
this.state = 59;
if (!_p.Check("android.permission.READ_CALL_LOG")) { 
this.state = 58;
}if (true) break;

case 58:
this.state = 59;
_notificationtext = "Click here to activate Call Log..";
 if (true) break;

case 59:
this.state = 60;
 if (true) break;

case 60:
this.state = 63;
 if (true) break;

case 62:
this.state = 63;
_notificationtext = _callernumber;
 if (true) break;

case 63:
this.state = 80;
// In the full version, tapping the notification opens the Logs activity; in the free version, an
// empty activity name is passed.
if (_fv) { 
this.state = 65;
}else {
this.state = 73;
}if (true) break;

case 65:
this.state = 66;
 if (true) break;

case 66:
this.state = 71;
if (_callername.length()==0) { 
this.state = 68;
}else {
this.state = 70;
}if (true) break;

case 68:
this.state = 71;
_callnotification.SetInfoNew(fwserv.processBA,BA.ObjectToCharSequence(_notificationtext),BA.ObjectToCharSequence(""),"Logs");
 if (true) break;

case 70:
this.state = 71;
_callnotification.SetInfoNew(fwserv.processBA,BA.ObjectToCharSequence(_callername),BA.ObjectToCharSequence(_notificationtext),"Logs");
 if (true) break;

case 71:
this.state = 80;
 if (true) break;

case 73:
this.state = 74;
 if (true) break;

case 74:
this.state = 79;
if (_callername.length()==0) { 
this.state = 76;
}else {
this.state = 78;
}if (true) break;

case 76:
this.state = 79;
_callnotification.SetInfoNew(fwserv.processBA,BA.ObjectToCharSequence(_notificationtext),BA.ObjectToCharSequence(""),"");
 if (true) break;

case 78:
this.state = 79;
_callnotification.SetInfoNew(fwserv.processBA,BA.ObjectToCharSequence(_callername),BA.ObjectToCharSequence(_notificationtext),"");
 if (true) break;

case 79:
this.state = 80;
 if (true) break;

case 80:
this.state = 83;
_callnotification.Notify(11);
Common.LogImpl("22424933","add1",0);
// Call list entries read name%number;time-0 for missed calls and -1 for answered ones, for example
// "%Not available;<time>  <date>-0" when no contact was found.
_clist.Add(_callername+"%"+_callernumber+";"+_calltime+"-0");
Common.LogImpl("22424935","add2",0);
 if (true) break;

case 82:
this.state = 83;
_callnotification.Cancel(11);
_clist.Add(_callername+"%"+_callernumber+";"+_calltime+"-1");
 if (true) break;

case 83:
this.state = 84;
// Every completed flagged call counts, answered or not.
_ttc = (int) (_ttc+1);
Common.LogImpl("22424941",BA.NumberToString(_ttc),0);
 if (true) break;

case 84:
this.state = 97;
if (!_fv) { 
this.state = 86;
}else {
this.state = 92;
}if (true) break;

case 86:
this.state = 87;
 if (true) break;

case 87:
this.state = 90;
// The expiry notification appears right after the third counted call in the free version.
if (_ttc>=3) { 
this.state = 89;
}if (true) break;

case 89:
this.state = 90;
_trialnotification.Initialize2((int) (4));
_trialnotification.setIcon("end");
_trialnotification.setOnGoingEvent(true);
_trialnotification.setVibrate(false);
_trialnotification.setSound(false);
_trialnotification.SetInfoNew(fwserv.processBA,BA.ObjectToCharSequence("Trial version expired!"),BA.ObjectToCharSequence("Buy Full version to continue using the app"),"Main");
_trialnotification.Notify((int) (2));
 if (true) break;

case 90:
this.state = 97;
 if (true) break;

case 92:
this.state = 93;
 if (true) break;

case 93:
this.state = 96;
if (_trialnotification.IsInitialized()) { 
this.state = 95;
}if (true) break;

case 95:
this.state = 96;
_trialnotification.Cancel((int) (2));
 if (true) break;

case 96:
this.state = 97;
 if (true) break;

case 97:
this.state = 98;
// The list is saved before the sleep so the record survives if the service stops during the wait.
File.WriteList(File.getDirInternal(),"log.txt",_clist);
_mp.Stop();
// Sleep returns from resume; the runtime resumes the sub about 1000 ms later at case 120.
Common.Sleep(fwserv.processBA,this,1000);
this.state = 120;
return;
case 120:
this.state = 98;
Common.LogImpl("22424961",BA.NumberToString(_ringvolume)+" "+BA.NumberToString(_musicvolume),0);
Common.LogImpl("22424962",BA.NumberToString(_ph.GetVolume(AudioManager.STREAM_RING))+" "+BA.NumberToString(_ph.GetVolume(AudioManager.STREAM_MUSIC)),0);
 if (true) break;

case 98:
this.state = 107;
this.catchState = 106;
this.state = 100;
if (true) break;

case 100:
this.state = 101;
this.catchState = 106;
 if (true) break;

case 101:
this.state = 104;
// After the pause, the volumes are restored with the same rules as on answering, inside a try
// block handled by case 106.
if (_ph.GetVolume(AudioManager.STREAM_RING)>0) { 
this.state = 103;
}if (true) break;

case 103:
this.state = 104;
_ph.SetVolume(AudioManager.STREAM_RING,_ringvolume,false);
 if (true) break;

case 104:
this.state = 107;
_ph.SetVolume(AudioManager.STREAM_MUSIC,_musicvolume,false);
Common.LogImpl("22424968","stoping",0);
Common.LogImpl("22424969",BA.NumberToString(_ph.GetVolume(AudioManager.STREAM_RING))+" "+BA.NumberToString(_ph.GetVolume(AudioManager.STREAM_MUSIC)),0);
 if (true) break;

case 106:
this.state = 107;
this.catchState = 0;
Common.LogImpl("22424971","Error set volume!",0);
_mp.Stop();
 if (true) break;

case 107:
this.state = 108;
this.catchState = 0;
 if (true) break;

case 108:
this.state = 117;
// In working mode 2, logstate becomes 5 if log data was seen (1) and 2 otherwise.
if (mostCurrent._main._workingmode.equals(BA.NumberToString(2))) { 
this.state = 110;
}if (true) break;

case 110:
this.state = 111;
 if (true) break;

case 111:
this.state = 116;
if (mostCurrent._main._logstate!=1) { 
this.state = 113;
}else {
this.state = 115;
}if (true) break;

case 113:
this.state = 116;
mostCurrent._main._logstate = 2;
 if (true) break;

case 115:
this.state = 116;
mostCurrent._main._logstate = 5;
 if (true) break;

case 116:
this.state = 117;
 if (true) break;

case 117:
this.state = 118;
// Reached on every idle state, whether or not the call was flagged, so the settings are saved each
// time; the flags are then cleared for the next call.
File.WriteString(File.getDirInternal(),"FCNSettings.txt",mostCurrent._main._messagetext+";"+BA.NumberToString(mostCurrent._main._offsetx)+"_"+BA.NumberToString(mostCurrent._main._offsety)+"*"+BA.NumberToString(_ttc)+"%"+BA.NumberToString(mostCurrent._main._logstate)+BA.NumberToString(_freetime)+mostCurrent._main._workingmode+mostCurrent._main._messagestate+"bcol"+BA.NumberToString(mostCurrent._main._backcolor)+"tcol"+BA.NumberToString(mostCurrent._main._textcolor));
_answered = false;
_shown = false;
_activecall = false;
_supppassed = false;
if (true) break;

case 118:
this.state = 119;
 if (true) break;

case 119:
this.state = -1;
if (true) break;
}
    }
    catch (Exception e0) {
        if (this.catchState == 0)
            throw e0;
        // A registered handler receives control with the exception recorded; with no handler the
        // exception leaves resume.
        this.state = this.catchState;
        fwserv.processBA.setLastException(e0);
    }
}
}
}
/**
 * The toast repeats each 2 s tick only while a flagged call rings; the ringtone and notification
 * run once per ring because of _shown.
 */
public static String  _timer_tick() throws Exception{
if (_activecall && _phonestate.equals("RINGING") && _supppassed) { 
// Below API 30, toast_show is called by name through the JavaObject wrapper to show a styled
// toast; from API 30 on, a plain toast is used, since the platform does not show custom toast
// views from the background there.
if (_ph.getSdkVersion()<30) { 
_reflect.RunMethod("toast_show",new Object[] {mostCurrent._main._messagetext,mostCurrent._main._textcolor,mostCurrent._main._backcolor,mostCurrent._main._offsetx,mostCurrent._main._offsety});
 }else {
Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._main._messagetext),false);
 };
Common.LogImpl("22621448","show",0);
if (!_shown) { 
try { // play the chosen ringtone through the music stream while the ring stream is lowered
// The ringtone plays only when one is saved, the content directory is known and the ring stream is
// audible. The ring stream is lowered to 1 and the music stream gets the old ring volume, capped
// at its own maximum: ring 5 with music max 15 gives 5, ring 7 with max 6 gives 6.
if (_ringtone.length()!=0 && _rt.GetContentDir().length()!=0 && _ph.GetVolume(AudioManager.STREAM_RING)>0) { 
_mp.Load(_rt.GetContentDir(),_ringtone);
_ringvolume = _ph.GetVolume(AudioManager.STREAM_RING);
_musicvolume = _ph.GetVolume(AudioManager.STREAM_MUSIC);
Common.LogImpl("22621455",BA.NumberToString(_ringvolume)+" "+BA.NumberToString(_musicvolume),0);
_ph.SetVolume(AudioManager.STREAM_RING,1,false);
if (_ringvolume<_ph.GetMaxVolume(AudioManager.STREAM_MUSIC)) { 
_ph.SetVolume(AudioManager.STREAM_MUSIC,_ringvolume,false);
 }else {
_ph.SetVolume(AudioManager.STREAM_MUSIC,_ph.GetMaxVolume(AudioManager.STREAM_MUSIC),false);
 };
Common.LogImpl("22621462",BA.NumberToString(_ph.GetVolume(AudioManager.STREAM_RING))+" "+BA.NumberToString(_ph.GetVolume(AudioManager.STREAM_MUSIC)),0);
// The player runs at full volume within the music stream, so the stream setting alone controls
// loudness.
_mp.SetVolume(1,1);
_mp.Play();
 };
 } 
       catch (Exception e33) {
			processBA.setLastException(e33);
// A ringtone failure is only logged; the notification below is still posted.
Common.LogImpl("22621467","Error setting the ring tone!",0);
 };
_callnotification.Initialize2(NotificationManager.IMPORTANCE_HIGH);
_callnotification.setIcon("incoming");
if (_callernumber.compareTo("Not available")==0) { 
_notificationtext = "Get the full version to show the caller number";
 }else {
_notificationtext = _callernumber;
 };
if (_fv) { 
if (_callername.length()==0) { 
_callnotification.SetInfoNew(processBA,BA.ObjectToCharSequence(_notificationtext),BA.ObjectToCharSequence(""),"Logs");
 }else {
_callnotification.SetInfoNew(processBA,BA.ObjectToCharSequence(_callername),BA.ObjectToCharSequence(_notificationtext),"Logs");
 };
 }else {
if (_callername.length()==0) { 
_callnotification.SetInfoNew(processBA,BA.ObjectToCharSequence(_notificationtext),BA.ObjectToCharSequence(""),"");
 }else {
_callnotification.SetInfoNew(processBA,BA.ObjectToCharSequence(_callername),BA.ObjectToCharSequence(_notificationtext),"");
 };
 };
_callnotification.Notify(11);
_shown = true;
 };
 };
_counter = _counter+1;
// The timer is disabled only when the counter equals exactly 60.
if (_counter==60) { 
_timer1.setEnabled(false);};
return "";
}
/**
 * Builds a long-duration toast whose custom view is a text view inside a coloured layout, centred
 * and shifted by the given offsets.
 */
public void toast_show(String _msg,int _tcol,int _bcol,int _x,int _y) {
LinearLayout ll = new LinearLayout(this);
// Masking to 24 bits and formatting as #RRGGBB drops alpha, so the colour is always opaque: -1
// gives "#FFFFFF" and -16777216 gives "#000000".
ll.setBackgroundColor(Color.parseColor(String.format("#%06X", Integer.valueOf(0xffffff & _bcol))));
TextView textView1 = new TextView(this);
textView1.setTextColor(Color.parseColor(String.format("#%06X", Integer.valueOf(0xffffff & _tcol))));
textView1.setTextSize(18.0F);
textView1.setGravity(Gravity.CENTER);
// The padding spaces keep the text off the coloured edges.
textView1.setText(" "+_msg+" ");
ll.addView(textView1);
Toast toastWrapper1 = new Toast(this);
toastWrapper1.setDuration(Toast.LENGTH_LONG);
toastWrapper1.setView(ll);
// main's stored offsetx and offsety are the toast's x and y offsets from the centre.
toastWrapper1.setGravity(Gravity.CENTER,_x,_y);
toastWrapper1.show();
}
}
