/*
 * Passes every items page loaded by WatchlistPageRepository to the played-positions repo and the
 * user-items repo. Both are resolved lazily from the Koin root scope. Unlike the base handlers,
 * both are reachable only inside this class.
 */
package app.repository;

import app.playback2.PlayedPositionsRepo;
import com.zensavel.android.core.coreapi.data.items.ItemsResponse;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import org.koin.mp.KoinPlatformTools;

public class PrefetchItemsHandler extends WatchlistPageRepository {
    private final Lazy itemsRepository = LazyKt.lazy(KoinPlatformTools.INSTANCE.defaultLazyMode(), new Function0<PlayedPositionsRepo>() {
        @Override
        public final PlayedPositionsRepo invoke() {
            // The unqualified getKoin here resolves to the enclosing handler's method, since the
            // anonymous Function0 declares none of its own.
            return getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(PlayedPositionsRepo.class), null, null);
        }
    });
    private final Lazy userItemsRepository = LazyKt.lazy(KoinPlatformTools.INSTANCE.defaultLazyMode(), new Function0<UserItemsRepository>() {
        @Override
        public final UserItemsRepository invoke() {
            return getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(UserItemsRepository.class), null, null);
        }
    });

    @Override
    public void onItemsLoaded(ItemsResponse items) {
        // items is passed through as received, null included, with played positions updated first.
        getItemsRepository().updateFromItems(items);
        getUserItemsRepository().updateFromItems(items);
    }

    private PlayedPositionsRepo getItemsRepository() {
        return (PlayedPositionsRepo) itemsRepository.getValue();
    }

    private UserItemsRepository getUserItemsRepository() {
        return (UserItemsRepository) userItemsRepository.getValue();
    }
}
