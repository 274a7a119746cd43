/*
 * Spreads download messages over a fixed set of single-thread flows, so messages for one task id
 * run in order on the same thread. Dispatch pins an id to the flow already holding it, or else to
 * an empty or least-loaded flow. It then queues the listener call there, and the flow drops one
 * entry for that id after the call.
 */
package app.download;

import com.liulishuo.filedownloader.message.MessageSnapshot;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import com.liulishuo.filedownloader.util.FileDownloadExecutors;

public class FlowPool {

    private final List flows;
    private final DownloadDispatcher.Listener listener;

    FlowPool(final int maxFlow, DownloadDispatcher.Listener listener) {
        this.listener = listener;
        this.flows = new ArrayList();
        for (int i = 0; i < maxFlow; i++) {
            flows.add(new Flow(i));
        }
    }

    public void dispatch(final MessageSnapshot snapshot) {
        Flow selectFlow = null;
        try {
            synchronized (flows) {
                final int id = snapshot.getId();
                for (Flow flow : (List<Flow>) flows) {
                    if (flow.ids.contains(id)) {
                        selectFlow = flow;
                        break;
                    }
                }

                if (selectFlow == null) {
                    // no same id is running in the pool.
                    // find a thread which has smallest jobs.
                    int smallest = 0;
                    for (Flow flow : (List<Flow>) flows) {
                        if (flow.ids.size() <= 0) {
                            selectFlow = flow;
                            break;
                        }

                        // Empty flows are taken at once, so this picks the first flow with the
                        // fewest ids; for example, sizes 2, 1, 3 select the second flow.
                        if (smallest == 0 || flow.ids.size() < smallest) {
                            smallest = flow.ids.size();
                            selectFlow = flow;
                        }
                    }
                }

                //noinspection ConstantConditions
                selectFlow.addId(id);
            }
        } finally {
            // if (selectFlow == null), just throw the NPE.
            //noinspection ConstantConditions
            selectFlow.notifyAndRelease(snapshot);
        }
    }

    public class Flow {
        /**
         * An id appears once per queued message, so it stays pinned until all of them have run.
         * Reads and writes happen under the lock on flows.
         */
        final private List ids;
        final private Executor executor;

        public Flow(int id) {
            this.ids = new ArrayList();
            this.executor = FileDownloadExecutors.newDefaultThreadPool(1, "Flow-" + id);
        }

        public void addId(int id) {
            ids.add(id);
        }

        public void notifyAndRelease(final MessageSnapshot snapshot) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    listener.onMessage(snapshot);
                    synchronized (flows) {
                        // Integer.valueOf makes this remove the id value, not the element at that
                        // index.
                        ids.remove(Integer.valueOf(snapshot.getId()));
                    }
                }
            });
        }
    }
}
