/*
 * Defines a seven-speaker arrangement. getSpeakers copies the seven entries of xPositions,
 * yPositions and zPositions into new SpeakerObjects, each with its own fixed type, frequency and
 * volume, and returns a new array on every call. getSpeakerPosition works on its own from twelve
 * per-channel entries in radii, depths, heights and angles, rotating a radius and a depth by an
 * angle. getCutoffFrequency returns a constant.
 */
package app.ambient.scene;

import com.zaltatro.common.player.kugouplayer.effect.ViperAREffect;

public class SpeakerLayout7 implements SpeakerLayout {

    /**
     * Index i of radii, depths, heights and angles describes channel i+1, so all four arrays must
     * keep the same length (twelve) and valid channels run from 1 to 12.
     */
    public float[] radii = new float[] { 0, -2, 2, -4, 0, 4, -1, 0, 1, -3, 0, 3};
    public float[] depths = new float[] { 1.5f, 2, 2, 1f, 0, 1f, -1, -2, -1, -3, -4, -3 };
    public float[] heights = new float[] { 2, 3, 3, 3, 3, 3, 0, 0, 0, 0, 0, 0 };
    public float[] angles = new float[] { 180, 35, 125, 120, 0, 125, 0, 0, 0, 0, 0, 0 };

    /**
     * Index i of these three arrays becomes speakers[i] in getSpeakers, so each needs at least
     * seven entries.
     */
    public float[] xPositions = new float[] { 0, -3.55f, 3.55f, -8, 8, 0, 0 };
    public float[] yPositions = new float[] { 7.12f, 1, 1, -4, 4, 2.85f, -1.42f };
    public float[] zPositions = new float[] { 0, 4, 4, 0, 0, 0, 0 };

    // channel is 1-based; the angle is given in degrees
    @Override
    public float[] getSpeakerPosition(int channel) {
        // Degrees are turned into radians, then x = (sin + cos) * radius, y = (cos - sin) * depth
        // and z = height. For channel 1 the angle is 180, so sin is about 0 and cos is -1, giving
        // x about 0, y about -1.5 and z = 2. A channel below 1 or above 12 throws
        // ArrayIndexOutOfBoundsException.
        float dy = (float)(Math.PI * angles[channel-1] / 180);
        return new float[] {
                (float) ((Math.sin(dy) + Math.cos(dy)) * radii[channel-1]),
                (float) ((Math.cos(dy) - Math.sin(dy)) * depths[channel-1]),
                heights[channel-1]
        };
    }

    /**
     * The positions are read from the public arrays on each call, so changes to those arrays show
     * up only in arrays built after the change.
     */
    @Override
    public ViperAREffect.SpeakerObject[] getSpeakers(int channelCount) {
        ViperAREffect.SpeakerObject[] speakers = new ViperAREffect.SpeakerObject[7];
        speakers[0] = new ViperAREffect.SpeakerObject();
        speakers[0].x = xPositions[0];
        speakers[0].y = yPositions[0];
        speakers[0].z = zPositions[0];
        speakers[0].speakerType = 0;
        speakers[0].speakerFreq = 59;
        speakers[0].volume = 1.18f;

        speakers[1] = new ViperAREffect.SpeakerObject();
        speakers[1].x = xPositions[1];
        speakers[1].y = yPositions[1];
        speakers[1].z = zPositions[1];
        speakers[1].speakerType = 1;
        speakers[1].speakerFreq = 59;
        speakers[1].volume = 0.6f;

        speakers[2] = new ViperAREffect.SpeakerObject();
        speakers[2].x = xPositions[2];
        speakers[2].y = yPositions[2];
        speakers[2].z = zPositions[2];
        speakers[2].speakerType = 2;
        speakers[2].speakerFreq = 59;
        speakers[2].volume = 0.6f;

        speakers[3] = new ViperAREffect.SpeakerObject();
        speakers[3].x = xPositions[3];
        speakers[3].y = yPositions[3];
        speakers[3].z = zPositions[3];
        speakers[3].speakerType = 4;
        speakers[3].speakerFreq = 59;
        speakers[3].volume = 1.56f;

        speakers[4] = new ViperAREffect.SpeakerObject();
        speakers[4].x = xPositions[4];
        speakers[4].y = yPositions[4];
        speakers[4].z = zPositions[4];
        speakers[4].speakerType = 5;
        speakers[4].speakerFreq = 59;
        speakers[4].volume = 1.56f;

        speakers[5] = new ViperAREffect.SpeakerObject();
        speakers[5].x = xPositions[5];
        speakers[5].y = yPositions[5];
        speakers[5].z = zPositions[5];
        speakers[5].speakerType = 0;
        speakers[5].speakerFreq = 29;
        speakers[5].volume = 0.6f;

        speakers[6] = new ViperAREffect.SpeakerObject();
        speakers[6].x = xPositions[6];
        speakers[6].y = yPositions[6];
        speakers[6].z = zPositions[6];
        speakers[6].speakerType = 0;
        speakers[6].speakerFreq = 30;
        speakers[6].volume = 1.6f;

        return speakers;
    }

    @Override
    public int getCutoffFrequency() {
        return 500;
    }
}
