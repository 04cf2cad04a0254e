/*
 * Holds lyric display settings as public fields with plain getters and setters; only setFadeRatio
 * alters the value it is given. The row builders read it on each createView call. getRenderOrigin
 * and isKaraoke choose which views to build, getWordGap picks alignment, and getTextSize sets
 * margins. getLineSpacing and getPadding set spacing, and getStrokeWidth is passed as the
 * background color.
 */
package app.lyric.style;

import android.graphics.Color;
import android.graphics.Typeface;

import app.lyric.json.LyricVersion;

public class LyricStyle {

    public static final int DEFAULT_FLAG=1;

    public Typeface typeface;

    public int gravity;

    public int lineMode;

    public int paddingTop;

    public int backAlpha;

    public int normalColor=Color.WHITE;
    // 默认是红色
    public int highlightColor=Color.RED;

    public int shadowRadius = 50;

    public float scaleRatio=1.0F;

    /**
     * The row builders use half of this, by integer division, as each row's top and bottom margin.
     */
    public int textSize=10;

    /**
     * Passed by LyricItemFactory to setLineSpacing on each line view.
     */
    public int padding=0;

    /**
     * Holds a color int; both row builders pass getStrokeWidth() to setBackgroundColor.
     */
    public int strokeWidth=Color.BLACK;

    public float strokeWidthScale=1.0F;

    /**
     * Translation or Transliteration only takes effect for type 1 lyrics that carry the matching
     * non-empty data; otherwise rows fall back to the original line alone.
     */
    public LyricVersion renderOrigin=LyricVersion.Origin;

    /**
     * Chooses alignment in the row builders: 0, 1 and 2 map directly, 3 alternates 1 and 2 by even
     * and odd row, and other values set nothing.
     */
    public int wordGap=0;

    public int shadowAlpha = 50;

    public int shadowColor = Color.BLACK;

    public int outlineAlpha = 50;

    public int outlineColor = Color.BLACK;

    public boolean shadowEnabled = false;

    public int blurColor = Color.BLACK;

    public float offsetX = 0.0F;

    public float alphaScale=1.0F;

    /**
     * Starts at -1, unlike maxLinesValue, which starts at 0; the two are set and read separately.
     */
    public int maxLines = -1;

    public int maxLinesValue;

    public int backColor = -1;

    /**
     * The row builders apply this as the top padding of a translation or transliteration row, the
     * gap below the original line.
     */
    public int lineSpacing = 10;

    /**
     * Picks the karaoke view for original lines in both row builders when true.
     */
    public boolean karaoke = false;

    public boolean bold= false;

    /**
     * Public, so a direct write skips the clamping done in setFadeRatio.
     */
    public float fadeRatio=1.0F;

    public String fontName = "";

    public boolean italic=false;

    public Typeface getTypeface() {
        return typeface;
    }

    public boolean isBold() {
        return bold;
    }

    public boolean isItalic() {
        return italic;
    }

    public boolean isKaraoke() {
        return karaoke;
    }

    public boolean isShadowEnabled() {
        return shadowEnabled;
    }

    public void setRenderOrigin(LyricVersion renderOrigin) {
        this.renderOrigin = renderOrigin;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setGravity(int gravityMode) {
        gravity = gravityMode;
    }

    public void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }

    public int getGravity() {
        return gravity;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public int getLineMode() {
        return lineMode;
    }

    public void setShadowColor(int color){
        this.shadowColor=color;
    }

    public void setShadowAlpha(int alpha){
        this.shadowAlpha=alpha;
    }

    public void setPadding(int padding){
        this.padding=padding;
    }

    public void setBackAlpha(int backAlpha) {
        this.backAlpha = backAlpha;
    }

    public float getScaleRatio(){
        return scaleRatio;
    }

    public LyricVersion getRenderOrigin() {

        return renderOrigin;
    }

    public int getPadding() {
        return padding;
    }

    public int getBackAlpha() {
        return backAlpha;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public void setHighlightColor(int highlightColor) {
        this.highlightColor = highlightColor;
    }

    public void setShadowRadius(int radius){
        this.shadowRadius=radius;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public void setBackColor(int color) {
        this.backColor =color;
    }

    public int getNormalColor() {
        return normalColor;
    }

    public int getHighlightColor() {
        return highlightColor;
    }

    public int getShadowRadius() {
        return shadowRadius;
    }

    public int getMaxLines() {
        return maxLines;
    }

    public int getMaxLinesValue() {
        return maxLinesValue;
    }

    public int getBackColor() {
        return backColor;
    }

    public String getFontName() {
        return fontName;
    }

    public void setWordGap(int gap) {
        this.wordGap =gap;
    }

    public float getStrokeWidthScale() {
        return strokeWidthScale;
    }

    public void setScaleRatio(float scaleRatio){
        this.scaleRatio=scaleRatio;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setLineMode(int mode) {
        lineMode = mode;
    }

    public void setOutlineColor(int outlineColor){
        this.outlineColor=outlineColor;
    }

    public void setOutlineAlpha(int alpha) {
        this.outlineAlpha = alpha;
    }

    public int getOutlineColor() {
        return outlineColor;
    }

    public int getOutlineAlpha() {
        return outlineAlpha;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public int getShadowAlpha() {
        return shadowAlpha;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void setBlurColor(int blurColor) {
        this.blurColor = blurColor;
    }

    /**
     * Takes an int but stores into a float field, so only whole offsets can be set this way.
     */
    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public void setLineSpacing(int lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public int getBlurColor() {
        return blurColor;
    }

    public float getAlphaScale() {
        return alphaScale;
    }

    public void setMaxLines(int lines){
        this.maxLines=lines;
    }

    public int getLineSpacing() {
        return lineSpacing;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public void setStrokeWidthScale(float strokeWidthScale) {
        this.strokeWidthScale = strokeWidthScale;
    }

    public int getWordGap() {
        return wordGap;
    }

    public void setShadowEnabled(boolean enabled){
        this.shadowEnabled =enabled;
    }

    public float getFadeRatio() {
        return fadeRatio;
    }

    public void setItalic(boolean italic) {
        this.italic =italic;
    }

    public void setKaraoke(boolean karaoke) {
        this.karaoke = karaoke;
    }

    public void setAlphaScale(float alphaScale) {
        this.alphaScale = alphaScale;
    }

    // clamped to [0, 1]
    public void setFadeRatio(float fadeRatio) {
        // Example: 1.5 becomes 1 and -0.2 becomes 0. NaN fails both comparisons and is stored as
        // NaN.
        this.fadeRatio=fadeRatio;

        if(this.fadeRatio>1){
            this.fadeRatio=1;
        }

        if(this.fadeRatio<0.0F){
            this.fadeRatio=0.0F;
        }
    }

    public void setFontName(String name) {
        this.fontName=name;
    }

    public void setTypeface(Typeface face) {
        this.typeface =face;
    }
}
