// Replacement of the OSLibrary library class (written for this app from its callers): the device's
// build information.
package com.rootsoft.oslibrary;

import android.os.Build;

import anywheresoftware.b4a.BA;

public class OSLibrary {
	public void Initialize(BA ba, String eventName) {
	}

	public String getManufacturer() {
		return Build.MANUFACTURER;
	}

	public String getDevice() {
		return Build.DEVICE;
	}

	public String getProduct() {
		return Build.PRODUCT;
	}

	public String getModel() {
		return Build.MODEL;
	}

	public int getSDK() {
		return Build.VERSION.SDK_INT;
	}
}
