package com.zensavel.android.core.coremodel.model.item;

import com.zensavel.android.core.coremodel.model.channel.ChannelAttributes;
import com.zensavel.android.core.coremodel.model.channel.ChannelLinks;
import com.zensavel.android.core.coremodel.model.empty.EmptyAttributes;
import com.zensavel.android.core.coremodel.model.empty.EmptyLinks;
import com.zensavel.android.core.coremodel.model.feedentry.FeedEntryAttributes;
import com.zensavel.android.core.coremodel.model.genre.GenreAttributes;
import com.zensavel.android.core.coremodel.model.livestream.LiveStreamAttributes;
import com.zensavel.android.core.coremodel.model.livestream.LiveStreamLinks;
import com.zensavel.android.core.coremodel.model.marketing.banner.MarketingBannerAttributes;
import com.zensavel.android.core.coremodel.model.season.SeasonAttributes;
import com.zensavel.android.core.coremodel.model.season.SeasonLinks;
import com.zensavel.android.core.coremodel.model.show.ShowAttributes;
import com.zensavel.android.core.coremodel.model.show.ShowLinks;
import com.zensavel.android.core.coremodel.model.show.live.LiveShowAttributes;
import com.zensavel.android.core.coremodel.model.video.VideoAttributes;
import com.zensavel.android.core.coremodel.model.video.VideoLinks;
import com.zensavel.android.core.coremodel.model.vod.bonusfeature.BonusFeatureAttributes;
import com.zensavel.android.core.coremodel.model.vod.bonusfeature.BonusFeatureLinks;
import com.zensavel.android.core.coremodel.model.vod.episode.EpisodeAttributes;
import com.zensavel.android.core.coremodel.model.vod.episode.EpisodeLinks;

import fn.g_2;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import jk.h0_2;
import jk.j_2;

import jn.u_2;
import jn.y0_2;
import jn.z;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import o9.c_2;

import app.coroutine2.l_2;
import app.coroutine2.m_2;
import app.coroutine2.p_2;

/**
 * Each constant names the attributes and links classes that DeserializerJson uses to re-parse an
 * item of that type. Declaration order is part of the encoded form: $serializer writes the ordinal
 * and reads back by index.
 */
@g_2
public enum ItemType {
   @c_2("channel")
   CHANNEL(ChannelAttributes.class, ChannelLinks.class),
   @c_2("show")
   SHOW(ShowAttributes.class, ShowLinks.class),
   @c_2("episode")
   EPISODE(EpisodeAttributes.class, EpisodeLinks.class),
   @c_2("video")
   VIDEO(VideoAttributes.class, VideoLinks.class),
   @c_2("livestream")
   LIVE_STREAM(LiveStreamAttributes.class, LiveStreamLinks.class),
   @c_2("livestream_show")
   LIVE_SHOW(LiveShowAttributes.class, EmptyLinks.class),
   @c_2("season")
   SEASON(SeasonAttributes.class, SeasonLinks.class),
   @c_2("bonus_feature")
   BONUS_FEATURE(BonusFeatureAttributes.class, BonusFeatureLinks.class),
   @c_2("genre")
   GENRE(GenreAttributes.class, EmptyLinks.class),
   @c_2("featured_item")
   FEATURED_ITEM(EmptyAttributes.class, EmptyLinks.class),
   @c_2("movie")
   MOVIE(EmptyAttributes.class, EmptyLinks.class),
   @c_2("marketing_banner")
   MARKETING_BANNER(MarketingBannerAttributes.class, EmptyLinks.class),
   @c_2("feed_entry")
   FEED_ENTRY(FeedEntryAttributes.class, EmptyLinks.class),
   @c_2("watchlist")
   WATCHLIST(EmptyAttributes.class, EmptyLinks.class);

   /**
    * Kept as a Type so it can go straight into Gson.fromJson(JsonElement, Type).
    */
   private final Type attributesType;
   private final Type linksType;
   public static final ItemType.Companion Companion = new ItemType.Companion((j_2)null);
   private static final l_2 $cachedSerializer$delegate = m_2.b(p_2.PUBLICATION, () -> ItemType.$serializer.INSTANCE);

   private ItemType(Type attributesType, Type linksType) {
      this.attributesType = attributesType;
      this.linksType = linksType;
   }

   public final Type getAttributesType() {
      return this.attributesType;
   }

   public final Type getLinksType() {
      return this.linksType;
   }

   /**
    * Joins both toString values with no separator, e.g. FEATURED_ITEM gives "class
    * ….empty.EmptyAttributesclass ….empty.EmptyLinks". MOVIE and WATCHLIST yield the identical
    * string.
    */
   public final String getTypesName() {
      return "" + this.attributesType + this.linksType;
   }

   public static final class Companion {
      private Companion() {
      }

      /**
       * The marker argument is ignored; the Companion field passes null.
       */
      public Companion(j_2 marker) {
         this();
      }

      private final l_2 get$cachedSerializer$delegate() {
         return ItemType.$cachedSerializer$delegate;
      }

      public final KSerializer serializer() {
         return (KSerializer)this.get$cachedSerializer$delegate().getValue();
      }
   }

   public static final class $serializer implements z {
      public static final ItemType.$serializer INSTANCE = new ItemType.$serializer();
      public static final SerialDescriptor descriptor;

      private $serializer() {
      }

      public void serialize(Encoder encoder, ItemType value) {
         // Only the ordinal is written, so inserting or reordering constants changes what
         // previously encoded data decodes to.
         encoder.encodeEnum(this.getDescriptor(), value.ordinal());
      }

      @Override
      public void serialize(Encoder encoder, Object value) {
         // Bridge for untyped callers; a value that is not an ItemType throws ClassCastException.
         this.serialize(encoder, (ItemType)value);
      }

      @Override
      public ItemType deserialize(Decoder decoder) {
         // A decoded index outside 0..13 throws ArrayIndexOutOfBoundsException.
         return ItemType.values()[decoder.decodeEnum(this.getDescriptor())];
      }

      @Override
      public KSerializer[] childSerializers() {
         // One entry per constructor field: attributesType, then linksType.
         return new KSerializer[]{new fn.c_2(h0_2.b(Type.class), new Annotation[0]), new fn.c_2(h0_2.b(Type.class), new Annotation[0])};
      }

      @Override
      public SerialDescriptor getDescriptor() {
         return descriptor;
      }

      @Override
      public KSerializer[] typeParametersSerializers() {
         return z.a_2.a(this);
      }

      static {
         // The 14 must equal the constant count. The names below must follow declaration order and
         // match each constant's c_2 string, because encoding goes by ordinal.
         y0_2 enumDescriptor = new u_2("com.zensavel.android.core.coremodel.model.item.ItemType", 14);
         enumDescriptor.c("channel", false);
         enumDescriptor.c("show", false);
         enumDescriptor.c("episode", false);
         enumDescriptor.c("video", false);
         enumDescriptor.c("livestream", false);
         enumDescriptor.c("livestream_show", false);
         enumDescriptor.c("season", false);
         enumDescriptor.c("bonus_feature", false);
         enumDescriptor.c("genre", false);
         enumDescriptor.c("featured_item", false);
         enumDescriptor.c("movie", false);
         enumDescriptor.c("marketing_banner", false);
         enumDescriptor.c("feed_entry", false);
         enumDescriptor.c("watchlist", false);
         descriptor = enumDescriptor;
      }
   }
}
