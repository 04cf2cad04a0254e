/*
 * Draws a scrolling pitch ruler: note boxes from a pitch list slide right to left past a vertical
 * mid line, an arrow beside that line shows the singer's current pitch, sung segments are
 * repainted in a hit colour with particle effects, and a rounded score label sits left of the
 * line. Pitch data come in through initPitch or initPitchContent. A caller then feeds song time
 * plus a pitch grade into setCurrentSongTimeAndPitch, which smooths time jumps into short slide
 * animations, has setCurrentSongTime compute the visible window, and 40 ms later lets
 * setCurrentMusicPitch move the arrow and record hits. dispatchDraw only reads the fields these
 * methods leave behind, so onLayout must run first to set row height, mid line and pixels per
 * millisecond.
 */
package com.zaltatro.ultimatetv.widgets.pitch;

import app.ktv.pitch.PitchInfo2;
import app.pitch.affect.ParticleEffect;
import app.pitch.affect.ScoreEffect;
import app.pitch.affect.TotalScoreEffect;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.annotation.Keep;

import com.zaltatro.ultimatetv.ContextProvider;
import com.zaltatro.ultimatetv.R;
import com.zaltatro.ultimatetv.util.Base64Util;
import com.zaltatro.ultimatetv.util.CollectionUtil;
import com.zaltatro.ultimatetv.util.DESHelper;
import com.zaltatro.ultimatetv.util.GZipUtil;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.util.StringUtil;
import com.zaltatro.ultimatetv.widgets.pitch.base.SongPitch;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Horizontal mapping: a note starting at song time T is drawn at mMidX + (T - mDrawingSongTime) *
 * mUnitWidth, so notes now being sung touch the mid line. Vertical mapping: the usable height is
 * split into 25 rows and a pitch p goes to row (MUSIC_MAX_PITCH - p) / 4 + 2, which is four pitch
 * units per row.
 */
@Keep
public class SongPointView extends ViewGroup implements ISongPointDoing {

    public static final int INDEX_FIRST = 0;
    public static final int INDEX_FOUR = 3;
    public static final int INDEX_SECOND = 1;
    public static final int INDEX_THIRD = 2;

    public final String TAG = SongPointView.class.getSimpleName();

    public RectF mTotalBgRect;//计分背景
    public float dip;
    public Paint mCommonPaint;//复用
    public Paint mBitmapPaint;
    public Paint mTextPaint;

    /**
     * initInfoBeforeDraw and onLayout use the literals 25 and 24 rather than this constant, so the
     * row count is really fixed in those two places.
     */
    public final int MUSIC_PITCH_NUM = 25;//音调列的个数
    public final int ARROW_FRAME_COUNT = 7;//箭头帧动画持续次数
    /**
     * With the row formula (90 - p) / 4 + 2 and integer division, pitch 90 lands on row 2, pitch
     * 50 on row 12 and pitch 10 on row 22.
     */
    public final int MUSIC_MAX_PITCH = 90;//最高音调
    public final int MUSIC_MIN_PITCH = 10;//最低音调
    public Bitmap mArrowBitmap;
    public Bitmap mStarBitmap1;
    public Bitmap mStarBitmap2;
    public Bitmap mStarBitmap3;

    public ScoreEffect mHitAffect;//音调命中特效
    public ScoreEffect mTotalScoreAffect;//总分动画
    public List<SongPitch> mMusicPitchList;
    public List<SongPitch> mHitRectList;
    public Random mRandom;
    public int mRectHeight;// 音调盒子的高度
    public long mSongBeginTime;//歌曲开始时间, -1表示未设置
    public long mPauseSongTime;//暂停时的歌曲时间
    /**
     * init sets -1 here and Integer.MAX_VALUE for the end time, so until
     * setPartStartTimeAndPartEndTime runs, the clamps in setCurrentSongTime and drawRect never cut
     * anything.
     */
    public long mLimitStartTime;//只画自己演唱段的音符, 这个变量保存演唱段开始的时间
    public long mLimitEndTime;//只画自己演唱段的音符, 这个变量保存演唱段结束的时间
    public long mLyricDataBeginTime;//歌词数据得开始时间
    public long mLyricDataEndTime;//歌词数据得结束时间
    public boolean mNotBeforeBeginTime;

    /**
     * mStartIndex and mEndIndex form an inclusive index range into mMusicPitchList that drawRect
     * walks; findIndexByTime also checks them first as likely answers.
     */
    public int mStartIndex;//开始画线的位置
    public int mEndIndex;//结束画线的位置
    public int mCurrentMusicIndex;
    public int mPreMusicIndex;
    /**
     * Set by setCurrentSongTime and applied by drawAllRect as a canvas translation, so note x
     * positions can be measured from mStartTime rather than from the screen edge.
     */
    public float mOffsetX;//整体偏移距离
    public float mMidX; //中线的x坐标
    public float mMidY;
    public float mOldMidY;
    /**
     * Worked example: a 1000 px wide view at density 2 shows 1150 + 2750 = 3900 ms, giving about
     * 0.256 px per millisecond.
     */
    public float mUnitWidth;// 每毫秒的宽度
    public int mCurrentMusicPitch;
    public long mOldSongTime;
    public long mCurrentSongTime;
    public int mRectColor;
    public int mRectHitColor;
    public String mTotalFen;//分数单位
    public String mTotalScoreString;
    public String mTotalScoreLevel;//分级
    public int mTextSize;
    public Paint.FontMetrics mTextFontMetrics;
    public int mTotalScore;
    public int mBgColor;
    public int mMidLineColor;
    public int mEdgeLineColor;
    public int mScoreTextColor;
    public int mLevelColor;
    /**
     * abandonFrameCount and totalFrameCount drive the update-interval calibration in
     * setCurrentSongTimeAndPitch: the first abandonFrameCount samples are skipped, and samples up
     * to totalFrameCount are averaged.
     */
    public int abandonFrameCount;
    public int totalFrameCount;
    public float mScaleImageHeight;

    public int mAColor;
    public int mBColor;
    public int mCColor;
    public int mSColor;
    public int mCircleColor1;
    public int[] arrayPitch;
    public int mCircleColor2;
    /**
     * Counts consecutive updates with no pitch, so that short gaps keep the arrow at its last
     * height instead of dropping it.
     */
    public int mZeroPitchCount = 0;
    public int mDrawCircleRadius;
    public boolean mIsPractice = false;
    public boolean mLiveMode = false;
    public boolean mDrawScore = true;
    public int mShowMode = 0;

    public long mDrawingSongTime;
    public long mStartTime;
    public long mEndTime;
    /**
     * These two spans set where the mid line sits and how much time the width covers; init swaps
     * in 1300/2600 on screens with density below 2.
     */
    public long PLAYED_SHOW_TIME = 1150;//播放过的时间宽度
    public long PLAYING_SHOW_TIME = 2750;//未播放部分显示的时间宽度

    public boolean isCutExcessPitch;//是否裁剪超过演唱时间的音符

    /**
     * 为true时不画音高框
     */
    public boolean mRectHiding;
    /**
     * 暂停或者播放的标志
     */
    public boolean mIsPause;
    public boolean mHasTotalScoreAniamtion;
    public float mTotalScoreHeight;
    public float mTotalScorePaddingTop;
    public float mRoundHeight;//圆角高度
    public int mTotalRectOffset;
    public float mPaddingBottom;

    public final int MSG_DELAY_FRAME_TIME = 292;//延时帧消息的what
    public final int HIT_RECT_TIME = 200;//命中框的时长
    public int mTotalBgColor;
    /**
     * Pixel distance the boxes still have to slide to reach the newest time; drawAllRect shifts
     * the canvas left by this times the animation progress.
     */
    public float mRectAnimationOffset = 0;//矩形动画偏移像素
    public float mTextPaddingRight;
    /**
     * Drawing time at the last time update; 0 means no update yet, and drawAllRect then applies no
     * slide.
     */
    public long mRectDrawingTime = 0;
    public long mRectAnimationTotalTime = 70;//转场动画时长 ms
    /**
     * Estimated gap in milliseconds between time updates, starting at 67 and recomputed by the
     * calibration in setCurrentSongTimeAndPitch.
     */
    public int mRectOffsetUnit = 67;//每帧偏移的时间 ms
    public int mRectOffsetCount = 0;
    /**
     * While this is true, setCurrentSongTimeAndPitch uses the incoming time as given and does no
     * smoothing; calibration sets it false.
     */
    public boolean isLowMachine = true;
    public boolean isLoadDataSuccess = false;

