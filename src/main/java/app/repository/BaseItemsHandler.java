/*
 * Feeds each page of a paged items request into the played-positions repo and the user-items repo.
 * The page's ItemsResponse body is what each of them receives. The two repositories are fetched
 * lazily from the Koin root scope and reused afterwards.
 */
package app.repository;

import android.os.Bundle;
import app.playback2.PlayedPositionsRepo;
import com.zensavel.android.core.coreapi.data.items.ItemsResponse;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import org.koin.mp.KoinPlatformTools;
import retrofit2.Response;

public abstract class BaseItemsHandler extends BasePagedRepository {
    private final Lazy itemsRepository = LazyKt.lazy(KoinPlatformTools.INSTANCE.defaultLazyMode(), new Function0<PlayedPositionsRepo>() {
        public final PlayedPositionsRepo invoke() {
            return BaseItemsHandler.this.getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(PlayedPositionsRepo.class), null, null);
        }
    });
    /**
     * Same lazy Koin lookup as itemsRepository, here for the user-items repo.
     */
    private final Lazy userItemsRepository = LazyKt.lazy(KoinPlatformTools.INSTANCE.defaultLazyMode(), new Function0<UserItemsRepository>() {
        public final UserItemsRepository invoke() {
            return BaseItemsHandler.this.getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(UserItemsRepository.class), null, null);
        }
    });

    @Override
    public void onPageResponse(Bundle bundle, Response response) {
        // The body is read once and shared, so both repositories receive the same object; a null
        // response yields null for both.
        ItemsResponse itemsResponseBody = response != null ? (ItemsResponse) response.body() : null;
        getItemsRepository().updateFromItems(itemsResponseBody);
        getUserItemsRepository().updateFromItems(itemsResponseBody);
    }

    public PlayedPositionsRepo getItemsRepository() {
        return (PlayedPositionsRepo) this.itemsRepository.getValue();
    }

    public UserItemsRepository getUserItemsRepository() {
        return (UserItemsRepository) this.userItemsRepository.getValue();
    }
}
