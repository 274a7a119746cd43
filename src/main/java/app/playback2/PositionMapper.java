package app.playback2;

import com.zensavel.android.feature.video.playback.position.api.data.PositionResponse;

import ik.Function2;

import java.util.Map;

import jk.Intrinsics;
import jk.Lambda;

import app.coroutine2.Unit;

import ym.StringsKt;

final class PositionMapper extends Lambda implements Function2 {
    public static final PositionMapper instance = new PositionMapper();

    PositionMapper() {
        super(2);
    }

    /**
     * Stores one response under its uuid, and a null conversion result is stored as 0. A later
     * response with the same uuid overwrites an earlier one.
     */
    public final void putPosition(PositionResponse positionResponse, Map map) {
        Intrinsics.f(positionResponse, "value");
        Intrinsics.f(map, "map");
        String uuid = positionResponse.getUuid();
        Integer num = StringsKt.n(positionResponse.getValue());
        map.put(uuid, num != null ? num : 0);
    }

    @Override
    public Object invoke(Object response, Object map) {
        this.putPosition((PositionResponse) response, (Map) map);
        return Unit.a;
    }
}
