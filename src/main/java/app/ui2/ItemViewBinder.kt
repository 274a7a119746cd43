/*
 * Fills one shared hero layout from three sources: featured entries, VOD items and shows. Each
 * public entry point maps its own fields onto the private bindHero, which finds the hero views by
 * id inside the given container. bindHero then sets the preview image, the logo with its fallback
 * super title, the texts and two visibility flags. A null title or subtitle hides its view. The
 * container must hold every id the binder looks up.
 */
@file:JvmName("ItemViewBinder")

package app.ui2

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.item.BoolRes
import app.item.IdRes
import com.zensavel.android.core.coremodel.model.image.ImageIncludedData
import com.zensavel.android.core.coremodel.model.item.ItemData
import com.zensavel.android.core.coremodel.model.item.ItemType
import com.zensavel.android.core.coremodel.model.show.ShowAttributes
import com.zensavel.android.core.coremodel.model.vod.VODAttributes
import com.zensavel.android.core.coremodel.model.vod.bonusfeature.BonusFeatureAttributes
import com.zensavel.android.core.coremodel.model.vod.episode.EpisodeAttributes
import com.zensavel.legacy.models.FeaturedData
import app.ui2.ImageBinding.bindImage
import app.ui2.ImageBinding.bindImageWithText

fun FeaturedData.bindFeatured(container: View) =
    container.bindHero(
        imageIncludedData = imageIncludedData,
        smallSuperTitle = smallTitle,
        title = title,
        smallSubTitle = subtitle,
        description = description,
        isAvailable = isAvailable,
        isLive = isLive,
    )

/**
 * The attributes must be VODAttributes, and any type other than EPISODE is read as a bonus
 * feature, so its attributes must then be BonusFeatureAttributes.
 */
fun ItemData<*, *>.bindVodItem(container: View) {
    val vodAttributes = attributes as VODAttributes
    val smallSuperTitle = when (type) {
        ItemType.EPISODE -> (vodAttributes as EpisodeAttributes).showTitle
        else -> (vodAttributes as BonusFeatureAttributes).parentContentTitle
    }
    // No subtitle or live flag is passed here, so the small subtitle and the live badge are always
    // hidden for VOD items.
    container.bindHero(
        imageIncludedData = included,
        smallSuperTitle = smallSuperTitle,
        title = vodAttributes.displayTitle,
        description = vodAttributes.description,
        isAvailable = vodAttributes.isAvailable(),
    )
}

private fun View.bindHero(
    imageIncludedData: ImageIncludedData,
    smallSuperTitle: String? = null,
    title: String? = null,
    smallSubTitle: String? = null,
    description: String?,
    isAvailable: Boolean = false,
    isLive: Boolean = false,
) {
    // Both image calls take the view's context from the container through the labelled receiver,
    // since inside apply the receiver is the image view.
    findViewById<AppCompatImageView>(IdRes.hero_feature_preview).apply {
        bindImage(imageIncludedData, this@bindHero.context, this, "mobile_hero", "hero", true)
    }
    findViewById<AppCompatImageView>(IdRes.hero_logo).apply {
        bindImageWithText(
            imageIncludedData,
            this@bindHero.context,
            this,
            "logo",
            this@bindHero.findViewById(IdRes.hero_small_super_title),
            smallSuperTitle,
        )
    }
    findViewById<TextView>(IdRes.hero_title).apply {
        setTextOrHide(this, title)
    }
    findViewById<TextView>(IdRes.hero_small_sub_title).apply {
        setTextOrHide(this, smallSubTitle)
    }
    // Unlike the titles, a null description is assigned directly, so this view keeps its
    // visibility and shows empty text.
    findViewById<TextView>(IdRes.hero_description).apply {
        text = description
    }
    // The watch-first row is the inverse of availability: isAvailable false, which is also the
    // default, shows it, and true hides it.
    findViewById<LinearLayout>(IdRes.hero_watch_first).apply {
        visibility = if (!isAvailable) View.VISIBLE else View.GONE
    }
    findViewById<TextView>(IdRes.hero_live_badge).apply {
        visibility = if (!isLive) View.GONE else View.VISIBLE
    }
}

/**
 * A show's availability is the inverse of isSponsorsOnly. seasonCount both selects the plural form
 * and fills it in, so 3 picks the "other" form formatted with 3. No title is passed, so hero_title
 * is hidden.
 */
fun ItemData<*, *>.bindShow(container: View) {
    container.bindHero(
        imageIncludedData = included,
        smallSubTitle = container.resources.getQuantityString(
            BoolRes.seasons,
            (attributes as ShowAttributes).seasonCount,
            (attributes as ShowAttributes).seasonCount,
        ),
        description = (attributes as ShowAttributes).summary,
        isAvailable = !(attributes as ShowAttributes).isSponsorsOnly,
    )
    // Shows never offer the download action, so it is hidden after the hero is bound.
    container.findViewById<FrameLayout>(IdRes.download_action).apply {
        visibility = View.GONE
    }
}

/**
 * Only null hides the view; an empty string still makes it visible with blank text.
 */
fun setTextOrHide(view: TextView, text: String?) {
    text?.let {
        view.text = it
        view.visibility = View.VISIBLE
    }
        ?: run {
            view.visibility = View.GONE
        }
}
