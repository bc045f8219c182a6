// Replacement of the CustomToast library class (written for this app from its callers): the app only
// initializes it (its toasts are built by fwserv.toast_show).
package com.rootsoft.customtoast;

import anywheresoftware.b4a.BA;

public class CustomToast {
	public void Initialize(BA ba) {
	}
}
