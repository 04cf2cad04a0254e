/*
 * An immutable-style initialization config built through InitConfigBuilder. The constructor copies
 * the builder's key, arg1, arg2, debug flag and init callback into fields inherited from
 * InitConfig. createNew loads an existing config's values into the builder, so a caller can change
 * a few fields and build a modified copy.
 */
package com.zenderex.jumpbridge.init;

import com.zenderex.jumpbridge.interfaces.IInitCallBack;

public class InitDefaultConfig extends InitConfig {

    /**
     * Values are copied at construction, so later changes to the builder do not affect an
     * already-built config.
     */
    public InitDefaultConfig(InitConfigBuilder initConfigBuilder) {
        key = initConfigBuilder.key;
        arg1 = initConfigBuilder.arg1;
        arg2 = initConfigBuilder.arg2;
        isDebug = initConfigBuilder.isDebug;
        iInitCallBack = initConfigBuilder.iInitCallBack;
    }



    public static class InitConfigBuilder {

        public String key;
        public String arg1;
        public String arg2;
        public boolean isDebug;
        public IInitCallBack iInitCallBack;

        /**
         * Each call creates a new config from the builder's current values, so one builder can
         * produce several configs.
         */
        public InitDefaultConfig build() {
            return new InitDefaultConfig(this);
        }

        /**
         * This method fills and returns this same builder instead of creating one, overwriting
         * every field it holds. The callback is copied by reference, so the old and new configs
         * share one callback object.
         */
        public InitConfigBuilder createNew(InitDefaultConfig defaultconfig){
            this.iInitCallBack = defaultconfig.iInitCallBack;
            this.key = defaultconfig.key;
            this.arg1 = defaultconfig.arg1;
            this.arg2 = defaultconfig.arg2;
            this.isDebug = defaultconfig.isDebug;
            return this;
        }


        public InitConfigBuilder setKey(String key) {
            this.key = key;
            return this;
        }

        public InitConfigBuilder setArg1(String arg1) {
            this.arg1 = arg1;
            return this;
        }

        public InitConfigBuilder setArg2(String arg2) {
            this.arg2 = arg2;
            return this;
        }

        public InitConfigBuilder setDebug(boolean debug) {
            this.isDebug = debug;
            return this;
        }

        public InitConfigBuilder setInitCallBack(IInitCallBack iInitCallBack) {
            this.iInitCallBack = iInitCallBack;
            return this;
        }
    }
}
