package com.dalsaria.dbmusic.playerbase.config;

import android.util.SparseArray;

import com.dalsaria.dbmusic.playerbase.entity.DecoderPlan;
import com.dalsaria.dbmusic.playerbase.player.SysMediaPlayer;

/**
 * The registered player types (decoder plans) and the player settings AVPlayer reads. Plan 0 is
 * always SysMediaPlayer, the type AVPlayer falls back to.
 */
public final class PlayerConfig {

    public static final int DEFAULT_PLAN_ID = 0;

    private static final SparseArray<DecoderPlan> sPlans = new SparseArray<>();
    private static int sDefaultPlanId = DEFAULT_PLAN_ID;
    private static boolean sNetworkEnabled;
    private static boolean sCacheEnabled;
    private static int sTimerInterval = 1000;

    static {
        sPlans.put(DEFAULT_PLAN_ID, new DecoderPlan(DEFAULT_PLAN_ID, SysMediaPlayer.class.getName(), "SysMediaPlayer"));
    }

    private PlayerConfig() {
    }

    public static synchronized void addDecoderPlan(DecoderPlan plan) {
        sPlans.put(plan.getId(), plan);
    }

    public static synchronized DecoderPlan getPlan(int planId) {
        return sPlans.get(planId);
    }

    public static synchronized DecoderPlan getDefaultPlan() {
        return sPlans.get(sDefaultPlanId);
    }

    public static synchronized boolean isLegalPlanId(int planId) {
        return sPlans.get(planId) != null;
    }

    public static synchronized void setDefaultPlanId(int planId) {
        sDefaultPlanId = planId;
    }

    public static synchronized int getDefaultPlanId() {
        return sDefaultPlanId;
    }

    public static void setNetworkEnabled(boolean enabled) {
        sNetworkEnabled = enabled;
    }

    public static boolean isNetworkEnabled() {
        return sNetworkEnabled;
    }

    public static void setCacheEnabled(boolean enabled) {
        sCacheEnabled = enabled;
    }

    public static boolean isCacheEnabled() {
        return sCacheEnabled;
    }

    /**
     * Interval in ms of the progress event (-99019) while a player plays.
     */
    public static void setTimerInterval(int intervalMs) {
        if (intervalMs > 0) {
            sTimerInterval = intervalMs;
        }
    }

    public static int getTimerInterval() {
        return sTimerInterval;
    }
}
