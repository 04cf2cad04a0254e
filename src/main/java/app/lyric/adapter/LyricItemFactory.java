/*
 * Builds one row view per lyric line, as LyricItemAdapter does, but from the LyricLinesView
 * family. Type 1 uses KaraokeLyric or ZoomLyricLinesView for the original line. With a Translation
 * or Transliteration render origin and matching data, that line is stacked with a second row in a
 * LayoutGroup, and the group is tagged with setType(position). Type 2 uses ZoomTextRenderer. Type
 * 3 uses a plain LyricLinesView per line of getWords(). Every line view also takes
 * style.getPadding() as its line spacing, and types other than 1, 2 and 3 yield null.
 */
package app.lyric.adapter;

import android.content.Context;

import app.lyric.json.LyricVersion;
import app.lyric.style.LyricStyle;
import app.widget.layout.LayoutElement;
import app.widget.layout.LayoutGroup;
import app.lyric.view.HighlightTextRenderer;
import app.lyric.view.KaraokeLyric;
import app.lyric.view.LyricLinesView;
import app.lyric.view.LyricText;
import app.lyric.view.ZoomLyricLinesView;
import app.lyric.view.ZoomTextRenderer;
import app.text.util.WordBreaker;

import com.zaltatro.framework.lyric.LyricData;

/**
 * Every type indexes getWords() by position, so getCount needs no per-type case and each position
 * must stay below getWords().length.
 */
public class LyricItemFactory implements LyricItemProvider<String[]> {

    public LyricStyle style;
    public LyricData lyricData;
    public Context context;

    public LyricItemFactory(Context context, LyricData lyric, LyricStyle style) {
        this.context=context;
        this.lyricData=lyric;
        this.style = style;
    }

