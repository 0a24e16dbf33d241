/*
 * Receives the fetched agreement body. A non-null body is cached in the "vigame_agreement_data"
 * preferences under "config"; the body is then logged, and AgreementShowRunnable is run on the UI
 * thread.
 */
package unnamed;

import com.libVigame.VigameLog;
import com.libVigame.VigameStartActivity;

public class AgreementResultCallback implements AgreementFetcher.Callback {

    final VigameStartActivity activity;

    public AgreementResultCallback(VigameStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String str) {
        // A null body leaves any earlier cached config untouched, but the log line and the UI step
        // still run.
        if (str != null) {
            this.activity.getSharedPreferences("vigame_agreement_data", 0).edit().putString("config", str).apply();
        }
        VigameLog.i("VigameStartActivity", "checkAgreement   s_body =  " + str);
        this.activity.runOnUiThread(new AgreementShowRunnable(this));
    }
}
