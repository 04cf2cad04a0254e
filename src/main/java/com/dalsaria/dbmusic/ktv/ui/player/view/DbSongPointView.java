/*
 * Extends the pitch/score view to paint a left-side background bitmap over the superclass drawing.
 * A lit version of that bitmap is used for 1200 ms after a star draw. Star draws also notify an
 * optional listener, at most once per 1200 ms. Both bitmaps are decoded in the constructors,
 * recycled and nulled on detach, and decoded again on re-attach.
 */
package com.dalsaria.dbmusic.ktv.ui.player.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.dalsaria.dbmusic.ktv.R;
import com.zaltatro.ultimatetv.widgets.pitch.SongPointView;

import app.util.call.Action;

public class DbSongPointView extends SongPointView {

   public Bitmap leftBg;
   public Bitmap leftBgLight;
   public RectF leftBgRect;
   public Action starListener;
   public long lastStarDrawTime;


   public DbSongPointView(Context context) {
      super(context);
      initBitmaps();
   }

   public DbSongPointView(Context context, AttributeSet attrs) {
      super(context, attrs);
      initBitmaps();
   }

   public DbSongPointView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      initBitmaps();
   }

   private void initBitmaps() {
      // Decoded on creation and again on re-attach; recycled in onDetachedFromWindow.
      leftBg = BitmapFactory.decodeResource(getResources(), R.drawable.icon_point_left_bg_disable);
      leftBgLight = BitmapFactory.decodeResource(getResources(), R.drawable.icon_point_left_bg_enable);
      leftBgRect = new RectF(0f, 0f, 0f, 0f);
   }


   @Override
   public void dispatchDraw(Canvas canvas) {
      super.dispatchDraw(canvas);
      // Nothing extra is drawn until the superclass reports its data loaded.
      if (!isLoadDataSuccess) {
         return;
      }
      // A lastStarDrawTime of 0 means no star yet, so the bitmap starts unlit. For example, with a
      // star at time t, a frame at t+500 draws lit and a frame at t+1300 draws unlit.
      boolean starDrawFrequencyFrequent = System.currentTimeMillis() - lastStarDrawTime < 1200 && lastStarDrawTime != 0;
      // The bitmap is stretched from the view's top-left corner to mMidX across, and down to one
      // dip short of the bottom.
      leftBgRect.right = mMidX;
      leftBgRect.bottom = getHeight() - dip * 1;
      Bitmap leftBgBitmap = starDrawFrequencyFrequent ? leftBgLight : leftBg;
      canvas.drawBitmap(leftBgBitmap, null, leftBgRect, mCommonPaint);
   }

   @Override
   public void doingStarDraw(Canvas canvas, float x, float y, float sizeRatio, int starNum) {
      // lastStarDrawTime only advances inside this block. With no listener set, the background
      // therefore never switches to the lit bitmap.
      if (starListener != null) {
         long starFrequency = 1200; //x秒显示一次星星动画
         // Throttles notifications: stars drawn within 1200 ms of the last notified one still draw
         // but do not call the listener again.
         if (System.currentTimeMillis() - lastStarDrawTime > starFrequency) {
            starListener.call();
            lastStarDrawTime = System.currentTimeMillis();
         }

      }
      super.doingStarDraw(canvas, x, y, sizeRatio, starNum);
   }

   @Override
   public void onAttachedToWindow() {
      super.onAttachedToWindow();
      // Detach nulls both bitmaps, so this check re-decodes them when the view is attached again.
      if (leftBg == null || leftBgLight == null) {
         initBitmaps();
      }
   }

   @Override
   public void onDetachedFromWindow() {
      super.onDetachedFromWindow();
      // Recycling frees the pixel memory. Nulling the fields lets onAttachedToWindow see that the
      // bitmaps need decoding again.
      leftBg.recycle();
      leftBg = null;
      leftBgLight.recycle();
      leftBgLight = null;
   }

   public void setStarListener(Action starListener) {
      this.starListener = starListener;
   }
}
