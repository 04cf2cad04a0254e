/*
 * Shows previous, play and next buttons plus the current song name, and sends clicks to the player
 * or the playlist manager. Player events arrive through an RxBus subscription bound to this view
 * as a LifecycleOwner. Its lifecycle is set to CREATED on attach and DESTROYED on detach. Status
 * events redraw the embedded SimplePlayButton and refresh the title. mTemp remembers the last
 * button whose focus changed, so focus requested on the whole view goes back to it, starting with
 * the play button.
 */
package com.dalsaria.dbmusic.model.home.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.widget.base.DBTextView;
import com.dalsaria.dbmusic.common.helper.RxBusHelper;
import com.dalsaria.dbmusic.common.widget.MOvalWireframeView;
import com.dalsaria.dbmusic.model.bean.rxbus.PlayStatusChangedEvent;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;

import app.core.AppManager;
import app.playback.jump.PlayerManager;
import app.util.call.BiAction;

@Deprecated
public class SimplePlayView extends LinearLayout implements View.OnClickListener, View.OnFocusChangeListener, LifecycleOwner {

    public MOvalWireframeView viewPlayLastFl;
    public SimplePlayButton viewPlayFl;
    public MOvalWireframeView viewPlayNextFl;
    public DBTextView viewPlayName;

    public SimplePlayView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public SimplePlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public SimplePlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }


    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        initattrs(context, attrs);
        inflate(getContext(), R.layout.view_play, this);
        initView();
        initViewState();
        setListener();
        loadData();
    }

    private void initattrs(Context context, AttributeSet attrs) {

    }

    private void initView() {
        viewPlayLastFl = (MOvalWireframeView) findViewById(R.id.view_play_last_fl);
        viewPlayFl = (SimplePlayButton) findViewById(R.id.view_play_fl);
        viewPlayNextFl = (MOvalWireframeView) findViewById(R.id.view_play_next_fl);
        viewPlayName = (DBTextView) findViewById(R.id.view_play_name);
        // The play button is the focus target until one of the buttons changes focus.
        mTemp = viewPlayFl;
    }

    private void initViewState() {
        setClipChildren(false);
        setOrientation(LinearLayout.VERTICAL);
    }

    private void loadData() {
    }


    /**
     * State 32 first resets to not playing and then switches to loading, so loading is what
     * remains. hasFocus() is true when this layout or any child holds focus, so focus on any of
     * the three buttons gives the focused playing look. Every status event also refreshes the
     * title from the player's current song, with null shown as an empty name.
     */
    private void onPlayStatusChanged(int state) {
        // 30: playing, 32: loading, any other state: not playing
        if (state != 30) {
            viewPlayFl.noPlaying();
            if (state == 32) {
                viewPlayFl.loading();
            }
        } else {
            viewPlayFl.playing(hasFocus());
        }
        onSwitchSong(PlayerManager.getInstance().getCurrentSong());
    }

    private void onSwitchSong(@Nullable SongBean currentSong) {
        ViewHelper.setTextIfChanged(viewPlayName, (currentSong == null ? "" : currentSong.getSongName()));
    }


    private void onPlayProgress(long current, long duration) {
        int v = (int) (current / (float) duration * 100);
    }

    private void onPlayListChange(int playListType) {
    }

    private void setListener() {
        viewPlayLastFl.setOnFocusChangeListener(this);
        viewPlayFl.setOnFocusChangeListener(this);
        viewPlayNextFl.setOnFocusChangeListener(this);

        viewPlayLastFl.setOnClickListener(this);
        viewPlayFl.setOnClickListener(this);
        viewPlayNextFl.setOnClickListener(this);

        // Passing this as the owner works because mLifecycleRegistry has a field initializer,
        // which runs before the constructor body calls init. Event kinds other than 1, 2 and 3 are
        // ignored.
        RxBusHelper.bindPlayStatusChanged(this, new BiAction<Integer, PlayStatusChangedEvent>() {
            @Override
            public void accept(Integer integer, PlayStatusChangedEvent event) {
                // 1: state, 3: play list, 2: progress
                if (integer == 1) {
                    onPlayStatusChanged(event.getState());
                } else if (integer == 3) {
                    onPlayListChange(event.getPlayListType());
                } else if (integer == 2) {
                    onPlayProgress(event.getCurrent(), event.getDuration());
                }
            }
        });
    }


    /**
     * Chooses the action by view id: previous calls prepare(), next calls next(), and the play
     * button opens the playlist manager's main screen.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.view_play_last_fl) {
            PlayerManager.getInstance().prepare();
        } else if (v.getId() == R.id.view_play_next_fl) {
            PlayerManager.getInstance().next();
        } else if (v.getId() == R.id.view_play_fl) {
            AppManager.getInstance().getPlaylistManager().openMain(getContext());
        }
    }

    public final LifecycleRegistry mLifecycleRegistry = new LifecycleRegistry(this);

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }

    /**
     * CREATED is the highest state this owner reaches; it is never moved to STARTED or RESUMED.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        mLifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mLifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED);
    }


    /**
     * Runs on both gaining and losing focus, so mTemp holds whichever of the three buttons changed
     * focus most recently.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        mTemp = v;
    }

    public View mTemp;

    /**
     * Ignores direction and rect, hands focus to the remembered button, and always reports
     * success.
     */
    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        ViewHelper.requestFocusDeep(mTemp);
        return true;
    }
}
