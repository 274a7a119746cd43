/*
 * Holds the list of billing plans for the whole process and exposes it to observers as read-only
 * LiveData. insertPlans posts a new list from any thread, and observers of getPlans receive it on
 * the main thread. Before the first insert, the LiveData's value is null.
 */
package app.billing2;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

import com.zensavel.android.core.corebilling.api.data.plan.PlanData;

import kotlin.jvm.internal.Intrinsics;

import logging2.Logger2;
import logging2.Logger4;

public final class BillingPlansCache
{

    public static final BillingPlansCache INSTANCE = new BillingPlansCache();

    private static final MutableLiveData<List<PlanData>> mutablePlans;
    private static final LiveData<List<PlanData>> plans;
    private static final MutableLiveData mutableStatus = new MutableLiveData<>();
    private static final LiveData status = mutableStatus;

    static {
        mutablePlans = new MutableLiveData<>();
        plans = mutablePlans;

        Logger2.LoggerCompanion.log(Logger4.INSTANCE, "init()", "BillingPlansCache", false, 4, null);
    }

    public static void insertPlans(List<PlanData> list) {
        Intrinsics.checkNotNullParameter(list, "plans");
        Logger2.LoggerCompanion.log(Logger4.INSTANCE, "insertBillingPlansData()", "BillingPlansCache", false, 4, null);
        // postValue delivers later on the main thread. If several lists are posted before that
        // happens, only the last one reaches observers.
        mutablePlans.postValue(list);
    }

    private BillingPlansCache() {}

    public static LiveData<List<PlanData>> getPlans() {
        return plans;
    }
}
