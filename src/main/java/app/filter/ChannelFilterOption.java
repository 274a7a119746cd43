/*
 * Filter on one channel, sent as channel_id with the given identifier. Its key is
 * "ChannelFilterOption" followed by that identifier.
 */
package app.filter;

import kotlin.jvm.internal.Intrinsics;

public final class ChannelFilterOption extends FilterOption {
  public ChannelFilterOption(String label, String identifier) {
    super(label, "channel_id", identifier, null);
    Intrinsics.checkNotNullParameter(label, "label");
    Intrinsics.checkNotNullParameter(identifier, "identifier");
  }
}
