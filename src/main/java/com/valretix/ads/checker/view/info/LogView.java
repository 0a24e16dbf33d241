/*
 * A vertical panel with a yellow title, a white text area listing every LogBean added so far, and
 * a Clear button handled by a ClearLogClickListener over this panel. Unlike the cache panel, it
 * keeps its entries in a list and redraws the whole text from that list.
 */
package com.valretix.ads.checker.view.info;

import android.content.Context;
import android.graphics.Color;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valretix.ads.checker.bean.LogBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.ClearLogClickListener;

/**
 * The checker's log panel: the entries it was given, one a line, and a button that clears them.
 */
public class LogView extends LinearLayout {

    public final List<LogBean> mLogStrategy = new ArrayList<>();
    public final TextView tvInfo;

    public LogView(Context context, String title) {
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
        clear.setOnClickListener(new ClearLogClickListener(this));
        addView(clear);
    }

    public void addLog(LogBean bean) {
        // The whole list is rewritten on every add, one entry per line using its toString (time,
        // two spaces, message), so the cost grows with the number of entries kept. Not
        // synchronized, so use it on the main thread.
        mLogStrategy.add(bean);
        StringBuilder text = new StringBuilder();
        for (LogBean log : mLogStrategy) {
            text.append(log).append('\n');
        }
        tvInfo.setText(text);
    }
}
