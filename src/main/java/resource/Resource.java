package resource;

import errors.IoError;

import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The outcome of a repository call: a pair of (succeeded, data), an optional message, an IoError on
 * failure, and a loading flag that is set after construction.
 */
public final class Resource<T> {
    private final Pair<Boolean, ?> result;
    private final String message;
    private final IoError error;
    private Boolean loading;

    public Resource(Pair<Boolean, ?> result, String message, IoError error) {
        this.result = result;
        this.message = message;
        this.error = error;
    }

    public Resource(Pair<Boolean, ?> result) {
        this(result, null, null);
    }

    /**
     * Kotlin's default-argument form: bit 2 of mask leaves message at null and bit 4 leaves error at
     * null.
     */
    public Resource(Pair<Boolean, ?> result, String message, IoError error, int mask, DefaultConstructorMarker marker) {
        this(result, (mask & 2) != 0 ? null : message, (mask & 4) != 0 ? null : error);
    }

    @SuppressWarnings("unchecked")
    public T getData() {
        return (T) result.getSecond();
    }

    public T data() {
        return getData();
    }

    public String getMessage() {
        return message;
    }

    public IoError getError() {
        return error;
    }

    public IoError error() {
        return error;
    }

    /** The error's code, or null without an error. */
    public String getCode() {
        return error == null ? null : error.getCode();
    }

    public Boolean isLoading() {
        return loading;
    }

    public Boolean getLoading() {
        return loading;
    }

    public void setLoading(Boolean loading) {
        this.loading = loading;
    }

    public boolean isSuccess() {
        return Boolean.TRUE.equals(result.getFirst());
    }

    public Boolean getSuccess() {
        return isSuccess();
    }

    public boolean isSuccessful() {
        return isSuccess();
    }

    public boolean wasSuccessful() {
        return isSuccess();
    }

    /** The data, as the user repository reads it. */
    public T getBody() {
        return getData();
    }
}
