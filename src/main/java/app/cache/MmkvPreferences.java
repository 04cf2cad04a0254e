/*
 * Implements KeyValueStore on MMKV's default instance, passing each call straight to the matching
 * MMKV decode, encode, remove or containsKey method.
 */
package app.cache;

import android.content.Context;

import androidx.annotation.NonNull;

import com.tencent.mmkv.MMKV;

public final class MmkvPreferences implements KeyValueStore {
    @NonNull
    public MMKV kv;

    public MmkvPreferences(Context context) {
        // initialize runs before defaultMMKV, which depends on it, and is given the application
        // context rather than the passed one.
        MMKV.initialize(context.getApplicationContext());
        kv = MMKV.defaultMMKV();
    }

    @Override
    public boolean containsKey(String s) {
        return kv.containsKey(s);
    }

    @Override
    public long getLong(String key) {
        // With no default passed, a missing key reads as 0, the same result
        // SharedPreferencesStore.getLong gives.
        return kv.decodeLong(key);
    }

    @Override
    public int getIntValue(String key) {
        return kv.getInt(key, 0);
    }

    @Override
    public void clear() {
        // Clears the whole default MMKV instance.
        kv.clear();
    }

    @Override
    public float getFloatValue(String key) {
        return kv.decodeFloat(key);
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return kv.decodeBool(key, defValue);
    }

    @Override
    public float getFloat(String key, float defValue) {
        return kv.getFloat(key, defValue);
    }

    @Override
    public int getInt(String key, int defValue) {
        return kv.decodeInt(key, defValue);
    }

    @Override
    public long getLong(String key, long defaultValue) {
        return kv.decodeLong(key, defaultValue);
    }

    @Override
    public String getString(String key) {
        // No default is passed, so a missing key yields MMKV's own result rather than the empty
        // string SharedPreferencesStore returns.
        return kv.decodeString(key);
    }

    @Override
    public void putBoolean(String key, boolean val) {
        // encode stores the value right away; there is no separate editor or apply step as with
        // SharedPreferences.
        kv.encode(key, val);
    }

    @Override
    public void putFloat(String key, float val) {
        kv.encode(key, val);
    }

    @Override
    public void putInt(String key, int val) {
        kv.encode(key, val);
    }

    @Override
    public void putLong(String key, long val) {
        kv.encode(key, val);
    }

    @Override
    public void putString(String s, String s2) {
        kv.encode(s, s2);
    }

    @Override
    public void remove(String s) {
        kv.remove(s);
    }

    @Override
    public String getString(String s, String defValue) {
        return kv.decodeString(s, defValue);
    }
}
