// Replacement of the app-builder runtime's CanvasWrapper, written for this app from its callers: only its bitmap wrapper.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.io.IOException;
import java.io.InputStream;

public class CanvasWrapper {
	public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
		/** Loads the image file dir/file (File.getDirAssets() for the app's assets). */
		public void Initialize(String dir, String file) throws IOException {
			InputStream in = File.OpenInput(dir, file);
			try {
				Bitmap bmp = BitmapFactory.decodeStream(in);
				if (bmp == null)
					throw new IOException("Not an image: " + file);
				setObject(bmp);
			} finally {
				in.close();
			}
		}
	}
}
