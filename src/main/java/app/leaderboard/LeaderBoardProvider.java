/*
 * Supplies the leaderboard page as a FragmentTab for a hosting screen.
 */
package app.leaderboard;

import app.module.fragment.FragmentTab;

public interface LeaderBoardProvider {

    FragmentTab getLeaderBoardFragment();
}
