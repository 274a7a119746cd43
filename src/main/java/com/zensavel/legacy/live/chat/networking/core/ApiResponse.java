/*
 * Base of the response types returned by the chat API. The ResponseFactory held in Companion turns
 * a Retrofit Response or a Throwable into an empty, success or error subtype. Each subtype keeps
 * its payload in data. fromResponse treats a 2xx status with a null body or code 204 as empty and
 * any other 2xx status as success. Non-2xx statuses become errors that carry the code and the
 * error body text, or the status message when there is no error body.
 */
package com.zensavel.legacy.live.chat.networking.core;

import androidx.annotation.Keep;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.ResponseBody;

import retrofit2.Response;

@Keep
public abstract class ApiResponse<T> {
    public static final ResponseFactory Companion = new ResponseFactory(null);
    private final T data;

    public ApiResponse(Object obj, DefaultConstructorMarker defaultConstructorMarker) {
        this((T) obj);
    }

    public ApiResponse(T data) {
        this.data = data;
    }

    public ApiResponse() {
        this(null);
    }

    /**
     * Bit 0 of i stands for a defaulted data argument: with i = 1, data becomes null whatever obj
     * holds; with i = 0, obj is used.
     */
    public ApiResponse(Object obj, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? null : obj, null);
    }

    public final T getData() {
        return this.data;
    }

    public static final class ResponseFactory {
        public ResponseFactory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private ResponseFactory() {
        }

        /**
         * Wraps a thrown error with the given code, using its message or "Unknown error!" when the
         * message is null.
         */
        public final ApiErrorResponse fromError(int code, Throwable error) {
            Intrinsics.checkNotNullParameter(error, "error");
            String message = error.getMessage();
            if (message == null) {
                message = "Unknown error!";
            }
            return new ApiErrorResponse(code, message);
        }

        public final ApiResponse fromResponse(Response response) {
            try {
                String status;
                Intrinsics.checkNotNullParameter(response, "response");
                if (response.isSuccessful()) {
                    Object body = response.body();
                    // The 204 check catches bodies that are non-null but empty; any other 2xx
                    // status with a body becomes ApiSuccessResponse.
                    return (body == null || response.code() == 204) ? new ApiEmptyResponse() : new ApiSuccessResponse(body);
                }
                int code = response.code();
                ResponseBody errorBody = response.errorBody();
                // string() reads and consumes the error body, so it can be read only once. When it
                // is present, its text is used even when empty; the status message is used only
                // when there is no error body.
                if (errorBody == null || (status = errorBody.string()) == null) {
                    status = response.message();
                }
                Intrinsics.checkNotNullExpressionValue(status, "response.errorBody()?.st\u2026g() ?: response.message()");
                return new ApiErrorResponse(code, status);
            } catch (Throwable thrown) {
                // Any failure, such as an IOException while reading the error body, is rethrown as
                // it is rather than turned into an error response.
                throw sneakyThrow(thrown);
            }
        }

        // Rethrows checked exceptions (such as the IOException from reading the body) without declaring them.
        private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
            throw (E) thrown;
        }
    }
}
