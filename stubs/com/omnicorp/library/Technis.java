// Replacement of the Technis library class (written for this app from its callers): finds a phone
// number's contact name in the contacts provider.
package com.omnicorp.library;

import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.PhoneLookup;

import anywheresoftware.b4a.BA;

public class Technis {
	/** The contact's display name, or "" when there is none. */
	public String GetContactNamebyPhone(String number) {
		Uri uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
		Cursor c = BA.applicationContext.getContentResolver().query(uri, new String[] { PhoneLookup.DISPLAY_NAME },
				null, null, null);
		if (c == null)
			return "";
		try {
			String name = c.moveToFirst() ? c.getString(0) : null;
			return name == null ? "" : name;
		} finally {
			c.close();
		}
	}
}
