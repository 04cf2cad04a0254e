/*
 * A login config that only carries the login callback, set through LoginBuilder and copied into
 * the inherited field at construction.
 */
package com.zenderex.jumpbridge.login;

import com.zenderex.jumpbridge.interfaces.ILoginCallBack;

public class LoginDefaultConfig extends LoginConfig{
    public LoginDefaultConfig(LoginBuilder loginbuilder){
        mLoginCallBack = loginbuilder.mLoginCallBack;
    }


    public static class LoginBuilder {

        public ILoginCallBack mLoginCallBack;

        public LoginDefaultConfig build() {
            return new LoginDefaultConfig(this);
        }

        /**
         * Overwrites this builder's callback with the one from an existing config and returns the
         * same builder.
         */
        public LoginBuilder createNew(LoginDefaultConfig loginDefaultConfig){
            this.mLoginCallBack = loginDefaultConfig.mLoginCallBack;
            return this;
        }


        /**
         * Despite its name, this stores the login callback that build passes to the config.
         */
        public LoginBuilder setPayCallback(ILoginCallBack mILoginCallBack) {
            this.mLoginCallBack = mILoginCallBack;
            return this;
        }

    }

}
