package app.text;

import jk.j_2;
import jk.s;

/**
 * Checks whether the supplied text is exactly "Delete".
 */
public final class DeleteTextChecker {
  private static final DefaultsHolder Companion = new DefaultsHolder(null);

  public final boolean isDeleteText(String text) {
    s.f(text, "text");
    // Exact, case-sensitive match: "delete" or " Delete" returns false.
    return text.contentEquals("Delete");
  }

  private static final class DefaultsHolder {
    private DefaultsHolder() {}

    public DefaultsHolder(j_2 $constructor_marker) {
      this();
    }
  }
}
