/*
 * Lists the item kinds, each bound to the concrete classes its attributes and links payloads parse
 * into. DeserializerJson reads these through getAttributesType and getLinksType for its second
 * pass. Gson maps each constant from its SerializedName string. The kotlinx.serialization support
 * below encodes a constant as its ordinal against a table of the same names: a lazily built
 * serializer is reached through Companion, and $serializer holds the enum descriptor. Kinds with
 * no payload data share EmptyAttributes or EmptyLinks.
 */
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

import kotlinx.serialization.PolymorphicSerializer;
import kotlinx.serialization.Serializable;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlinx.serialization.internal.EnumDescriptor;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import com.google.gson.annotations.SerializedName;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

@Serializable
public enum ItemType {
   /**
    * Each string is the JSON value Gson matches. A value that is not listed deserializes to null
    * under Gson's enum handling.
    */
   @SerializedName("channel")
   CHANNEL(ChannelAttributes.class, ChannelLinks.class),
   @SerializedName("show")
   SHOW(ShowAttributes.class, ShowLinks.class),
   @SerializedName("episode")
   EPISODE(EpisodeAttributes.class, EpisodeLinks.class),
   @SerializedName("video")
   VIDEO(VideoAttributes.class, VideoLinks.class),
   @SerializedName("livestream")
   LIVE_STREAM(LiveStreamAttributes.class, LiveStreamLinks.class),
   @SerializedName("livestream_show")
   LIVE_SHOW(LiveShowAttributes.class, EmptyLinks.class),
   @SerializedName("season")
   SEASON(SeasonAttributes.class, SeasonLinks.class),
   @SerializedName("bonus_feature")
   BONUS_FEATURE(BonusFeatureAttributes.class, BonusFeatureLinks.class),
   @SerializedName("genre")
   GENRE(GenreAttributes.class, EmptyLinks.class),
   /**
    * Featured items, movies and watchlists have no typed payload. Their attributes and links still
    * parse, as instances of the empty classes, and Gson ignores any JSON fields they contain.
    */
   @SerializedName("featured_item")
   FEATURED_ITEM(EmptyAttributes.class, EmptyLinks.class),
   @SerializedName("movie")
   MOVIE(EmptyAttributes.class, EmptyLinks.class),
   @SerializedName("marketing_banner")
   MARKETING_BANNER(MarketingBannerAttributes.class, EmptyLinks.class),
   @SerializedName("feed_entry")
   FEED_ENTRY(FeedEntryAttributes.class, EmptyLinks.class),
   @SerializedName("watchlist")
   WATCHLIST(EmptyAttributes.class, EmptyLinks.class);

   /**
    * Held as Type, the form that Gson.fromJson(JsonElement, Type) takes in DeserializerJson.
    */
   private final Type attributesType;
   private final Type linksType;
   /**
    * Static entry point for the kotlinx serializer. The null marker only selects the public
    * constructor.
    */
   public static final ItemType.Companion Companion = new ItemType.Companion((DefaultConstructorMarker)null);
   /**
    * In PUBLICATION mode, concurrent first reads may each run the initializer, but all of them get
    * the first published value. Here that value is the existing $serializer.INSTANCE.
    */
   private static final Lazy $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, () -> ItemType.$serializer.INSTANCE);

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
    * Joins the two types' toString forms with no separator. For CHANNEL this gives "class
    * com.zensavel.android.core.coremodel.model.channel.ChannelAttributesclass
    * com.zensavel.android.core.coremodel.model.channel.ChannelLinks". Kinds that share both
    * classes, such as MOVIE and WATCHLIST, give the same string.
    */
   public final String getTypesName() {
      return "" + this.attributesType + this.linksType;
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      private final Lazy get$cachedSerializer$delegate() {
         return ItemType.$cachedSerializer$delegate;
      }

      /**
       * Returns the cached serializer, built on the first call.
       */
      public final KSerializer serializer() {
         return (KSerializer)this.get$cachedSerializer$delegate().getValue();
      }
   }

   /**
    * Plugin-style serializer for the enum. The single INSTANCE is what the lazy delegate hands
    * out.
    */
   public static final class $serializer implements GeneratedSerializer {
      public static final ItemType.$serializer INSTANCE = new ItemType.$serializer();
      public static final SerialDescriptor descriptor;

      private $serializer() {
      }

      public void serialize(Encoder encoder, ItemType value) {
         // Writes the ordinal, and a JSON encoder resolves it against the descriptor names.
         // CHANNEL, for example, is written as "channel".
         encoder.encodeEnum(this.getDescriptor(), value.ordinal());
      }

      @Override
      public void serialize(Encoder encoder, Object value) {
         this.serialize(encoder, (ItemType)value);
      }

      @Override
      public ItemType deserialize(Decoder decoder) {
         // The decoder returns the position of the matched name in the descriptor. For example,
         // "season" gives 6, and values()[6] is SEASON, because the names follow declaration
         // order.
         return ItemType.values()[decoder.decodeEnum(this.getDescriptor())];
      }

      @Override
      public KSerializer[] childSerializers() {
         // Two entries, one for each constructor field, both polymorphic over Type.
         return new KSerializer[]{new PolymorphicSerializer(Reflection.getOrCreateKotlinClass(Type.class), new Annotation[0]), new PolymorphicSerializer(Reflection.getOrCreateKotlinClass(Type.class), new Annotation[0])};
      }

      @Override
      public SerialDescriptor getDescriptor() {
         return descriptor;
      }

      @Override
      public KSerializer[] typeParametersSerializers() {
         // Delegates to the interface default, since the enum has no type parameters.
         return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
      }

      static {
         // The 14 must equal the constant count. The names below must follow declaration order and
         // match each constant's SerializedName string, because encoding goes by ordinal.
         PluginGeneratedSerialDescriptor enumDescriptor = new EnumDescriptor("com.zensavel.android.core.coremodel.model.item.ItemType", 14);
         enumDescriptor.addElement("channel", false);
         enumDescriptor.addElement("show", false);
         enumDescriptor.addElement("episode", false);
         enumDescriptor.addElement("video", false);
         enumDescriptor.addElement("livestream", false);
         enumDescriptor.addElement("livestream_show", false);
         enumDescriptor.addElement("season", false);
         enumDescriptor.addElement("bonus_feature", false);
         enumDescriptor.addElement("genre", false);
         enumDescriptor.addElement("featured_item", false);
         enumDescriptor.addElement("movie", false);
         enumDescriptor.addElement("marketing_banner", false);
         enumDescriptor.addElement("feed_entry", false);
         enumDescriptor.addElement("watchlist", false);
         // Assigned only after all fourteen names are added, during class initialization, so
         // readers of descriptor see the full table.
         descriptor = enumDescriptor;
      }
   }
}
