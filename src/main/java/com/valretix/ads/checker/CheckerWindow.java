package com.valretix.ads.checker;

import android.content.Context;

import com.valretix.ads.checker.view.FloatValretixInfoView;
import com.valretix.ads.checker.view.FloatWindow;

/**
 * The debug checker's window: the info view, shown over the activities its Builder names.
 */
public class CheckerWindow {

    public static class Builder {
        private final Context context;
        private Class[] activities;

        public Builder(Context context) {
            // The application context lets the info view outlive any one activity.
            this.context = context.getApplicationContext();
        }

        public Builder setActivities(Class... activities) {
            this.activities = activities;
            return this;
        }

        /** Builds the info view (on the main thread), has CheckPlugin report to it and floats it. */
        public void buildWindow() {
            FloatValretixInfoView view = new FloatValretixInfoView(context);
            // This is set before the float is built, so events reported from now on reach the view
            // even before it shows.
            CheckPlugin.get().mInfoView = view;
            // With isShow true, the view floats only over the activities named in setActivities.
            new FloatWindow.Builder(context).setView(view).setFilter(true, activities).build();
        }
    }
}
