package com.valretix.ads.checker.view;

import android.content.Context;

import unnamed.FloatWindowManager;

/**
 * A view floating over the app's activities; its Builder names the view and the activities it
 * shows over (isShow true) or hides from (isShow false).
 */
public class FloatWindow {

    public static class Builder {
        private final Context context;
        /**
         * These fields are public, so FloatWindowManager can read the builder's choices.
         */
        public boolean isShow;
        public IFloatView floatView;
        public Class[] activities;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(IFloatView floatView) {
            this.floatView = floatView;
            return this;
        }

        /**
         * With isShow true, the view shows over only these activities. With false, it is hidden
         * from them.
         */
        public Builder setFilter(boolean isShow, Class... activities) {
            this.isShow = isShow;
            this.activities = activities;
            return this;
        }

        /** Hands the window to the manager, which shows it as the activities come and go. */
        public void build() {
            // The manager gets the application context, since it follows the activities of the
            // whole app.
            FloatWindowManager.getInstance(context.getApplicationContext()).addBuilder(this);
        }
    }
}
