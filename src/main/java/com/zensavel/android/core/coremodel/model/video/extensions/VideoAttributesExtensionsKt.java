/*
 * Tests download encoding by comparing the encoding pipeline name with one fixed value, exactly
 * and case-sensitively.
 */
package com.zensavel.android.core.coremodel.model.video.extensions;

import com.zensavel.android.core.coremodel.model.video.VideoAttributes;

public final class VideoAttributesExtensionsKt {

    static public boolean isEncodedForDownload(VideoAttributes videoAttributes) {
        return videoAttributes.getEncodingPipeline().contentEquals("brightcove");
    }
}
