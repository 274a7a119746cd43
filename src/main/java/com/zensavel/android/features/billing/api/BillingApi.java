/*
 * Declares Retrofit suspending endpoints for billing. One fetches the Android plan list; the
 * others post a purchase receipt to the v1 path, answered with a ReceiptResponse, or to the v2
 * path, answered with an EmptyResponse.
 */
package com.zensavel.android.features.billing.api;

import com.zensavel.android.core.coreapi.data.exception.api.data.response.EmptyResponse;
import com.zensavel.android.core.corebilling.api.data.plan.PlanData;
import com.zensavel.android.core.corebilling.api.data.receipt.ReceiptBody;
import com.zensavel.android.core.corebilling.api.data.receipt.ReceiptResponse;

import java.util.List;

import kotlin.coroutines.Continuation;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface BillingApi {

    /**
     * The trailing Continuation parameter gives each method the shape of a Kotlin suspend function
     * seen from Java.
     */
    @GET("api/v1/android_plans")
    Object getPlans(Continuation<? super Response<List<PlanData>>> continuation);

    @POST("api/v1/android_receipts")
    Object postReceiptLegacy(@Body ReceiptBody receipt, Continuation<? super Response<ReceiptResponse>> continuation);

    @POST("api/v2/android_receipts")
    Object postReceipt(@Body ReceiptBody receipt, Continuation<? super Response<EmptyResponse>> continuation);
}
