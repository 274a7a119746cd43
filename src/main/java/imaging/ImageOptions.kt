package imaging

import app.item.Drawables
import com.bumptech.glide.request.RequestOptions

/**
 * Glide options shared by the image rows.
 */
object ImageOptions {

    /** A user's picture: cropped to a circle, the default avatar until it loads or when there is none. */
    fun avatarOptions(): RequestOptions = RequestOptions.circleCropTransform().placeholder(Drawables.defaultAvatar)
}
