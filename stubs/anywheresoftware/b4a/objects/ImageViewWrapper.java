// Replacement of the app-builder runtime's ImageViewWrapper, written for this app from its callers: an image view.
package anywheresoftware.b4a.objects;

import android.view.Gravity;
import android.widget.ImageView;

public class ImageViewWrapper extends ViewWrapper<ImageView> {
	/** FILL stretches the image over the view; any other gravity fits it inside, centred. */
	public void setGravity(int gravity) {
		getObject().setScaleType(gravity == Gravity.FILL ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.FIT_CENTER);
	}
}
