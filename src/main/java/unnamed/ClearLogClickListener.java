/*
 * On click, clears the LogView's mLogStrategy first and then blanks its tvInfo text.
 */
package unnamed;

import android.view.View;

import com.valretix.ads.checker.view.info.LogView;

public class ClearLogClickListener implements View.OnClickListener {

    final LogView view;

    public ClearLogClickListener(LogView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.mLogStrategy.clear();
        view.tvInfo.setText("");
    }
}
