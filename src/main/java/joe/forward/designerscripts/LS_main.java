/*
 * Auto-scales all views at rate 0.3, then places statpan and panel2 over the same rectangle, sized
 * as fractions of width and height.
 */
package joe.forward.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor;

import java.util.LinkedHashMap;

public class LS_main {

	public static void LS_general(LinkedHashMap<String, ViewWrapperAndAnchor> views, int width, int height, float scale)
	{
		
		LayoutBuilder.setScaleRate(0.3);
		LayoutBuilder.scaleAll(views);

		// Set after scaleAll, so these values replace the scaled bounds; for example, width 1080
		// gives left (int)32.4 = 32.
		views.get("statpan").vw.setLeft((int)(0.03d * width));
		views.get("statpan").vw.setTop((int)(0.35d * height));
		views.get("statpan").vw.setWidth((int)((0.93d * width)));
		views.get("statpan").vw.setHeight((int)((0.31d * height)));

		// These are the same bounds as statpan, so the two panels overlap exactly.
		views.get("panel2").vw.setLeft((int)(0.03d * width));
		views.get("panel2").vw.setTop((int)(0.35d * height));
		views.get("panel2").vw.setWidth((int)((0.93d * width)));
		views.get("panel2").vw.setHeight((int)((0.31d * height)));
	}
}
