/*
 * A vertical panel with a yellow title and a white text area. addInfo appends one line per cache
 * event to the text area. A Clear button handles clicks through a ClearInfoClickListener built
 * over this panel.
 */
package com.valretix.ads.checker.view.info;

import android.content.Context;
import android.graphics.Color;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.ClearInfoClickListener;

/**
 * The checker's cache panel: the platforms' cache events, one a line, and a button that clears them.
 */
public class CacheView extends LinearLayout {

    public final TextView tvInfo;

    public CacheView(Context context, String title) {
        super(context);
        setOrientation(VERTICAL);
        TextView tvTitle = new TextView(context);
        tvTitle.setText(title);
        tvTitle.setTextColor(Color.YELLOW);
        addView(tvTitle);
        tvInfo = new TextView(context);
        tvInfo.setTextColor(Color.WHITE);
        addView(tvInfo);
        Button clear = new Button(context);
        clear.setText("Clear");
        clear.setOnClickListener(new ClearInfoClickListener(this));
        addView(clear);
    }

    public void addInfo(String time, String info) {
        // Appends instead of rebuilding, so the text grows until it is cleared. A call with
        // "12:00:01" and "x loaded" adds the line "12:00:01  x loaded". It must run on the main
        // thread.
        tvInfo.append(time + "  " + info + "\n");
    }
}
