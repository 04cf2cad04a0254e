/*
 * Turns a LyricData into one row view per position for a LyricItemProvider consumer. createView
 * branches on the lyric type and, for type 1, on the style's render origin. It builds a karaoke or
 * plain word view for the original line. For translation or transliteration it stacks that line
 * and a second row inside a LayoutGroup. Each returned view gets a background color and top and
 * bottom margins, and each line view gets a mode and an alignment from applyAlignment. getCount
 * and getItem read the same getWords() array that createView indexes.
 */
package app.lyric.adapter;

import android.content.Context;

import app.lyric.json.LyricVersion;
import app.lyric.style.LyricStyle;
import app.widget.layout.LayoutElement;
import app.widget.layout.LayoutGroup;
import app.lyric.view.LyricText;
import app.lyric.view.NoDualLineView;
import app.lyric.view.ProgressLineView;
import app.lyric.view.ProgressWordView;
import app.lyric.view.RubyLyric;
import app.lyric.view.WrappedLyric;

import com.zaltatro.framework.lyric.LyricData;

/**
 * Builds one row view per lyric line. It branches on getType() for 1, 2 and 3 and returns null for any
 * other value.
 */
public class LyricItemAdapter implements LyricItemProvider<String[]> {

    /**
     * Public fields read on every createView call, so replacing lyricData or style affects rows
     * built after the change.
     */
    public LyricStyle style;
    public LyricData lyricData;
    public Context context;

    /**
     * Stores the arguments without null checks; createView and getCount dereference lyricData and
     * style directly.
     */
    public LyricItemAdapter(Context context, LyricData lyric, LyricStyle style) {
        this.context=context;
        this.style = style;
        lyricData = lyric;

    }

