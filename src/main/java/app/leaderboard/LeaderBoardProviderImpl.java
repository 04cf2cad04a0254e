/*
 * Hands out the result of LeaderBoardFragment.newInstance on every call, exposed to callers only
 * as a FragmentTab.
 */
package app.leaderboard;

import com.dalsaria.dbmusic.model.leaderboard.fragment.LeaderBoardFragment;

import app.module.fragment.FragmentTab;

public class LeaderBoardProviderImpl implements LeaderBoardProvider {

    @Override
    public FragmentTab getLeaderBoardFragment() {
        return LeaderBoardFragment.newInstance();
    }
}
