/*
 * Cover header for the play page: a CD-style cover view, one of three text groups, an operation
 * button and a play-all button, all set up by setType from a numeric type. setType hides every
 * group, shows the one that fits the type, then sets up the operation button and the play-all
 * button. The stored type is read again later by the click handler, requestFocus and setTag. A tag
 * stored under KEY_COLLECT re-runs the operation-button setup. doInAnim and doOutAnim fade and
 * slide the visible groups and buttons in and out; on the way out the cover view animates first.
 */
package com.dalsaria.dbmusic.model.play.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;
import com.dalsaria.dbmusic.databinding.LayoutCoverViewBinding;
import com.dalsaria.floatwindow.FloatingView;

import app.util.call.Action;
import app.ui.anim.DateUtils;
import app.ui.anim.KeyEvents;
import app.ui.anim.ResourceUtils;
import app.ui.util.ConstraintSetHelper;

import io.reactivex.disposables.Disposable;

/**
 * 介绍：播放页面的封面
 */
public class CoverView2 extends DBConstraintLayout {
    /**
     * Key for setTag; a value stored under it must be a non-null Integer, and it is passed to
     * handleOperate with the type from the last setType call.
     */
    public static final int KEY_COLLECT = R.id.collect_id;
    /**
     * Type from the last setType call; it picks the text group, the operation button's role and
     * the focus target. Before setType it is 0, which takes the default branches everywhere.
     */
    public int type;
    public LayoutCoverViewBinding mViewBinding;
    /**
     * Null until setFunctionClickListener is called.
     */
    public FunctionClickListener onClickListener;
    // true 表示显示 “播放全部歌曲” 按钮 false表示不显示
    // 默认值是 true
    public boolean isShowPlayAllSongBt = true;

    public CoverView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public CoverView2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public CoverView2(Context context) {
        super(context);
        init(context, null, 0);
    }

    /**
     * Order matters: the layout must be inflated into this view before bind can find its children,
     * and the steps after it use mViewBinding.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        initattrs(context, attrs);
        inflate(getContext(), R.layout.layout_cover_view, this);
        mViewBinding = LayoutCoverViewBinding.bind(this);
        initView();
        initViewState();
        setListener();
    }

    private void initView() {
    }

    private void initViewState() {
    }

    private void initattrs(Context context, AttributeSet attrs) {
    }

    private void setListener() {
        // The button's action depends on type: collect for 57, 3 and 13, delete-all for 59, and
        // nothing for any other type or when no listener is set.
        mViewBinding.operateButton.setOnClickListener(v -> {
            if (null != onClickListener) {
                // 可收藏的列表类型
                if (type == 57 || type == 3 || type == 13) {
                    onClickListener.onCollectClick();
                } else if (type == 59) { // 历史记录：删除全部
                    onClickListener.onDeleteAllClick();
                }
            }
        });
        mViewBinding.playAllButton.setOnClickListener(v -> onClickListener.playAllSong());
        // Both buttons share handleKey, so pressing up on either one moves focus out of the
        // header.
        mViewBinding.playAllButton.setOnKeyListener((v, keyCode, event) -> handleKey(v, keyCode, event));
        mViewBinding.operateButton.setOnKeyListener((v, keyCode, event) -> handleKey(v, keyCode, event));
    }

    /**
     * Consumes only the key-down of a D-pad up press and sends focus to the shared FloatingView;
     * every other event returns false, so normal focus search still handles it.
     */
    private boolean handleKey(View v, int keyCode, KeyEvent event) {
        if (KeyEvents.isKeyDown(event)) {
            if (KeyEvents.isDpadUp(keyCode)) {
                FloatingView.get().requestFocus();
                return true;
            }
        }
        return false;
    }

