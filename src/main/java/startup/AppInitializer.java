package startup;

import android.app.Application;

import bk.Continuation;

/**
 * Callbacks around app startup. initialize takes a Continuation and returns an untyped Object.
 */
public interface AppInitializer{
    void onAppCreated(Application app);

    void onInitStarted(InitResult result);

    Object initialize(Application app, Continuation continuation);

    void onInitFinished(InitResult result);
}
