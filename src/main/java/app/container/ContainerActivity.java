/*
 * Hosts one screen described by a ContainerType. ContainerIntents builds the launching Intent,
 * picking the rotatable or portrait activity class and storing the type as a serializable extra.
 * onCreate reads the type back, tracks the open through it and installs the fragment it creates.
 * Missing extras and other setup exceptions are logged rather than rethrown, which leaves the
 * activity with only its base layout. The navigator and analytics helpers are created lazily on
 * first access.
 */
package app.container;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.zensavel.legacy.containers.PortraitContainerActivity;
import com.zensavel.legacy.containers.RotatableContainerActivity;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.base.BaseActivity;
import app.extensions.ApplicationExtensionsKt;
import app.extensions2.AppCompatActivityExtensionsKt;
import app.item.IdRes;
import app.item.MiscRes;
import app.resid.ViewIds;
import app.session.SoundboardPlayer;
import logging2.Logger2;
import logging2.Logger4;
import startup.AppInitializer;

public abstract class ContainerActivity extends BaseActivity {
    /**
     * Static factory holder. Launching through Companion.createIntent keeps the extra key in line
     * with the one onCreate reads.
     */
    public static final ContainerIntents Companion = new ContainerIntents(null);

    public static final class ContainerIntents {
        public ContainerIntents(DefaultConstructorMarker marker) {
            this();
        }

        // Rotatable containers open in an activity that allows orientation changes
        public final Intent createIntent(Context context, ContainerType container) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(container, "container");
            Class activityClass;
            if (container.isRotatable()) {
                activityClass = RotatableContainerActivity.class;
            } else {
                activityClass = PortraitContainerActivity.class;
            }

            Intent intent = new Intent(context, activityClass);
            // This key must match the one read in onCreate. The whole ContainerType subclass,
            // fields included, travels through Java serialization.
            intent.putExtra("extra_key_type", (Serializable) container);
            return intent;
        }

        private ContainerIntents() {}
    }

    /**
     * Kotlin's single-argument lazy is synchronized; NavigatorFactory runs once, on the first
     * getNavigator() call.
     */
    private final Lazy navigatorLazy = LazyKt.lazy(NavigatorFactory.INSTANCE);

    /**
     * Passing this as the ComponentCallbacks ties the Koin lookup to the activity; resolution
     * waits until getAnalytics() is first called.
     */
    private final Lazy analyticsLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new AnalyticsResolver(this, null, null));

    public Map extras;

    public ContainerActivity(DefaultConstructorMarker marker) {
        this();
    }

    private ContainerActivity() {
        extras = new LinkedHashMap<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first so that findViewById below can find the fragment container and the stub.
        setContentView(MiscRes.containerActivityLayout);

        try{
            Intent intent = getIntent();
            ContainerType containerType = null;

            // Get intent extras
            Serializable intentResult = intent != null ? intent.getSerializableExtra("extra_key_type") : null;

            // Accepts only a ContainerType; a missing intent, a missing extra or a value of
            // another type all leave containerType null.
            if(intentResult instanceof ContainerType) {
                containerType = (ContainerType) intentResult;
            }

            if(containerType == null) {
                // The IllegalArgumentException handler below catches this, so a bad launch is
                // logged instead of crashing, and no fragment is added.
                throw new IllegalArgumentException("No type found. Did you create this with a getIntent method?");
            }

            Application application = this.getApplication();
            Intrinsics.checkNotNullExpressionValue(application, "application");


            // Track the container being opened
            containerType.trackOpen(this, ApplicationExtensionsKt.getAnalyticsApp(application).getAnalyticsManager());

            // After recreation the fragment manager restores the existing fragment, so it is
            // replaced only on a fresh start. Tracking above still runs on every onCreate.
            if (savedInstanceState == null) {
                AppCompatActivityExtensionsKt.replaceFragment(this, IdRes.fragmentContainerId, containerType.createFragment());
            }

            // The cover stub is optional, and a missing container or stub skips inflation. A
            // container that is not a FrameLayout throws ClassCastException, which the generic
            // handler catches.
            View frameLayout = findViewById(IdRes.stubContainerId);
            if(frameLayout != null) {
                ViewStub stub = (ViewStub) ((FrameLayout) frameLayout).findViewById(ViewIds.imageCover);
                if(stub != null) {
                    stub.inflate();
                }
            }

        }
        catch (IllegalArgumentException exception){
            // Listed before the generic handler so the missing-type case matches here first; both
            // handlers log under the "ContainerActivity" tag and return normally.
            Logger4 loggerInstance = Logger4.INSTANCE;
            Logger2.LoggerCompanion.logError(loggerInstance, exception, "ContainerActivity", "onCreate() exception.message: " + exception.getMessage(),
                    false, 8, null);

        } catch (Exception exception){
            Logger4 logger = Logger4.INSTANCE;
            Exception exception2 = exception;
            String message = "onCreate() exception.message: " + exception.getMessage();
            Logger2.LoggerCompanion.logError(logger, exception2, "ContainerActivity", message, false, 8, null);
        }


    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves like back; returning true reports it as handled.
        this.onBackPressed();
        return true;
    }

    protected final SoundboardPlayer getNavigator() {
        return (SoundboardPlayer) this.navigatorLazy.getValue();
    }

    protected final AppInitializer getAnalytics() {
        // Resolves through AnalyticsResolver on the first call, then returns the cached instance.
        return (AppInitializer) this.analyticsLazy.getValue();

    }
}
