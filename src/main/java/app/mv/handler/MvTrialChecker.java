/*
 * Decides whether a data source is a trial clip by reading the HAVE_A_TRY entry of its extra map.
 * A missing map or an empty value means not a trial; otherwise the string is parsed, so only a
 * case-insensitive "true" returns true.
 */
package app.mv.handler;

import android.text.TextUtils;

import app.mv.manager.MvConstants.DataKeys;

import com.dalsaria.dbmusic.playerbase.entity.DataSource;

import java.util.HashMap;

/**
 * MV试看标志位检测器
 */
public final class MvTrialChecker {
    /**
     * 判断当前是否为试看
     *
     * @return 是否为试看
     */
    public static boolean isMvTrial(DataSource dataSource) {
        HashMap<String, String> extra = dataSource.getExtra();
        if (extra == null) { // 为正片
            return false;
        }
        String mvHaveTry = extra.get(DataKeys.HAVE_A_TRY);
        if (!TextUtils.isEmpty(mvHaveTry)) {
            return Boolean.parseBoolean(mvHaveTry);
        }
        return false;
    }
}
