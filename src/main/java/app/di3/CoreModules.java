package app.di3;

import android.provider.Settings;

import app.buildinfo.BuildInfo;
import app.res.StringIds;

import eo.BeanDefinition;
import eo.Definitions;
import eo.Kind;
import eo.Options;

import ho.Module;
import ho.ModuleKt;

import ik.Function1;
import ik.Function2;

import io.ParametersHolder;

import java.util.List;

import jk.Intrinsics;
import jk.Lambda;
import jk.Reflection;

import jo.Qualifier;

import lo.Scope;

import no.ModuleDSLKt;

import sn.ModuleExtKt;

import app.coroutine2.Unit;

import yj.CollectionsKt;

import ym.StringsKt;

// Koin module that provides the app's BuildInfo as a singleton
public abstract class CoreModules {

    /**
     * Built once when the class loads, so every getCoreModule call returns this same module.
     */
    private static final Module coreModule = ModuleDSLKt.b(false, false, CoreModuleDefinition.INSTANCE, 3, null);

    public static final Module getCoreModule() {
        return coreModule;
    }

    final static class CoreModuleDefinition extends Lambda implements Function1 {
        public static final CoreModuleDefinition INSTANCE = new CoreModuleDefinition();

        /**
         * Registers one BuildInfo definition of kind Single with no extra bound types, so every
         * lookup shares one instance.
         */
        public final void defineCoreModule(Module module3) {
            Intrinsics.f(module3, "$this$module");
            AppConfigDefinition appConfigDefinition = AppConfigDefinition.INSTANCE;
            Options options = module3.e(false, false);
            Definitions definitions = Definitions.a;
            Qualifier qualifier = module3.b();
            List list = CollectionsKt.j();
            Kind kind = Kind.Single;
            BeanDefinition beanDefinition = new BeanDefinition(qualifier, Reflection.b(BuildInfo.class), null, appConfigDefinition, kind, list, options, null, 128, null);
            ModuleKt.a(module3.a(), beanDefinition);
        }

        CoreModuleDefinition() {
            super(1);
        }

        @Override
        public Object invoke(Object o) {
            // The argument is cast, so anything other than a Module throws ClassCastException.
            defineCoreModule((Module) o);
            return Unit.a;
        }

        final static class AppConfigDefinition extends Lambda implements Function2 {
            public static final AppConfigDefinition INSTANCE = new AppConfigDefinition();

            public final BuildInfo createAppConfig(Scope scope, ParametersHolder parametersHolder) {
                Intrinsics.f(scope, "$this$single");
                Intrinsics.f(parametersHolder, "it");
                // The app name comes from the string resource StringIds.stringId.
                String appName = ModuleExtKt.b(scope).getString(StringIds.stringId);
                Intrinsics.e(appName, "androidContext().getString(R.string.app_name)");
                // Both arguments are literals, so this flag is fixed per build rather than per
                // device.
                boolean isProduction = StringsKt.T("productionOriginal", "production", false, 2, null);
                // ANDROID_ID is read per device and stored in BuildInfo next to the build
                // constants.
                String androidId = Settings.Secure.getString(ModuleExtKt.a(scope).getContentResolver(), "android_id");
                Intrinsics.e(androidId, "getString(androidApplica…ttings.Secure.ANDROID_ID)");
                // Version, build and commit values are literals and change only when this line is
                // edited.
                return new BuildInfo("3.9.18", "4024", "com.example.streamapp", "efecc9659", "4024", appName, isProduction, true, androidId);
            }

            AppConfigDefinition() {
                super(2);
            }

            @Override
            public Object invoke(Object o, Object o1) {
                // Both arguments are cast, so a wrong scope or parameter type throws
                // ClassCastException.
                return createAppConfig((Scope) o, (ParametersHolder) o1);
            }
        }
    }
}