    /**
     * The constructors chain into each other and each one calls init, so init can run two or three
     * times for one view; every run rebuilds the same fields from scratch.
     */
    public SongPointView(Context context) {
        this(context, null);
        init();
    }

    /**
     * Rounds to nearest: 6.5 dp at density 2 gives 13.5 and truncates to 13, while at density 3 it
     * gives 20.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public SongPointView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init();
        initParmas(context, attrs);
    }

    public SongPointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        initParmas(context, attrs);
    }

    /**
     * Reads the XML attributes using the colours init has already set as fallbacks, so init must
     * run before this method.
     */
    private void initParmas(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SongPointView);
        if (typedArray != null) {
            mRectColor = typedArray.getColor(R.styleable.SongPointView_lineColor, mRectColor);
            mRectHitColor = typedArray.getColor(R.styleable.SongPointView_lineHitColor, mRectHitColor);
            mBgColor = typedArray.getColor(R.styleable.SongPointView_rectBgColor, mBgColor);
            mMidLineColor = typedArray.getColor(R.styleable.SongPointView_midLineColor, mMidLineColor);
            mEdgeLineColor = typedArray.getColor(R.styleable.SongPointView_edgeLineColor, mEdgeLineColor);
            mScoreTextColor = typedArray.getColor(R.styleable.SongPointView_scoreTextColor, mScoreTextColor);

            mAColor = typedArray.getColor(R.styleable.SongPointView_levelAColor, mAColor);
            mBColor = typedArray.getColor(R.styleable.SongPointView_levelBColor, mBColor);
            mCColor = typedArray.getColor(R.styleable.SongPointView_levelCColor, mCColor);
            mSColor = typedArray.getColor(R.styleable.SongPointView_levelSColor, mSColor);

            mCircleColor1 = typedArray.getColor(R.styleable.SongPointView_circle1Color, mCircleColor1);
            mCircleColor2 = typedArray.getColor(R.styleable.SongPointView_circle2Color, mCircleColor2);

            // The arrow image can be replaced from XML; without the attribute the same default
            // drawable as in init is decoded.
            int resourceId = typedArray.getResourceId(R.styleable.SongPointView_arrowRes, R.drawable.ktv_song_point_arrow);

            mArrowBitmap = BitmapFactory.decodeResource(getResources(), resourceId);

            typedArray.recycle();
        }
    }

    /**
     * Sets the default paints, colours, bitmaps, effects and time sentinels. Drawing stays off
     * until pitch data load, and the note boxes stay hidden until showRect.
     */
    private void init() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "init");
        }
        totalFrameCount = 15;
        abandonFrameCount = 0;
        dip = getResources().getDisplayMetrics().density;
        mCommonPaint = new Paint();
        mCommonPaint.setStyle(Paint.Style.FILL);
        mCommonPaint.setAntiAlias(true);

        mBitmapPaint = new Paint();
        mBitmapPaint.setStyle(Paint.Style.FILL);
        mBitmapPaint.setAntiAlias(true);

        mTextPaint = new Paint();
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setAntiAlias(true);

        mRectHitColor = Color.parseColor("#ffe032");
        mRectColor = Color.parseColor("#abb0c4");
        mBgColor = Color.parseColor("#19000000");
        mMidLineColor = Color.parseColor("#4Dffffff");
        mEdgeLineColor = Color.parseColor("#29ffffff");
        mScoreTextColor = Color.parseColor("#99ffffff");
        mTotalBgColor = Color.parseColor("#14ffffff");

        mAColor = Color.parseColor("#f59c1c");
        mBColor = Color.parseColor("#89c325");
        mCColor = Color.parseColor("#23ccc2");
        mSColor = Color.parseColor("#ff6f48");

        mCircleColor1 = Color.parseColor("#FF5454");
        mCircleColor2 = Color.parseColor("#FFDF34");

        mTotalBgRect = new RectF();
        mTotalFen = "分";
        mTotalScoreLevel = "";//重置为空

        mArrowBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ktv_song_point_arrow);

        mHitAffect = new ParticleEffect();
        mTotalScoreAffect = new TotalScoreEffect();
        // When the one-shot total score animation ends, clearing the flag makes dispatchDraw go
        // back to drawing the static score text and background.
        mTotalScoreAffect.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mHasTotalScoreAniamtion = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mMusicPitchList = new CopyOnWriteArrayList<>();
        mHitRectList = new CopyOnWriteArrayList<>();
        mRandom = new Random();
        // -1 for the part start and the integer maximum for the part and lyric ends make every
        // range check pass until real ranges are set.
        mLimitStartTime = -1;
        mLimitEndTime = Integer.MAX_VALUE;
        mLyricDataBeginTime = 0;
        mLyricDataEndTime = Integer.MAX_VALUE;
        mSongBeginTime = -1;
        mStartIndex = 0;
        mEndIndex = 0;
        mCurrentMusicIndex = -1;//一开始指向-1, 音符还没演唱
        mPreMusicIndex = -1;
        mTotalScoreString = "0";
        mRectHiding = true;
        mIsPause = false;
        mHasTotalScoreAniamtion = false;
        mNotBeforeBeginTime = true;

        // setRoundHeight reads mArrowBitmap's width and sets mTextPaint's size, so it has to
        // follow the decoding of the arrow and the creation of mTextPaint above.
        mDrawCircleRadius = dip2px(getContext(), 6.5f);
        setRoundHeight(dip2px(getContext(), 20));

        // Lower density screens show more past time: at density 1.5 the mid line sits at 1300 /
        // 3900 of the width, instead of 1150 / 3900.
        if (dip < 2) {
            PLAYED_SHOW_TIME = 1300;//播放过的时间宽度
            PLAYING_SHOW_TIME = 2600;//未播放部分显示的时间宽度
        } else {
            PLAYED_SHOW_TIME = 1150;//播放过的时间宽度
            PLAYING_SHOW_TIME = 2750;//未播放部分显示的时间宽度
        }

        mStarBitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.ktv_song_point_music_01);
        mStarBitmap2 = BitmapFactory.decodeResource(getResources(), R.drawable.ktv_song_point_music_02);
        // Live mode draws a third star; there are two star images, so it shows the first until
        // setAffectRes gives it its own.
        mStarBitmap3 = mStarBitmap1;

        // Half the arrow height is kept free at the bottom, so an arrow resting there when there
        // is no pitch stays inside the view.
        mPaddingBottom = mArrowBitmap.getHeight() / 2f;
    }

    private void initInfoBeforeDraw() {
        //这个值跟有计分, 无计分有关系
        mRectHeight = (int) (getHeight() - mTotalScoreHeight - mPaddingBottom) / 25;//音调盒子的高度
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When the parent does not fix the height, the height becomes a fifth of the width (1000
        // px wide gives 200 px). Only children tagged "score" or "level" get measured.
        int finalHeightMeasureSpec = heightMeasureSpec;
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(finalHeightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (heightMode != MeasureSpec.EXACTLY) {
            height = width / 5;
        }
        finalHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        setMeasuredDimension(width, finalHeightMeasureSpec);
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            String tag = (String) child.getTag();
            if (TextUtils.equals(tag, "score")) {
                // The score child may use at most the past part of the width, left of the mid
                // line, and the height below the score area's top padding.
                child.measure(MeasureSpec.makeMeasureSpec((int) (width * PLAYED_SHOW_TIME / (PLAYED_SHOW_TIME + PLAYING_SHOW_TIME)), MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec((int) (height - mTotalScorePaddingTop), MeasureSpec.AT_MOST));
            } else if (TextUtils.equals(tag, "level")) {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // initInfoBeforeDraw has to run first, because mMidY below is derived from mRectHeight.
        initInfoBeforeDraw();
        //获得中线的x坐标
        mMidX = getWidth() * 1f * PLAYED_SHOW_TIME / (PLAYED_SHOW_TIME + PLAYING_SHOW_TIME);
        // For 1000 px at density 2: mMidX = 1000 * 1150 / 3900 ≈ 294.9 px, and mUnitWidth ≈ 0.256
        // px per ms.
        mUnitWidth = getWidth() * 1f / (PLAYING_SHOW_TIME + PLAYED_SHOW_TIME);//每毫秒的宽度
        //获得中线的Y坐标, 位于第25格的中间
        mMidY = mRectHeight * 24 + mRectHeight / 2 + mTotalScoreHeight;
        mHitAffect.setPosition(mMidX, getHeight());
        mTotalScoreAffect.setPosition(mMidX, getHeight());
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            String tag = (String) child.getTag();
            if (TextUtils.equals(tag, "score")) {
                mScaleImageHeight = child.getMeasuredHeight();
                // The score child is right-aligned to the same edge as the score label, just left
                // of the arrow, and sits on the view's bottom edge.
                child.layout((int) (mMidX - mTextPaddingRight - child.getMeasuredWidth()), (int) (getHeight() - child.getMeasuredHeight()), (int) (mMidX - mTextPaddingRight), (int) (getHeight()));
            } else if (TextUtils.equals(tag, "level")) {
                int margin = dip2px(ContextProvider.get().getContext(), 4);
                child.layout(0, margin, child.getMeasuredWidth(), child.getMeasuredHeight() + margin);
            }
        }
        setTotalBgRect();
    }

    /**
     * Returns the index i with start(i) <= time < start(i + 1), clamped to the ends. With starts
     * 0, 500 and 1200: time 800 gives 1, time 1500 gives 2, and time -100 gives 0. An empty list
     * gives 0.
     */
    private int findIndexByTime(long time) {
        int musicNum = mMusicPitchList.size();
        int middle = 0;

        if (musicNum <= 0) {
            return 0;
        }
        // 传进来的时间不小于最后一个pitch的时间, 直接返回最后一个
        if (time >= mMusicPitchList.get(musicNum - 1).getStartTime()) {
            return musicNum - 1;
        }
        // 传进来的时间比第一个pitch的时间还小, 直接返回0
        if (time < mMusicPitchList.get(0).getStartTime()) {
            return 0;
        }


        boolean isDoing = false;

        //看看常用的开始区域对不对
        if (mStartIndex >= 0 && mStartIndex < musicNum - 1) {
            if (isTimeInMusicPitch(mStartIndex, time)) {
                middle = mStartIndex;
                isDoing = true;
            }
        }

        //看看常用的结束区域对不对
        if (mEndIndex >= 0 && mEndIndex < musicNum - 1) {
            if (isTimeInMusicPitch(mEndIndex, time)) {
                middle = mEndIndex;
                isDoing = true;
            }
        }

        if (!isDoing) {
            //常用区域都没对上再用循环遍历
            for (int i = 0; i < musicNum - 1; i++) {
                if (mMusicPitchList.get(i).getStartTime() <= time && time < mMusicPitchList.get(i + 1).getStartTime()) {
                    middle = i;
                    break;
                }
            }
        }

        return middle;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (!isLoadDataSuccess) {
            super.dispatchDraw(canvas);
            return;
        }
        if (mLiveMode) {
            drawLiveBg(canvas);
        } else {
            drawNormalBg(canvas);
        }
        //绘画矩形
        if (!mRectHiding) {
            drawAllRect(canvas);
            //画总分
            if (!mIsPractice && mDrawScore) {
                if (!mHasTotalScoreAniamtion) {
                    drawScoreText(canvas);
                    drawTotalTextBg(canvas);
                } else {
                    mTotalScoreAffect.draw(canvas, getDrawingTime(), this);
                }
            }
            //击中特效
            drawAffectAnimation(canvas);
        }
        //绘制指向的小箭头
        drawPitchPoint(canvas);

        // Keeps redrawing about every 5 ms while any effect or the arrow's seven-frame move is
        // still running.
        if (hasAnimation()) {
            postInvalidateDelayed(5);
        }
        super.dispatchDraw(canvas);
    }

    /**
     * The arrow counts as animating until drawPitchPoint has advanced mArrowFrameIndex up to
     * ARROW_FRAME_COUNT.
     */
    private boolean hasAnimation() {
        return mHitAffect.isActive() || mTotalScoreAffect.isActive() || mArrowFrameIndex != ARROW_FRAME_COUNT;
    }

    /**
     * Live mode draws only the mid line, with no background fill and no edge line.
     */
    private void drawLiveBg(Canvas canvas) {
        mCommonPaint.setColor(mMidLineColor);
        mCommonPaint.setStrokeWidth(1);
        if (mShowMode == 0) {
            canvas.drawLine(mMidX, 0, mMidX, getHeight() - 1 * dip, mCommonPaint);
        } else {
            canvas.drawLine(mMidX, 1 * dip, mMidX, getHeight(), mCommonPaint);
        }
    }

    private void drawNormalBg(Canvas canvas) {
        //画背景
        canvas.drawColor(mBgColor);
        mCommonPaint.setColor(mMidLineColor);
        mCommonPaint.setStrokeWidth(1);
        if (mShowMode == 0) {
            canvas.drawLine(mMidX, 0, mMidX, getHeight() - 1 * dip, mCommonPaint);
        } else {
            canvas.drawLine(mMidX, 1 * dip, mMidX, getHeight(), mCommonPaint);
        }
        //画边界
        mCommonPaint.setColor(mEdgeLineColor);
        mCommonPaint.setStrokeWidth(1 * dip);
        // The edge line is stroked 1 dp wide along the bottom in mode 0 or along the top in mode
        // 1; other modes leave it out.
        if (mShowMode == 0) {
            canvas.drawLine(0, getHeight() - 1 * dip, getWidth(), getHeight(), mCommonPaint);
        } else if (mShowMode == 1) {
            canvas.drawLine(0, 0, getWidth(), 1 * dip, mCommonPaint);
        }
    }

    public int mArrowFrameIndex;

    /**
     * Moves the arrow from mOldMidY to mMidY over ARROW_FRAME_COUNT draw calls, one step per draw,
     * then holds it at mMidY.
     */
    private void drawPitchPoint(Canvas canvas) {
        mCommonPaint.setAlpha(255);
        float y;
        if (mArrowFrameIndex == ARROW_FRAME_COUNT) {
            mArrowFrameIndex = ARROW_FRAME_COUNT;
            y = mMidY;
        } else {
            mArrowFrameIndex++;
            // Example: old y 100, new y 30, seven frames: frame 1 gives 90, frame 2 gives 80, and
            // frame 7 gives exactly 30.
            y = mOldMidY - (mArrowFrameIndex * (mOldMidY - mMidY)) / ARROW_FRAME_COUNT;
        }

        // The arrow's right edge touches the mid line and it is centred vertically on y.
        canvas.drawBitmap(mArrowBitmap, mMidX - mArrowBitmap.getWidth(), y - mArrowBitmap.getHeight() / 2, mCommonPaint);
    }

    /**
     * Width is the text width of grade, score and unit, plus a 3 dp gap (6 dp when a grade is
     * shown), plus one round height, which supplies the two half-circle ends. The right edge ends
     * mTextPaddingRight left of the mid line.
     */
    private void setTotalBgRect() {
        float w = mTextPaint.measureText(mTotalScoreLevel + mTotalScoreString + mTotalFen) + dip2px(getContext(), TextUtils.isEmpty(mTotalScoreLevel) ? 3f : 6f);
        float h = mRoundHeight;
        mTotalBgRect.set(mMidX - mTextPaddingRight - (w + h), mTotalScorePaddingTop, mMidX - mTextPaddingRight, mTotalScorePaddingTop + h);
    }

    private void drawTotalTextBg(Canvas canvas) {
        mCommonPaint.setColor(mTotalBgColor);
        canvas.drawRoundRect(mTotalBgRect, mRoundHeight / 2f, mRoundHeight / 2f, mCommonPaint);
    }

    /**
     * Text is right-aligned and drawn from right to left: the unit in a smaller font, then the
     * score, then the grade in its level colour, each separated by 3 dp.
     */
    private void drawScoreText(Canvas canvas) {
        // 计算文字高度
        mTextPaint.setTextAlign(Paint.Align.RIGHT);
        if (mTextFontMetrics == null) {
            mTextFontMetrics = mTextPaint.getFontMetrics();
        }
        // The pill height minus the font height, halved below, centres the text vertically in a
        // pill whose bottom is mTotalScoreHeight.
        float mRoundTextHeight = (float) (mRoundHeight - (mTextFontMetrics.bottom - mTextFontMetrics.top));

        float x = mTextPaddingRight + mRoundHeight / 2f;
        mTextPaint.setColor(mScoreTextColor);
        // The unit's size is mTextSize converted to dp, reduced by 3 and converted back: 24 px at
        // density 2 becomes 12 dp, then 9 dp, then 18 px.
        mTextPaint.setTextSize(dip2px(getContext(), px2dip(getContext(), mTextSize) - 3));
        canvas.drawText(mTotalFen, mMidX - x, (float) (mTotalScoreHeight - mTextFontMetrics.bottom - mRoundTextHeight / 2), mTextPaint);

        // The next right edge is moved left past the unit just drawn, plus a 3 dp gap.
        x += mTextPaint.measureText(mTotalFen) + dip2px(getContext(), 3);
        mTextPaint.setTextSize(mTextSize);
        canvas.drawText(mTotalScoreString, mMidX - x, (float) (mTotalScoreHeight - mTextFontMetrics.bottom - mRoundTextHeight / 2), mTextPaint);

        if (!TextUtils.isEmpty(mTotalScoreLevel)) {
            x += mTextPaint.measureText(mTotalScoreString) + dip2px(getContext(), 3);
            mTextPaint.setColor(mLevelColor);
            canvas.drawText(mTotalScoreLevel, mMidX - x, (float) (mTotalScoreHeight - mTextFontMetrics.bottom - mRoundTextHeight / 2), mTextPaint);
        }
    }

    private void drawAffectAnimation(Canvas canvas) {
        mHitAffect.draw(canvas, getDrawingTime(), this);
    }

    /**
     * The boxes are drawn at the previous song time and then slid left by the part of
     * mRectAnimationOffset that has elapsed. With a 70 ms animation, 35 ms after the update the
     * canvas is shifted by half the offset.
     */
    private void drawAllRect(Canvas canvas) {
        float offsetRate = (getDrawingTime() - mRectDrawingTime) * 1f / mRectAnimationTotalTime;
        if (offsetRate < 0) {
            offsetRate = 0;
        }
        if (offsetRate > 1) {
            offsetRate = 1;
        }
        // No slide before the first update, and none while the song begin time has not been
        // reached, so boxes wait in place before the start.
        float rectLeftOffsetX = mRectDrawingTime == 0 ? 0 : mRectAnimationOffset * offsetRate;
        if (mSongBeginTime != -1) {
            if (mSongBeginTime >= mCurrentSongTime) {
                rectLeftOffsetX = 0;
            }
        }
        canvas.save();
        // mOffsetX cancels out the use of mStartTime as the origin in drawRect, so a note starting
        // at mDrawingSongTime lands exactly on mMidX.
        canvas.translate(mOffsetX, 0);
        canvas.translate(-rectLeftOffsetX, 0);
        drawRect(canvas);
        drawHitRect(canvas);
        canvas.restore();
    }


    /**
     * Hit boxes use the same x and y mapping as the note boxes but skip the lyric and part range
     * filters; removeBeforeHitRect prunes them instead.
     */
    private void drawHitRect(Canvas canvas) {
        //画矩形
        mCommonPaint.setColor(mRectHitColor);

        for (int i = 0; i < mHitRectList.size(); i++) {
            SongPitch mp = mHitRectList.get(i);
            // Example: with mStartTime 8850 and 0.256 px per ms, a hit box from 10100 lasting 200
            // ms spans x ≈ 320.9 to 372.1 before translation.
            float left = (mp.getStartTime() - mStartTime) * mUnitWidth;
            float temp = (float) mp.getDuration() * mUnitWidth;
            float right = left + temp;
            int pitch = mp.getPitch();
            //画矩形
            int t = (MUSIC_MAX_PITCH - pitch) / 4 + 2;
            float top = t * mRectHeight + mTotalScoreHeight - (mPitchHeightMultiple - 1) * mRectHeight;
            float bottom = top + mPitchHeightMultiple * mRectHeight;
            if (right >= left) {
                canvas.drawRect(left, top, right, bottom, mCommonPaint);
            }
        }
    }

    /**
     * Walks only the visible index range and skips notes wholly outside both the lyric range and
     * the singer's part range; a note that only overlaps a range is still drawn.
     */
    private void drawRect(Canvas canvas) {
        //画矩形
        mCommonPaint.setColor(mRectColor);

        if (mMusicPitchList == null || mMusicPitchList.size() == 0) {
            return;
        }

        //相邻音符的连接处理
        float preRight = 0;
        int prePitch = -1;
        for (int showIndex = mStartIndex; showIndex <= mEndIndex && showIndex < mMusicPitchList.size(); showIndex++) {
            SongPitch mp = mMusicPitchList.get(showIndex);
            if ((mp.getStartTime() + mp.getDuration() >= mLyricDataBeginTime && mp.getStartTime() <= mLyricDataEndTime)
                    && (mp.getStartTime() + mp.getDuration() >= mLimitStartTime && mp.getStartTime() <= mLimitEndTime)) {
                // When cutting is on, a note that runs past the part end has its stored duration
                // shortened in place, so later frames and getPitchArray see the shorter value.
                // Example: start 9800, part end 10000 gives duration 200.
                if (isCutExcessPitch && mp.getStartTime() + mp.getDuration() > mLimitEndTime) {
                    int i = (int) (mLimitEndTime - mp.getStartTime());
                    if (i > 0) {
                        mp.setDuration(i);
                    }
                }
                float left = (mp.getStartTime() - mStartTime) * mUnitWidth;
                float temp = (float) mp.getDuration() * mUnitWidth;
                float right = left + temp;

                //前后间隔不超出一个象素,且相同音高的则相连实现整条连续
                float primaryMargin = left - preRight;
                // Trace with dip 2: previous right 100 and a same-pitch note at left 101 give
                // margin 1, so left becomes 102; a margin of exactly 0 is left unchanged.
                if (Math.abs(primaryMargin) != 0 && Math.abs(primaryMargin) <= 1 * dip) {
                    if (prePitch == mp.getPitch()) {
                        left = (float) (preRight + dip);
                    }
                }
                prePitch = mp.getPitch();

                int pitch = mp.getPitch();
                //画矩形
                int t = (MUSIC_MAX_PITCH - pitch) / 4 + 2;
                // mPitchHeightMultiple grows boxes upward from their row: with a multiple of 2 the
                // top moves one row higher and the box is two rows tall.
                float top = t * mRectHeight + mTotalScoreHeight - (mPitchHeightMultiple - 1) * mRectHeight;
                float bottom = top + mPitchHeightMultiple * mRectHeight;
                // right can fall below left only after the join step has pushed left forward, and
                // such a box is skipped.
                if (right >= left) {
                    canvas.drawRect(left, top, right, bottom, mCommonPaint);
                }

                preRight = right;
            }
        }
    }

    /**
     * 获取第一个音符的开始时间
     *
     * @return 没有音符时返回-2
     */
    public int getFirstPitchBeginTimeMs() {
        if (mMusicPitchList.size() > 0) {
            return mMusicPitchList.get(0).getStartTime();
        }
        return -2;
    }

    /**
     * 获取中线x坐标
     *
     * @return 中线x坐标
     */
    public float getMidLineX() {
        return mMidX;
    }

    /**
     * 获取score子控件布局时的测量高度
     *
     * @return score子控件的高度
     */
    public float getScaleImageHeight() {
        return mScaleImageHeight;
    }

    /**
     * Reads the whole file as text with FileReader, which uses the platform's default charset, and
     * parses it with PitchInfo2. An empty path returns at once, and a missing file, read failure
     * or empty content leaves the current data untouched.
     */
    public void initPitch(String fileName) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "initPitch, pitchFile: " + fileName);
        }
        if (fileName.isEmpty()) {
            return;
        }
        File file = new File(fileName);
        if (file.exists() && file.isFile()) {
            String results = "";
            try {
                char[] chars = new char[1024];
                StringBuilder builder = new StringBuilder();
                Reader reader = new FileReader(file);
                try {
                    int read;
                    while ((read = reader.read(chars)) != -1) {
                        builder.append(chars, 0, read);
                    }
                    results = builder.toString();
                } finally {
                    reader.close();
                }
            } catch (Exception e) {
                if (KGLog.DEBUG) {
                    KGLog.e(TAG, "initPitch, Exception");
                }
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(results)) {
                return;
            }
            // initPitch(List) has to run before getPitchArray, because it clears arrayPitch and
            // getPitchArray then rebuilds it.
            PitchInfo2 info = PitchInfo2.parse(results);
            if (info != null && info.getPitches() != null) {
                List<SongPitch> pitchList = info.getPitches().getList();
                initPitch(pitchList);
                getPitchArray(pitchList);
            } else {
                if (KGLog.DEBUG) {
                    KGLog.e(TAG, "initPitch() 初始化音高数据失败！");
                }
            }
        }
    }

    /**
     * 初始化音高线
     *
     * @param pitchContent 加密后的音高数据
     */
    public void initPitchContent(String pitchContent) {
        // The content goes through Base64Util.decode, then DESHelper.decrypt, then a second Base64
        // decode, then GZipUtil.ungzip, and is read as UTF-8. Any exception leaves text null and
        // the method returns without changing data.
        List<SongPitch> pitchList;
        String text = null;
        try {
            byte[] decodeBuffer = Base64Util.decode(pitchContent);
            String endLine = "UTF-8";
            byte[] decode = DESHelper.decrypt(decodeBuffer).getBytes(endLine);
            byte[] unzipBuffer = GZipUtil.ungzip(Base64.decode(decode, Base64.DEFAULT));
            text = new String(unzipBuffer, endLine);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (text == null) {
            KGLog.e(TAG, "initPitchContent()>> 音高数据字符串 text == null !");
            return;
        }
        pitchList = new ArrayList<>();
        String btwLine = ",";
        {
            // Records are separated by commas and fields by spaces as start, duration and packed
            // pitch. For "1000 250 X", start is 1000 and duration 250, while X goes to
            // PitchInfo2.unpackPitchBits. Missing fields stay at SongPitch's defaults, and
            // unparsable ones use the fallback 0.
            String[] lines = text.split(btwLine);
            for (String line : lines) {
                if (TextUtils.isEmpty(line)) {
                    continue;
                }
                String btwFile = " ";
                String[] fields = line.split(btwFile);
                SongPitch sp = new SongPitch();
                int len = fields.length;
                if (len > 0) {
                    sp.setStartTime(StringUtil.toInt(fields[0], 0));
                }
                if (len > 1) {
                    sp.setDuration(StringUtil.toInt(fields[1], 0));
                }
                if (len > 2) {
                    int enPitch = StringUtil.toInt(fields[2], 0);
                    int[] pitchPair = PitchInfo2.unpackPitchBits(enPitch);
                    sp.setRawPitch(pitchPair[0]);
                    sp.setPitch(pitchPair[1]);
                }
                pitchList.add(sp);
            }
        }
        if (pitchList.size() == 0) {
            KGLog.e(TAG, "initPitchContent()>> 音高数据pitchList 空 ！！");
        }
        // An empty list is still passed on: initPitch then sets isLoadDataSuccess false, and
        // drawing turns off.
        initPitch(pitchList);
        getPitchArray(pitchList);
    }

    /**
     * Flattens notes into triples of start, duration and raw pitch: two notes give an array of 6
     * ints. A null or empty list returns null and leaves the field untouched.
     */
    public int[] getPitchArray(List<SongPitch> pitchList) {
        if (pitchList != null && pitchList.size() > 0) {
            int pitchSize = pitchList.size();
            int pitchNumAtEach = 3;
            arrayPitch = null;
            arrayPitch = new int[pitchSize * pitchNumAtEach];
            int index = 0;
            for (SongPitch pitch : pitchList) {
                arrayPitch[pitchNumAtEach * index] = pitch.getStartTime();
                arrayPitch[pitchNumAtEach * index + 1] = pitch.getDuration();
                arrayPitch[pitchNumAtEach * index + 2] = pitch.getRawPitch();
                index++;
            }
        } else {
            return null;
        }
        return arrayPitch;
    }

    /**
     * Replaces the note list and resets the drawing index range; an empty list turns drawing and
     * time updates off through isLoadDataSuccess.
     */
    public void initPitch(List<SongPitch> musicPitchInfos) {
        if (CollectionUtil.isNotEmpty(musicPitchInfos)) {
            isLoadDataSuccess = true;
        } else {
            isLoadDataSuccess = false;
        }

        mEndIndex = 0;
        mStartIndex = 0;
        arrayPitch = null;
        mMusicPitchList.clear();
        mMusicPitchList.addAll(musicPitchInfos);
    }

    public boolean isPlaying() {
        return !mIsPause;
    }

    public void clearSongBeginTime() {
        mSongBeginTime = -1;
    }

    /**
     * 重置绘制状态
     */
    public void resetData() {
        // Clears time, index and score state and any pending frame message, but keeps the note
        // list, hit boxes and calibration results.
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "resetData");
        }
        removeMessage();
        mSongBeginTime = -1;
        mStartIndex = 0;
        mEndIndex = 0;
        mCurrentMusicIndex = -1;
        mPreMusicIndex = -1;
        mTotalScoreString = "0";
        mIsPause = false;
        mHasTotalScoreAniamtion = false;
        mNotBeforeBeginTime = true;
    }

    private void removeMessage() {
        if (mHandler != null && mHandler.hasMessages(MSG_DELAY_FRAME_TIME)) {
            mHandler.removeMessages(MSG_DELAY_FRAME_TIME);
        }
    }

    /**
     * The paint is left at the smaller unit font size, and the font metrics come from it;
     * drawScoreText sets the full size itself for the score.
     */
    public void setTextSize(int textSize) {
        mTextSize = textSize;
        mTextPaint.setTextSize(dip2px(getContext(), px2dip(getContext(), mTextSize) - 3));
        mTextFontMetrics = mTextPaint.getFontMetrics();
    }

    /**
     * Rounds to nearest: 24 px at density 2 gives 12.5 and truncates to 12.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Turning the score off sets the score area height to 0; mRectHeight is only recomputed in
     * onLayout, so the rows stretch after the next layout.
     */
    public void setDrawScore(boolean drawScore) {
        mDrawScore = drawScore;

        mTotalScoreHeight = mDrawScore ? mTotalScorePaddingTop + mRoundHeight : 0;
    }

    /**
     * Live mode swaps in a fainter mid line colour; a colour set earlier through setMidLineColor
     * is overwritten.
     */
    public void setLiveMode(boolean liveMode) {
        mLiveMode = liveMode;
        if (mLiveMode) {
            mMidLineColor = Color.parseColor("#1AFFFFFF");
        } else {
            mMidLineColor = Color.parseColor("#4Dffffff");
        }
    }

    public void setPractice(boolean isPractice) {
        mIsPractice = isPractice;
    }

    public void setShowMode(int showMode) {
        mShowMode = showMode;
    }

    public void setPartStartTimeAndPartEndTime(long partStartTimeMs, long partEndTimeMs) {
        //只画 自己演唱段的音符 这个变量保存演唱段开始的时间
        mLimitStartTime = partStartTimeMs;
        mLimitEndTime = partEndTimeMs;
    }

    /**
     * Keeps the time extrapolated from the last update. Example: mOldSongTime 10000 and 30 ms
     * since mRectDrawingTime give 10030, which setCurrentSongTimeAndPitch then holds while paused.
     */
    public void pause() {
        mPauseSongTime = mOldSongTime + getDrawingTime() - mRectDrawingTime;
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "pause, mPauseSongTime: " + mPauseSongTime);
        }
        mIsPause = true;
    }

    /**
     * Unlike resume, play also schedules a redraw.
     */
    public void play() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "play");
        }
        mIsPause = false;
        postInvalidate();
    }

    public void resume() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "resume");
        }
        mIsPause = false;
    }

    public void setLyricBeginAndEndTime(long beginTime, long endTime) {
        mLyricDataBeginTime = beginTime;
        mLyricDataEndTime = endTime;
    }

    public void setSongBeginTime(long songBeginTime) {
        mSongBeginTime = songBeginTime;
    }

    public int[] getPitchArray() {
        return arrayPitch;
    }

    /**
     * Everything in the score label depends on the round height: a round height of 40 px gives a
     * text size of 24 px and a score area of 5 dp plus 40 px. The label's right padding is 2 dp
     * plus the arrow width, so the label stays clear of the arrow.
     */
    public void setRoundHeight(float roundHeight) {
        mRoundHeight = roundHeight;
        mTextSize = ((int) mRoundHeight) * 3 / 5;

        mTotalScorePaddingTop = dip2px(getContext(), 5);
        mTotalScoreHeight = mTotalScorePaddingTop + mRoundHeight;

        mTextPaddingRight = (dip2px(getContext(), 2) + mArrowBitmap.getWidth());
        mTextPaint.setTextSize(dip2px(getContext(), px2dip(getContext(), mTextSize) - 3));
        mTextFontMetrics = mTextPaint.getFontMetrics();
    }

    /**
     * 重新设置命中特效图片
     */
    public void setAffectRes(int rcStarRes1, int rcStarRes2, int rcStarRes3) {
        // Live mode draws all three images; normal mode uses only the first two and draws circles
        // for the other indices.
        mStarBitmap1 = BitmapFactory.decodeResource(getResources(), rcStarRes1);
        mStarBitmap2 = BitmapFactory.decodeResource(getResources(), rcStarRes2);
        mStarBitmap3 = BitmapFactory.decodeResource(getResources(), rcStarRes3);
    }

    public void setBgColor(int bgColor) {
        mBgColor = bgColor;
    }

    public void setMidLineColor(int midLineColor) {
        mMidLineColor = midLineColor;
    }

    public void setEdgeLineColor(int edgeLineColor) {
        mEdgeLineColor = edgeLineColor;
    }

    public void setArrowRes(int resId) {
        mArrowBitmap = BitmapFactory.decodeResource(getResources(), resId);
    }

    public void setScoreTextColor(int scoreTextColor) {
        mScoreTextColor = scoreTextColor;
    }

    public void setAcolor(int acolor) {
        mAColor = acolor;
    }

    public void setBcolor(int bcolor) {
        mBColor = bcolor;
    }

    public void setCcolor(int ccolor) {
        mCColor = ccolor;
    }

    public void setScolor(int scolor) {
        mSColor = scolor;
    }

    public void setCircleColor1(int circleColor1) {
        mCircleColor1 = circleColor1;
    }

    public void setCircleColor2(int circleColor2) {
        mCircleColor2 = circleColor2;
    }

    public void setPitchLineColor(int rectColor) {
        mRectColor = rectColor;
    }

    public void setHitPitchLineColor(int rectHitColor) {
        mRectHitColor = rectHitColor;
    }

    public void setRectHitColor(int rectHitColor) {
        mRectHitColor = rectHitColor;
    }

    /**
     * Read only in drawRect, where it shortens notes that run past the part end.
     */
    public void setCutExcessPitch(boolean cutExcessPitch) {
        isCutExcessPitch = cutExcessPitch;
    }

    /**
     * Only the thresholds change; samples already counted in mRectOffsetCount remain.
     */
    public void setFrameInfo(int totalFrameCount, int abandonFrameCount) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setFrameInfo, totalFrameCount: " + totalFrameCount + ", abandonFrameCount: " + abandonFrameCount);
        }
        this.totalFrameCount = totalFrameCount;
        this.abandonFrameCount = abandonFrameCount;
    }

    /**
     * Posted 40 ms after every time update; it reads mCurrentMusicPitch when it runs, so a newer
     * grade replaces an older one.
     */
    public Runnable frameHitRunnable = new Runnable() {
        @Override
        public void run() {
            setCurrentMusicPitch(mCurrentMusicPitch);
            postInvalidate();
        }
    };

    /**
     * Advances time on its own while no song begin time is set and playback is not paused. With a
     * 67 ms unit it adds 13 ms of song time and queues the next message 22 ms later. removeMessage
     * first keeps the chain from doubling.
     */
    public Runnable frameDelayRunnable = new Runnable() {
        @Override
        public void run() {
            removeMessage();
            if (mSongBeginTime == -1 && !mIsPause) {
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "frameDelayRunnable");
                }
                mOldSongTime += mRectOffsetUnit / 5;
                mRectAnimationTotalTime = mRectOffsetUnit / 5;
                mRectAnimationOffset = mRectAnimationTotalTime * mUnitWidth;
                mRectDrawingTime = getDrawingTime();
                setCurrentSongTime(mOldSongTime);
                mHandler.sendEmptyMessageDelayed(MSG_DELAY_FRAME_TIME, mRectOffsetUnit / 3);
            }
        }
    };

    /**
     * The message is handled after normal dispatch by running frameDelayRunnable on the main
     * thread; setCurrentSongTimeAndPitch and resetData remove the pending message.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (msg.what == MSG_DELAY_FRAME_TIME) {
                frameDelayRunnable.run();
            }
        }
    };

    /**
     * 获取最新的音高数据, 或者音高和时间 一起, 都在这里解析
     *
     * @param first 歌曲时间
     * @param ms    音准等级
     */
    public void setCurrentSongTimeAndPitch(long first, int ms) {
        // Updates are ignored until pitch data have loaded.
        if (!isLoadDataSuccess) {
            return;
        }
        // Any pending self-advance message is dropped before the equality check, so a repeated
        // identical update still stops the self-advance chain.
        boolean updateTime = mCurrentSongTime != first || mCurrentMusicPitch != ms;
        removeMessage();//不管怎么样先移除消息先

        if (!updateTime) {
            return;
        }

        long offSet = 0;

        // offSet is the real time in milliseconds between two updates; only gaps strictly between
        // 50 and 103 ms count as samples.
        if (mRectDrawingTime != 0) {
            offSet = (int) (getDrawingTime() - mRectDrawingTime);
        }

        // Calibration: once the skipped samples are used up, gaps are summed until
        // mRectOffsetCount reaches totalFrameCount, and their average becomes the unit. If
        // abandonFrameCount is above 0, smoothing starts when skipping ends, using the unit 67
        // until the average is known.
        if (offSet > 50 && offSet < 103 && offSet != 0) {
            if (mRectOffsetCount < totalFrameCount) {
                if (mRectOffsetCount < abandonFrameCount) {
                    mRectOffsetCount++;
                } else {
                    if (abandonFrameCount > 0 && mRectOffsetCount == abandonFrameCount) {
                        isLowMachine = false;
                        mRectOffsetUnit = 67;//抛弃结束直接使用67
                    }

                    mRectOffsetCount++;
                    mTotalRectOffset += offSet;
                    if (mRectOffsetCount == totalFrameCount) {
                        // Example: totalFrameCount 15, abandonFrameCount 0, and 15 gaps summing
                        // 1050 ms give a unit of 70; an average below 60 falls back to 67.
                        mRectOffsetUnit = mTotalRectOffset / (totalFrameCount - abandonFrameCount);
                        if (mRectOffsetUnit < 60) {
                            mRectOffsetUnit = 67;//小于60时直接使用67
                        }
                        isLowMachine = false;
                    }
                }
            }
        }

        mRectAnimationOffset = 0;

        // Smoothing keeps displayed time moving forward in steps near one update interval. A small
        // backward jump still advances a little, a backward jump of 240 ms or more, or a forward
        // jump of 600 ms or more, snaps, and other forward jumps stretch the step in bands.
        if (!isLowMachine && mSongBeginTime == -1 && !mIsPause) {
            // Example with unit 67: old 10000 and new 9970 differ by 30 ms, so the animation lasts
            // 62 ms and time becomes 10062.
            if (mOldSongTime >= first && mOldSongTime - first < 60) {
                mRectAnimationTotalTime = mRectOffsetUnit - 5;
                first = mOldSongTime + mRectAnimationTotalTime;
            } else if (mOldSongTime >= first && mOldSongTime - first < 100) {
                mRectAnimationTotalTime = mRectOffsetUnit - 10;
                first = mOldSongTime + mRectAnimationTotalTime;
            } else if (mOldSongTime >= first && mOldSongTime - first < 150) {
                mRectAnimationTotalTime = mRectOffsetUnit - 15;
                first = mOldSongTime + mRectAnimationTotalTime;
            } else if (mOldSongTime >= first && mOldSongTime - first < 190) {
                mRectAnimationTotalTime = mRectOffsetUnit - 20;
                first = mOldSongTime + mRectAnimationTotalTime;
            } else if (mOldSongTime >= first && mOldSongTime - first < 240) {
                mRectAnimationTotalTime = mRectOffsetUnit - 25;
                first = mOldSongTime + mRectAnimationTotalTime;
            } else if (mOldSongTime >= first && mOldSongTime - first >= 240) {
                // 卡顿切换, 直接换时间
                mOldSongTime = first;
            } else if (first - mOldSongTime >= 600) {
                // 卡顿切换, 直接换时间
                mOldSongTime = first;
            } else {
                // 新时间超出上一次时间加一格后的差值, 按差值大小加长转场时间
                long offset = first - (mOldSongTime + mRectOffsetUnit);

                if (offset > 230) {
                    mRectAnimationTotalTime = mRectOffsetUnit + 50;
                    first = mOldSongTime + mRectAnimationTotalTime;
                } else if (offset > 160) {
                    mRectAnimationTotalTime = mRectOffsetUnit + 40;
                    first = mOldSongTime + mRectAnimationTotalTime;
                } else if (offset > 130) {
                    mRectAnimationTotalTime = mRectOffsetUnit + 30;
                    first = mOldSongTime + mRectAnimationTotalTime;
                } else if (offset > 110) {
                    mRectAnimationTotalTime = mRectOffsetUnit + 20;
                    first = mOldSongTime + mRectAnimationTotalTime;
                } else if (offset > 90) {
                    mRectAnimationTotalTime = mRectOffsetUnit + 15;
                    first = mOldSongTime + mRectOffsetUnit + 15;
                } else if (offset > 70) {
                    mRectAnimationTotalTime = mRectOffsetUnit + 10;
                    first = mOldSongTime + mRectOffsetUnit + 10;
                } else if (offset > 40) {
                    mRectAnimationTotalTime = mRectOffsetUnit + 5;
                    first = mOldSongTime + mRectOffsetUnit + 5;
                } else {
                    mRectAnimationTotalTime = mRectOffsetUnit;
                    first = mOldSongTime + mRectOffsetUnit;
                }
            }
            // Example for the forward bands: old 10000, new 10150, unit 67 give offset 83, so the
            // step is 77 ms and time becomes 10077; new 10030 gives a negative offset and time
            // becomes 10067.
            mRectAnimationOffset = mRectAnimationTotalTime * mUnitWidth;
        }

        if (mRectAnimationOffset < 0) {
            mRectAnimationOffset = 0;
        }

        // The smoothed time becomes current, and the raw grade is kept for frameHitRunnable.
        mCurrentSongTime = first;
        mCurrentMusicPitch = ms;

        mRectDrawingTime = getDrawingTime();

        // While paused, time is pinned to the value saved by pause, with no slide.
        if (mIsPause) {
            mRectAnimationOffset = 0;
            mOldSongTime = mPauseSongTime;
        }

        // The window is computed at the previous time on purpose: drawAllRect then slides the
        // boxes toward the new time over mRectAnimationTotalTime.
        setCurrentSongTime(mOldSongTime);

        // The new time is stored only after the window was built from the old one; while paused it
        // stays pinned.
        if (!mIsPause) {
            mOldSongTime = first;
        }

        //优先检查队列中已经过期的时间轴, 并删除
        removeBeforeHitRect();

        postInvalidate();
        // The arrow and hit handling run 40 ms later through frameHitRunnable.
        postDelayed(frameHitRunnable, 40);
    }

    /**
     * Drops hit boxes that ended more than HIT_RECT_TIME before the visible left edge, and boxes
     * starting at or after the current time, as after a backward seek.
     */
    private void removeBeforeHitRect() {
        long time = mDrawingSongTime - PLAYED_SHOW_TIME - HIT_RECT_TIME;
        // Walking backward keeps the indices of unvisited entries stable while entries are
        // removed.
        for (int i = mHitRectList.size() - 1; i >= 0; i--) {
            if (mHitRectList.get(i).getStartTime() + mHitRectList.get(i).getDuration() <= time || mHitRectList.get(i).getStartTime() >= mCurrentSongTime) {
                mHitRectList.remove(i);
            }
        }
    }

    /**
     * 根据歌曲时间计算绘制区间
     *
     * @param ms 歌曲时间
     */
    public void setCurrentSongTime(long ms) {
        //设置了歌曲开始时间且还没到开始时间时, 按开始时间绘制
        if (mSongBeginTime != -1) {
            // Before the song begin time, the view is drawn frozen at that time and
            // mNotBeforeBeginTime is false, which blocks hits in isHit.
            if (mSongBeginTime >= ms) {
                mNotBeforeBeginTime = false;
                mDrawingSongTime = mSongBeginTime;
            } else {
                mNotBeforeBeginTime = true;
                mDrawingSongTime = ms;
            }
        } else {
            mNotBeforeBeginTime = true;
            mDrawingSongTime = ms;
        }
        //开始只画演唱段的起始时间
        mStartTime = Math.max((mDrawingSongTime - PLAYED_SHOW_TIME), mLimitStartTime);
        //结束只画演唱段的结束时间
        mEndTime = Math.min((mDrawingSongTime + PLAYING_SHOW_TIME), mLimitEndTime);

        // The window is the visible span clamped to the part range. mOffsetX is derived from it:
        // with drawing time 10000 and part start 9500, mStartTime is 9500 and the offset is 650 ms
        // worth of pixels, so a note at 10000 lands on mMidX.
        mStartIndex = findIndexByTime(mStartTime);
        mEndIndex = findIndexByTime(mEndTime);
        //结束位置多包含一个音符
        if (mEndIndex < mMusicPitchList.size() - 1) {
            // The next note starts after mEndTime; drawing it as well covers the extra right-hand
            // strip revealed while the canvas slides left.
            mEndIndex++;
        }
        //整体偏移距离
        mOffsetX = (mStartTime - mDrawingSongTime + PLAYED_SHOW_TIME) * mUnitWidth;
    }

    /**
     * Last pitch value that was not 0, reused while fewer than three consecutive empty updates
     * have arrived.
     */
    public int mOldRealMusicPitch;//转换后音调

    /**
     * 根据当前音准更新箭头位置和命中效果
     *
     * @param pitch 音准等级
     */
    public void setCurrentMusicPitch(int pitch) {
        // The index is cached in mPreMusicIndex, so getCurrentMusicIndex can check the same note
        // first next time; -1 means the time falls between notes.
        mCurrentMusicIndex = getCurrentMusicIndex();
        mPreMusicIndex = mCurrentMusicIndex;
        int offsetPitch = -1;
        if (mCurrentMusicIndex >= 0) {
            // Grades 2 to 4 put the arrow on the note's own pitch, while 1 and 5 put it 8 pitch
            // units (two rows) lower or higher. Example: note pitch 50 and grade 5 give 58, row 10
            // instead of 12. Other grades count as no pitch.
            offsetPitch = getOffsetPitch(pitch);
            if (offsetPitch == -1) {
                pitch = 0;
            } else {
                SongPitch point = mMusicPitchList.get(mCurrentMusicIndex);
                pitch = point == null ? MUSIC_MIN_PITCH : point.getPitch() + offsetPitch * 4;

                if (isHit(offsetPitch)) {
                    // The hit box covers at most the last HIT_RECT_TIME within the note: for a
                    // note at 10000 to 10500 and current time 10300 it spans 10100 to 10300.
                    int musicStartTime = (int) Math.max(point.getStartTime(), mCurrentSongTime - HIT_RECT_TIME);
                    int musicEndTime = (int) Math.min(point.getStartTime() + point.getDuration(), mCurrentSongTime);
                    mHitRectList.add(new SongPitch(musicEndTime - musicStartTime, point.getPitch(), musicStartTime));
                }
            }
        }

        // Debounce trace for pitches 50, 0, 0, 0: the arrow stays at 50 for the first two zeros
        // and drops on the third, when the counter and the remembered pitch reset.
        if (pitch == 0) {
            mZeroPitchCount++;
        }

        if (pitch != 0) {
            mZeroPitchCount = 0;
            mOldRealMusicPitch = pitch;
        }

        //连续3次没有音高才清零
        if (mZeroPitchCount == 3) {
            mZeroPitchCount = 0;
            mOldRealMusicPitch = 0;
            pitch = 0;
        }

        if (mZeroPitchCount != 0 && mZeroPitchCount < 3) {
            pitch = mOldRealMusicPitch;
        }

        //中线y坐标要根据线头的位置来确定
        mOldMidY = mMidY;
        // Setting the frame to 0 starts the arrow's seven-frame move from its previous y.
        mArrowFrameIndex = 0;

        // Pitches 0 and 1 send the arrow to the bottom padding; otherwise it centres on the row
        // from the usual formula.
        if (pitch >= 2) {
            int temp = (MUSIC_MAX_PITCH - pitch) / 4 + 2;
            mMidY = temp * mRectHeight + (mRectHeight / 2) + mTotalScoreHeight;
        } else {
            //没有音高时箭头落到底部
            mMidY = getHeight() - mPaddingBottom;
        }

        if (isHit(offsetPitch)) {
            doExactlyHit();
        }
    }

    /**
     * Maps a grade to a row offset in steps of four pitch units: 1 gives -2, 2 to 4 give 0, 5
     * gives +2, and anything else gives -1, which callers treat as no pitch.
     */
    private int getOffsetPitch(int pitch) {
        switch (pitch) {
            case 1:
                pitch = -2;
                break;
            case 4:
            case 2:
            case 3:
                pitch = 0;
                break;
            case 5:
                pitch = 2;
                break;
            default:
                pitch = -1;
                break;
        }
        return pitch;
    }

    /**
     * 判断是否命中当前音符
     *
     * @param pitch 偏移后的音调
     */
    private boolean isHit(int pitch) {
        // A hit needs grade 2 to 4, a time at or past the song begin time, a current note inside
        // the drawn index range, a drawing time inside the lyric range, and playback not paused.
        return pitch == 0 && mNotBeforeBeginTime && (mStartIndex <= mCurrentMusicIndex && mCurrentMusicIndex <= mEndIndex) && mDrawingSongTime <= mLyricDataEndTime && mDrawingSongTime >= mLyricDataBeginTime && !mIsPause;
    }

    /**
     * 准确命中
     */
    private void doExactlyHit() {
        // Adds one or two particles per hit, at the arrow's left edge and its new height.
        int scoreSize = mRandom.nextInt(2) + 1;
        for (int i = 0; i < scoreSize; i++) {
            mHitAffect.addPoint(mMidX - mArrowBitmap.getWidth(), mMidY, mLiveMode);
        }
    }

    ////////////////////////////////////////////////计分相关
    public void setTotalScore(int totalScore, String grade, boolean hasTotalScoreAniamtion) {
        // Practice mode ignores scores. The grade picks the level colour, with S, SS and SSS
        // sharing one colour, and an unknown grade keeps the previous colour.
        if (mIsPractice) {
            return;
        }
        mTotalScore = totalScore;
        mTotalScoreString = String.valueOf(totalScore);
        mTotalScoreLevel = grade;
        if (!TextUtils.isEmpty(mTotalScoreLevel)) {
            if (mTotalScoreLevel.equals("A")) {
                mLevelColor = mAColor;
            } else if (mTotalScoreLevel.equals("B")) {
                mLevelColor = mBColor;
            } else if (mTotalScoreLevel.equals("C")) {
                mLevelColor = mCColor;
            } else if (mTotalScoreLevel.equals("S") || mTotalScoreLevel.equals("SS") || mTotalScoreLevel.equals("SSS")) {
                mLevelColor = mSColor;
            }
        }
        // A total of 0 clears the grade after the colour was picked, and setTotalBgRect below is
        // then sized for the shorter text.
        if (totalScore == 0) {
            //防止0分时仍然有显示等级“A”
            mTotalScoreLevel = "";//如果是0直接为空
        }
        // 计算总分背景计算出高度,并且包含0的情况
        setTotalBgRect();

        //播放一次就播完的动画
        if (hasTotalScoreAniamtion) {
            if (mTextFontMetrics == null) {
                mTextFontMetrics = mTextPaint.getFontMetrics();
            }
            mTotalScoreAffect.addPoint(mMidX, mTotalScoreHeight, mLiveMode);
            postInvalidate();
        } else {
            postInvalidate();
        }
        // The flag is set after the effect gets its point; while it is true, dispatchDraw leaves
        // the score drawing to the effect, which calls doingTotalScoreDraw.
        mHasTotalScoreAniamtion = hasTotalScoreAniamtion;
    }

    /**
     * 隐藏所有音调矩形
     */
    public void hideAllRect() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "hideAllRect");
        }
        // The boxes, score label and particles are all under this flag; only the background and
        // arrow keep drawing.
        mRectHiding = true;
    }

    /**
     * 显示所有音调矩形
     */
    public void showRect() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "showRect");
        }
        mRectHiding = false;
    }

    //根据时间戳获得是哪一个音符
    private int getCurrentMusicIndex() {
        // Returns the note whose [start, start + duration) holds the current time, first trying
        // the cached previous index. The scan stops at the first note starting later, so a time
        // between notes gives -1, and so does an empty list.
        synchronized (this) {
            List<SongPitch> musicList = mMusicPitchList;
            int musicNum = musicList.size();
            if (musicNum <= 0) {
                return -1;
            }

            if (foundInPreMusicIndex()) {
                return mPreMusicIndex;
            }

            for (int i = 0; i < musicNum; i++) {
                SongPitch point = musicList.get(i);
                if (point.getStartTime() <= mCurrentSongTime && mCurrentSongTime < point.getStartTime() + point.getDuration()) {
                    return i;
                }
                if (mCurrentSongTime < point.getStartTime()) {
                    break;
                }
            }
            return -1;
        }
    }

    private boolean foundInPreMusicIndex() {
        if (mPreMusicIndex < 0) {
            return false;
        }
        if (mPreMusicIndex >= mMusicPitchList.size()) {
            return false;
        }
        SongPitch pre = mMusicPitchList.get(mPreMusicIndex);
        return pre.getStartTime() <= mCurrentSongTime && mCurrentSongTime < pre.getStartTime() + pre.getDuration();
    }

    private boolean isTimeInMusicPitch(int index, long time) {
        // Callers only pass indices below size - 1, so the next note exists and its start closes
        // the interval.
        return mMusicPitchList != null && index < mMusicPitchList.size() && mMusicPitchList.get(index).getStartTime() <= time && time < mMusicPitchList.get(index + 1).getStartTime();
    }

    public void setPitchHeightMultiple(float pitchHeightMultiple) {
        // Read by drawRect and drawHitRect when computing box tops and heights.
        mPitchHeightMultiple = pitchHeightMultiple;
    }

    public float mPitchHeightMultiple = 1;

    /**
     * Stops the pending frame message and drops the note data; frameDelayRunnable is set to null.
     */
    public void destroy() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "destroy");
        }
        removeMessage();
        arrayPitch = null;
        mMusicPitchList.clear();
        frameDelayRunnable = null;
    }

    /**
     * 给总分动画绘制分数和背景
     *
     * @param canvas 画布
     */
    @Override
    public void doingTotalScoreDraw(Canvas canvas) {
        // Callback for the total score effect, so that its animation frames draw the same label
        // and background as the static case.
        drawScoreText(canvas);
        drawTotalTextBg(canvas);
    }

    /**
     * 给星星闪耀动画使用的
     *
     * @param canvas      画布
     * @param centerX     中心x坐标
     * @param centerY     中心y坐标
     * @param alphaFactor 透明度系数
     * @param index       特效序号
     */
    @Override
    public void doingStarDraw(Canvas canvas, float centerX, float centerY, final float alphaFactor, int index) {
        // Alpha scales with alphaFactor, so 0.5 gives 127. Each image is centred half its size to
        // the left of the point, less one more arrow width; indices with no branch draw nothing.
        if (mLiveMode) {
            if (index == 0) {
                mBitmapPaint.setAlpha((int) (255 * alphaFactor));
                canvas.drawBitmap(mStarBitmap1, centerX - mStarBitmap1.getWidth() / 2 - mArrowBitmap.getWidth(), centerY - mStarBitmap1.getHeight() / 2, mBitmapPaint);
            } else if (index == 1) {
                mBitmapPaint.setAlpha((int) (255 * alphaFactor));
                canvas.drawBitmap(mStarBitmap2, centerX - mStarBitmap2.getWidth() / 2 - mArrowBitmap.getWidth(), centerY - mStarBitmap2.getHeight() / 2, mBitmapPaint);
            } else if (index == 2) {
                mBitmapPaint.setAlpha((int) (255 * alphaFactor));
                canvas.drawBitmap(mStarBitmap3, centerX - mStarBitmap3.getWidth() / 2 - mArrowBitmap.getWidth(), centerY - mStarBitmap3.getHeight() / 2, mBitmapPaint);
            }
        } else {
            if (index == 0) {
                mBitmapPaint.setAlpha((int) (255 * alphaFactor));
                canvas.drawBitmap(mStarBitmap1, centerX - mStarBitmap1.getWidth() / 2 - mArrowBitmap.getWidth(), centerY - mStarBitmap1.getHeight() / 2, mBitmapPaint);
            } else if (index == 1) {
                mBitmapPaint.setAlpha((int) (255 * alphaFactor));
                canvas.drawBitmap(mStarBitmap2, centerX - mStarBitmap2.getWidth() / 2 - mArrowBitmap.getWidth(), centerY - mStarBitmap2.getHeight() / 2, mBitmapPaint);
            } else if (index == 2) {
                // Circles are centred one radius left of and above the point, less the arrow
                // width, in the two circle colours.
                mBitmapPaint.setColor(mCircleColor1);
                mBitmapPaint.setAlpha((int) (255 * alphaFactor));
                canvas.drawCircle(centerX - mDrawCircleRadius - mArrowBitmap.getWidth(), centerY - mDrawCircleRadius, mDrawCircleRadius, mBitmapPaint);
            } else if (index == 3) {
                mBitmapPaint.setColor(mCircleColor2);
                mBitmapPaint.setAlpha((int) (255 * alphaFactor));
                canvas.drawCircle(centerX - mDrawCircleRadius - mArrowBitmap.getWidth(), centerY - mDrawCircleRadius, mDrawCircleRadius, mBitmapPaint);
            }
        }
    }

}
