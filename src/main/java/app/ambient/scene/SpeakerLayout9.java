/*
 * Defines a nine-speaker arrangement. Eight speakers come from the fixed xPositions, yPositions
 * and zPositions arrays. The ninth is placed from the channelCount passed to getSpeakers, by
 * calling getSpeakerPosition on it, so this is the only layout here whose result depends on that
 * argument. Per-channel data cover eleven channels, and with all angles and heights at zero, each
 * channel maps straight to (radius, depth, 0). getCutoffFrequency returns a constant.
 */
package app.ambient.scene;

import com.zaltatro.common.player.kugouplayer.effect.ViperAREffect;

public class SpeakerLayout9 implements SpeakerLayout {

    /**
     * These four arrays hold eleven entries, one per channel 1 to 11, and must keep that length
     * together because getSpeakerPosition indexes all of them with the same value.
     */
    public float[] radii = new float[] { 0, -2, 0, 2, -1, 1, -2.5f, 0, 2.5f, -1.5f, 1.5f };
    public float[] depths = new float[] { 0, -1, -1, -1, -2, -2, -2.5f, -2.5f, -2.5f, -6, -6 };
    public float[] heights = new float[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
    public float[] angles = new float[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

    /**
     * Index i of these eight-entry arrays becomes speakers[i] for i from 0 to 7; the ninth speaker
     * does not read them.
     */
    public float[] xPositions = new float[] { 0, -5.5f, 5.5f, -2.5f, 2.5f, 0, -16, 16 };
    public float[] yPositions = new float[] { 13.8f, 9.5f, 9.5f, 4.5f, 4.5f, 9, 3.5f, 3.5f };
    public float[] zPositions = new float[] { 0, 0, 0, 0, 0, 0, 0, 0 };

    // channel is 1-based; the angle is given in degrees
    @Override
    public float[] getSpeakerPosition(int channel) {
        // Every angle is 0, so dy is 0, sin is 0 and cos is 1, giving x = radius, y = depth and z
        // = 0. For channel 4 this yields (2, -1, 0).
        float dy = (float)(Math.PI * angles[channel-1] / 180);
        return new float[] {
                (float) ((Math.sin(dy) + Math.cos(dy)) * radii[channel-1]),
                (float) ((Math.cos(dy) - Math.sin(dy)) * depths[channel-1]),
                heights[channel-1]
        };
    }

    /**
     * channelCount is passed on as a 1-based channel, so it must lie between 1 and 11. Any other
     * value throws ArrayIndexOutOfBoundsException before the array is returned.
     */
    @Override
    public ViperAREffect.SpeakerObject[] getSpeakers(int channelCount) {
        ViperAREffect.SpeakerObject[] speakers = new ViperAREffect.SpeakerObject[9];
        speakers[0] = new ViperAREffect.SpeakerObject();
        speakers[0].x = xPositions[0];
        speakers[0].y = yPositions[0];
        speakers[0].z = zPositions[0];
        speakers[0].speakerType = 0;
        speakers[0].speakerFreq = 59;
        speakers[0].volume = 1.6080002f;

        speakers[1] = new ViperAREffect.SpeakerObject();
        speakers[1].x = xPositions[1];
        speakers[1].y = yPositions[1];
        speakers[1].z = zPositions[1];
        speakers[1].speakerType = 0;
        speakers[1].speakerFreq = 59;
        speakers[1].volume = 0.72f;

        speakers[2] = new ViperAREffect.SpeakerObject();
        speakers[2].x = xPositions[2];
        speakers[2].y = yPositions[2];
        speakers[2].z = zPositions[2];
        speakers[2].speakerType = 0;
        speakers[2].speakerFreq = 29;
        speakers[2].volume = 0.72f;

        speakers[3] = new ViperAREffect.SpeakerObject();
        speakers[3].x = xPositions[3];
        speakers[3].y = yPositions[3];
        speakers[3].z = zPositions[3];
        speakers[3].speakerType = 1;
        speakers[3].speakerFreq = 59;
        speakers[3].volume = 1.2f;

        speakers[4] = new ViperAREffect.SpeakerObject();
        speakers[4].x = xPositions[4];
        speakers[4].y = yPositions[4];
        speakers[4].z = zPositions[4];
        speakers[4].speakerType = 2;
        speakers[4].speakerFreq = 59;
        speakers[4].volume = 1.2f;

        speakers[5] = new ViperAREffect.SpeakerObject();
        speakers[5].x = xPositions[5];
        speakers[5].y = yPositions[5];
        speakers[5].z = zPositions[5];
        // speakerType 6 is shared only with the ninth speaker below, and both also use speakerFreq
        // 30.
        speakers[5].speakerType = 6;
        speakers[5].speakerFreq = 30;
        speakers[5].volume = 0.57600003f;

        speakers[6] = new ViperAREffect.SpeakerObject();
        speakers[6].x = xPositions[6];
        speakers[6].y = yPositions[6];
        speakers[6].z = zPositions[6];
        speakers[6].speakerType = 4;
        speakers[6].speakerFreq = 59;
        speakers[6].volume = 0.72f;

        speakers[7] = new ViperAREffect.SpeakerObject();
        speakers[7].x = xPositions[7];
        speakers[7].y = yPositions[7];
        speakers[7].z = zPositions[7];
        speakers[7].speakerType = 5;
        speakers[7].speakerFreq = 59;
        speakers[7].volume = 0.72f;

        // For example, channelCount 10 places the ninth speaker at (-1.5, -6, 0), and channelCount
        // 1 places it at the origin.
        float[] speakerPos = getSpeakerPosition(channelCount);
        speakers[8] = new ViperAREffect.SpeakerObject();
        speakers[8].x = speakerPos[0];
        speakers[8].y = speakerPos[1];
        speakers[8].z = speakerPos[2];
        speakers[8].speakerType = 6;
        speakers[8].speakerFreq = 30;
        speakers[8].volume = 1.9200001f;

        return speakers;
    }

    @Override
    public int getCutoffFrequency() {
        return 1200;
    }
}
