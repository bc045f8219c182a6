// Stand-in for Google Play billing (not the billing service): it connects, knows no product, owns
// nothing unless a test adds a purchase, and refuses VerifyPurchase, so the app stays a trial. Each
// async call returns its sender and raises its event later (BA.handler.post) with that sender.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;

public class BillingClientWrapper {
	static final int OK = 0, SERVICE_UNAVAILABLE = 2, ITEM_UNAVAILABLE = 4;
	private static final ArrayList<Purchase> owned = new ArrayList<Purchase>();
	private static boolean storeReachable = true;
	private String eventName = "";

	/** For tests: the store owns this purchase from now on. */
	public static void addPurchase(Purchase p) {
		owned.add(p);
	}

	/** For tests: no purchase, store reachable. */
	public static void reset() {
		owned.clear();
		storeReachable = true;
	}

	/** For tests: an unreachable store fails every async call with SERVICE_UNAVAILABLE. */
	public static void setStoreReachable(boolean reachable) {
		storeReachable = reachable;
	}

	public void Initialize(BA ba, String eventName) {
		this.eventName = eventName.toLowerCase(BA.cul);
	}

	public Object ConnectIfNeeded(BA ba) {
		return raiseLater(ba, "_connected", null);
	}

	/** The store knows no product: the list is always empty. */
	public Object QuerySkuDetails(BA ba, String type, List skus) {
		return raiseLater(ba, "_skuquerycompleted", newList());
	}

	/** No product can be bought here. */
	public BillingResultWrapper LaunchBillingFlow(BA ba, SkuDetailsWrapper sku) {
		// The result comes at once and is a failure even when the store is reachable; the
		// library's LaunchBillingFlow opens the Play purchase screen and reports the outcome later
		// through a purchases-updated event, which this stub never raises.
		return storeReachable ? new BillingResultWrapper(ITEM_UNAVAILABLE) : new BillingResultWrapper(SERVICE_UNAVAILABLE);
	}

	public Object QueryPurchases(BA ba, String type) {
		List purchases = newList();
		if (storeReachable) {
			for (Purchase p : owned)
				purchases.Add(p);
		}
		return raiseLater(ba, "_purchasesquerycompleted", purchases);
	}

	public Object AcknowledgePurchase(BA ba, final String token, String payload) {
		if (storeReachable) {
			for (Purchase p : owned) {
				if (p.getPurchaseToken().equals(token))
					p.setAcknowledged(true);
			}
		}
		return raiseLater(ba, "_acknowledgecompleted", null);
	}

	public boolean VerifyPurchase(PurchaseWrapper p, String key) {
		// Always false, whatever the key; the library's VerifyPurchase checks the purchase
		// signature against the given public key.
		return false;
	}

	private static List newList() {
		List l = new List();
		l.Initialize();
		return l;
	}

	/** Raises eventname + suffix (result[, list]) later, with a new sender that it returns. */
	private Object raiseLater(final BA ba, String suffix, List list) {
		final Object sender = new Object();
		final String event = eventName + suffix;
		BillingResultWrapper r = new BillingResultWrapper(storeReachable ? OK : SERVICE_UNAVAILABLE);
		final Object[] params = list == null ? new Object[] { r } : new Object[] { r, list };
		if (eventName.length() > 0) {
			BA.handler.post(new Runnable() {
				public void run() {
					ba.raiseEvent(sender, event, params);
				}
			});
		}
		return sender;
	}

	public static class BillingResultWrapper {
		private final int code;

		BillingResultWrapper(int code) {
			this.code = code;
		}

		public boolean getIsSuccess() {
			return code == OK;
		}

		public String getResponseCodeString() {
			return code == OK ? "OK" : code == SERVICE_UNAVAILABLE ? "SERVICE_UNAVAILABLE" : "ITEM_UNAVAILABLE";
		}

		public String getDebugMessage() {
			return code == OK ? "" : code == SERVICE_UNAVAILABLE ? "store unreachable" : "no such product";
		}
	}

	public static class PurchaseWrapper extends AbsObjectWrapper<Purchase> {
		public String getSku() {
			return getObject().getSku();
		}

		public int getPurchaseState() {
			return getObject().getPurchaseState();
		}

		public boolean getIsAcknowledged() {
			return getObject().isAcknowledged();
		}

		public String getPurchaseToken() {
			return getObject().getPurchaseToken();
		}
	}

	public static class SkuDetailsWrapper extends AbsObjectWrapper<SkuDetails> {
	}
}
