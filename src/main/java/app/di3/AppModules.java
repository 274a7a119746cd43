/*
 * Gathers the app's Koin modules into one list: the core module first, then the main, session,
 * cache, sync and view-model modules from app.di2.AppModules.
 */
package app.di3;

import org.koin.core.module.Module;

import java.util.List;

import kotlin.collections.CollectionsKt;

final public class AppModules {

    public static final AppModules INSTANCE = new AppModules();

    public final List getModules() {
        return CollectionsKt.listOf(new Module[]{CoreModules.getCoreModule(), app.di2.AppModules.getMainModule(), app.di2.AppModules.getSessionModule(), app.di2.AppModules.getCacheModule(), app.di2.AppModules.getSyncModule(), app.di2.AppModules.getViewModelModule()});
    }

    private AppModules() {}
}
