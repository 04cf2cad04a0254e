/*
 * Runs the enter and exit animations of a play-list screen on views from its binding. Showing puts
 * three text views above their rest place, animates only text1 back while the other two mirror it,
 * and fades in the background, reporting completion when that fade ends. Hiding slides the texts
 * up again, fades out the background, fades and lowers the list rows, shrinks the content toward
 * its bottom edge and reports completion after a fixed delay. Completion is sent as
 * listener.onAnimationEnd(null), so a listener must not use its argument.
 */
package app.playlist.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.os.Build;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBVerticalRecyclerView;
import com.dalsaria.dbmusic.databinding.ActivityMusicPlayListBinding;

import app.ui.anim.ResourceUtils;
import animate.builder.TranslationBuilder;
import animate.path.ProgressListener;

/**
 * @name 播放控制页面动画
 */
public class PlayListAnimator {
    /**
     * Used for the background fade-in and the row fade-out; the hide callback delay is a separate
     * literal 800, so changing this value does not move it.
     */
    public static final int ANIM_DURATION = 800;

    /**
     * 显示播放列表
     */
    public static void showPlayList(Activity activity, ActivityMusicPlayListBinding binding, Animator.AnimatorListener listener) {
        // Converted to pixels by ResourceUtils; it is the distance the texts start above their
        // rest position.
        int offset = ResourceUtils.getDimensionPixelSize(binding.getRoot().getContext(), 30);
        binding.text1.setTranslationY(-offset);
        binding.text2.setTranslationY(-offset);
        binding.text3.setTranslationY(-offset);
        // Only text1's alpha is set here; text2 and text3 take text1's alpha on the first progress
        // tick.
        binding.text1.setAlpha(0.1f);

        new TranslationBuilder()
                .setDuration(300)
                .setValue2(0.0F)
                .setProgressListener(new ProgressListener() {
                    @Override
                    public void onProgress(float percent) {
                        // Each tick copies text1's current translation and alpha onto text2 and
                        // text3, so the three move as one while only text1 is animated.
                        float currentY = binding.text1.getTranslationY();
                        float currentAlpha = binding.text1.getAlpha();
                        binding.text2.setAlpha(currentAlpha);
                        binding.text3.setAlpha(currentAlpha);
                        binding.text2.setTranslationY(currentY);
                        binding.text3.setTranslationY(currentY);
                    }
                })
                .start(binding.text1);

        // The background is made visible at alpha 0 before fading because hidePlayList leaves it
        // INVISIBLE.
        binding.bg.setVisibility(View.VISIBLE);
        binding.bg.setAlpha(0);
        binding.bg.animate().alpha(1).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The listener is optional; when present it is called once the 800 ms fade ends.
                if (listener != null) {
                    listener.onAnimationEnd(null);
                }
            }
        })
                .setDuration(ANIM_DURATION)
                .start();
    }

    /**
     * hide播放列表
     */
    public static void hidePlayList(Activity activity, ActivityMusicPlayListBinding binding, Animator.AnimatorListener listener) {
        int offset = ResourceUtils.getDimensionPixelSize(binding.getRoot().getContext(), 30);
        // Animates text1 back to minus the offset over 300 ms, with text2 and text3 mirroring it
        // as in showPlayList.
        new TranslationBuilder()
                .setDuration(300)
                .setValue2(-offset)
                .setProgressListener(new ProgressListener() {
                    @Override
                    public void onProgress(float percent) {
                        float currentY = binding.text1.getTranslationY();
                        float currentAlpha = binding.text1.getAlpha();
                        binding.text2.setAlpha(currentAlpha);
                        binding.text3.setAlpha(currentAlpha);
                        binding.text2.setTranslationY(currentY);
                        binding.text3.setTranslationY(currentY);
                    }
                })
                .start(binding.text1);

        //隐藏背景
        binding.bg.animate()
                .alpha(0)
                .setDuration(300)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Set INVISIBLE after the fade so it stops drawing; showPlayList makes it
                        // visible again.
                        binding.bg.setVisibility(View.INVISIBLE);
                    }
                })
                .start();

        // List rows are only animated on API 21 and up; other steps run on all versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View recyclerView = binding.content.findViewById(R.id.recyclerView);
            if (recyclerView instanceof DBVerticalRecyclerView) {
                DBVerticalRecyclerView verticalRecyclerView  = (DBVerticalRecyclerView) recyclerView;
                // Covers adapter positions from 0 up to the selected position plus 7; a selected
                // position of 3 gives count 11 and positions 0 to 10.
                int count = verticalRecyclerView.getSelectedPosition() + 8;
                for (int position = 0; position < count; position++) {
                    RecyclerView.ViewHolder viewHolder = verticalRecyclerView.findViewHolderForAdapterPosition(position);
                    // Positions with no bound view holder return null and are skipped.
                    if (viewHolder != null) {
                        viewHolder.itemView.animate().setDuration(ANIM_DURATION).alpha(0).translationY(30).start();
                    }
                }
            }
        }

        // A view that has not been laid out reports 0 here. The pivot at the bottom centre makes
        // the 0.8 scale shrink toward the bottom edge.
        int width = binding.content.getWidth();
        int height = binding.content.getHeight();
        binding.content.setPivotX(width / 2);
        binding.content.setPivotY(height);
        binding.content.animate()
                .alpha(0f)
                .translationY(100)
                .scaleX(0.8f)
                .scaleY(0.8f)
                .setDuration(500).start();

        // Completion is reported after a fixed 800 ms posted on text1, not when any of these
        // animations actually ends.
        binding.text1.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAnimationEnd(null);
                }
            }
        }, 800);
    }
}
