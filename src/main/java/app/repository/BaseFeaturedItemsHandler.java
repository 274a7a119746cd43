/*
 * Does the same featured-items fan-out for paged loading. Each page response handed to
 * onPageResponse updates the played-positions repo and then the user-items repo with that page's
 * body. Both repositories come lazily from the Koin root scope and are cached after first use.
 */
package app.repository;

import android.os.Bundle;
import app.playback2.PlayedPositionsRepo;
import com.zensavel.android.core.coreapi.data.items.featured.FeaturedItemsResponse;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import org.koin.mp.KoinPlatformTools;
import retrofit2.Response;

public abstract class BaseFeaturedItemsHandler extends BasePagedRepository {
    /**
     * Resolved from the Koin root scope on first use and kept for the life of this handler.
     */
    private final Lazy itemsRepository = LazyKt.lazy(KoinPlatformTools.INSTANCE.defaultLazyMode(), new Function0<PlayedPositionsRepo>() {
        public final PlayedPositionsRepo invoke() {
            return BaseFeaturedItemsHandler.this.getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(PlayedPositionsRepo.class), null, null);
        }
    });
    private final Lazy userItemsRepository = LazyKt.lazy(KoinPlatformTools.INSTANCE.defaultLazyMode(), new Function0<UserItemsRepository>() {
        public final UserItemsRepository invoke() {
            return BaseFeaturedItemsHandler.this.getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(UserItemsRepository.class), null, null);
        }
    });

    @Override
    public void onPageResponse(Bundle bundle, Response response) {
        // The body is cast to FeaturedItemsResponse, so a page whose body has another type throws
        // ClassCastException here; a null response passes null to both repositories.
        getItemsRepository().updateFromFeatured(response != null ? (FeaturedItemsResponse) response.body() : null);
        getUserItemsRepository().updateFromFeatured(response != null ? (FeaturedItemsResponse) response.body() : null);
    }

    public PlayedPositionsRepo getItemsRepository() {
        return (PlayedPositionsRepo) this.itemsRepository.getValue();
    }

    public UserItemsRepository getUserItemsRepository() {
        return (UserItemsRepository) this.userItemsRepository.getValue();
    }
}
