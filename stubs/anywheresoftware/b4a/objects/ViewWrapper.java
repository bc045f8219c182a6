// Replacement of the app-builder runtime's ViewWrapper, written for this app from its callers: a view placed by its layout params.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
	public static int lastId;

	/** Raises eventName_click on a click, when the module has that sub. */
	public void innerInitialize(final BA ba, final String eventName) {
		final View v = getObject();
		if (eventName.length() > 0 && ba.subExists(eventName + "_click")) {
			v.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					ba.raiseEvent(v, eventName + "_click");
				}
			});
		}
	}

	/** The view's margin parameters, created (as BALayout's) when it has none yet. */
	private ViewGroup.MarginLayoutParams params() {
		ViewGroup.LayoutParams lp = getObject().getLayoutParams();
		if (lp instanceof ViewGroup.MarginLayoutParams)
			return (ViewGroup.MarginLayoutParams) lp;
		BALayout.LayoutParams p = lp == null ? new BALayout.LayoutParams(0, 0, 0, 0) : new BALayout.LayoutParams(lp);
		getObject().setLayoutParams(p);
		return p;
	}

	private void apply(ViewGroup.MarginLayoutParams lp) {
		getObject().setLayoutParams(lp);
	}

	public void SetLayout(int left, int top, int width, int height) {
		ViewGroup.MarginLayoutParams lp = params();
		lp.leftMargin = left;
		lp.topMargin = top;
		lp.width = width;
		lp.height = height;
		apply(lp);
	}

	public void setLeft(int left) {
		ViewGroup.MarginLayoutParams lp = params();
		lp.leftMargin = left;
		apply(lp);
	}

	public int getLeft() {
		return params().leftMargin;
	}

	public void setTop(int top) {
		ViewGroup.MarginLayoutParams lp = params();
		lp.topMargin = top;
		apply(lp);
	}

	public int getTop() {
		return params().topMargin;
	}

	public void setWidth(int width) {
		ViewGroup.MarginLayoutParams lp = params();
		lp.width = width;
		apply(lp);
	}

	public int getWidth() {
		return params().width;
	}

	public void setHeight(int height) {
		ViewGroup.MarginLayoutParams lp = params();
		lp.height = height;
		apply(lp);
	}

	public int getHeight() {
		return params().height;
	}

	public void setVisible(boolean visible) {
		getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/** Shows or hides the view; the fade is left out. */
	public void SetVisibleAnimated(int ms, boolean visible) {
		setVisible(visible);
	}

	public void BringToFront() {
		getObject().bringToFront();
	}

	public void setEnabled(boolean enabled) {
		getObject().setEnabled(enabled);
	}
}
