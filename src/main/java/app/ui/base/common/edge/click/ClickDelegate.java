package app.ui.base.common.edge.click;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

/**
 * 替宿主 View 处理点击：确认键（DPAD_CENTER / ENTER）按下时缩小 scaleView（默认宿主自己），松开时恢复并回调
 * 点击；按住不放时回调长按，长按已处理则松开不再点击。触摸时抬起在宿主范围内算一次点击。
 */
public class ClickDelegate {

    private static final float PRESSED_SCALE = 0.95f;
    private static final long SCALE_DURATION = 100;

    private final View host;
    private View scaleView;
    private boolean clickScaleDisable;
    private View.OnClickListener onClickListener;
    private View.OnLongClickListener onLongClickListener;
    private boolean keyPressed;
    private boolean longClickHandled;

    public ClickDelegate(View host) {
        this.host = host;
        this.scaleView = host;
    }

    public void setScaleView(View scaleView) {
        this.scaleView = scaleView == null ? host : scaleView;
    }

    public void setClickScaleDisable(boolean clickScaleDisable) {
        this.clickScaleDisable = clickScaleDisable;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.onClickListener = listener;
    }

    public void setOnLongClickListener(View.OnLongClickListener listener) {
        this.onLongClickListener = listener;
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        return handleKeyEvent(event);
    }

    /**
     * 确认键由这里处理（返回 true），其余按键交回宿主
     */
    public boolean handleKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        if (keyCode != KeyEvent.KEYCODE_DPAD_CENTER && keyCode != KeyEvent.KEYCODE_ENTER
                && keyCode != KeyEvent.KEYCODE_NUMPAD_ENTER) {
            return false;
        }
        if (onClickListener == null && onLongClickListener == null) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getRepeatCount() == 0) {
                keyPressed = true;
                longClickHandled = false;
                scale(PRESSED_SCALE);
            } else if (keyPressed && !longClickHandled && onLongClickListener != null
                    && (event.getFlags() & KeyEvent.FLAG_LONG_PRESS) != 0) {
                longClickHandled = onLongClickListener.onLongClick(host);
            }
            return true;
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (keyPressed) {
                keyPressed = false;
                scale(1f);
                if (!longClickHandled && !event.isCanceled() && onClickListener != null) {
                    onClickListener.onClick(host);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 抬起在宿主范围内时回调点击并消费这次触摸，其余触摸照常分发
     */
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scale(PRESSED_SCALE);
                return false;
            case MotionEvent.ACTION_UP:
                scale(1f);
                if (onClickListener != null && event.getX() >= 0 && event.getY() >= 0
                        && event.getX() <= host.getWidth() && event.getY() <= host.getHeight()) {
                    onClickListener.onClick(host);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_CANCEL:
                scale(1f);
                return false;
            default:
                return false;
        }
    }

    private void scale(float value) {
        if (clickScaleDisable || scaleView == null) {
            return;
        }
        scaleView.animate().scaleX(value).scaleY(value).setDuration(SCALE_DURATION).start();
    }
}
