/*
 * Lyric view with fixed styling: 90 dp text, the app name as the default message, and a black
 * shadow and border. The sung-text colour comes from a stored setting mapped through
 * MenuPlayViewPresenter.getLyricColor. Through LyricColorControl the player can change that colour
 * and the view's visibility at runtime.
 */
package com.dalsaria.dbmusic.ktv.ui.player.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.dalsaria.dbmusic.business.widget.menuview.MenuPlayViewPresenter;
import com.dalsaria.dbmusic.ktv.R;
import com.zaltatro.ultimatetv.widgets.lyric.MvLyricView;

import app.ui.anim.ResourceUtils;
import app.core.AppCore;
import app.ktv.player.playback.lyric.LyricColorControl;

public class KtvLyricView extends MvLyricView implements LyricColorControl {

   public KtvLyricView(Context context) {
      super(context);
      initView();
   }

   public KtvLyricView(Context context, AttributeSet attrs) {
      super(context, attrs);
      initView();
   }

   public KtvLyricView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      initView();
   }

   private void initView() {
      // The dp value is converted to pixels first, so the setter receives pixels.
      setTextSize(ResourceUtils.dpToPx(90));
      setDefaultMsg(ResourceUtils.getStringSafe(R.string.app_name_dbmusic));
      initLyricColor();
      setShadowLayer(true);
      setShadowColor(Color.BLACK);
      setTextBorder(true);
      setBorderColor(ResourceUtils.getColorSafe(R.color.color_000000_a100));
      // Sets the inherited field directly, with no setter in between.
      BoraderShadowColor02 = Color.BLACK;
   }

   private void initLyricColor() {
      // The stored setting goes through getLyricColor, and the result is resolved with
      // getColorSafe like the colour resource used for the border.
      int lyricColor = AppCore.getInstance().getStorage().getKtvTextColor();
      setFrontColor(ResourceUtils.getColorSafe(MenuPlayViewPresenter.getLyricColor(lyricColor)));
   }

   @Override
   public void resetLyricColor(int lyricColor) {
      setFrontColor(ResourceUtils.getColorSafe(MenuPlayViewPresenter.getLyricColor(lyricColor)));
      // Unlike the constructor path, a change at runtime needs invalidate to repaint with the new
      // colour at once.
      invalidate();
   }

   @Override
   public void setLyricVisible(boolean lyricVisible) {
      // Hiding uses GONE, so the lyric view also gives up its layout space.
      setVisibility(lyricVisible ? View.VISIBLE : View.GONE);
   }
}
