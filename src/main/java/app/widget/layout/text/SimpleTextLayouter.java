/*
 * Lays out the given strings as one unwrapped line. Each string becomes a chunk whose width is its
 * measured text plus padding on both sides. The line carries the joined text, the summed width and
 * a height taken from the paint's font metrics.
 */
package app.widget.layout.text;

import android.graphics.Paint;

/**
 * 简易文本布局器，将文本切分成部分，处理成一行文本，并不换行
 * 
 */
public class SimpleTextLayouter implements TextLayouter {

	/**
	 * 块之间的padding
	 */
	public int padding;

	public void setPadding(int padding) {
		this.padding = padding;
	}

	@Override
	public TextLine[] layout(String[] texts, int parentWidth, Paint paint, float factor) {

		// 创建行切块
		final TextChunk[] chunks = splitIntoChunks(texts, paint);

		// 计算实际宽度
		float width = 0;
		for (int i = 0; i < chunks.length; i++) {
			width += chunks[i].getWidth();
		}

		// 拼装字符串
		StringBuilder strBuilder = new StringBuilder();
		for (String text : texts) {
			strBuilder.append(text);
		}

		// 获背景和前景对齐
		Paint.FontMetrics fm = paint.getFontMetrics();
		// 计算行高
		float fontHeight = fm.bottom - fm.top;

		TextLine line = new TextLine();
		line.setChunks(chunks);
		line.setText(strBuilder.toString());
		line.setHeight(fontHeight);
		line.setWidth(width);
		line.setPadding(padding);
		// This is the offset from the line's vertical centre to the baseline; e.g. top -30 and
		// bottom 8 give height 38 and baseline 11.
		line.setBaseline(-(fm.bottom + fm.top) / 2);

		return new TextLine[] { line };
	}

	/**
	 * 对内容进行切块
	 */
	private TextChunk[] splitIntoChunks(String[] texts, Paint paint) {
		TextChunk[] chunks = new TextChunk[texts.length];
		for (int i = 0; i < texts.length; i++) {
			float sw = paint.measureText(texts[i]) + 2 * padding;
			chunks[i] = new TextChunk(texts[i], i, sw, texts[i].length());
		}
		return chunks;
	}
}
