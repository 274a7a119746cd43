/*
 * Converts an API response into a Resource whose first value pairs a success flag with a payload.
 * The single method branches on the response's subtype. Success carries its data. Failure logs the
 * failure's code and error fields as warnings, then attaches a converted error. Loading returns an
 * empty result marked as loading. Any other subtype ends in NoWhenBranchMatchedException, so a new
 * response subtype needs its own branch here.
 */
package app.network5;

import com.zensavel.android.core.coreapi.data.response.ApiResponse;

import kotlin.NoWhenBranchMatchedException;
import kotlin.TuplesKt;
import kotlin.jvm.internal.Intrinsics;

import logging2.Logger2;
import logging2.Logger4;

import resource.Resource;

/** Extension methods for [ApiResponse]. */

public abstract class ApiResponseExtensions {

    /**
     * Callers can read the first pair element as a success flag. It is TRUE only on the success
     * branch, and FALSE with a null payload on both the failure and loading branches.
     */
    public static final Resource toIoResponse(ApiResponse apiResponse) {
        Intrinsics.checkNotNullParameter(apiResponse, "<this>");
        if (apiResponse instanceof ApiResponse.Success) {
            Object obj2 = (Object) apiResponse;
            // The payload from the success response goes in unchanged beside TRUE.
            return new Resource(TuplesKt.to(Boolean.TRUE, ((ApiResponse.Success) obj2).getData()), null, null, 6, null);
        }
        if (apiResponse instanceof ApiResponse.Failure) {
            ApiResponse.Failure failure = (ApiResponse.Failure) apiResponse;
            // Each log call returns the logger used by the next one.
            Logger2 logger2 = Logger4.INSTANCE;
            // Seven warnings follow, one per failure field, all tagged with this class name. They
            // only log and have no effect on the returned Resource.
            StringBuilder sb2 = new StringBuilder();
            sb2.append("toIoResponse() code: ");
            sb2.append(failure.getCode());
            Logger2 logger22 = Logger2.LoggerCompanion.warn$default(logger2, sb2.toString(), "ApiResponseExtensions", false, 4, null);
            StringBuilder sb22 = new StringBuilder();
            sb22.append("toIoResponse() exception.message: ");
            sb22.append(failure.getError().getDescription());
            Logger2 logger23 = Logger2.LoggerCompanion.warn$default(logger22, sb22.toString(), "ApiResponseExtensions", false, 4, null);
            StringBuilder sb23 = new StringBuilder();
            sb23.append("toIoResponse() error: ");
            sb23.append(failure.getError().getError());
            Logger2 logger24 = Logger2.LoggerCompanion.warn$default(logger23, sb23.toString(), "ApiResponseExtensions", false, 4, null);
            StringBuilder sb24 = new StringBuilder();
            sb24.append("toIoResponse() errors: ");
            sb24.append(failure.getError().getErrors());
            Logger2 logger25 = Logger2.LoggerCompanion.warn$default(logger24, sb24.toString(), "ApiResponseExtensions", false, 4, null);
            StringBuilder sb25 = new StringBuilder();
            sb25.append("toIoResponse() message: ");
            sb25.append(failure.getError().getMessage());
            Logger2 logger26 = Logger2.LoggerCompanion.warn$default(logger25, sb25.toString(), "ApiResponseExtensions", false, 4, null);
            StringBuilder sb26 = new StringBuilder();
            sb26.append("toIoResponse() description: ");
            sb26.append(failure.getError().getDescription());
            Logger2 logger27 = Logger2.LoggerCompanion.warn$default(logger26, sb26.toString(), "ApiResponseExtensions", false, 4, null);
            StringBuilder sb27 = new StringBuilder();
            sb27.append("toIoResponse() extra info: ");
            sb27.append(failure.getError().getExtraInfo());
            Logger2.LoggerCompanion.warn$default(logger27, sb27.toString(), "ApiResponseExtensions", false, 4, null);
            // toIoError2 converts the error, which goes in as the third constructor argument,
            // while the payload slot stays null.
            return new Resource(TuplesKt.to(Boolean.FALSE, null), null, ErrorResponseExtensionsKtKt.toIoError2(failure.getError()));
        }
        if (apiResponse instanceof ApiResponse.Loading) {
            // Loading has no payload, and the loading flag is set after construction rather than
            // through the constructor.
            Resource ioResponse = new Resource(TuplesKt.to(Boolean.FALSE, null), null, null, 6, null);
            ioResponse.setLoading(Boolean.TRUE);
            return ioResponse;
        }
        // Reached only for an ApiResponse subtype that none of the three checks above matched.
        throw new NoWhenBranchMatchedException();
    }
}
