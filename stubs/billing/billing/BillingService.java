/*
 * Stand-in for the billing service that would take the payment for a membership package. Billing
 * is not rebuilt here: every purchase is answered unpaid.
 */
package billing;

import android.content.Context;

public class BillingService {

	/**
	 * @return whether the payment went through; always false here
	 */
	public static boolean purchase(Context context, String productID, String amount) {
		return false;
	}
}
