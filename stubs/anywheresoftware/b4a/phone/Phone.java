// Replacement written for this app from its callers: Phone, the device's telephony and audio facts, with the nested Email, PhoneIntents and LogCat helpers.
package anywheresoftware.b4a.phone;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class Phone {
	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	public static String GetNetworkOperatorName() {
		String name = telephony().getNetworkOperatorName();
		return name == null ? "" : name;
	}

	/** "GSM", "CDMA", "SIP" or "NONE". */
	public static String GetPhoneType() {
		switch (telephony().getPhoneType()) {
		case TelephonyManager.PHONE_TYPE_GSM:
			return "GSM";
		case TelephonyManager.PHONE_TYPE_CDMA:
			return "CDMA";
		case TelephonyManager.PHONE_TYPE_SIP:
			return "SIP";
		default:
			return "NONE";
		}
	}

	/** stream: an AudioManager.STREAM_* value (2 ring, 3 music). */
	public int GetVolume(int stream) {
		return audio().getStreamVolume(stream);
	}

	public void SetVolume(int stream, int volume, boolean showUI) {
		audio().setStreamVolume(stream, volume, showUI ? AudioManager.FLAG_SHOW_UI : 0);
	}

	public int GetMaxVolume(int stream) {
		return audio().getStreamMaxVolume(stream);
	}

	private static TelephonyManager telephony() {
		return (TelephonyManager) BA.applicationContext.getSystemService(Context.TELEPHONY_SERVICE);
	}

	private static AudioManager audio() {
		return (AudioManager) BA.applicationContext.getSystemService(Context.AUDIO_SERVICE);
	}

	/** An email to hand to the user's email app. */
	public static class Email {
		public List To = newList();
		public String Subject = "";
		public String Body = "";

		/**
		 * Only To, Subject and Body go into the intent, while the runtime's Phone library Email
		 * also sends CC, BCC and an attachment.
		 */
		public Intent GetIntent() {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("message/rfc822");
			intent.putExtra(Intent.EXTRA_EMAIL, toArray(To));
			intent.putExtra(Intent.EXTRA_SUBJECT, Subject);
			intent.putExtra(Intent.EXTRA_TEXT, Body);
			return intent;
		}

		private static List newList() {
			List l = new List();
			l.Initialize();
			return l;
		}

		private static String[] toArray(List list) {
			String[] a = new String[list.getSize()];
			for (int i = 0; i < a.length; i++)
				a[i] = String.valueOf(list.Get(i));
			return a;
		}
	}

	public static class PhoneIntents {
		public static Intent OpenBrowser(String url) {
			return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		}
	}

	/**
	 * Runs the logcat program (found on PATH) and raises eventname_logcatdata(byte[] data, int length)
	 * on the main thread for its output, a whole number of lines at a time.
	 */
	public static class LogCat {
		private Process process;

		public void LogCatStart(final BA ba, String[] args, String eventName) throws IOException {
			LogCatStop();
			ArrayList<String> cmd = new ArrayList<String>();
			cmd.add("logcat");
			cmd.addAll(Arrays.asList(args));
			final Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
			process = p;
			final String event = eventName.toLowerCase(BA.cul) + "_logcatdata";
			Thread reader = new Thread(new Runnable() {
				public void run() {
					read(ba, p, event);
				}
			}, "logcat reader");
			reader.setDaemon(true);
			reader.start();
			// clearing (-c) ends at once: wait for it, so that a LogCatStop right after cannot cut it short
			if (cmd.contains("-c")) {
				try {
					p.waitFor(5, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
		}

		public void LogCatStop() {
			if (process != null) {
				process.destroy();
				process = null;
			}
		}

		private void read(BA ba, Process p, String event) {
			InputStream in = p.getInputStream();
			byte[] buf = new byte[8192];
			int have = 0;
			try {
				while (true) {
					if (have == buf.length)
						buf = Arrays.copyOf(buf, buf.length * 2);
					int n = in.read(buf, have, buf.length - have);
					if (n < 0)
						break;
					have += n;
					int end = lastLineEnd(buf, have);
					if (end > 0) {
						raise(ba, p, event, Arrays.copyOf(buf, end));
						System.arraycopy(buf, end, buf, 0, have - end);
						have -= end;
					}
				}
			} catch (IOException e) {
				// the process was stopped
			}
			if (have > 0)
				raise(ba, p, event, Arrays.copyOf(buf, have));
		}

		private static int lastLineEnd(byte[] buf, int length) {
			for (int i = length - 1; i >= 0; i--) {
				if (buf[i] == '\n')
					return i + 1;
			}
			return 0;
		}

		/** Raised on the main thread, unless LogCatStop came first. */
		private void raise(final BA ba, final Process p, final String event, final byte[] data) {
			BA.handler.post(new Runnable() {
				public void run() {
					if (process == p)
						ba.raiseEvent2(LogCat.this, true, event, false, data, data.length);
				}
			});
		}
	}
}
