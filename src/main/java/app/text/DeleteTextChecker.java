/*
 * Tests whether text equals "Delete" exactly; the nested holder carries no state.
 */
package app.text;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Checks whether the supplied text is exactly "Delete".
 */
public final class DeleteTextChecker {
  private static final DefaultsHolder Companion = new DefaultsHolder(null);

  public final boolean isDeleteText(String text) {
    Intrinsics.checkNotNullParameter(text, "text");
    // The check is case- and whitespace-sensitive: "delete" or "Delete " returns false, and a null
    // text fails the check above.
    return text.contentEquals("Delete");
  }

  private static final class DefaultsHolder {
    private DefaultsHolder() {}

    public DefaultsHolder(DefaultConstructorMarker $constructor_marker) {
      this();
    }
  }
}
