// Stand-in for Zoho SalesIQ (mobilisten, not served here; its chat service is out of reach): keeps
// the id that the chat knows the signed-in visitor by.
package com.zoho.salesiqembed;

import android.content.Context;

public final class ZohoSalesIQ {
    private static volatile String visitorId;

    private ZohoSalesIQ() {
    }

    public static void registerVisitor(String uniqueId) {
        visitorId = uniqueId;
    }

    public static void unregisterVisitor(Context context) {
        visitorId = null;
    }
}