    @Override
    public LayoutElement createView(int position) {

        LayoutElement view = null;

        // Typed as LyricLinesView so setLineSpacing can be called on either original-line view; it
        // is also handed to applyAlignment as a LyricText.
        LyricLinesView lyricLine = null;

        if (lyricData.getType() == LyricData.TYPE_KRC) {

            if (style.getRenderOrigin() == LyricVersion.Origin) {
                // 原始数据
                if (style.isKaraoke()) {
                    //K歌效果
                    lyricLine = new KaraokeLyric(context, lyricData.getWords()[position], style,position);
                    view=lyricLine;
                } else {
                    //普通模式
                    lyricLine = new ZoomLyricLinesView(context, lyricData.getWords()[position], style,position);
                    view=lyricLine;
                }

                // getPadding() feeds setLineSpacing, and getLineSpacing() feeds setPaddingTop on
                // second rows further down; the two style values play different roles here.
                lyricLine.setLineSpacing(style.getPadding());
                // The background color comes from getStrokeWidth(), as in LyricItemAdapter.
                view.setBackgroundColor(style.getStrokeWidth());

                lyricLine.setMode(LyricVersion.Origin);
                applyAlignment(style, lyricLine,position);
            } else if ((style.getRenderOrigin() == LyricVersion.Translation) && hasTranslation(lyricData)) {
                // 翻译歌词
                LayoutGroup layout = new LayoutGroup(context);
                view= layout;
                view.setBackgroundColor(style.getStrokeWidth());

                if (style.isKaraoke()) {
                    //K歌效果
                    lyricLine = new KaraokeLyric(context, lyricData.getWords()[position], style,position);
                } else {
                    //普通模式
                    lyricLine = new ZoomLyricLinesView(context, lyricData.getWords()[position], style,position);
                }

                lyricLine.setLineSpacing(style.getPadding());
                applyAlignment(style, lyricLine,position);
                lyricLine.setMode(LyricVersion.Origin);

                // Assigned in both arms of the split below, so it is never null by the time it is
                // configured.
                LyricLinesView translitLyric = null;

                // Requires getTranslateWords()[position] to be non-null. A translation given as one string is
                // split with WordBreaker so it lays out word by word. Multi-entry translations are
                // used as given.
                if(lyricData.getTranslateWords()[position].length==1){
                    // Example: a row of {"hello world"} is passed through WordBreaker.splitWords
                    // and its result becomes the row's words, while {"hello", "world"} takes the
                    // else branch unchanged. An empty row of length 0 also goes to the else
                    // branch.
                    String[] words= WordBreaker.splitWords(lyricData.getTranslateWords()[position][0]);
                    translitLyric= new LyricLinesView(context, words, style,position);
                }else {
                    // Like the transliteration branch, this indexes getTranslateWords() at the
                    // row's position after a check that only looks at the array's length, so the
                    // array must cover every row.
                    translitLyric = new LyricLinesView(context, lyricData.getTranslateWords()[position], style,position);
                }

                translitLyric.setLineSpacing(style.getPadding());
                translitLyric.setPaddingTop(style.getLineSpacing());

                translitLyric.setMode(LyricVersion.Translation);
                applyAlignment(style, translitLyric,position);

                layout.addChild(lyricLine);
                layout.addChild(translitLyric);
                // Only the two grouped branches call setType; single-view rows of every type are
                // not tagged.
                view.setType(position);

            } else if ((style.getRenderOrigin() == LyricVersion.Transliteration) && hasTransliteration(lyricData)) {
                // 音译歌词
                LayoutGroup layout = new LayoutGroup(context);
                view= layout;
                view.setBackgroundColor(style.getStrokeWidth());

                if (style.isKaraoke()) {
                    //K歌效果
                    lyricLine = new KaraokeLyric(context, lyricData.getWords()[position], style,position);
                } else {
                    //普通模式
                    lyricLine = new ZoomLyricLinesView(context, lyricData.getWords()[position], style,position);
                }

                lyricLine.setLineSpacing(style.getPadding());
                lyricLine.setMode(LyricVersion.Origin);
                applyAlignment(style, lyricLine,position);

                // Reads getTransliterationWords() at the row's position. hasTransliteration only checks that getTransliterationWords() is
                // non-empty, so getTransliterationWords() must cover every row.
                HighlightTextRenderer translitLyric = new HighlightTextRenderer(context, lyricData.getTransliterationWords()[position], style,position);
                translitLyric.setLineSpacing(style.getPadding());
                applyAlignment(style, translitLyric,position);

                translitLyric.setMode(LyricVersion.Transliteration);
                translitLyric.setPaddingTop(style.getLineSpacing());
                layout.addChild(lyricLine);
                layout.addChild(translitLyric);
                view.setType(position);
            }else {
                // 其他情况都转成原始数据(降级处理)
                if (style.isKaraoke()) {
                    //K歌效果
                    lyricLine = new KaraokeLyric(context, lyricData.getWords()[position], style,position);
                    view=lyricLine;
                } else {
                    //普通模式
                    lyricLine = new ZoomLyricLinesView(context, lyricData.getWords()[position], style,position);
                    view=lyricLine;
                }

                view.setBackgroundColor(style.getStrokeWidth());

                lyricLine.setLineSpacing(style.getPadding());
                lyricLine.setMode(LyricVersion.Origin);
                applyAlignment(style, lyricLine,position);
            }

        } else if (lyricData.getType() == LyricData.TYPE_LRC) {
            // Type 2 yields a single ZoomTextRenderer for the line, whatever the render origin or
            // karaoke flag.
            ZoomTextRenderer lyricTxt = new ZoomTextRenderer(context, lyricData.getWords()[position], style,position);
            view=lyricTxt;
            view.setBackgroundColor(style.getStrokeWidth());

            lyricTxt.setLineSpacing(style.getPadding());
            lyricTxt.setMode(LyricVersion.Origin);
            applyAlignment(style, lyricTxt,position);
        } else if (lyricData.getType() == LyricData.TYPE_TXT) {
            // When getType() is 3, this builds one plain LyricLinesView per line of getWords(), unlike
            // LyricItemAdapter's single row.
            LyricLinesView lyricTxt = new LyricLinesView(context, lyricData.getWords()[position], style,position);
            view=lyricTxt;
            view.setBackgroundColor(style.getStrokeWidth());

            lyricTxt.setLineSpacing(style.getPadding());
            lyricTxt.setMode(LyricVersion.Origin);
            applyAlignment(style, lyricTxt,position);
        }

        if (view != null) {
            // Integer division: a text size of 10 gives margins of 5 above and below.
            view.setMarginTop(style.getTextSize() / 2);
            view.setMarginBottom(style.getTextSize() / 2);
        }

        return view;
    }

    @Override
    public int getCount() {
        // Counts every entry of getWords() whatever getType() returns. A null getWords() counts as zero rows.
        return lyricData.getWords() == null ? 0 : lyricData.getWords().length;
    }

    @Override
    public String[] getItem(int poistion) {
        // Indexes getWords() with no null or range check.
        return lyricData.getWords()[poistion];
    }

    private boolean hasTranslation(LyricData data) {

        return data.getTranslateWords() != null && data.getTranslateWords().length > 0;
    }

    /**
     * Same mapping as in LyricItemAdapter: 0, 1 and 2 pass through, 3 gives 1 on even positions
     * and 2 on odd ones, and other values set nothing.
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
