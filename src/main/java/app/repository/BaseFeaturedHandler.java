/*
 * Pushes the featured-items body of each handled response into two repositories: a
 * played-positions repo and a user-items repo. Both receive the same server data. Both
 * repositories are resolved lazily from the Koin root scope on first access and are then reused.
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

public abstract class BaseFeaturedHandler extends RepositoryUtilsKt {
    /**
     * Looked up on the first getItemsRepository call, using Koin's default lazy mode; later calls
     * reuse the same instance.
     */
    private final Lazy itemsRepository = LazyKt.lazy(KoinPlatformTools.INSTANCE.defaultLazyMode(), new Function0<PlayedPositionsRepo>() {
        public final PlayedPositionsRepo invoke() {
            return BaseFeaturedHandler.this.getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(PlayedPositionsRepo.class), null, null);
        }
    });
    private final Lazy userItemsRepository = LazyKt.lazy(KoinPlatformTools.INSTANCE.defaultLazyMode(), new Function0<UserItemsRepository>() {
        public final UserItemsRepository invoke() {
            return BaseFeaturedHandler.this.getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(UserItemsRepository.class), null, null);
        }
    });

    @Override
    public void handleResponse(Bundle bundle, Response response) {
        // A null response forwards null instead of skipping the update, and the played-positions
        // repo is always updated before the user-items repo.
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
