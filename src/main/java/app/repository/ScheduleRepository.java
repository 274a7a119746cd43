/*
 * Caches the schedule for a single key in a LiveData of NetworkResource values. getSchedule clears
 * the cache when the key changes. It starts a fetch when asked to refresh, when nothing is cached,
 * or when the last result was an error. fetchSchedule writes success or error back into the same
 * LiveData. Replies for a key other than the current one are dropped, so a slow reply for an old
 * key cannot overwrite a newer schedule.
 */
package app.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import com.zensavel.android.core.coreretrofit.data.NetworkResource;
import com.zensavel.legacy.api.SVODAPI;
import com.zensavel.legacy.models.RTTVScheduleResponse;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.mp.KoinPlatformTools;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public final class ScheduleRepository implements KoinComponent {
    private String currentKey;
    private final Lazy svodApi = LazyKt.lazy(KoinPlatformTools.INSTANCE.defaultLazyMode(), new Function0<SVODAPI>() {
        public final SVODAPI invoke() {
            return ScheduleRepository.this.getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(SVODAPI.class), null, null);
        }
    });
    private final MutableLiveData liveData = new MutableLiveData<>();

    public final SVODAPI getSvodApi() {
        return (SVODAPI) this.svodApi.getValue();
    }

    private final void fetchSchedule() {
        String str = this.currentKey;
        if (str == null) {
            // Nothing is fetched until getSchedule has set a key; a null key passed to getSchedule
            // also ends here.
            return;
        }
        getSvodApi().getRTTVSchedule(str).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // Example: getSchedule("a") is followed by getSchedule("b") before a's reply
                // arrives. That reply has str "a" but currentKey "b", so it is ignored.
                if (!Intrinsics.areEqual(str, currentKey)) {
                    return;
                }
                // Non-2xx statuses are routed into onFailure as an HttpException, so both kinds of
                // failure share one error path.
                if (!response.isSuccessful()) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                MutableLiveData mutableLiveData = liveData;
                NetworkResource.Companion companion = NetworkResource.Companion;
                RTTVScheduleResponse rTTVScheduleResponseBody = (RTTVScheduleResponse) response.body();
                mutableLiveData.setValue(companion.success(rTTVScheduleResponseBody != null ? rTTVScheduleResponseBody.getData() : null));
            }

            @Override
            public void onFailure(Call call, Throwable th) {
                if (!Intrinsics.areEqual(str, currentKey)) {
                    return;
                }
                MutableLiveData mutableLiveData = liveData;
                NetworkResource.Companion companion = NetworkResource.Companion;
                // The error carries the data already published, if any; after a key change that
                // data was cleared, so the error carries null.
                NetworkResource networkResource = (NetworkResource) liveData.getValue();
                mutableLiveData.setValue(companion.error(th, networkResource != null ? networkResource.getData() : null));
            }
        });
    }

    public final LiveData getSchedule(String key, boolean forceRefresh) {
        // a different key invalidates the cached schedule
        if (!Intrinsics.areEqual(this.currentKey, key)) {
            // LiveData.setValue must run on the main thread, so getSchedule has to be called
            // there.
            this.liveData.setValue(null);
        }
        if (forceRefresh || this.liveData.getValue() == null || ((NetworkResource) this.liveData.getValue()).getStatus() == NetworkResource.Status.ERROR) {
            this.currentKey = key;
            fetchSchedule();
        }
        return this.liveData;
    }

    @Override
    public Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }
}
