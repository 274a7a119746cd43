package app.ui2

import android.content.Context
import android.widget.ImageView
import com.zensavel.android.core.coremodel.model.image.ImageIncludedData

// Kotlin form of ImageBinding.bindImage for the callers that use it as an extension.
fun ImageIncludedData.bindImage(
    context: Context?,
    imageView: ImageView,
    primaryImageType: String,
    secondaryImageType: String? = null,
    withLarge: Boolean = false,
) = ImageBinding.bindImage(this, context, imageView, primaryImageType, secondaryImageType, withLarge)
