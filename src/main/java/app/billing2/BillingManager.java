/*
 * Holds the billing listener for a billing session and logs when the session is created and torn
 * down. The constructor requires a context, a billing listener and a purchases listener but stores
 * only the billing listener. destroy2 only writes a log entry.
 */
package app.billing2;

import android.content.Context;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import logging2.Logger4;

import com.android.billingclient.api.PurchasesUpdatedListener;

public final class BillingManager
{

    public static final BillingManagerCompanion Companion = new BillingManagerCompanion(null);

    private final BillingListener billingListener;

    /**
     * All three arguments are checked for null. A null argument throws before the listener is
     * stored or anything is logged.
     */
    public BillingManager(Context context, BillingListener billingListener, PurchasesUpdatedListener purchasesListener)
    {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(billingListener, "billingListener");
        Intrinsics.checkNotNullParameter(purchasesListener, "purchasesListener");

        this.billingListener = billingListener;

        Logger4.INSTANCE.log("init()", "BillingManager", true);
    }

    public final void destroy2() {
        Logger4.INSTANCE.log("destroy() Destroying the billing client.", "BillingManager", true);
    }


    /*====================
     *- Companion -
     ====================*/

    public static final class BillingManagerCompanion
    {

        public BillingManagerCompanion(DefaultConstructorMarker marker)
        {
            this();
        }

        private BillingManagerCompanion()
        {
        }

    }

    /**
     * Has no methods, so any class can implement it.
     */
    public interface BillingListener
    {
    }
}
