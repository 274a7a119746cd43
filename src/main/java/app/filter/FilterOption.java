/*
 * Models one listing filter as a single query parameter and converts it both ways. applyTo writes
 * the option into a request URL, and Factory.fromUrl reads a URL back into an option, looking up
 * channels and genres in the given lists. At most one filter parameter is active, because applyTo
 * clears all four known filter names first. Keys combine the subclass name and the parameter value
 * so a dialog can mark the current choice.
 */
package app.filter;

import android.content.Context;
import android.net.Uri;

import com.zensavel.android.core.coremodel.model.channel.ChannelAttributes;
import com.zensavel.android.core.coremodel.model.genre.GenreAttributes;
import com.zensavel.android.core.coremodel.model.item.ItemData;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.HttpUrl;

/**
 * A listing filter that is expressed as one query parameter of a request URL.
 */
public abstract class FilterOption {
  public static final Factory Companion = new Factory(null);
  private final String label;
  private final String paramName;
  private final String paramValue;

  private FilterOption(String label, String paramName, String paramValue) {
    this.label = label;
    this.paramName = paramName;
    this.paramValue = paramValue;
  }

  /**
   * Replaces any filter parameter of the URL with this option's parameter.
   *
   * @param httpUrl an {@link HttpUrl} representation of a URL string
   * @return the URL with this filter applied
   */
  public final HttpUrl applyTo(HttpUrl httpUrl) {
    Intrinsics.checkNotNullParameter(httpUrl, "httpUrl");
    // Clearing every filter name before adding keeps filters mutually exclusive, while other
    // parameters stay. For example, applying PayOnlyOption to "?filter=all&order=asc" yields
    // "?order=asc&pay_only=true".
    return httpUrl.newBuilder().removeAllQueryParameters("filter").removeAllQueryParameters("pay_only").removeAllQueryParameters("channel_id").removeAllQueryParameters("genres")
        .addQueryParameter(this.paramName, this.paramValue).build();
  }

  public final String getKey() {
    // Class name plus value, e.g. "GenreOptionDrama" or "PayOnlyOptiontrue". This is the string
    // the dialogs compare with selectedKey.
    return this.getClass().getSimpleName() + this.paramValue;
  }

  public final String getLabel() {
    return this.label;
  }

  public FilterOption(String label, String paramName, String paramValue, DefaultConstructorMarker $constructor_marker) {
    this(label, paramName, paramValue);
  }

  public static final class Factory {
    private Factory() {}

    public final FilterOption fromUrl(HttpUrl httpUrl, Context context, List channelList, List genreList) {
      Intrinsics.checkNotNullParameter(httpUrl, "httpUrl");
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(channelList, "channelList");
      Intrinsics.checkNotNullParameter(genreList, "genreList");
      FilterOption option;
      // Parameters are checked in a fixed order: filter=all, pay_only=true, channel_id, then
      // genres, and the first one present wins. If channel_id is present but matches no channel,
      // the result is null even when genres is also set. A URL with none of them yields null.
      if (Intrinsics.areEqual(httpUrl.queryParameter("filter"), "all")) {
        option = new AllOption(context);
      } else if (Intrinsics.areEqual(httpUrl.queryParameter("pay_only"), "true")) {
        option = new PayOnlyOption(context);
      } else if (httpUrl.queryParameter("channel_id") != null) {
        option = this.findChannelOption(httpUrl, channelList);
      } else {
        option = (httpUrl.queryParameter("genres") != null ? this.findGenreOption(httpUrl, genreList) : null);
      }
      return option;
    }

    private final FilterOption findChannelOption(HttpUrl httpUrl, List channelList) {
      String channelIdentifier = httpUrl.queryParameter("channel_id");
      Iterator iterator = channelList.iterator();

      ItemData channel;
      while (true) {
        if (!iterator.hasNext()) {
          channel = null;
          break;
        }

        ItemData it = (ItemData) iterator.next();
        Object match;
        // A channel matches when the parameter equals either its uuid or its slug. The first match
        // in list order is used.
        if (!Intrinsics.areEqual(channelIdentifier, it.getUuid()) && !Intrinsics.areEqual(channelIdentifier, ((ChannelAttributes) it.getAttributes()).getSlug())) {
          match = null;
        } else {
          match = it;
        }

        if (match != null) {
          channel = (ItemData) match;
          break;
        }
      }

      FilterOption option;
      if (channel != null) {
        // The option always carries the uuid, so a URL that named the channel by slug is rewritten
        // to the uuid when the option is applied again.
        option = new ChannelFilterOption(((ChannelAttributes) channel.getAttributes()).getName(), channel.getUuid());
      } else {
        option = null;
      }

      return option;
    }

    private final FilterOption findGenreOption(HttpUrl httpUrl, List genreList) {
      String expectedGenre = httpUrl.queryParameter("genres");
      String lowered;
      if (expectedGenre != null) {
        // Lowercasing both sides makes matching case-insensitive; toLowerCase() uses the default
        // locale.
        lowered = expectedGenre.toLowerCase();
        Intrinsics.checkNotNullExpressionValue(lowered, "this as java.lang.String).toLowerCase()");
      } else {
        lowered = null;
      }

      expectedGenre = lowered;
      Iterator iterator = genreList.iterator();

      ItemData genre;
      while (true) {
        if (!iterator.hasNext()) {
          genre = null;
          break;
        }

        ItemData it = (ItemData) iterator.next();
        String name = ((GenreAttributes) it.getAttributes()).getName().toLowerCase();
        Intrinsics.checkNotNullExpressionValue(name, "this as java.lang.String).toLowerCase()");
        String encodedName = Uri.encode(name);
        Object match;
        // HttpUrl returns the parameter percent-decoded, yet it is also compared with the
        // Uri.encode form of the name. For a genre "Sci Fi", either "sci fi" or "sci%20fi"
        // matches.
        if (!Intrinsics.areEqual(expectedGenre, name) && !Intrinsics.areEqual(expectedGenre, encodedName)) {
          match = null;
        } else {
          match = it;
        }

        if (match != null) {
          genre = (ItemData) match;
          break;
        }
      }

      FilterOption option;
      if (genre != null) {
        // Uses the list's original-case name as both label and value, not the lowercased URL text.
        option = new GenreOption(((GenreAttributes) genre.getAttributes()).getName(), ((GenreAttributes) genre.getAttributes()).getName());
      } else {
        option = null;
      }

      return option;
    }

    public Factory(DefaultConstructorMarker $constructor_marker) {
      this();
    }
  }
}