    /**
     * The cover animates first, then each visible view inside each visible group, then each
     * visible button; hidden groups and views keep their alpha and offset unchanged.
     */
    public void doInAnim() {
        mViewBinding.coverCdView.doInAnim();
        if (mViewBinding.group1.getVisibility() == VISIBLE) {
            doTextInAnim(mViewBinding.group1.getReferencedIds());
        }

        if (mViewBinding.group2.getVisibility() == VISIBLE) {
            doTextInAnim(mViewBinding.group2.getReferencedIds());
        }

        if (mViewBinding.group3.getVisibility() == VISIBLE) {
            doTextInAnim(mViewBinding.group3.getReferencedIds());
        }

        if (mViewBinding.operateButton.getVisibility() == VISIBLE) {
            createAnim(mViewBinding.operateButton);
        }

        if (mViewBinding.playAllButton.getVisibility() == VISIBLE) {
            createAnim(mViewBinding.playAllButton);
        }
    }

    /**
     * With hasAnim, action runs once the cover's out-animation ends and before the text groups
     * start fading; without it, action is handed to the cover view and no text animation runs.
     */
    public void doOutAnim(boolean hasAnim, @NonNull Action action) {
        if (hasAnim) {
            mViewBinding.coverCdView.doOutAnim(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mViewBinding.coverCdView.invisibleCd();
                    action.call();
                    if (mViewBinding.group1.getVisibility() == VISIBLE) {
                        doTextOutAnim(mViewBinding.group1.getReferencedIds());
                    }

                    if (mViewBinding.group2.getVisibility() == VISIBLE) {
                        doTextOutAnim(mViewBinding.group2.getReferencedIds());
                    }

                    if (mViewBinding.group3.getVisibility() == VISIBLE) {
                        doTextOutAnim(mViewBinding.group3.getReferencedIds());
                    }
                }
            });
        } else {
            mViewBinding.coverCdView.doOutNoAnim(action);
            mViewBinding.coverCdView.invisibleCd();
        }
    }

    /**
     * Each id a group references is looked up; an id with no view, or with a view that is not
     * visible, is skipped.
     */
    private void doTextInAnim(int[] referencedIds) {
        for (int i = 0, len = referencedIds.length; i < len; i++) {
            View view = findViewById(referencedIds[i]);
            if (null != view && view.getVisibility() == VISIBLE) {
                createAnim(view);
            }
        }
    }

    /**
     * Places the view 30 px below its spot and fully transparent, then animates it to full alpha
     * and zero offset over 400 ms.
     */
    private void createAnim(View view) {
        view.setTranslationY(30);
        view.setAlpha(0);
        ViewCompat.animate(view).alpha(1).translationY(0).setDuration(400).start();
    }

    private void doTextOutAnim(int[] referencedIds) {
        for (int i = 0, len = referencedIds.length; i < len; i++) {
            View view = findViewById(referencedIds[i]);
            if (null != view && view.getVisibility() == VISIBLE) {
                // Fades to alpha 0 while moving 20 px down over 400 ms; the view stays transparent
                // until createAnim resets it.
                ViewCompat.animate(view).alpha(0).translationY(20).setDuration(400).start();
            }
        }
    }

    /**
     * Stores the flag as well as setting visibility, because handlePlayAll reads it again on every
     * setType call.
     */
    public void showAndHidePlayAllSongBt(boolean isShowPlayAllSongBt) {
        this.isShowPlayAllSongBt = isShowPlayAllSongBt;
        if (isShowPlayAllSongBt) {
            ViewHelper.setVisible(mViewBinding.playAllButton);
        } else {
            ViewHelper.setGone(mViewBinding.playAllButton);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Disposes the stored subscription only when one exists and is still active, before the
        // superclass detaches.
        if (mLoadUrlDisposable != null && !mLoadUrlDisposable.isDisposed()) {
            mLoadUrlDisposable.dispose();
        }
        super.onDetachedFromWindow();
    }

    public void setFunctionClickListener(FunctionClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public void setTag(int key, Object tag) {
        super.setTag(key, tag);
        // The cast means the value must be an Integer; 1 and 0 pick the button label for types 57,
        // 3 and 13.
        if (key == KEY_COLLECT) { // 设置tags
            handleOperate(type, (Integer) tag);
        }
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        mViewBinding.title.setSelected(true);
        if (type == 3 || type == 59 || type == 13 || type == 57) {
            if (mViewBinding.operateButton.getVisibility() == VISIBLE) {
                ViewHelper.requestFocusDeep(mViewBinding.operateButton);
                return true;
            }
        }
        if (mViewBinding.playAllButton.getVisibility() == VISIBLE) {
            ViewHelper.requestFocusDeep(mViewBinding.playAllButton);
            return true;
        }
        return false;
    }

    /**
     * 展示数据  加载图片
     */
    public void loadImageUrl(String url) {
        mViewBinding.coverCdView.loadImageUrl(url);
    }

    /**
     * Disposed in onDetachedFromWindow if it is still active.
     */
    public Disposable mLoadUrlDisposable;

    /**
     * Types 5, 3, 13, 65, 57 and 56 use group 3, type 1 uses group 2 with the daily-recommendation
     * title, and any other type uses group 1. loadAlbumData hides the operation button first, so
     * for types 57, 3 and 13 a tag other than 0 or 1 leaves it hidden.
     */
    public void setType(int type, String title, String description, int tag) {
        ViewHelper.setGone(mViewBinding.group1);
        ViewHelper.setGone(mViewBinding.group2);
        ViewHelper.setGone(mViewBinding.group3);
        this.type = type;
        if (type == 5 || type == 3 || type == 13
                || type == 65 || type == 57
                || type == 56) {
            loadAlbumData(type, title);
        } else if (type == 1) {
            loadEveryDayData(description, getContext().getString(R.string.recommended_daily));
        } else {
            loadViewData(title, description);
        }
        handleOperate(type, tag);
        handlePlayAll(description, type);
    }

    // 显示播放全部按钮
    private void handlePlayAll(String description, int type) {
        if (isShowPlayAllSongBt) {
            ViewHelper.setVisible(mViewBinding.playAllButton);
        } else {
            ViewHelper.setGone(mViewBinding.playAllButton);
        }

        if (type == 2) {
            ConstraintSetHelper.ConstraintBuilder constraintBuilder = new ConstraintSetHelper(this).getBuilder();
            constraintBuilder.clearAll(R.id.layout_cover_view_play_all_bt);
            constraintBuilder.connectLeftToRight(R.id.layout_cover_view_play_all_bt, R.id.cover_cd_view);
            constraintBuilder.connectTopToBottom(R.id.layout_cover_view_play_all_bt, R.id.layout_cover_view_description);
            constraintBuilder.setWidth(R.id.layout_cover_view_play_all_bt, ResourceUtils.dpToPx(220));
            constraintBuilder.setHeight(R.id.layout_cover_view_play_all_bt, ResourceUtils.dpToPx(60));
            // For type 2, description must not be null. An 18-character description gets a 10 dp
            // top margin and a 17-character one gets 0 dp.
            constraintBuilder.setTopMargin(R.id.layout_cover_view_play_all_bt, ResourceUtils.dpToPx(description.length() >= 18 ? 10 : 0));
            constraintBuilder.setLeftMargin(R.id.layout_cover_view_play_all_bt, ResourceUtils.dpToPx(130)).apply();
        }
    }

    // 处理收藏
    private void handleOperate(int type, int tag) {
        switch (type) {
            case 57:
            case 3:
            case 13:
                if (tag == 1) {
                    setOperationButton(getContext().getString(R.string.cancel_collection), R.drawable.icon_geshou_jianjie_foc,
                            R.drawable.icon_geshou_jianjie_nor, 220);
                } else if (tag == 0) {
                    setOperationButton(getContext().getString(R.string.collect), R.drawable.icon_geshou_jianjie_foc,
                            R.drawable.icon_geshou_jianjie_nor, 165);
                }
                break;
            case 58:
                setCove(420, R.drawable.icon_player_uncollect_biger);
                break;
            case 59:
                setCove(420, R.drawable.icon_history_record);
                setOperationButton(getContext().getString(R.string.delete_all), R.drawable.icon_keyboard_clear_foc,
                        R.drawable.icon_keyboard_clear_nor, 220);
                break;
            default:
                ViewHelper.setGone(mViewBinding.operateButton);
                break;
        }
    }

    private void setCove(int cdViewSize, @DrawableRes int drawable) {
        mViewBinding.coverCdView.setCove(cdViewSize, drawable);
    }

    /**
     * Shows the button, sets its label and its focused and normal backgrounds, and turns width
     * from dp into px before applying the layout params again.
     */
    private void setOperationButton(String txt, int focusImg, int normalImg, int width) {
        ViewHelper.setVisible(mViewBinding.operateButton);
        mViewBinding.operateButton.setTextMsg(txt);
        mViewBinding.operateButton.setSelectBg(focusImg, normalImg);
        ViewGroup.LayoutParams layoutParams = mViewBinding.operateButton.getLayoutParams();
        layoutParams.width = ResourceUtils.dpToPx(width);
        mViewBinding.operateButton.setLayoutParams(layoutParams);
    }

    /**
     * 显示布局3
     * 加载 专辑和歌单的 view
     */
    private void loadAlbumData(int type, String title) {
        // The operation button is hidden here; handleOperate runs afterwards in setType and may
        // show it again.
        mViewBinding.group3.setVisibility(VISIBLE);
        ViewHelper.setGone(mViewBinding.operateButton);
        ViewHelper.setGone(mViewBinding.tag3);
        if (type == 5)
            mViewBinding.tag3.setText("专辑");
        else
            mViewBinding.tag3.setText("歌单");
        // An empty title, or the literal text "null", clears the title; any other title gets three
        // full-width spaces in front.
        if (TextUtils.isEmpty(title) || TextUtils.equals(title, "null"))
            mViewBinding.title3.setText("");
        else {
            String title3 = "　　　" + title;
            mViewBinding.title3.setText(title3);
        }

    }

    /**
     * type 为1 显示布局2
     * 加载每日推荐
     */
    private void loadEveryDayData(String description, String title) {
        mViewBinding.title2.setText(title);
        mViewBinding.group2.setVisibility(VISIBLE);
        mViewBinding.description2.setText(description);
        // The date is written day first, then month, with a slash between them.
        mViewBinding.date2.setText(DateUtils.getDay() + "/" + DateUtils.getMonth());
    }

    /**
     * 其他类型 显示布局1
     */
    private void loadViewData(String title, String description) {
        mViewBinding.group1.setVisibility(VISIBLE);
        // Same "null" check as loadAlbumData, but the title is shown without a prefix.
        if (TextUtils.isEmpty(title) || TextUtils.equals(title, "null"))
            mViewBinding.title.setText("");
        else
            mViewBinding.title.setText(title);
        // An empty or null description hides the description line and clears its text.
        if (TextUtils.isEmpty(description)) {
            ViewHelper.setGone(mViewBinding.description);
            mViewBinding.description.setText("");
        } else {
            ViewHelper.setVisible(mViewBinding.description);
            mViewBinding.description.setText(description);
        }
    }

    /**
     * The button stays hidden until a later setType or KEY_COLLECT tag shows it again.
     */
    public void hideOperation() {
        ViewHelper.setGone(mViewBinding.operateButton);
    }

    /**
     * playAllSong comes from the play-all button; onCollectClick and onDeleteAllClick come from
     * the operation button, depending on type.
     */
    public interface FunctionClickListener {

        void playAllSong();

        void onCollectClick();

        void onDeleteAllClick();

    }
}
