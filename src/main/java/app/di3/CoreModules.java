/*
 * The one definition is built from fixed build values, the app name string resource and the
 * device's Android ID. The module is made when the class loads. Koin runs CoreModuleDefinition on
 * it, which adds a factory wrapping AppConfigDefinition. That lambda runs on the first request for
 * BuildInfo.
 */
package app.di3;

import android.provider.Settings;

import app.buildinfo.BuildInfo;
import app.res.StringIds;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.instance.SingleInstanceFactory;

import org.koin.core.module.Module;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.koin.core.parameter.ParametersHolder;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.registry.ScopeRegistry;

import org.koin.core.scope.Scope;

import org.koin.dsl.ModuleDSLKt;

import org.koin.android.ext.koin.ModuleExtKt;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;

// Koin module that provides the app's BuildInfo as a singleton
public abstract class CoreModules {

    /**
     * Built during class initialisation; module() calls CoreModuleDefinition.invoke with the fresh
     * Module before this field is assigned.
     */
    private static final Module coreModule = ModuleDSLKt.module(false, CoreModuleDefinition.INSTANCE);

    public static final Module getCoreModule() {
        return coreModule;
    }

    /**
     * Kotlin lambda of arity one holding the module body; invoke casts its argument to Module and
     * returns Unit.
     */
    final static class CoreModuleDefinition extends Lambda implements Function1 {
        public static final CoreModuleDefinition INSTANCE = new CoreModuleDefinition();

        public final void defineCoreModule(Module module3) {
            Intrinsics.checkNotNullParameter(module3, "$this$module");
            AppConfigDefinition appConfigDefinition = AppConfigDefinition.INSTANCE;
            // The definition is placed in the root scope; the null third constructor argument
            // below means no named qualifier, and the empty list means no secondary types.
            Qualifier qualifier = ScopeRegistry.Companion.getRootScopeQualifier();
            List list = CollectionsKt.emptyList();
            Kind kind = Kind.Singleton;
            BeanDefinition beanDefinition = new BeanDefinition(qualifier, Reflection.getOrCreateKotlinClass(BuildInfo.class), null, appConfigDefinition, kind, list);
            // SingleInstanceFactory creates the BuildInfo once, on first resolution, and hands
            // back that same instance afterwards.
            module3.indexPrimaryType(new SingleInstanceFactory(beanDefinition));
        }

        CoreModuleDefinition() {
            super(1);
        }

        @Override
        public Object invoke(Object o) {
            defineCoreModule((Module) o);
            return Unit.INSTANCE;
        }

        final static class AppConfigDefinition extends Lambda implements Function2 {
            public static final AppConfigDefinition INSTANCE = new AppConfigDefinition();

            /**
             * Needs the Android context and application registered with Koin; without them
             * androidContext() throws.
             */
            public final BuildInfo createAppConfig(Scope scope, ParametersHolder parametersHolder) {
                Intrinsics.checkNotNullParameter(scope, "$this$single");
                Intrinsics.checkNotNullParameter(parametersHolder, "it");
                String appName = ModuleExtKt.androidContext(scope).getString(StringIds.stringId);
                Intrinsics.checkNotNullExpressionValue(appName, "androidContext().getString(R.string.app_name)");
                boolean isProduction = StringsKt.contains("productionOriginal", "production", false);
                // Reads the device's Android ID from Settings.Secure; the check after it throws if
                // the lookup returns null.
                String androidId = Settings.Secure.getString(ModuleExtKt.androidApplication(scope).getContentResolver(), "android_id");
                Intrinsics.checkNotNullExpressionValue(androidId, "getString(androidApplica…ttings.Secure.ANDROID_ID)");
                return new BuildInfo("3.9.18", "4024", "com.example.streamapp", "efecc9659", "4024", appName, isProduction, true, androidId);
            }

            AppConfigDefinition() {
                super(2);
            }

            @Override
            public Object invoke(Object o, Object o1) {
                return createAppConfig((Scope) o, (ParametersHolder) o1);
            }
        }
    }
}
