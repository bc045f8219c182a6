// Replacement of the app-builder runtime's LayoutBuilder, written for this app from its callers: scales designer layouts.
package anywheresoftware.b4a.keywords;

import anywheresoftware.b4a.objects.ViewWrapper;

import java.util.LinkedHashMap;

public class LayoutBuilder {
	private static double scaleRate;
	private static int screenWidth = 320, screenHeight = 480;
	private static float density = 1;

	/** A layout's view, as the designer scripts see it. */
	public static class ViewWrapperAndAnchor {
		public ViewWrapper<?> vw;

		public ViewWrapperAndAnchor(ViewWrapper<?> vw) {
			this.vw = vw;
		}
	}

	/** The screen that the next designer script lays out (set by LoadLayout). */
	public static void setScreenSize(int width, int height, float scale) {
		screenWidth = width;
		screenHeight = height;
		density = scale;
	}

	public static void setScaleRate(double rate) {
		scaleRate = rate;
	}

	/** Scales every view's place and size from the designer's 320 x 480 screen to this one. */
	public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> views) {
		// Only places and sizes are scaled here; text sizes stay as they are, unlike B4A's
		// AutoScaleAll, which scales them too.
		double s = 1 + scaleRate * ((screenWidth + screenHeight) / density / (320 + 480) - 1);
		for (ViewWrapperAndAnchor v : views.values()) {
			ViewWrapper<?> vw = v.vw;
			vw.setLeft((int) (vw.getLeft() * s));
			vw.setTop((int) (vw.getTop() * s));
			// MATCH_PARENT and WRAP_CONTENT stay as they are
			if (vw.getWidth() > 0)
				vw.setWidth((int) (vw.getWidth() * s));
			if (vw.getHeight() > 0)
				vw.setHeight((int) (vw.getHeight() * s));
		}
	}
}
