/*
 * Constructing a BillingCoordinator only writes an "init()" log entry through Logger4, with its
 * boolean argument set to true. A private holder instance is created once, when the class is
 * initialised.
 */
package billing;

import kotlin.jvm.internal.DefaultConstructorMarker;
import logging2.Logger4;

public final class BillingCoordinator {

    private static final InstanceHolder instance = new InstanceHolder(null);


    public BillingCoordinator() {
        Logger4.logger.log("init()", "BillingCoordinator", true);
    }

    private static final class InstanceHolder {
        public InstanceHolder(DefaultConstructorMarker marker) {
            this();
        }

        private InstanceHolder() {}
    }



}
