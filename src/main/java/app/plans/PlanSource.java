package app.plans;

import app.coroutines.Continuation;

/**
 * getPlans returns a plain Object, so any cast is left to callers.
 */
public interface PlanSource {
    Object getPlans(Continuation continuation);

    void refresh();
}
