/*
 * Forwards list-valued network results to a callback. Each resource whose data is a non-null list
 * is logged with its size and then handed to onData. A null resource or null data is ignored, with
 * no log and no callback.
 */
package app.home;

import androidx.lifecycle.Observer;

import com.zensavel.android.core.coreretrofit.data.NetworkResource;

import debug.DebugLog;

import kotlin.jvm.functions.Function1;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CarouselObserver implements Observer {
    private final Function1 onData;

    public CarouselObserver(Function1 onData) {
        super();
        Intrinsics.checkNotNullParameter(onData, "onData");
        this.onData = onData;
    }

    /**
     * Example: a resource holding 5 items logs "Received 5 new items for carousel" and then calls
     * onData once with that list. Because of the null checks, the callback only ever receives a
     * non-null list.
     */
    public void handleResource(NetworkResource resource) {
        if (((resource != null) ? (List)resource.getData() : null) != null) {
            StringBuilder builder = new StringBuilder().append("Received ");
            Object object = resource.getData();
            if (object != null) {
                object = ((List)object).size();
            } else {
                object = null;
            }
            object = builder.append(object).append(" new items for carousel").toString();
            DebugLog.log((String)object);
            List data = (List)resource.getData();
            if (data != null) {
                onData.invoke(data);
            }
        }
    }

    @Override
    public void onChanged(Object resource) {
        handleResource((NetworkResource)resource);
    }
}
