// Replacement of the app-builder runtime's Msgbox: keeps the open message boxes, so that a
// pausing activity can dismiss them.
package anywheresoftware.b4a;

import android.app.Dialog;

import java.util.ArrayList;

public class Msgbox {
	public static boolean isDismissing;
	static final ArrayList<Dialog> open = new ArrayList<Dialog>();

	public static void register(Dialog dialog) {
		open.add(dialog);
	}

	public static void dismiss(boolean all) {
		isDismissing = true;
		for (Dialog d : new ArrayList<Dialog>(open)) {
			if (d.isShowing())
				d.dismiss();
		}
		open.clear();
	}
}
