package com.dalsaria.dbmusic.playerbase.assist;

import android.os.Bundle;

/**
 * Hands out the bundles the player events carry. Each call returns a new, empty bundle, because
 * listeners may keep the bundle or pass it to another thread.
 */
public final class BundlePool {

    private BundlePool() {
    }

    public static Bundle obtain() {
        return new Bundle();
    }
}
