package app.download;

import com.liulishuo.filedownloader.message.IFlowDirectly;
import com.liulishuo.filedownloader.message.MessageSnapshot;

/**
 * Process-wide singleton, created lazily through InstanceHolder; the listener and pool are
 * volatile so a dispatch on any thread sees the latest ones.
 */
public class DownloadDispatcher {

    private volatile Listener listener;
    private volatile FlowPool flowPool;

    public abstract static class InstanceHolder {
        private static final DownloadDispatcher INSTANCE = new DownloadDispatcher();
    }

    public static DownloadDispatcher getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * dispatch download message to certain thread to make sure queue callback sequence .
     *
     * @param snapshot message.
     */
    public void dispatch(MessageSnapshot snapshot) {
        // DirectSnapshot messages reach the listener at once on the calling thread; all others are
        // queued through the flow pool, which keeps per-id order.
        if (snapshot instanceof IFlowDirectly) {
            final Listener current = listener;
            if (current != null) {
                current.onMessage(snapshot);
            }
        } else {
            final FlowPool pool = flowPool;
            if (pool != null) pool.dispatch(snapshot);
        }
    }

    /**
     * set listener to callback message; a null listener also drops the flow pool.
     */
    public void setListener(Listener l) {
        this.listener = l;
        if (l == null) {
            flowPool = null;
        } else {
            // Replacing the listener builds a fresh pool of five flows.
            flowPool = new FlowPool(5, l);
        }

    }

    public interface Listener {

        void onMessage(MessageSnapshot message);
    }
}
