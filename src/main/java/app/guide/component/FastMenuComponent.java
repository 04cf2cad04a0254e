/*
 * Shows a one-item guide overlay over holder.contentView and supplies the view for that item.
 * showFastMenuGuide builds the guide with a dimmed background, a rounded highlight on the target
 * and fade animations, adds this component, shows it in the target's Activity and returns it.
 * getView inflates the item, focuses its text view and routes keys and clicks to it. D-pad moves
 * are swallowed, Back dismisses, and a click runs the holder's callback before dismissing.
 */
package app.guide.component;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.model.upload.vm.SelectPicItemVM;
import com.dalsaria.guide.Guide;
import com.dalsaria.guide.GuideBuilder;
import com.dalsaria.guide.SimpleComponent;

import app.ui.anim.KeyEvents;
import app.ui.anim.ResourceUtils;
import app.util.call.Action;

public class FastMenuComponent extends SimpleComponent {

    public FastMenuHolder holder;

    public ViewGroup rootView;

    public FastMenuComponent(FastMenuHolder holder) {
        this.holder = holder;
    }

    public static Guide showFastMenuGuide(
            FastMenuHolder holder,
            final GuideBuilder.OnVisibilityChangedListener visibilityListener) {
        final Activity activity = ViewHelper.getActivityOfView(holder.contentView);
        FastMenuComponent fmc = new FastMenuComponent(holder);

        GuideBuilder builder =
                new GuideBuilder();
        // The highlight is rounded by getDimensionPixelOffset(30), and the overlay is not drawn
        // over the target itself.
        builder.setTargetView(holder.contentView)
                .setAlpha(150)
                .setHighTargetCorner(ResourceUtils.getDimensionPixelOffset(30))
                .setHighTargetPorterMode(PorterDuff.Mode.SRC)
                .setOverlayTarget(false)
                .setEnterAnimationId(R.anim.alpha_in)
                .setExitAnimationId(R.anim.alpha_out);
        // Passes guide visibility changes on to the caller's listener, which may be null.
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
        // Inflating with a null parent drops the layout_ attributes of the layout root; rootView
        // keeps the result.
        rootView = (ViewGroup) inflater.inflate(getLayoutId(), null);
        TextView edit = rootView.findViewById(R.id.item_screensaver_type_edit);
        // Focus goes to the edit view so that remote-control keys reach the listener below.
        ViewHelper.requestFocusDeep(edit);
        edit.setOnKeyListener(
                new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        if (KeyEvents.isKeyDown(event)) {
                            // Consuming all four D-pad directions on key down keeps focus on this
                            // single item while the guide is open.
                            if (KeyEvents.isDpadLeft(keyCode)
                                    || KeyEvents.isDpadRight(keyCode)
                                    || KeyEvents.isDpadUp(keyCode)
                                    || KeyEvents.isDpadDown(keyCode)) {
                                return true;
                            }
                            // Back is consumed and dismisses the guide; key-up events and other
                            // keys return false and go to default handling.
                            if (KeyEvents.isBackKey(keyCode)) {
                                onDismiss();
                                return true;
                            }
                        }
                        return false;
                    }
                });
        edit.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The callback runs before the dismissal, and is skipped when the holder
                        // has none.
                        Action clickCallback = holder.clickCallback;
                        if (clickCallback != null) {
                            clickCallback.call();
                        }
                        onDismiss();
                    }
                });
        return rootView;
    }

    /**
     * The anchor and fit-position codes are handed to the guide library; the offsets and size are
     * all zero.
     */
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

    @Override
    public int width() {
        return 0;
    }

    @Override
    public int height() {
        return 0;
    }

    public int getLayoutId() {
        return R.layout.view_item_fast_menu_component;
    }

    /**
     * Plain data holder: contentView is the highlighted target and also the source of the
     * Activity, and clickCallback runs on click.
     */
    public static class FastMenuHolder {
        public View contentView;
        public ViewGroup container;
        public Action clickCallback;
        public SelectPicItemVM viewModel;
    }
}
