package com.dalsaria.dbmusic.model.home.adapter;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import com.dalsaria.dbmusic.model.bean.home.LeftMenuBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Job 2.2: each menu type the server sends becomes its own tab page; an unknown type becomes the empty page. */
@RunWith(RobolectricTestRunner.class)
public class MainTabFactoryTest {

    @Test
    public void menuTypesMakeTheirTabs() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        int[] types = {1, 2, 3, 4, 5, 7, 9, 10, 11, 12, 13, 14, 99};
        String[] pages = {"transceiver.ui.fragment.TransceiverHomeFragment", "home.ui.fragment.ChoiceFragment",
                "singer.ui.fragment.SingerHomeFragment", "square.ui.fragment.SquareHomeFragment", "my.ui.fragment.MyFragment",
                "home.ui.fragment.FindFragment", "leaderboard.fragment.LeaderBoardFragment", "musiclibrary.ui.MusicLibraryFragment",
                "varietyshow.ui.VarietyShowFragment", "children.ui.ChildrenFragment", "home.ui.fragment.MVHomeFragment",
                "ktv.home.KtvHomeFragment", "home.ui.fragment.EmptyFragment"};
        List<LeftMenuBean> menus = new ArrayList<>();
        for (int type : types) menus.add(new LeftMenuBean(type, "t" + type));
        MainTabAdapter2 adapter = new MainTabAdapter2(activity);
        adapter.setTabs(menus);
        for (int i = 0; i < types.length; i++) {
            assertEquals("type " + types[i], "com.dalsaria.dbmusic.model." + pages[i], adapter.createFragment(i).getClass().getName());
        }
    }
}
