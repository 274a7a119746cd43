/*
 * Immutable pair of a display title and an optional PendingResult, with value equality: two
 * results with the same title and the same pending result (or both null) compare and hash alike.
 */
package app.cast;

import com.google.android.gms.common.api.PendingResult;

import kotlin.jvm.internal.Intrinsics;

public final class CastResult {
    private final PendingResult pendingResult;
    private final String title;

    public CastResult(String title,
                      PendingResult pendingResult) {
        Intrinsics.checkNotNullParameter(title, "title");
        this.title = title;
        this.pendingResult = pendingResult;
    }

    public final PendingResult getPendingResult() {
        return this.pendingResult;
    }

    public final String getTitle() {
        return this.title;
    }

    /**
     * Compares both fields with null-safe equality; title itself is never null because the
     * constructor rejects a null title.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CastResult)) {
            return false;
        }
        CastResult castResult =
                (CastResult) obj;
        if (!Intrinsics.areEqual(this.title, castResult.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.pendingResult,
                castResult.pendingResult)) {
            return false;
        }
        return true;
    }

    /**
     * Computes title hash times 31 plus the pending result's hash, with 0 for a null
     * pendingResult. For example, a title hashing to 7 with no pending result gives 217.
     */
    @Override
    public int hashCode() {
        int i = this.title.hashCode();
        PendingResult result = this.pendingResult;
        return i * 31 + (result == null ? 0 : result.hashCode());
    }

    @Override
    public String toString() {
        return "CastResult(title=" + this.title + ", pendingResult=" + this.pendingResult + ')';
    }
}
