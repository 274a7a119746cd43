/*
 * Shows the app's version in the settings list. The BuildInfo object is resolved lazily from
 * Koin's root scope the first time bind needs it. It is then formatted and placed into a localized
 * version string. A long press on the version text opens EasterEggActivity; a short press, when
 * its handler is attached, asks the PreferenceListener to reload its data. The holder implements
 * KoinComponent to reach the global Koin instance for that lookup.
 */
package app.preferences.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.buildinfo.BuildInfo;
import app.buildinfo.BuildInfoFormatKt;
import app.item.IdRes;
import app.item.MiscRes;
import app.item.StringRes2;
import app.preferences.PreferenceAdapter;
import com.zensavel.legacy.easteregg.EasterEggActivity;
import view.ViewGroupExtensionsKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.mp.KoinPlatformTools;

public final class VersionViewHolder extends RecyclerView.ViewHolder implements KoinComponent {
    private final PreferenceAdapter.PreferenceListener listener;
    private final Lazy versionInfoLazy;
    private final TextView versionView;

    public VersionViewHolder(ViewGroup parent, PreferenceAdapter.PreferenceListener listener) {
        super(ViewGroupExtensionsKt.inflate2$default(parent, MiscRes.versionItem, false, 2, null));
        this.listener = listener;
        // The lookup runs once per holder, on the first getVersionInfo call, using Koin's default
        // lazy mode; a missing BuildInfo definition fails at that call rather than at
        // construction.
        this.versionInfoLazy = LazyKt.lazy(KoinPlatformTools.INSTANCE.defaultLazyMode(), new Function0<Object>() {
            @Override
            public final Object invoke() {
                return VersionViewHolder.this.getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(BuildInfo.class), null, null);
            }
        });
        TextView textView = (TextView) this.itemView.findViewById(IdRes.version);
        this.versionView = textView;
    }

    public final void bind() {
        Context context = this.itemView.getContext();
        String versionText = BuildInfoFormatKt.formatBuildInfo(getVersionInfo());
        // Without a context the text is set to null, which a TextView shows as empty.
        this.versionView.setText(context != null ? context.getString(StringRes2.versionFormat, versionText) : null);
        this.versionView.setOnLongClickListener(view -> onVersionLongClick(context, view));
        if (!StringsKt.startsWith("productionOriginal", "production", false)) {
            this.versionView.setOnClickListener(view -> onVersionClick(this, view));
        }
    }

    private static final boolean onVersionLongClick(Context context, View view) {
        EasterEggActivity.Companion companion = EasterEggActivity.Companion;
        // Returning true consumes the long press, so no ordinary click fires after it.
        context.startActivity(companion.createIntent(context));
        return true;
    }

    private final BuildInfo getVersionInfo() {
        return (BuildInfo) this.versionInfoLazy.getValue();
    }

    private static final void onVersionClick(VersionViewHolder holder, View view) {
        // A null listener makes the click do nothing.
        PreferenceAdapter.PreferenceListener preferenceListener = holder.listener;
        if (preferenceListener != null) {
            preferenceListener.onDataChanged();
        }
    }

    @Override
    public Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }
}
