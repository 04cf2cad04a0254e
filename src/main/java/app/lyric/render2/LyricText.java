/*
 * Pairs lyric words, grouped per line, with the joined text of each line, the LyricVersion they
 * come from and a LyricTimeline. The constructor wraps a single line into one-row arrays, and
 * setWords replaces all lines and rebuilds texts so both arrays stay the same length.
 */
package app.lyric.render2;

import app.media.lyric.common.text.util.WordUtil;
import app.lyric.json.LyricVersion;

public class LyricText {
    public final LyricVersion source;
    public final LyricTimeline timeline;
    public String[][] words;
    public String[] texts;
    public int index;

    public String[] getTexts() {
        return texts;
    }

    public String[][] getWords() {
        return words;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * A null argument stores null words but sets texts to a single empty string. An empty array
     * gives an empty texts array, and three lines give three texts built by WordUtil.getLineText.
     */
    public void setWords(String[][] words) {
        this.words = words;

        int line = words == null ? 0 : words.length;

        if(words == null) {
            this.texts = new String[]{""};
        } else {

            this.texts = new String[line];

            for (int i = 0; i < line; i++) {

                texts[i] = WordUtil.getLineText(words,i);
            }
        }

    }

    /**
     * Both words and texts start with exactly one row; the given array is held by reference, not
     * copied.
     */
    public LyricText(LyricVersion source, String[] words, LyricTimeline timeline) {
        this.source = source;
        this.words = new String[1][];
        this.words[0] = words;
        texts = new String[1];
        texts[0]= WordUtil.getLineText(this.words,0);

        this.timeline = timeline;
    }



}
