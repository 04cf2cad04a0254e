/*
 * Shows a guide overlay over a singer item and supplies a card for it. show builds a dimmed guide
 * targeting build.targetView, draws the overlay over the target, adds fade animations, adds this
 * component and shows it in the target's Activity. getView inflates the card, fills an oval tag
 * view with the singer's name and image, and focuses the collection button. On that button, D-pad
 * moves are swallowed, Back dismisses, and a click notifies build.onClickMenuCollection before
 * dismissing.
 */
package app.guide.component;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.widget.MBOvalTagView;
import com.dalsaria.dbmusic.business.widget.MBSimpleImageButton;
import com.dalsaria.dbmusic.common.widget.guide.MenuComponentBuild;
import com.dalsaria.dbmusic.common.widget.guide.adapter.MenSingerRecyclerView;
import com.dalsaria.guide.Guide;
import com.dalsaria.guide.GuideBuilder;
import com.dalsaria.guide.SimpleComponent;

import app.guide.api.GuideDismissListener;
import app.ui.anim.KeyEvents;
import app.ui.anim.ResourceUtils;

public class SingerMenuComponent extends SimpleComponent{

    /**
     * Supplies the target view, the singer's name and image, and the collection click listener.
     */
    public MenuComponentBuild build;

    public ViewGroup rootView;

    public MenSingerRecyclerView singerList;

    public SingerMenuComponent(MenuComponentBuild build){
        this.build = build;
    }

    public static Guide show(MenuComponentBuild holder, final GuideBuilder.OnVisibilityChangedListener visibilityListener) {
        Activity activity = ViewHelper.getActivityOfView(holder.targetView);
        SingerMenuComponent fmc = new SingerMenuComponent(holder);

        GuideBuilder builder = new GuideBuilder();
        // The porter mode is null, and the overlay is drawn over the target.
        builder.setTargetView(holder.targetView)
                .setAlpha(150)
                .setHighTargetPorterMode(null)
                .setOverlayTarget(true)
                .setEnterAnimationId(R.anim.alpha_in)
                .setExitAnimationId(R.anim.alpha_out);

        // Passes show and dismiss on to the caller's listener, skipping it when null.
        builder.setOnVisibilityChangedListener(
                new GuideBuilder.OnVisibilityChangedListener() {
                    @Override
                    public void onShown() {
                        if (visibilityListener != null) {
                            visibilityListener.onShown();
                        }
                    }

                    @Override
                    public void onDismiss() {
                        if (visibilityListener != null) {
                            visibilityListener.onDismiss();
                        }
                    }
                });
        builder.addComponent(fmc);
        // create guide
        Guide guide = builder.createGuide();
        guide.show(activity);
        return guide;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        rootView = (ViewGroup) inflater.inflate(getLayoutId(), null);
        MBOvalTagView ovalTagView = (MBOvalTagView) rootView.findViewById(R.id.view_item_singer_menu_component_mo);
        // The tag view is fixed at 264 by 264, then given the singer's title and image URL.
        ovalTagView.setMovingSize(264, 264);
        ovalTagView.setTitle(build.singerName);
        ovalTagView.isShow(true);
        ovalTagView.loadImageUrl(build.singerImg);

        MBSimpleImageButton collection = rootView.findViewById(R.id.view_item_singer_menu_component_collection);
        // The collection button takes focus so that remote-control keys land on its listener.
        ViewHelper.requestFocusDeep(collection);
        collection.setOnKeyListener(
                new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        if (KeyEvents.isKeyDown(event)) {
                            // All four D-pad directions are consumed on key down, so focus cannot
                            // leave the button.
                            if (KeyEvents.isDpadLeft(keyCode)
                                    || KeyEvents.isDpadRight(keyCode)
                                    || KeyEvents.isDpadUp(keyCode)
                                    || KeyEvents.isDpadDown(keyCode)) {
                                return true;
                            }
                            // Back dismisses; key-up events and other keys fall through to default
                            // handling.
                            if (KeyEvents.isBackKey(keyCode)) {
                                onDismiss();
                                return true;
                            }
                        }
                        return false;
                    }
                });
        collection.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A GuideDismissListener serves as the click callback here; it is invoked
                        // first, if set, and the guide is dismissed either way.
                        GuideDismissListener listener = build.onClickMenuCollection;
                        if (listener != null) {
                            listener.onDismiss();
                        }
                        onDismiss();
                    }
                });
        return rootView;
    }

    @Override
    public int getAnchor() {
        return 5;
    }

    @Override
    public int getFitPosition() {
        return 32;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    /**
     * The card is offset down by getDimensionPixelOffset(30) and has no horizontal offset.
     */
    @Override
    public int getYOffset() {
        return ResourceUtils.getDimensionPixelOffset(30);
    }

    /**
     * rootView is only set in getView, so width needs getView to have run first; the width is
     * getDimensionPixelSize(context, 303).
     */
    @Override
    public int width() {
        return ResourceUtils.getDimensionPixelSize(rootView.getContext(), (303));
    }

    @Override
    public int height() {
        return 0;
    }

    public int getLayoutId() {
        return R.layout.view_item_singer_menu_component;
    }
}
