/*
 * A two-argument function that records one position response into a map keyed by uuid, converting
 * the textual value into an Integer.
 */
package app.playback2;

import com.zensavel.android.feature.video.playback.position.api.data.PositionResponse;

import kotlin.jvm.functions.Function2;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import kotlin.text.StringsKt;

final class PositionMapper extends Lambda implements Function2 {
    public static final PositionMapper instance = new PositionMapper();

    PositionMapper() {
        super(2);
    }

    public final void putPosition(PositionResponse positionResponse, Map map) {
        Intrinsics.checkNotNullParameter(positionResponse, "value");
        Intrinsics.checkNotNullParameter(map, "map");
        String uuid = positionResponse.getUuid();
        // Values that are not plain integers become 0: "125" gives 125, while "12.5" or "abc" give
        // 0. A repeated uuid overwrites its earlier entry.
        Integer num = StringsKt.toIntOrNull(positionResponse.getValue());
        map.put(uuid, num != null ? num : 0);
    }

    @Override
    public Object invoke(Object response, Object map) {
        this.putPosition((PositionResponse) response, (Map) map);
        return Unit.INSTANCE;
    }
}
