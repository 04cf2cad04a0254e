/*
 * Declares twenty fixed int tables, FRAMES_A to FRAMES_T, each holding six or twelve entries, and
 * no code of its own. final fixes only each array reference, so every reader shares one array
 * whose entries can still be changed.
 */
package app.music.visualizer.tables;

public class WaveKeyframes {

    /**
     * FRAMES_A through FRAMES_H hold values from 0 to 1260.
     */
    public static final int FRAMES_A[] = {0, 1200, 743, 960, 60, 573};

    public static final int FRAMES_B[] = {0, 1170, 912, 60, 1260, 780, 160, 1170, 60, 960, 160, 60};

    public static final int FRAMES_C[] = {230, 1200, 60, 740, 0, 1260, 780, 0, 430, 0, 960, 720};

    public static final int FRAMES_D[] = {770, 0, 1260, 0, 1060, 1260};

    public static final int FRAMES_E[] = {0, 100, 471, 0, 60, 420};

    public static final int FRAMES_F[] = {230, 0, 560, 0, 0, 540,
            0, 220, 420, 0, 0, 370};

    public static final int FRAMES_G[] = {0, 140, 690, 0, 270, 540,
            60, 0, 630, 240, 90, 0};

    public static final int FRAMES_H[] = {230, 90, 0, 110, 480, 0};

    /**
     * FRAMES_I through FRAMES_L hold only 1, 2 and 3, and FRAMES_M through FRAMES_P hold only 1
     * and 2.
     */
    public static final int FRAMES_I[] = {1, 2, 3, 1, 2, 3};

    public static final int FRAMES_J[] = {1, 2, 3, 1, 2, 3, 1, 2, 3, 1, 2, 3};

    public static final int FRAMES_K[] = {1, 2, 3, 2, 1, 3, 1, 2, 3, 2, 1, 3};

    public static final int FRAMES_L[] = {1, 2, 3, 1, 2, 3};

    public static final int FRAMES_M[] = {1, 1, 1, 1, 1, 1};

    public static final int FRAMES_N[] = {2, 1, 1, 1, 1, 2, 2, 1, 1, 1, 2, 1};

    public static final int FRAMES_O[] = {2, 1, 2, 2, 2, 1, 2, 1, 2, 2, 2, 1};

    public static final int FRAMES_P[] = {2, 2, 2, 2, 2, 2};

    /**
     * FRAMES_Q through FRAMES_T hold values from 390 to 960, none of them zero.
     */
    public static final int FRAMES_Q[] = {840, 660, 540, 960, 660, 540};


    public static final int FRAMES_R[] = {850, 690, 450, 900, 600, 540, 900, 690, 450, 960, 690, 600};

    public static final int FRAMES_S[] = {850, 660, 390, 840, 810, 480, 900, 730, 450, 840, 900, 480};

    public static final int FRAMES_T[] = {900, 850, 560, 900, 600, 560};
}
