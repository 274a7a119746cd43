package playservices

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes

/** True when a Play services call failed for want of a network connection. */
val ApiException.isNetworkError: Boolean
    get() = statusCode == CommonStatusCodes.NETWORK_ERROR
