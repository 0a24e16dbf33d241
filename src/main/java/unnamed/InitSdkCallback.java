package unnamed;

import android.content.Context;

import com.valretix.core.RequestCallback;
import com.valretix.room_mobvista.platform.feed.MTGFeedAdAdapter;

/** Once the Mintegral SDK is up, loads the adapter's unit; a failed start fails the load. */
public class InitSdkCallback implements RequestCallback {

    /**
     * The adapter whose own third-party block id is loaded once the SDK reports that it started.
     */
    final MTGFeedAdAdapter adapter;
    final Context context;

    public InitSdkCallback(MTGFeedAdAdapter adapter, Context context) {
        this.adapter = adapter;
        this.context = context;
    }

    @Override
    public void onComplete(Object... params) {
        adapter.loadAd(context, adapter.mThirdPartyBlockId);
    }

    @Override
    public void onError(int code, String message) {
        // The SDK's error code and message are passed on unchanged as the load error.
        adapter.postAdLoadError(code, message);
    }
}
