/*
 * On click, blanks the text of the CacheView's tvInfo; nothing else about the view is changed.
 */
package unnamed;

import android.view.View;

import com.valretix.ads.checker.view.info.CacheView;

public class ClearInfoClickListener implements View.OnClickListener {

    final CacheView view;

    public ClearInfoClickListener(CacheView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.tvInfo.setText("");
    }
}
