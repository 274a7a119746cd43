package purchase

import com.android.billingclient.api.PurchasesUpdatedListener

/** What the billing client tells of purchases: the listener the billing plans repository hands it. */
interface PurchaseCallback : PurchasesUpdatedListener
