/*
 * Variant of the song row that inflates its own layout and also binds a left background view.
 * hideView and showView switch the singer text, name background, row background and that left view
 * between invisible and visible together.
 */
package com.dalsaria.dbmusic.business.widget.business;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.ui.R;

/**
 * description: 参见{@link MBSongItemViews}
 */
public class MBKtvItemViews extends MBSongItemViews {
    /**
     * Assigned in initView, which runs inside the superclass constructor. That is why this field
     * has no initializer: one would run after that constructor and reset the field.
     */
    public View mLeftContent;


    public MBKtvItemViews(Context context) {
        super(context);
    }

    public MBKtvItemViews(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MBKtvItemViews(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayout() {
        return R.layout.view_item_ktv;
    }

    @Override
    public void initView(){
        super.initView();
        mLeftContent=findViewById(R.id.view_item_ktv_left_bg);
    }

    public void hideView() {
        ViewHelper.setInvisible(layoutItemSongListSinger) ;
        ViewHelper.setInvisible(viewItemSongNameBg);
        ViewHelper.setInvisible(viewItemSongBg);
        ViewHelper.setInvisible(mLeftContent);
    }

    public void showView() {
        ViewHelper.setVisible(layoutItemSongListSinger) ;
        ViewHelper.setVisible(viewItemSongNameBg);
        ViewHelper.setVisible(viewItemSongBg);
        ViewHelper.setVisible(mLeftContent);
    }
}
