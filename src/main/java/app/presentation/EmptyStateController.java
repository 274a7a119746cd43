/*
 * Shows or hides a personality view that stands in for empty content, and picks the error subtitle
 * it displays. The view's personality type is set once at construction. Each updateVisibility call
 * first chooses a subtitle from the network resource's error, then toggles the view. A one-time
 * flag makes the first null resource a no-op; every later call acts.
 */
package app.presentation;

import com.zensavel.android.core.coreretrofit.data.NetworkResource;
import com.zensavel.android.core.coreui.ui.personality.PersonalityView;

import java.net.UnknownHostException;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.item.StringRes2;
import app.resourceids.ViewIds;

/** Controls the visibility and error subtitle of a personality view used as an empty state view. */

public final class EmptyStateController {

    private final PersonalityView emptyStateView;
    /**
     * Set on the first null resource and never cleared, so only that one call is skipped.
     */
    private boolean initialNullSkipped;

    public EmptyStateController(PersonalityView emptyStateView, int personalityType) {
        Intrinsics.checkNotNullParameter(emptyStateView, "emptyStateView");
        this.emptyStateView = emptyStateView;
        emptyStateView.setPersonalityType(personalityType);
    }

    /**
     * Subtitle precedence is a connection-error string for UnknownHostException, else the
     * throwable's message, else the passed text. The subtitle is applied only when visible and
     * non-null, so a null subtitle leaves the previous one shown.
     */
    public final void updateVisibility(boolean isVisible, NetworkResource networkResource, CharSequence charSequence) {
        if (!this.initialNullSkipped && networkResource == null) {
            this.initialNullSkipped = true;
            return;
        }
        if ((networkResource != null ? networkResource.getThrowable() : null) instanceof UnknownHostException) {
            charSequence = this.emptyStateView.getContext().getString(StringRes2.error_no_connection);
        } else if (networkResource != null && networkResource.getThrowable() != null && networkResource.getThrowable().getMessage() != null) {
            charSequence = networkResource.getThrowable().getMessage();
        }
        if (isVisible) {
            // 0 is View.VISIBLE and 8 below is View.GONE, so hiding also removes the view from
            // layout.
            this.emptyStateView.setVisibility(0);
            if (charSequence != null) {
                this.emptyStateView.setErrorSubtitle(charSequence);
                return;
            }
            return;
        }
        this.emptyStateView.setVisibility(8);
    }

    /**
     * Bit 2 of the mask replaces the given personality type with default_personality, so mask 2
     * ignores whatever type was passed. The marker is not used.
     */
    public EmptyStateController(PersonalityView view, int personalityType, int mask, DefaultConstructorMarker marker) {

        this(view, (mask & 2) != 0 ? ViewIds.default_personality : personalityType);
    }

    /**
     * Bit 4 of the mask turns the passed subtitle into null, so only the resource's error can
     * supply one. The trailing object is not used.
     */
    public static void updateVisibilityDefault(EmptyStateController controller, boolean z, NetworkResource networkResource, CharSequence charSequence, int mask, Object marker) {
        controller.updateVisibility(z, networkResource, (mask & 4) != 0 ? null : charSequence);
    }
}
