/*
 * Shows a popup menu for a song list, anchored to a target view, with a cover and title card and
 * with rename and delete buttons. In collected mode the menu shows only a widened delete button,
 * relabeled to remove the list from the collection. showGuide builds the guide, shows it on the
 * target's activity and, once the library reports it shown, moves focus to the container's second
 * child. The component itself is the key and click listener for both buttons: clicks are reported
 * to a GuideEventListener and then dismiss the menu, while the key handler swallows d-pad moves
 * that would leave the menu. Collected mode is applied while building the view and again after
 * show, and width needs the view to be built first.
 */
package app.guide.component;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.common.widget.MRectangleMenuTitleView;
import com.dalsaria.dbmusic.business.widget.MBSimpleImageButton;
import com.dalsaria.guide.Guide;
import com.dalsaria.guide.GuideBuilder;
import com.dalsaria.guide.SimpleComponent;

import app.ui.anim.KeyEvents;
import app.ui.anim.ResourceUtils;
import app.guide.api.GuideEventListener;

public class SongListMenuComponent extends SimpleComponent implements View.OnKeyListener, View.OnClickListener {


    /**
     * Root of the inflated layout; null until getView runs. width and showSecondChild dereference
     * it without a check, while applyCollectedMode tests it for null.
     */
    public ViewGroup container;
    public int songListType;
    public View targetView;
    public GuideEventListener listener;
    public String coverUrl;
    public String title;
    public String tagTitle;
    /**
     * When true the menu is in collected mode: rename is hidden, and the Up key on delete is
     * swallowed as well.
     */
    public boolean collected;

    public SongListMenuComponent(int songListType, boolean collected, String coverUrl, String title, String tagTitle,
                                 View targetView, GuideEventListener listener) {
        this.songListType = songListType;
        this.targetView = targetView;
        this.listener = listener;
        this.coverUrl = coverUrl;
        this.title = title;
        this.tagTitle = tagTitle;
        this.collected = collected;
    }

    public static Guide showGuide(int songListType, boolean collected, String coverUrl, String title, String tagTitle, View targetView,
                                  GuideEventListener listener,
                                  GuideBuilder.OnVisibilityChangedListener visibilityListener) {
        final Activity activity = ViewHelper.getActivityOfView(targetView);
        final SongListMenuComponent component = new SongListMenuComponent(songListType, collected, coverUrl, title, tagTitle, targetView, listener);
        GuideBuilder builder = new GuideBuilder();
        builder
                .setTargetView(targetView)
                .setAlpha(150)
                .setHighTargetPorterMode(null)
                .setOverlayTarget(true)
                .setHighTargetCorner(10)
                .setEnterAnimationId(R.anim.alpha_in)
                .setExitAnimationId(R.anim.alpha_out)
                .setOutsideTouchable(true);
        builder.setOnVisibilityChangedListener(
                new GuideBuilder.OnVisibilityChangedListener() {
                    @Override
                    public void onShown() {
                        if (visibilityListener != null) {
                            visibilityListener.onShown();
                        }
                        // The caller's listener is told first, then focus is requested on the
                        // container's second child, only once the guide reports it is shown.
                        component.showSecondChild();
                    }

                    @Override
                    public void onDismiss() {
                        if (visibilityListener != null) {
                            visibilityListener.onDismiss();
                        }
                    }
                }
        );

        builder.addComponent(component);
        Guide guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(true);
        guide.show(activity);
        // If getView already ran during show, this repeats what getView applied and leaves the
        // same state; otherwise the null check in applyCollectedMode makes it do nothing.
        if (collected) {
            component.applyCollectedMode();
        }
        return guide;
    }

    /**
     * Hides rename, changes delete's label to the un-collect text, widens delete to 220 units
     * scaled by ResourceUtils, and moves focus to it. The cast needs delete's layout params to be
     * LinearLayoutCompat.LayoutParams, or it throws ClassCastException.
     */
    private void applyCollectedMode() {
        if (container != null) {
            MBSimpleImageButton renameBtn = container.findViewById(R.id.view_item_song_list_menu_component_rename);
            MBSimpleImageButton deleteBtn = container.findViewById(R.id.view_item_song_list_menu_component_delete);
            renameBtn.setVisibility(View.GONE);
            deleteBtn.setTextMsg("取消收藏");
            LinearLayoutCompat.LayoutParams layoutParams = (LinearLayoutCompat.LayoutParams) deleteBtn.getLayoutParams();
            layoutParams.width = ResourceUtils.getDimensionPixelSize(container.getContext(), 220);
            deleteBtn.setLayoutParams(layoutParams);
            ViewHelper.requestFocusDeep(deleteBtn);
        }
    }