    /**
     * Every call constructs new views and caches nothing, so asking twice for one position yields
     * two separate views.
     */
    @Override
    public LayoutElement createView(int position) {

        LayoutElement view = null;

        // Typed as LyricText so setMode and applyAlignment work on whichever concrete view a
        // branch picks.
        LyricText lyricLine = null;

        // Requires non-null lyricData, and a position inside getWords() for every branch that indexes it.
        if (lyricData.getType() == LyricData.TYPE_KRC) {

            // For getType() == 1, renderOrigin picks either the original line alone or a group of the
            // original plus a translation or transliteration row. Missing data drops to the
            // original-only branch.
            if (style.getRenderOrigin() == LyricVersion.Origin) {
                // 原始数据
                if (style.isKaraoke()) {
                    //K歌效果
                    lyricLine = new RubyLyric(context, lyricData.getWords()[position], style,position);
                    // The same object is both the returned row and the LyricText configured below,
                    // so this branch makes no wrapping group.
                    view= (RubyLyric) lyricLine;
                } else {
                    //普通模式
                    lyricLine = new ProgressWordView(context, lyricData.getWords()[position], style,position);
                    view= (ProgressWordView) lyricLine;
                }


                // The background color is the int returned by getStrokeWidth(), which defaults to
                // Color.BLACK in LyricStyle.
                view.setBackgroundColor(style.getStrokeWidth());

                lyricLine.setMode(LyricVersion.Origin);
                applyAlignment(style, lyricLine,position);
            } else if ((style.getRenderOrigin() == LyricVersion.Translation) && hasTranslation(lyricData)) {
                // 翻译歌词
                LayoutGroup layout = new LayoutGroup(context);
                // The group is what gets returned, so the background and margins land on the group
                // while mode and alignment go to each child line.
                view= layout;
                view.setBackgroundColor(style.getStrokeWidth());

                if (style.isKaraoke()) {
                    //K歌效果
                    lyricLine = new RubyLyric(context, lyricData.getWords()[position], style,position);
                } else {
                    //普通模式
                    lyricLine = new ProgressWordView(context, lyricData.getWords()[position], style,position);
                }

                applyAlignment(style, lyricLine,position);
                lyricLine.setMode(LyricVersion.Origin);

                // Reads getTranslateWords() at the same position as getWords(). hasTranslation only checks that getTranslateWords() is
                // non-empty, so getTranslateWords() must be at least as long as getWords().
                WrappedLyric translitLyric = new WrappedLyric(context, lyricData.getTranslateWords()[position], style,position,true);
                applyAlignment(style, translitLyric,position);
                translitLyric.setMode(LyricVersion.Translation);
                // getLineSpacing() becomes the gap above the second row; with the style default of
                // 10, the translation sits 10 units below the original line.
                translitLyric.setPaddingTop(style.getLineSpacing());

                // The original line is added before its companion row, and both branches with a
                // second row keep this order.
                layout.addChild(lyricLine);
                layout.addChild(translitLyric);
            } else if ((style.getRenderOrigin() == LyricVersion.Transliteration) && hasTransliteration(lyricData)) {
                // 音译歌词
                LayoutGroup layout = new LayoutGroup(context);
                view= layout;
                view.setBackgroundColor(style.getStrokeWidth());

                if (style.isKaraoke()) {
                    //K歌效果
                    WrappedLyric wrappedLyric = new RubyLyric(context, lyricData.getWords()[position], style,position);
                    lyricLine = wrappedLyric;
                } else {
                    //普通模式
                    lyricLine = new ProgressWordView(context, lyricData.getWords()[position], style,position);
                }

                applyAlignment(style, lyricLine,position);
                lyricLine.setMode(LyricVersion.Origin);

                // Reads getTransliterationWords() at the row's position. hasTransliteration only checks that getTransliterationWords() is
                // non-empty, so getTransliterationWords() must cover every row.
                WrappedLyric translitLyric = new ProgressWordView(context, lyricData.getTransliterationWords()[position], style,position);
                applyAlignment(style, translitLyric,position);
                translitLyric.setMode(LyricVersion.Transliteration);
                translitLyric.setPaddingTop(style.getLineSpacing());

                layout.addChild(lyricLine);
                layout.addChild(translitLyric);
            }else {
                // 其他情况都转成原始数据(降级处理)
                if (style.isKaraoke()) {
                    //K歌效果
                    lyricLine = new RubyLyric(context, lyricData.getWords()[position], style,position);
                    view= (RubyLyric) lyricLine;
                } else {
                    //普通模式
                    lyricLine = new ProgressWordView(context, lyricData.getWords()[position], style,position);
                    view= (ProgressWordView) lyricLine;
                }

                view.setBackgroundColor(style.getStrokeWidth());

                lyricLine.setMode(LyricVersion.Origin);
                applyAlignment(style, lyricLine,position);
            }

        } else if (lyricData.getType() == LyricData.TYPE_LRC) {
            // Type 2 always yields a single ProgressLineView, whatever getRenderOrigin() or
            // isKaraoke() return, with no companion row.
            lyricLine = new ProgressLineView(context, lyricData.getWords()[position], style,position);
            view= (ProgressLineView) lyricLine;
            view.setBackgroundColor(style.getStrokeWidth());

            lyricLine.setMode(LyricVersion.Origin);
            applyAlignment(style, lyricLine,position);
        } else if (lyricData.getType() == LyricData.TYPE_TXT) {
            // Type 3 builds its view from the style alone and never reads getWords(). position
            // only feeds applyAlignment, which fits getCount() returning 1 for this type.
            NoDualLineView lyricTxt = new NoDualLineView(context, style);
            view=lyricTxt;
            view.setBackgroundColor(style.getStrokeWidth());

            lyricTxt.setMode(LyricVersion.Origin);
            applyAlignment(style, lyricTxt,position);
        }
        // view is still null only when getType() matched none of the three branches, and that null
        // is returned as is.
        if (view != null) {
            // Integer division: a text size of 10 gives margins of 5 above and below, and 11 also
            // gives 5.
            view.setMarginTop(style.getTextSize() / 2);
            view.setMarginBottom(style.getTextSize() / 2);
        }

        return view;
    }

    @Override
    public int getCount() {
        // When getType() is 3, the count is 1 even if getWords() is null or empty.
        if(lyricData.getType()==LyricData.TYPE_TXT){
            return 1;
        }
        // A null getWords() counts as zero rows.
        return lyricData.getWords() == null ? 0 : lyricData.getWords().length;
    }

    @Override
    public String[] getItem(int poistion) {
        // Unlike getCount, this neither special-cases type 3 nor guards a null getWords(), and it
        // passes the position straight to the array.
        return lyricData.getWords()[poistion];
    }

    private boolean hasTranslation(LyricData data) {

        return data.getTranslateWords() != null && data.getTranslateWords().length > 0;
    }

    /**
     * Maps getWordGap() 0, 1 and 2 straight to alignment 0, 1 and 2. Value 3 alternates by row, so
     * position 4 gets 1 and position 5 gets 2. Any other value leaves the view's alignment
     * untouched.
     */
    private void applyAlignment(LyricStyle style, LyricText text,int position) {
        if(style.getWordGap()==0){
            text.setAlignment(0);
        } else if(style.getWordGap()==1)  {
            text.setAlignment(1);
        } else if(style.getWordGap()==2){

            text.setAlignment(2);
        } else if(style.getWordGap()==3){
            if(position%2==0){
                text.setAlignment(1);
            } else{
                text.setAlignment(2);
            }
        }

    }

    private boolean hasTransliteration(LyricData info) {
        return info.getTransliterationWords() != null && info.getTransliterationWords().length > 0;
    }
}
