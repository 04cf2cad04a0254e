/*
 * Stand-in for the vendor SDK's native trial signature (MD5Util.nativeSigntrialMD5), whose library can't be had
 * here: a Robolectric shadow that answers the plain MD5 of the parameters' JSON. The stand-in gateway requires the
 * header and does not check it. Registered for every test in robolectric.properties (the SDK's start and its
 * sign-in refresh ask for it).
 */
package com.zaltatro.ultimatelib;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = MD5Util.class, isInAndroidSdk = false)
public class ShadowMD5Util {

    @Implementation
    protected static String nativeSigntrialMD5(String json) {
        return MD5Util.getStrMD5(json);
    }
}
