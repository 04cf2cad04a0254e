package app.widget.layout.text;

/**
 * One laid-out line. text is the concatenation of its chunks' text, and width is the sum of chunk
 * widths including their padding.
 */
public class TextLine {
	/**
	 * 
	 * 实际行字符串
	 */
	public String text;

	/**
	 * 行组成块数组
	 */
	public TextChunk[] chunks;

	/**
	 * 实际宽度
	 */
	public float width;

	/**
	 * 实际高度
	 */
	public float height;

	/**
	 * 填充内边距
	 */
	public float padding;

	/**
	 * Offset from the line's vertical center to the baseline, -(bottom + top)/2. Example: top -30
	 * and bottom 8 give 11, so drawing at centerY + 11 centers the glyphs.
	 */
	public float baseline;

	/**
	 * 设置实际行字符串
	 * 
	 * @param text
	 */
	public void setText(String text) {
		this.text = text;
	}

	/**
	 * 获取填充内边距
	 * 
	 * @return
	 */
	public float getPadding() {
		return this.padding;
	}

	/**
	 * 获取高度
	 * 
	 * @return
	 */
	public float getHeight() {
		return this.height;
	}

	/**
	 * 获取行的宽度
	 * 
	 * @return
	 */
	public float getWidth() {
		return this.width;
	}

	/**
	 * 获取行的字符串
	 * 
	 * @return
	 */
	public String getText() {
		return this.text;
	}

	/**
	 * 获取每块
	 * 
	 * @return
	 */
	public TextChunk[] getChunks() {
		return this.chunks;
	}

	/**
	 * 设置行块集合
	 * 
	 * @param chunks
	 */
	public void setChunks(TextChunk[] chunks) {
		this.chunks = chunks;
	}

	/**
	 * 设置padding
	 * 
	 * @param padding
	 */
	public void setPadding(float padding) {
		this.padding = padding;
	}

	/**
	 * 设置行实际高度
	 * 
	 * @param height
	 */
	public void setHeight(float height) {
		this.height = height;
	}

	/**
	 * 设置行实际宽度
	 * 
	 * @param width
	 */
	public void setWidth(float width) {
		this.width = width;
	}

	public float getBaseline() {
		return this.baseline;
	}

	public void setBaseline(float baseline) {
		this.baseline = baseline;
	}

}
