// Stand-in for the Google Cast SDK (play-services-cast), which is not served: an error that the
// simulated receiver reports for a request it can't carry out.
package com.google.android.gms.cast;

import org.json.JSONObject;

public class MediaError {
    private final String type;
    private final Long requestId;
    private final Integer detailedErrorCode;
    private final String reason;
    private final JSONObject customData;

    public MediaError(String type, Long requestId, Integer detailedErrorCode, String reason, JSONObject customData) {
        this.type = type;
        this.requestId = requestId;
        this.detailedErrorCode = detailedErrorCode;
        this.reason = reason;
        this.customData = customData;
    }

    public String getType() {
        return type;
    }

    public Long getRequestId() {
        return requestId;
    }

    public Integer getDetailedErrorCode() {
        return detailedErrorCode;
    }

    public String getReason() {
        return reason;
    }

    public JSONObject getCustomData() {
        return customData;
    }

    @Override
    public String toString() {
        return "MediaError{type=" + type + ", requestId=" + requestId + ", code=" + detailedErrorCode + ", reason=" + reason + '}';
    }
}
