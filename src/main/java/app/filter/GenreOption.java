/*
 * Filter on one genre, sent as the genres parameter with the given identifier as its value.
 */
package app.filter;

import kotlin.jvm.internal.Intrinsics;

public final class GenreOption extends FilterOption {
  public GenreOption(String label, String identifier) {
    super(label, "genres", identifier, null);
    Intrinsics.checkNotNullParameter(label, "label");
    Intrinsics.checkNotNullParameter(identifier, "identifier");
  }
}
