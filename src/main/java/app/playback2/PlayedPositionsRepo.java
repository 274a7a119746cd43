/*
 * Requests saved playback positions for a set of uuids, but only when the current account is at
 * least a free member. The watch-time API client is resolved through Koin on first use and kept
 * for the repository's lifetime. Each request joins the uuids into one comma-separated string. The
 * response goes to a MappingCallback built from IdentityMapper and PositionMapper, and
 * PositionMapper puts each position into a map under its uuid.
 */
package app.playback2;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import app.repository.ApiRepository;

import app.user.extensions.UserAppExtensionsKt;

import app.util2.DeviceUtils;

import com.zensavel.android.core.user.coreuser.data.UserData;
import com.zensavel.android.core.user.coreuser.data.extensions.UserDataExtensionsKt;
import com.zensavel.android.feature.video.playback.position.api.WatchTimeAPI;

import java.util.Set;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import logging2.Logger2;
import logging2.Logger4;

import org.koin.mp.KoinPlatformTools;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.collections.CollectionsKt;

public final class PlayedPositionsRepo extends ApiRepository {
    public static final PlayedPositionsRepo.Companion Companion = new PlayedPositionsRepo.Companion((DefaultConstructorMarker) null);
    private final Context appContext;
    private final Lazy watchTimeLazy;

    public PlayedPositionsRepo(Context context) {
        super(new MutableLiveData(), 0);
        Intrinsics.checkNotNullParameter(context, "appContext");
        this.appContext = context;
        // The repository itself serves as the KoinComponent for the lookup, and Koin's platform
        // default decides the lazy mode; the client is fetched on the first getWatchTimeApi call.
        this.watchTimeLazy = LazyKt.lazy(KoinPlatformTools.INSTANCE.defaultLazyMode(), new WatchTimeProvider(this, null, null));
    }

    @Override
    public void performAPIRead(Set uuids) {
        Intrinsics.checkNotNullParameter(uuids, "uuids");
        Logger4 logger4 = Logger4.instance;
        Logger2.LoggerCompanion.logDebug(logger4, "performAPIRead() w/ uuids: " + uuids, "PlayedPositionsRepo", false, 4, null);
        try {
            // Reads the current user's latest observed value without subscribing. It may be null,
            // and the check below treats null as not a member.
            UserData user = (UserData) UserAppExtensionsKt.asUserApp(DeviceUtils.getApp(this.appContext)).getAccountRepository().observeCurrentUser().getValue();
            Logger2.LoggerCompanion.logDebug(logger4, "performAPIRead() user: " + user, "PlayedPositionsRepo", false, 4, null);
            if ((user != null ? UserDataExtensionsKt.isAtLeastFreeMember(user) : false) != false) {
                // A limit of -1 means no truncation, so the "..." marker never appears; {a, b}
                // becomes "a,b".
                String joinedUuids = CollectionsKt.joinToString(uuids, ",", "", "", -1, "...", null);
                this.getWatchTimeApi().getPlayedPositions(joinedUuids).enqueue(new ApiRepository.MappingCallback(IdentityMapper.instance, PositionMapper.instance));
            } else {
                Logger2.LoggerCompanion.logWarning(logger4, "performAPIRead() User is not at least a free member. Ignoring call.", "PlayedPositionsRepo", false, 4, null);
            }

        } catch (Exception e) {
            // Any failure here, including resolving the API, is logged and swallowed, so callers
            // never get an exception from this method.
            Logger2.LoggerCompanion.logError(Logger4.instance, e, "PlayedPositionsRepo", e.getMessage(), false, 8, null);
        }

    }

    private final WatchTimeAPI getWatchTimeApi() {
        return (WatchTimeAPI) this.watchTimeLazy.getValue();
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
