// Row 7.5
package com.dalsaria.dbmusic.model.play.ui.fragment;

import static org.junit.Assert.assertNotNull;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.play.vm.PlayStateModeVm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.screens.BackendCase;

/**
 * Job 7.5: the MV view inside the song player takes the player's current song, loads that song's MV
 * detail from the backend and hands it to its video covers before playback.
 */
@RunWith(RobolectricTestRunner.class)
public class MvInSongPlayerTest extends BackendCase {

    @Test
    public void currentSongsMvIsLoadedIntoThePlayer() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SongBean song = new SongBean();
        song.setSongId("10001");
        song.setMvId("4001");
        ViewModelProviders.of(host).get(PlayStateModeVm.class).setCurrentSong(song);

        MvPlayFragment mv = (MvPlayFragment) MvPlayFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, (Fragment) mv).commitNow();

        await("MV detail handed to the covers", () -> "4001".equals(mv.mvId));
        assertNotNull(mv.bind.mvPlayer.getGroupValue().get("mv_refresh_INFO"));
    }
}
