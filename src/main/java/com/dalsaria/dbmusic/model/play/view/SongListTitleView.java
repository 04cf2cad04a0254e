/*
 * Inflates layout_song_list_title into this FrameLayout on construction, whichever constructor is
 * used. The init steps run in a fixed order around the inflate call.
 */
package com.dalsaria.dbmusic.model.play.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.R;

public class SongListTitleView extends FrameLayout {

    public SongListTitleView(@NonNull Context context) {
        super(context);
        init(context, null, 0);
    }

    public SongListTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public SongListTitleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        initattrs(context, attrs);
        // With this as the root, the layout's views become direct children of the title view, and
        // no reference to them is kept.
        inflate(getContext(), R.layout.layout_song_list_title, this);
        initView();
        initViewState();
        setListener();
        loadData();
    }

    private void initattrs(Context context, AttributeSet attrs) {
    }

    private void initView() {
    }


    private void initViewState() {
    }

    private void setListener() {
    }

    private void loadData() {
    }
}
