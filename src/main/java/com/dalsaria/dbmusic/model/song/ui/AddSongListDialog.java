/*
 * Dialog that shows the playlist list for one song, slides its content in from the side and
 * dismisses itself once the song has been added. On create it inflates the layout, sets itself as
 * the list's callback, passes in the playlist id to leave out and the song, and starts the list
 * request before the enter animation runs. The animation's end or cancel releases the list so it
 * can show the loaded playlists.
 */
package com.dalsaria.dbmusic.model.song.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.ui.BaseDialog;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;

import app.ui.anim.ResourceUtils;

public class AddSongListDialog extends BaseDialog implements AddSongListRecyclerView.OnOperateCallBack {

    public FrameLayout contentLayout;
    public AddSongListRecyclerView songListRecyclerView;
    public SongBean songBean;
    public String playlistId;

    public AddSongListDialog(@NonNull Context context, String playlistId, SongBean songBean) {
        super(context);
        this.songBean = songBean;
        this.playlistId = playlistId;
    }

    public static AddSongListRecyclerView getSongListRecyclerView(AddSongListDialog dialog) {
        return dialog.songListRecyclerView;
    }

    private void initViews() {
        contentLayout = findViewById(R.id.dialog_add_song_list_content);
        songListRecyclerView = findViewById(R.id.view_item_song_list_menu_component_recyclerView);
    }

    private void setListener() {
        songListRecyclerView.setOnOperateCallBack(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Dismissing also closes any loading dialog shown during an add request, and stops the
        // slide animation if it is still running.
        cancelLoadingDialog();
        ViewCompat.animate(contentLayout).cancel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_song_list);
        initViews();
        setListener();
        songListRecyclerView.setSongData(playlistId, songBean);
        songListRecyclerView.requestData();
        // The content starts offset by the pixel value ResourceUtils gives for 720 and is animated
        // back to 0 over 400 ms.
        contentLayout.setTranslationX(ResourceUtils.getDimensionPixelOffset(720));
        ViewCompat.animate(contentLayout)
                .translationX(0)
                .setDuration(400)
                .setListener(new ViewPropertyAnimatorListener() {
                    @Override
                    public void onAnimationStart(View view) {

                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        // Ending or being cancelled counts down the list's latch, so the loaded
                        // playlists need not wait out the list's timeout.
                        getSongListRecyclerView(AddSongListDialog.this).isFinishAnim();
                    }

                    @Override
                    public void onAnimationCancel(View view) {
                        getSongListRecyclerView(AddSongListDialog.this).isFinishAnim();
                    }
                })
                .start();
    }

    /**
     * 创建成功
     */
    @Override
    public void onCreateSuccess() {

    }

    @Override
    public void onRequestAddToSongListSuccess() {
        // Reached after the presenter reports a successful add; closing the dialog here also
        // cancels the loading dialog.
        dismiss();
    }

    /**
     * Builds and shows the dialog at once; playlistId names the playlist that is left out of the
     * list.
     */
    public static AddSongListDialog showDialog(Context context, String playlistId, SongBean songBean) {
        AddSongListDialog addSongListDialog = new AddSongListDialog(context, playlistId, songBean);
        addSongListDialog.show();
        return addSongListDialog;
    }
}
