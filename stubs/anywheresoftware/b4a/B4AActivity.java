// Replacement of the app-builder runtime's B4AActivity: what an activity module offers the runtime.
package anywheresoftware.b4a;

public interface B4AActivity {
	void addMenuItem(B4AMenuItem item);
}
