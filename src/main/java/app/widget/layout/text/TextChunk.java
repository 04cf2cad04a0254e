/*
 * Holds one measured piece of laid-out text and the position of the input string it came from.
 */
package app.widget.layout.text;

public class TextChunk {

	/**
	 * 切块后的字符串
	 */
	public String text;

	/**
	 * 块顺序序号
	 */
	public int index;

	public int length;

	/**
	 * 实际测量宽度
	 */
	public float width;

	/**
	 * Several chunks share an index when one input string is split.
	 */
	public TextChunk(String text, int index, float width, int length) {
		this.text = text;
		this.index = index;
		this.width = width;
		this.length = length;
	}

	public int getIndex() {
		return index;
	}

	public String getText() {
		return text;
	}

	public int getLength() {
		return length;
	}

	public float getWidth() {
		return width;
	}
}
