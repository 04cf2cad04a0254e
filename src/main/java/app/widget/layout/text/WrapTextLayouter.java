/*
 * Turns strings into one or more text lines, each no wider than the scaled parent width.
 * splitIntoChunks first makes measured chunks, breaking an over-wide string into words and an
 * over-wide word into equal-length character pieces. layout then returns a single line when
 * everything fits. Otherwise it breaks greedily, starting a new line whenever the next chunk is
 * wider than the space left.
 */
package app.widget.layout.text;

import android.graphics.Paint;

import app.text.util.WordBreaker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 文本布局处理器，将文本按块布局，并且处理自动换行。
 * 
 * 负责将该文本根据已知参数处理成多行显示
 * 
 * 
 */
public class WrapTextLayouter implements TextLayouter {

	/**
	 * 块之间的padding
	 */
	public int padding;

	public void setPadding(int padding) {
		this.padding = padding;
	}

	/**
	 * parentWidth is scaled first and truncated to int by the compound assignment, e.g. 300 × 1.5
	 * = 450, and that value governs both splitting and breaking.
	 */
	@Override
	public TextLine[] layout(String[] texts, int parentWidth, Paint paint, float factor) {

		// 缩放比重
		parentWidth *= factor;

		// 创建行切块
		final TextChunk[] chunks = splitIntoChunks(texts, parentWidth, paint);

		// 计算实际宽度
		float width = 0;
		for (int i = 0; i < chunks.length; i++) {
			width += chunks[i].getWidth();
		}

		// 获背景和前景对齐
		final Paint.FontMetrics fm = paint.getFontMetrics();
		// 计算行高
		float fontHeight = fm.bottom - fm.top;

		// 如果不需要换行，则直接返回
		if (width <= parentWidth) {
			StringBuilder strBuilder = new StringBuilder();
			for (TextChunk chunk : chunks) {
				strBuilder.append(chunk.getText());
			}
			TextLine line = new TextLine();
			line.setChunks(chunks);
			line.setText(strBuilder.toString());
			line.setHeight(fontHeight);
			line.setWidth(width);
			line.setPadding(padding);
			line.setBaseline(-(fm.bottom + fm.top) / 2);

			return new TextLine[] { line };
		}

		List<TextLine> lines = new ArrayList<TextLine>();

		// 计算个字块需要进行换行的位置
		List<Integer> lineSep = new ArrayList<Integer>();
		float effWidth = parentWidth;
		// The first chunk never breaks, so no line is empty; e.g. width 100 and chunks 40, 50, 30,
		// 80 break at 2 and 3, giving lines of width 90, 30 and 80.
		for (int i = 0; i < chunks.length; i++) {
			// 如果块宽度大于可用宽，则换行
			if (i > 0 && chunks[i].getWidth() > effWidth) {
				lineSep.add(i);
				// 重新计算可用宽度
				effWidth = parentWidth - chunks[i].getWidth();
			} else {
				// 否则继续减少可用宽度
				effWidth -= chunks[i].getWidth();
			}
		}

		// The loop only records indices below chunks.length, so the end marker is appended here to
		// close the last line.
		if (lineSep.isEmpty() || lineSep.get(lineSep.size() - 1) != chunks.length) {
			// 确保有结束标记
			lineSep.add(chunks.length);
		}

		int preSepIdx = 0;
		// 循环所有行
		for (int i = 0; i < lineSep.size(); i++) {
			StringBuilder strBuilder = new StringBuilder();
			float lineWidth = 0;
			// 循环行内的所有块
			for (int j = preSepIdx; j < lineSep.get(i); j++) {
				strBuilder.append(chunks[j].getText());
				lineWidth += chunks[j].getWidth();
			}
			TextLine line = new TextLine();
			TextChunk[] lineChunks = Arrays.copyOfRange(chunks, preSepIdx, lineSep.get(i));
			line.setChunks(lineChunks);
			line.setText(strBuilder.toString());
			line.setHeight(fontHeight);
			line.setWidth(lineWidth);
			line.setPadding(padding);

			line.setBaseline(-(fm.bottom + fm.top) / 2);

			lines.add(line);
			preSepIdx = lineSep.get(i);
		}

		return lines.toArray(new TextLine[lines.size()]);
	}

	/**
	 * 对内容进行切块,切为带宽的块
	 */
	private TextChunk[] splitIntoChunks(String[] texts, int parentWidth, Paint paint) {
		List<TextChunk> chunks = new ArrayList<TextChunk>();
		for (int i = 0; i < texts.length; i++) {
			float w = paint.measureText(texts[i]) + 2 * padding;
			if (w <= parentWidth) {
				// Every chunk keeps i, the index of its input string, even after splitting.
				chunks.add(new TextChunk(texts[i], i, w, texts[i].length()));
			} else {
				String[] words = WordBreaker.splitWords(texts[i]);
				for (int j = 0; j < words.length; j++) {
					float ww = paint.measureText(words[j]) + 2 * padding;
					if (ww <= parentWidth) {
						chunks.add(new TextChunk(words[j], i, ww, words[j].length()));
					} else {
						// 过长的单词平均切分成多块
						int chunkNum = 0;
						// Pieces are split by character count, not width, and each is measured
						// again; e.g. a 10-character word of width 250 against width 100 gives 3
						// pieces of 3, 3 and 4 characters.
						if ((int) Math.ceil(ww / parentWidth) > 0) {
							chunkNum = (int) Math.ceil(ww / parentWidth);
						} else {
							chunkNum = 1;
						}
						int length = words[j].length(), slen = length / chunkNum;
						int start = 0, end = 0;
						for (int k = 0; k < chunkNum; k++) {

							end = start + slen;
							// 最后一块包含剩余的全部字符
							if (k == chunkNum - 1 || end >= words[j].length())
								end = words[j].length();
							String _word = words[j].substring(start, end);
							float _cw = paint.measureText(_word) + 2 * padding;
							chunks.add(new TextChunk(_word, i, _cw, _word.length()));
							start = end;
						}
					}

				}
			}

		}
		return chunks.toArray(new TextChunk[chunks.size()]);
	}
}
