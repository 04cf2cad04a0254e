/*
 * Maps numeric codes to small indices, or renders them as text. setMicLevel uses the two mappings
 * to split one code into a step index and a preset index.
 */
package app.audio.effect2;

public class IndexConverter {
    public static String toText(int i) {
        return String.valueOf(i);
    }
    /**
     * Traced mapping: 2→1, 3→2, 4→3, 5→5, 6→4, 11→6, 12→7, 13→8, 14→9; every other code gives 0.
     */
    public static int toPresetIndex(int i) {
        if (i != 2) {
            if (i != 3) {
                if (i != 4) {
                    if (i != 5) {
                        if (i != 6) {
                            switch (i) {
                                case 11:
                                    return 6;
                                case 12:
                                    return 7;
                                case 13:
                                    return 8;
                                case 14:
                                    return 9;
                                default:
                                    return 0;
                            }
                        } else {
                            return 4;
                        }
                    } else {
                        return 5;
                    }
                } else {
                    return 3;
                }
            } else {
                return 2;
            }
        } else {
            return 1;
        }
    }

    /**
     * Traced mapping: 7→1, 8→2, 9→3, 10→4, 15→5; 1 and every other code give 0. A code can map in
     * both methods, so 2..6 and 11..14 yield step 0 with a nonzero preset.
     */
    public static int toStepIndex(int i) {
        if (i != 1) {
            if (i == 15) {
                return 5;
            }
            switch (i) {
                case 7:
                    return 1;
                case 8:
                    return 2;
                case 9:
                    return 3;
                case 10:
                    return 4;
                default:
                    return 0;
            }
        } else {
            return 0;
        }
    }
}
