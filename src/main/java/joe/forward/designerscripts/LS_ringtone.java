/*
 * Auto-scales all views at rate 0.3, then centres button1 horizontally.
 */
package joe.forward.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor;

import java.util.LinkedHashMap;

public class LS_ringtone {

	public static void LS_general(LinkedHashMap<String, ViewWrapperAndAnchor> views, int width, int height, float scale)
	{
		LayoutBuilder.setScaleRate(0.3);
		// This runs first, so button1's width read below is already scaled; for example, width
		// 1080 and button width 301 give 540 - 301/2 (integer 150) = 390.
		LayoutBuilder.scaleAll(views);

		// centre button1 horizontally
		views.get("button1").vw.setLeft((int)((0.5d * width - views.get("button1").vw.getWidth() / 2)));
	}
}
