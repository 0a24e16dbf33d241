/*
 * Callback for ValreTixAdSDK.init that logs success, or the error's message, under the LEDOU tag.
 */
package unnamed;

import com.valretix.ValreTixAdSDK;

class ValreTixInitCallback implements ValreTixAdSDK.InitCallback {
    final ValreTixInitializer owner;

    ValreTixInitCallback(ValreTixInitializer owner) {
        this.owner = owner;
    }
    @Override
    public void onSuccess() {

        UnionLog.logInfo("LEDOU", "onSuccess");
    }

    @Override
    public void onError(Throwable e) {
        UnionLog.logInfo("LEDOU", "ledou sdk init failed..." + e.getMessage());
    }
}
