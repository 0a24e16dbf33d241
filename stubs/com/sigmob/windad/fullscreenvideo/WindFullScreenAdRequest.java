// Stand-in for the Sigmob ad SDK's full-screen video request (com.sigmob.windad.fullscreenvideo.WindFullScreenAdRequest).
package com.sigmob.windad.fullscreenvideo;

import java.util.Map;

public class WindFullScreenAdRequest {
    final String placementId;

    public WindFullScreenAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
    }
}
