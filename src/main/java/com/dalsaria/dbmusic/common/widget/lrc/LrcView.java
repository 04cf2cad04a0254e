package com.dalsaria.dbmusic.common.widget.lrc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.util.call.Action;

/**
 * Lyric view for LRC text ("[mm:ss.xx]line", several time tags on one line allowed, other tags
 * skipped). The line whose time has been reached is drawn highlighted in the middle with its
 * neighbours above and below. A non-empty label (for example "没有歌词") is drawn instead of the
 * lines. onDraw draws into a layer it leaves open, so a subclass can mask the drawn lines before
 * restoring it; draw restores the canvas either way.
 */
public class LrcView extends View {

    public static final Pattern TIME_TAG = Pattern.compile("\\[(\\d{1,3}):(\\d{1,2})(?:[.:](\\d{1,3}))?]");

    public final List<Long> times = new ArrayList<>();
    public final List<String> texts = new ArrayList<>();
    public final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public String label = "";
    public int currentLine = 0;
    public float lineHeight;

    public LrcView(Context context) {
        this(context, null);
    }

    public LrcView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LrcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24, getResources().getDisplayMetrics());
        normalPaint.setTextSize(textSize);
        normalPaint.setTextAlign(Paint.Align.CENTER);
        normalPaint.setColor(Color.argb(0x80, 0xFF, 0xFF, 0xFF));
        currentPaint.setTextSize(textSize);
        currentPaint.setTextAlign(Paint.Align.CENTER);
        currentPaint.setColor(Color.WHITE);
        lineHeight = textSize * 2;
    }

    /**
     * Replaces the lines with those parsed from lrcText and goes back to the first line. When the
     * text is not empty but holds no timed line, onInvalid runs (if given).
     */
    public void loadLrc(String lrcText, Action onInvalid) {
        times.clear();
        texts.clear();
        currentLine = 0;
        if (!TextUtils.isEmpty(lrcText)) {
            parse(lrcText);
            if (times.isEmpty() && onInvalid != null) {
                onInvalid.call();
            }
        }
        invalidate();
    }

    private void parse(String lrcText) {
        List<long[]> order = new ArrayList<>();
        List<String> lineTexts = new ArrayList<>();
        for (String line : lrcText.split("\\r?\\n")) {
            Matcher matcher = TIME_TAG.matcher(line);
            List<Long> lineTimes = new ArrayList<>();
            int end = 0;
            while (matcher.find() && matcher.start() == end) {
                long minutes = Long.parseLong(matcher.group(1));
                long seconds = Long.parseLong(matcher.group(2));
                String fraction = matcher.group(3);
                long millis = 0;
                if (fraction != null) {
                    // "5" is 500 ms, "50" is 500 ms, "500" is 500 ms.
                    millis = Long.parseLong(fraction) * (fraction.length() == 1 ? 100 : fraction.length() == 2 ? 10 : 1);
                }
                lineTimes.add(minutes * 60_000 + seconds * 1000 + millis);
                end = matcher.end();
            }
            String text = line.substring(end).trim();
            for (Long time : lineTimes) {
                order.add(new long[]{time, lineTexts.size()});
                lineTexts.add(text);
            }
        }
        // Stable sort by time, so lines with equal times keep their order in the text.
        order.sort((a, b) -> a[0] != b[0] ? Long.compare(a[0], b[0]) : Long.compare(a[1], b[1]));
        for (long[] entry : order) {
            times.add(entry[0]);
            texts.add(lineTexts.get((int) entry[1]));
        }
    }

    /**
     * Moves the highlight to the last line whose time is not after time (milliseconds).
     */
    public void updateTime(long time) {
        int line = 0;
        for (int i = 0; i < times.size(); i++) {
            if (times.get(i) <= time) {
                line = i;
            } else {
                break;
            }
        }
        if (line != currentLine) {
            currentLine = line;
            invalidate();
        }
    }

    public void setLabel(String label) {
        this.label = label == null ? "" : label;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        int count = canvas.getSaveCount();
        super.draw(canvas);
        canvas.restoreToCount(count);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        if (!TextUtils.isEmpty(label) || texts.isEmpty()) {
            canvas.drawText(label, centerX, centerY, currentPaint);
            return;
        }
        for (int i = 0; i < texts.size(); i++) {
            float y = centerY + (i - currentLine) * lineHeight;
            if (y < -lineHeight || y > getHeight() + lineHeight) {
                continue;
            }
            canvas.drawText(texts.get(i), centerX, y, i == currentLine ? currentPaint : normalPaint);
        }
    }
}