    @Override
    public View getView(LayoutInflater inflater) {
        container = (ViewGroup) inflater.inflate(R.layout.view_item_song_list_menu_component, null);
        MRectangleMenuTitleView rectangleTitleView = container.findViewById(R.id.view_item_song_list_menu_component_titleView);

        MBSimpleImageButton renameBtn = container.findViewById(R.id.view_item_song_list_menu_component_rename);
        MBSimpleImageButton deleteBtn = container.findViewById(R.id.view_item_song_list_menu_component_delete);
        renameBtn.setOnKeyListener(this);
        deleteBtn.setOnKeyListener(this);
        renameBtn.setMultiple(1.0f);
        deleteBtn.setMultiple(1.0f);
        // Lifts the whole menu up by the target's current height; if the target has not been laid
        // out, its height is 0 and nothing moves.
        container.setTranslationY(-targetView.getHeight());

        rectangleTitleView.setMovingSize(264, 264);
        rectangleTitleView.loadImageUrl(coverUrl);
        rectangleTitleView.setTitleWithType(songListType, title);
        rectangleTitleView.setShowSongListType(songListType);
        rectangleTitleView.setTagTitle(tagTitle);
        renameBtn.setOnClickListener(this);
        deleteBtn.setOnClickListener(this);
        // Must run before the visibility checks below, so that a hidden rename button is not
        // animated.
        if (collected) {
            applyCollectedMode();
        }

        // Each visible button starts 50 pixels lower and fully transparent, then slides up and
        // fades in over 700 ms; in collected mode only delete animates.
        if (renameBtn.getVisibility() == View.VISIBLE) {
            renameBtn.setTranslationY(50);
            renameBtn.setAlpha(0);
            renameBtn.animate()
                    .translationY(0)
                    .alpha(1)
                    .setDuration(700)
                    .start();
        }

        if (deleteBtn.getVisibility() == View.VISIBLE) {
            deleteBtn.setTranslationY(50);
            deleteBtn.setAlpha(0);
            deleteBtn.animate()
                    .translationY(0)
                    .alpha(1)
                    .setDuration(700)
                    .start();
        }


        return container;
    }

    @Override
    public void onClick(View v) {
        // With no listener, a click returns early and the menu is not dismissed.
        if (listener == null) {
            return;
        }
        // Rename is reported through onShown and delete through onHidden; after either one the
        // menu closes.
        if (v.getId() == R.id.view_item_song_list_menu_component_rename) {
            listener.onShown();
        } else if (v.getId() == R.id.view_item_song_list_menu_component_delete) {
            listener.onHidden();
        }
        onDismiss();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Every key-up on either button is consumed, so only key-down events reach the checks
        // below.
        if (KeyEvents.isKeyUp(event)) {
            return true;
        } else if (KeyEvents.isKeyDown(event)) {
            if (KeyEvents.isBackKey(keyCode)) {
                onDismiss();
                return true;
            }
            // On rename only Down passes through; Right, Up and Left are swallowed.
            if (v.getId() == R.id.view_item_song_list_menu_component_rename) {
                if (KeyEvents.isDpadRight(keyCode)
                        || KeyEvents.isDpadUp(keyCode)
                        || KeyEvents.isDpadLeft(keyCode)) {
                    return true;
                }
            } else if (v.getId() == R.id.view_item_song_list_menu_component_delete) {
                // On delete only Up passes through, and in collected mode, where rename is gone,
                // Up is swallowed as well.
                if (KeyEvents.isDpadRight(keyCode)
                        || KeyEvents.isDpadDown(keyCode)
                        || KeyEvents.isDpadLeft(keyCode)
                        || (collected && KeyEvents.isDpadUp(keyCode))) {
                    return true;
                }
            }
        }
        // Key-down events not matched above, such as the center key, go on to the button's own
        // handling.
        return false;
    }


    @Override
    public int width() {
        // Uses container's context, so calling this before getView throws a NullPointerException.
        return ResourceUtils.getDimensionPixelSize(container.getContext(), 303);
    }

    @Override
    public int height() {
        return 0;
    }

    @Override
    public int getAnchor() {
        return 4;
    }

    @Override
    public int getFitPosition() {
        return 32;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 0;
    }

    /**
     * Which view child 1 is depends on the layout's order; container must already be built, since
     * it is dereferenced without a check.
     */
    public void showSecondChild() {
        View view = container.getChildAt(1);
        ViewHelper.requestFocusDeep(view);
    }
}
