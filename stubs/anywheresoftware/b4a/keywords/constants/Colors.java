// Replacement of the app-builder runtime's Colors, written for this app from its callers: colour constants.
package anywheresoftware.b4a.keywords.constants;

import android.graphics.Color;

public class Colors {
	public static final int Black = Color.BLACK;
	public static final int White = Color.WHITE;
	public static final int Gray = Color.GRAY;
	public static final int Red = Color.RED;
	public static final int Green = Color.GREEN;
	public static final int Blue = Color.BLUE;
	public static final int Yellow = Color.YELLOW;
	public static final int LightGray = Color.LTGRAY;
	public static final int Cyan = Color.CYAN;
	public static final int Magenta = Color.MAGENTA;
}
