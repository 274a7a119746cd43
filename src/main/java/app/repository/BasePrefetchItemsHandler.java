/*
 * Handles a single items response. It first logs the data size and paging figures of the body,
 * then passes that body to the played-positions repo and the user-items repo. Both repositories
 * are looked up lazily from the Koin root scope and reused after first use.
 */
package app.repository;

import android.os.Bundle;
import app.playback2.PlayedPositionsRepo;
import com.zensavel.android.core.coreapi.data.items.ItemsResponse;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import logging2.Logger2;
import logging2.Logger4;
import org.koin.mp.KoinPlatformTools;
import java.util.List;
import retrofit2.Response;

public abstract class BasePrefetchItemsHandler extends RepositoryUtilsKt {
    private final Lazy itemsRepository = LazyKt.lazy(KoinPlatformTools.INSTANCE.defaultLazyMode(), new Function0<PlayedPositionsRepo>() {
        public final PlayedPositionsRepo invoke() {
            return BasePrefetchItemsHandler.this.getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(PlayedPositionsRepo.class), null, null);
        }
    });
    private final Lazy userItemsRepository = LazyKt.lazy(KoinPlatformTools.INSTANCE.defaultLazyMode(), new Function0<UserItemsRepository>() {
        public final UserItemsRepository invoke() {
            return BasePrefetchItemsHandler.this.getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(UserItemsRepository.class), null, null);
        }
    });

    @Override
    public void handleResponse(Bundle bundle, Response response) {
        // A null response leaves itemsResponse null. Each logged value then prints as the text
        // null, because StringBuilder appends a null Integer or Long that way.
        ItemsResponse itemsResponse = response != null ? (ItemsResponse) response.body() : null;
        Logger4 logger4 = Logger4.INSTANCE;
        StringBuilder sbAppend = new StringBuilder().append("handleExtraProcessing() body.data.size: ");
        List collectionData = itemsResponse != null ? itemsResponse.getData() : null;
        // The four log calls are nested, with each call's result serving as the logger for the
        // next. The innermost runs first, so the lines appear as data size, then page, total pages
        // and total results, all under one tag.
        Logger2.LoggerCompanion.log$default(Logger2.LoggerCompanion.log$default(Logger2.LoggerCompanion.log$default(Logger2.LoggerCompanion.log$default(logger4, sbAppend.append(collectionData != null ? Integer.valueOf(collectionData.size()) : null).toString(), "PrefetchEpisodesMultiKeyRepository", false, 4, null), new StringBuilder().append("handleExtraProcessing() page: ").append(itemsResponse != null ? Integer.valueOf(itemsResponse.getPage()) : null).toString(), "PrefetchEpisodesMultiKeyRepository", false, 4, null), new StringBuilder().append("handleExtraProcessing() totalPages: ").append(itemsResponse != null ? Integer.valueOf(itemsResponse.getTotalPages()) : null).toString(), "PrefetchEpisodesMultiKeyRepository", false, 4, null), new StringBuilder().append("handleExtraProcessing() totalResults: ").append(itemsResponse != null ? Long.valueOf(itemsResponse.getTotalResults()) : null).toString(), "PrefetchEpisodesMultiKeyRepository", false, 4, null);
        // Logging never skips these updates, even when the body is null; both repositories receive
        // the same body object.
        getItemsRepository().updateFromItems(itemsResponse);
        getUserItemsRepository().updateFromItems(itemsResponse);
    }

    public PlayedPositionsRepo getItemsRepository() {
        return (PlayedPositionsRepo) this.itemsRepository.getValue();
    }

    public UserItemsRepository getUserItemsRepository() {
        return (UserItemsRepository) this.userItemsRepository.getValue();
    }
}
