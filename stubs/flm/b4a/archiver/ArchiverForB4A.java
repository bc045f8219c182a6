// Replacement of the archiver library class (written for this app from its callers): unpacks a zip
// file on a thread, then raises eventname_unzipdone(completedWithoutError, nbOfFiles).
package flm.b4a.archiver;

import android.util.Log;

import anywheresoftware.b4a.BA;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ArchiverForB4A {
	public void AsyncUnZip(final BA ba, final String dir, final String zipFile, final String destDir,
			final String eventName) {
		final Object sender = this;
		new Thread(new Runnable() {
			public void run() {
				boolean ok = true;
				int files = 0;
				try {
					files = unzip(new File(dir, zipFile), new File(destDir));
				} catch (IOException e) {
					ok = false;
					Log.w("Archiver", "unzip " + zipFile + ": " + e);
				}
				if (eventName.length() > 0)
					ba.raiseEventFromDifferentThread(sender, null, 0, eventName.toLowerCase(BA.cul) + "_unzipdone",
							false, new Object[] { ok, files });
			}
		}).start();
	}

	/** Unpacks every entry under dest, creating folders; returns the number of files written. */
	private static int unzip(File zip, File dest) throws IOException {
		int files = 0;
		byte[] buf = new byte[8192];
		try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
			for (ZipEntry e; (e = in.getNextEntry()) != null;) {
				File f = new File(dest, e.getName());
				if (e.isDirectory()) {
					f.mkdirs();
					continue;
				}
				f.getParentFile().mkdirs();
				try (OutputStream out = new FileOutputStream(f)) {
					for (int n; (n = in.read(buf)) > 0;)
						out.write(buf, 0, n);
				}
				files++;
			}
		}
		return files;
	}
}
