// Stand-in for Zoho SalesIQ (mobilisten, not served here; its chat service is out of reach): the
// calls the app makes, which reach no chat service and so do nothing.
package com.zoho.salesiqembed;

import android.content.Context;

public final class ZohoSalesIQ {

    private ZohoSalesIQ() {
    }

    public static void registerVisitor(String uniqueId) {
    }

    public static void unregisterVisitor(Context context) {
    }

    public static final class Chat {

        private Chat() {
        }

        /** Opens the chat window; its service cannot be reached here, so nothing shows. */
        public static void show() {
        }
    }
}
