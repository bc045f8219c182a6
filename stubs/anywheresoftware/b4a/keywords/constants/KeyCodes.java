// Replacement of the app-builder runtime's KeyCodes, written for this app from its callers: key codes.
package anywheresoftware.b4a.keywords.constants;

public class KeyCodes {
	public static final int KEYCODE_BACK = 4;
}
