// Replacement written for this app from its callers: File, static helpers for the app's private files and its assets.
package anywheresoftware.b4a.objects.streams;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class File {
	private static final String ASSETS = "AssetsDir";

	public static String getDirInternal() {
		return BA.applicationContext.getFilesDir().toString();
	}

	/** A marker: files in it are read through the AssetManager. */
	public static String getDirAssets() {
		return ASSETS;
	}

	public static boolean Exists(String dir, String name) {
		if (ASSETS.equals(dir)) {
			try {
				OpenInput(dir, name).close();
				return true;
			} catch (IOException e) {
				return false;
			}
		}
		return new java.io.File(dir, name).exists();
	}

	public static InputStream OpenInput(String dir, String name) throws IOException {
		if (ASSETS.equals(dir))
			return BA.applicationContext.getAssets().open(name);
		return new FileInputStream(new java.io.File(dir, name));
	}

	public static void WriteString(String dir, String name, String text) throws IOException {
		OutputStream out = new FileOutputStream(new java.io.File(dir, name));
		try {
			out.write(text.getBytes(StandardCharsets.UTF_8));
		} finally {
			out.close();
		}
	}

	public static String ReadString(String dir, String name) throws IOException {
		InputStream in = OpenInput(dir, name);
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			copyStream(in, bytes);
			return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
		} finally {
			in.close();
		}
	}

	/** The file's lines (without their line breaks). */
	public static List ReadList(String dir, String name) throws IOException {
		List list = new List();
		list.Initialize();
		BufferedReader reader = new BufferedReader(new InputStreamReader(OpenInput(dir, name), StandardCharsets.UTF_8));
		try {
			String line;
			while ((line = reader.readLine()) != null)
				list.Add(line);
		} finally {
			reader.close();
		}
		return list;
	}

	public static void WriteList(String dir, String name, List list) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getSize(); i++)
			sb.append(String.valueOf(list.Get(i))).append('\n');
		WriteString(dir, name, sb.toString());
	}

	public static void Copy(String dir1, String name1, String dir2, String name2) throws IOException {
		InputStream in = OpenInput(dir1, name1);
		try {
			OutputStream out = new FileOutputStream(new java.io.File(dir2, name2));
			try {
				copyStream(in, out);
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}

	public static boolean Delete(String dir, String name) {
		return new java.io.File(dir, name).delete();
	}

	private static void copyStream(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0)
			out.write(buf, 0, n);
	}
}
