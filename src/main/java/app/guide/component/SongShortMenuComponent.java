/*
 * Builds and shows a compact song menu as a guide overlay with song details and a single delete
 * button. showShortSongMenuGuide creates the component, configures a GuideBuilder and shows it
 * with the build's overlay flag; when shown, slideOutMenu focuses a child of the row and slides
 * the row in. getView inflates the short layout and wires only the delete button, whose key events
 * go through onKey for back and D-pad handling.
 */
package app.guide.component;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.common.widget.MOvalWireframeView;
import com.dalsaria.dbmusic.common.widget.guide.MenuComponentBuild;
import com.dalsaria.guide.Guide;
import com.dalsaria.guide.GuideBuilder;
import com.dalsaria.guide.SimpleComponent;

import app.ui.anim.KeyEvents;
import app.ui.anim.ResourceUtils;
import app.common.AppContextHolder;
import app.base.util.ClickUtils;

/**
 * Guide component for the short menu, supplying its view and placement values and handling key
 * input on its delete button.
 */
public class SongShortMenuComponent extends SimpleComponent implements View.OnKeyListener {
    public MenuComponentBuild menuBuild;

    public SongShortMenuComponent(MenuComponentBuild menuBuild) {
        this.menuBuild = menuBuild;
    }

    /**
     * Like the full menu's helper, but it sets no out-bottom height and passes
     * menuComponentBuild.overlay to show.
     */
    public static Guide showShortSongMenuGuide(MenuComponentBuild menuComponentBuild, GuideBuilder.OnVisibilityChangedListener dismissListener) {
        Activity activity = ViewHelper.getActivityOfView(menuComponentBuild.targetView);
        SongShortMenuComponent controller = new SongShortMenuComponent(menuComponentBuild);
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(menuComponentBuild.targetView)
                .setAlpha(150)
                .setHighTargetPorterMode(null)
                .setEnterAnimationId(R.anim.alpha_in)
                .setExitAnimationId(R.anim.alpha_out)
                .setHighTargetCorner(10)
                .setHighTargetPadding(0);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onDismiss() {
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }

            @Override
            public void onShown() {
                if (dismissListener != null) {
                    dismissListener.onShown();
                }
                // Runs after the caller's onShown, so the slide starts once the guide is visible.
                controller.slideOutMenu();
            }
        });
        builder.addComponent(controller);
        Guide mGuide = builder.createGuide();
        mGuide.show(activity, menuComponentBuild.overlay);
        return mGuide;
    }


    /**
     * Set by getView; width, height, slideOutMenu and onKey read it, so they need getView to have
     * run first.
     */
    public ViewGroup rootView;

    @Override
    public View getView(LayoutInflater inflater) {
        // Unlike the full menu, the row gets no starting translation before sliding.
        rootView = (ViewGroup) inflater.inflate(R.layout.view_item_song_short_menu_component, null);

        TextView order = rootView.findViewById(R.id.view_item_song_menu2_order_tv);
        order.setText(menuBuild.order);
        TextView song = rootView.findViewById(R.id.view_item_song_menu2_list_song);
        song.setText(menuBuild.song);
        View vipView = rootView.findViewById(R.id.view_item_song_vip);
        if (menuBuild.isVip) {
            ViewHelper.setVisible(vipView);
        } else {
            ViewHelper.setInvisible(vipView);
        }
        // The delete button, despite the variable name; it is the only button wired here.
        MOvalWireframeView mNextView = rootView.findViewById(R.id.view_item_song_menu_delete);
        View mTextView = rootView.findViewById(R.id.tv_item_song_menu_delete);
        mTextView.setScaleX(0.0f);
        mTextView.setScaleY(0.0f);
        mNextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                ViewHelper.setVisibleOrGone(mTextView, hasFocus);
                animateFocus(mTextView, hasFocus);
            }
        });
        // Always shown in this menu, so the delete-visibility check in onKey finds it visible.
        mNextView.setVisibility(View.VISIBLE);
        mNextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // With a listener, the guide is dismissed only if isShown returns true; without
                // one, it is always dismissed.
                if (menuBuild.onClickMenuListener != null) {
                    if (menuBuild.onClickMenuListener.isShown()) {
                        onDismiss();
                    }
                } else {
                    onDismiss();
                }
            }
        });
        mNextView.setOnKeyListener(this);


        return rootView;
    }

    @Override
    public int getAnchor() {
        return 3;
    }

    @Override
    public int getFitPosition() {
        return 48;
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
     * Needs getView to have run; the 800 value matches the distance slideOutMenu moves the row.
     */
    @Override
    public int width() {
        return ResourceUtils.getDimensionPixelSize(rootView.getContext(), 800);
    }

    @Override
    public int height() {
        return ResourceUtils.getDimensionPixelSize(rootView.getContext(), 100);
    }

    /**
     * Focuses the root's third child by index, so it depends on the layout's child order, then
     * slides the row to negative 800 over 200 ms; focus is requested only once, with no end
     * listener.
     */
    public void slideOutMenu() {
        View vs = rootView.getChildAt(2);
        ViewHelper.requestFocusDeep(vs);
        rootView.animate()
                .translationX(ResourceUtils.getDimensionPixelSize(AppContextHolder.getContext(), -800))
                .setDuration(200)
                .start();
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        if (KeyEvents.isKeyDown(keyEvent)) {
            // Up, down and left are consumed for every view before the switch, so only right
            // reaches the per-button cases.
            if (KeyEvents.isDpadUp(i) || KeyEvents.isDpadDown(i) || KeyEvents.isDpadLeft(i)) {
                return true;
            } else if (KeyEvents.isBackKey(i)) {
                // Back slides the row to translation zero over 200 ms and dismisses the guide when
                // the animation ends.
                rootView.animate()
                        .translationX(0)
                        .setDuration(200)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                onDismiss();
                            }
                        })
                        .start();
                return true;
            }
            View nextView = rootView.findViewById(R.id.view_item_song_menu_delete);
            switch (view.getId()) {
                case R.id.view_item_song_menu_next_father:
                    if (KeyEvents.isDpadRight(i)) {
                        // consume RIGHT when the delete button is not visible
                        return nextView.getVisibility() != View.VISIBLE;
                    }
                    break;
                case R.id.view_item_song_menu_favorite_father:
                    if (KeyEvents.isDpadLeft(i)) {
                        return true;
                    }
                    break;
                case R.id.view_item_song_menu_delete:
                    // Right is consumed on the delete button, so focus stays on the menu's only
                    // action.
                    if (KeyEvents.isDpadRight(i)) {
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }
        return false;
    }

    /**
     * Scales the label between 0 and 1 over 400 ms, from the zero scale set in getView.
     */
    public void animateFocus(View view, final boolean hasFocus) {
        ViewCompat.animate(view).scaleY(hasFocus ? 1 : 0).scaleX(hasFocus ? 1 : 0).setDuration(400).start();
    }
}
