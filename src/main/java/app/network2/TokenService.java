package app.network2;

import bk.Continuation;

public interface TokenService {
    Object requestToken(String str, Continuation continuation);

    /**
     * Callers may omit flag through DefaultImpls, which then passes true.
     */
    Object revokeToken(boolean flag, Continuation continuation);

    public abstract class DefaultImpls {
        // Fills in the default flag (true) when bit 0 of the mask is set
        public static Object revokeToken(
           TokenService service, boolean flag, Continuation continuation, int mask, Object superCall
        ) {
            // Any non-null superCall throws, because defaults cannot combine with super calls
            // here.
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: revokeToken");
            } else {
                if ((mask & 1) != 0) {
                    flag = true;
                }

                return service.revokeToken(flag, continuation);
            }
        }
    }
}
