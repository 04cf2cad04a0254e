/*
 * Builds and shows a popup menu for one MV, anchored to a view and drawn over a dimmed overlay by
 * the guide library. showGuide builds the guide with this component, wraps the caller's visibility
 * listener, and shows the guide on the anchor's activity. The library then calls getView to
 * inflate the menu, and calls width and the offsets to place it. The inflated container is stored
 * in a field, so width depends on getView having run first. A click on the single collection
 * button runs the caller's onConfirm action and then dismisses the menu.
 */
package app.guide.component;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.common.widget.MRectangleTitleView;
import com.dalsaria.dbmusic.business.widget.MBSimpleImageButton;
import com.dalsaria.dbmusic.model.db.pojo.MvBean;
import com.dalsaria.guide.Guide;
import com.dalsaria.guide.GuideBuilder;
import com.dalsaria.guide.SimpleComponent;

import app.ui.anim.KeyEvents;
import app.ui.anim.ResourceUtils;
import app.util.call.Action;

/**
 * MV 的MENU 菜单
 */
public class MvMenuComponent extends SimpleComponent {

    /**
     * Root of the inflated layout; stays null until getView runs, and width dereferences it
     * without a check.
     */
    public ViewGroup container;

    public Params params;

    public MvMenuComponent(Params params) {
        this.params = params;
    }

    /**
     * Inputs for one menu: mv must be set before the view is built, because getView reads its name
     * and image, while onConfirm may be null.
     */
    public static class Params {
        public View anchorView;
        public ViewGroup container;
        public MvBean mv;
        public Action onConfirm;
    }

    public static Guide showGuide(Params params, GuideBuilder.OnVisibilityChangedListener visibilityListener) {
        // The guide is shown on the activity that hosts the anchor view.
        final Activity activity = ViewHelper.getActivityOfView(params.anchorView);
        MvMenuComponent component = new MvMenuComponent(params);
        GuideBuilder builder = new GuideBuilder();
        builder
                .setTargetView(params.anchorView)
                .setAlpha(150)
                .setHighTargetPorterMode(null)
                .setOverlayTarget(true)
                .setEnterAnimationId(R.anim.alpha_in)
                .setExitAnimationId(R.anim.alpha_out);
        // Passes both visibility events on to the caller's listener, which may be null.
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
                }
        );

        builder.addComponent(component);
        Guide guide = builder.createGuide();
        guide.show(activity);
        return guide;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        // Kept in the container field so that width can read its context later.
        container = (ViewGroup) inflater.inflate(getLayoutId(), null);
        MRectangleTitleView rectangleTitleView = container.findViewById(R.id.view_item_mv);
        rectangleTitleView.setMovingSize(264, 264);
        rectangleTitleView.setTitle(params.mv.getMv_name());
        rectangleTitleView.loadImageUrl(params.mv.getMv_img());

        MBSimpleImageButton collectionBtn = container.findViewById(R.id.view_item_mv_menu_component_collection);
        // Focus goes to the collection button as soon as the view is built, so d-pad and back keys
        // reach the key listener below.
        ViewHelper.requestFocusDeep(collectionBtn);
        collectionBtn.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (KeyEvents.isKeyDown(event)) {
                    // Directional keys are swallowed so focus stays on the button
                    if (KeyEvents.isDpadLeft(keyCode)
                        || KeyEvents.isDpadRight(keyCode)
                        || KeyEvents.isDpadUp(keyCode)
                        || KeyEvents.isDpadDown(keyCode)) {
                        return true;
                    }

                    // Back is handled here because the button holds focus; it closes the menu and
                    // consumes the key.
                    if (KeyEvents.isBackKey(keyCode)) {
                        onDismiss();
                        return true;
                    }
                }
                return false;
            }
        });
        collectionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action runs before dismissal, and a null onConfirm still closes the menu.
                if (params.onConfirm != null) {
                    params.onConfirm.call();
                }
                onDismiss();
            }
        });

        return container;
    }


    @Override
    public int width() {
        // Reads container's context, so calling this before getView throws a NullPointerException.
        return ResourceUtils.getDimensionPixelSize(container.getContext(), 303);
    }

    @Override
    public int height() {
        return 0;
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
        // Both offsets are scaled through ResourceUtils from the raw values -20 and 30.
        return ResourceUtils.getDimensionPixelOffset(-20);
    }

    @Override
    public int getYOffset() {
        return ResourceUtils.getDimensionPixelOffset(30);
    }

    public int getLayoutId() {
        return R.layout.view_item_mv_menu_component;
    }
}
