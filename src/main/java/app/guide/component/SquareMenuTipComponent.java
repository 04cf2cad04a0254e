/*
 * Shows a one-line hint next to a target view and highlights the target through a dimmed overlay.
 * showGuide logs and returns null when no activity can be found for the target; otherwise it
 * builds the guide, shows it and returns it. The hint is an inflated TextView whose message is set
 * from HTML, so that part of it is colored.
 */
package app.guide.component;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.guide.Guide;
import com.dalsaria.guide.GuideBuilder;
import com.dalsaria.guide.SimpleComponent;

import app.common.AppContextHolder;
import app.ui.anim.ResourceUtils;

public class SquareMenuTipComponent extends SimpleComponent {

    /**
     * Root of the inflated layout, which must itself be a TextView for the cast in getView.
     */
    public TextView tipText;

    public static Guide showGuide(View targetView) {
        final Activity activity = ViewHelper.getActivityOfView(targetView);
        // Without an activity there is no window to show the guide on, so the caller gets null and
        // must handle it.
        if (activity == null) {
            XLog.i("SquareMenuTipComponent->");
            return null;
        }
        final SquareMenuTipComponent component = new SquareMenuTipComponent();
        GuideBuilder builder = new GuideBuilder();
        // The highlight's corner value is 55 units scaled by ResourceUtils.
        builder
                .setTargetView(targetView)
                .setAlpha(200)
                .setHighTargetPorterMode(PorterDuff.Mode.SRC)
                .setOverlayTarget(false)
                .setHighTargetCorner(ResourceUtils.getDimensionPixelOffset(55))
                .setEnterAnimationId(R.anim.alpha_in)
                .setExitAnimationId(R.anim.alpha_out);
        builder.addComponent(component);
        Guide guide = builder.createGuide();
        guide.show(activity);
        return guide;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        tipText = (TextView) inflater.inflate(getLayoutId(), null);
        // The HTML font tag colors the bracketed key name within the message.
        tipText.setText(Html.fromHtml("按<font color='#FEE131'>【菜单键】</font>可编辑我的歌单分类"));
        return tipText;
    }

    @Override
    public int width() {
        return 0;
    }

    @Override
    public int height() {
        return 0;
    }

    @Override
    public int getAnchor() {
        return 3;
    }

    @Override
    public int getFitPosition() {
        return 16;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        // Uses the application context rather than tipText, so it works even before getView has
        // run.
        return ResourceUtils.getDimensionPixelSize(AppContextHolder.getContext(), 8);
    }

    public int getLayoutId() {
        return R.layout.view_item_square_menu_component;
    }


}
