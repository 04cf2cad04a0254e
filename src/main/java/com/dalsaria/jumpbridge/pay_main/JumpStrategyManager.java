/*
 * Static registry of IJumpStrategyName entries keyed by getChannel(), plus a single IViewState
 * slot. A SimpleJumpStrategyName is registered when the class loads, and a later register call
 * with the same channel replaces the entry. getDbOsView returns the stored view only when its
 * channel matches the request.
 */
package com.dalsaria.jumpbridge.pay_main;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.dalsaria.jumpbridge.pay_base.IChannel;
import com.dalsaria.jumpbridge.pay_base.IJumpStrategyName;
import com.dalsaria.jumpbridge.pay_base.IViewState;
import com.dalsaria.jumpbridge.pay_base.SimpleJumpStrategyName;

import java.util.HashMap;
import java.util.Set;

public final class JumpStrategyManager {

    public static HashMap<String, IJumpStrategyName> CATEGORIES = new HashMap<>();
    public static IViewState dbOsView;

    private void init() {
    }
    static {
        // Runs before any lookup, because static methods trigger class initialization.
        register(new SimpleJumpStrategyName());
    }

    @Nullable
    public static IViewState getDbOsView(String channel) {
        IChannel current = dbOsView;
        // TextUtils.equals treats two nulls as equal, so a null channel matches a view whose
        // getChannel() is null.
        if (current!=null&&TextUtils.equals(current.getChannel(),channel)) {
            return dbOsView;
        }
        return null;
    }

    public static void setDbOsView(IViewState dbOsView) {
        JumpStrategyManager.dbOsView = dbOsView;
    }

    public static IJumpStrategyName getJumpStrategy(String channel) {
        return CATEGORIES.get(channel);
    }

    public static Set<String> getJumpStrategyByChannels() {
        // The HashMap key view is live, so it reflects registrations made afterwards.
        return CATEGORIES.keySet();
    }

    public static void register(IJumpStrategyName iJumpStrategyName) {
        if (iJumpStrategyName != null) {
            CATEGORIES.put(iJumpStrategyName.getChannel(), iJumpStrategyName);
        }
    }
}
