// Stand-in for the 4399 single-player operate SDK's config (cn.m4399.operate, not served): build() makes it the
// config that SingleOperateCenter.init takes up.
package cn.m4399.operate;

import android.app.Activity;

public class OperateCenterConfig {

    static OperateCenterConfig sCurrent;

    public String gameKey;

    public static class Builder {
        private final OperateCenterConfig config = new OperateCenterConfig();

        public Builder(Activity activity) {
        }

        /**
         * This stub drops the argument, as do the orientation, excess and name setters; the real
         * builder keeps them.
         */
        public Builder setDebugEnabled(boolean debugEnabled) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setSupportExcess(boolean supportExcess) {
            return this;
        }

        public Builder setGameKey(String gameKey) {
            config.gameKey = gameKey;
            return this;
        }

        public Builder setGameName(String gameName) {
            return this;
        }

        public OperateCenterConfig build() {
            sCurrent = config;
            return config;
        }
    }
}
