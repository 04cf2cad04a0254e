// Stand-in for AnimView of Tencent VAP (com.tencent.qgame.animplayer), which is not served from
// Maven Central. The real view plays an MP4 whose frames carry an alpha channel; this one plays
// the file with a plain VideoView (no transparency) and reports start, completion, failure and
// destruction to the IAnimListener. startPlay may be called from any thread.
package com.tencent.qgame.animplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.tencent.qgame.animplayer.inter.IAnimListener;

import java.io.File;

public class AnimView extends FrameLayout {

    public static final int REPORT_ERROR_TYPE_FILE_ERROR = 10004;
    public static final int REPORT_ERROR_TYPE_PLAY_ERROR = 10001;

    private IAnimListener animListener;
    private VideoView videoView;

    public AnimView(Context context) {
        this(context, null);
    }

    public AnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAnimListener(IAnimListener listener) {
        this.animListener = listener;
    }

    public void startPlay(final File file) {
        post(() -> {
            IAnimListener listener = animListener;
            if (file == null || !file.isFile()) {
                if (listener != null) {
                    listener.onFailed(REPORT_ERROR_TYPE_FILE_ERROR, "file not found: " + file);
                }
                return;
            }
            releaseVideo();
            videoView = new VideoView(getContext());
            addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            videoView.setOnPreparedListener(mp -> {
                videoView.start();
                if (listener != null) {
                    listener.onVideoStart();
                }
            });
            videoView.setOnCompletionListener(mp -> {
                if (listener != null) {
                    listener.onVideoComplete();
                }
                releaseVideo();
            });
            videoView.setOnErrorListener((mp, what, extra) -> {
                if (listener != null) {
                    listener.onFailed(REPORT_ERROR_TYPE_PLAY_ERROR, "what=" + what + " extra=" + extra);
                }
                releaseVideo();
                return true;
            });
            videoView.setVideoPath(file.getAbsolutePath());
        });
    }

    public void stopPlay() {
        post(this::releaseVideo);
    }

    private void releaseVideo() {
        if (videoView == null) {
            return;
        }
        videoView.stopPlayback();
        removeView(videoView);
        videoView = null;
        if (animListener != null) {
            animListener.onVideoDestroy();
        }
    }
}
