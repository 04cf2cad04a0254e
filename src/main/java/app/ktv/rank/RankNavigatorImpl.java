package app.ktv.rank;

import android.content.Context;

import com.dalsaria.dbmusic.model.bean.JumpConfig;

import app.jump.JumpLauncher;

public class RankNavigatorImpl implements RankNavigator {
    /**
     * These keys are the same as the literal keys the methods below pass to addParameter.
     */
    public static final String PARAM_ID = "id";
    public static final String PARAM_TYPE = "type";

    @Override
    public void openRankList(Context context) {
        // Type 104 is passed as the string "104" on the rank-list route.
        JumpLauncher.launch(context, new JumpConfig("music://ktv-rank-list").addParameter("type", String.valueOf(104)));
    }

    @Override
    public void openRankSongs(Context context) {
        // Type 105 goes with the ktv-rank route.
        JumpLauncher.launch(context, new JumpConfig("music://ktv-rank").addParameter("type", String.valueOf(105)));
    }

    @Override
    public void openRankListById(Context context, String id) {
        JumpLauncher.launch(context, new JumpConfig("music://ktv-rank-list").addParameter("type", String.valueOf(104)).addParameter("id", id));
    }

    @Override
    public void openRankSongsById(Context context, String id) {
        JumpLauncher.launch(context, new JumpConfig("music://ktv-rank-list").addParameter("type", String.valueOf(105)).addParameter("id", id));
    }
}
