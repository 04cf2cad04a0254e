/*
 * Defines an eight-speaker arrangement. getSpeakers copies the eight entries of xPositions,
 * yPositions and zPositions into new SpeakerObjects with fixed type, frequency and volume, and
 * returns a new array on every call. getSpeakerPosition computes a channel's position from twelve
 * per-channel entries in radii, depths and heights. Because every angle here is zero, the rotation
 * leaves radius and depth unchanged. getCutoffFrequency returns a constant.
 */
package app.ambient.scene;

import com.zaltatro.common.player.kugouplayer.effect.ViperAREffect;

public class SpeakerLayout8 implements SpeakerLayout {

    /**
     * Index i of radii, depths, heights and angles belongs to channel i+1, so the four arrays must
     * stay the same length (twelve) and channels run from 1 to 12.
     */
    public float[] radii = new float[] { -4, 4, -2, 0, 2, 0, -2, 0, 2, -3, 3, 0 };
    public float[] depths = new float[] { 6, 6, 2, 2, 2, 0, -2, -2, -2, -3, -3, -6 };
    public float[] heights = new float[] { 4, 4, 2, 2, 2, 0, 1.5f, 1.5f, 1.5f, 2.5f, 2.5f, 4 };
    public float[] angles = new float[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

    /**
     * All eight z values are 0, so every speaker built by getSpeakers lies in one plane. Index i
     * feeds speakers[i].
     */
    public float[] xPositions = new float[] { -4.5f, 0, 0, -8, 8, -8, 8, 4.5f };
    public float[] yPositions = new float[] { 0, 2, -2, 8, 8, -8, -8, 0 };
    public float[] zPositions = new float[] { 0, 0, 0, 0, 0, 0, 0, 0 };

    // channel is 1-based; the angle is given in degrees
    @Override
    public float[] getSpeakerPosition(int channel) {
        // With an angle of 0, sin is 0 and cos is 1, so x equals the radius and y equals the
        // depth. For example, channel 1 gives (-4, 6, 4) and channel 12 gives (0, -6, 4). A
        // channel outside 1 to 12 throws ArrayIndexOutOfBoundsException.
        float dy = (float)(Math.PI * angles[channel-1] / 180);
        return new float[] {
                (float) ((Math.sin(dy) + Math.cos(dy)) * radii[channel-1]),
                (float) ((Math.cos(dy) - Math.sin(dy)) * depths[channel-1]),
                heights[channel-1]
        };
    }

    /**
     * Returns eight entries, index for index from the position arrays, so those arrays must hold
     * at least eight values each.
     */
    @Override
    public ViperAREffect.SpeakerObject[] getSpeakers(int channelCount) {
        ViperAREffect.SpeakerObject[] speakers = new ViperAREffect.SpeakerObject[8];
        // speakers[0] and speakers[7] are mirror images at x = -4.5 and x = 4.5 with the same
        // type, frequency and volume.
        speakers[0] = new ViperAREffect.SpeakerObject();
        speakers[0].x = xPositions[0];
        speakers[0].y = yPositions[0];
        speakers[0].z = zPositions[0];
        speakers[0].speakerType = 0;
        speakers[0].speakerFreq = 59;
        speakers[0].volume = 1.42f;

        // Unlike the other six speakers, these two sit near the origin at y = 2 and y = -2 and use
        // speakerFreq 29 and 30 rather than 59.
        speakers[1] = new ViperAREffect.SpeakerObject();
        speakers[1].x = xPositions[1];
        speakers[1].y = yPositions[1];
        speakers[1].z = zPositions[1];
        speakers[1].speakerType = 0;
        speakers[1].speakerFreq = 29;
        speakers[1].volume = 0.6f;

        speakers[2] = new ViperAREffect.SpeakerObject();
        speakers[2].x = xPositions[2];
        speakers[2].y = yPositions[2];
        speakers[2].z = zPositions[2];
        speakers[2].speakerType = 0;
        speakers[2].speakerFreq = 30;
        speakers[2].volume = 0.6f;

        // The four corner speakers at (±8, ±8) alternate between speakerType 1 on the negative-x
        // side and speakerType 2 on the positive-x side.
        speakers[3] = new ViperAREffect.SpeakerObject();
        speakers[3].x = xPositions[3];
        speakers[3].y = yPositions[3];
        speakers[3].z = zPositions[3];
        speakers[3].speakerType = 1;
        speakers[3].speakerFreq = 59;
        speakers[3].volume = 0.6f;

        speakers[4] = new ViperAREffect.SpeakerObject();
        speakers[4].x = xPositions[4];
        speakers[4].y = yPositions[4];
        speakers[4].z = zPositions[4];
        speakers[4].speakerType = 2;
        speakers[4].speakerFreq = 59;
        speakers[4].volume = 0.6f;

        speakers[5] = new ViperAREffect.SpeakerObject();
        speakers[5].x = xPositions[5];
        speakers[5].y = yPositions[5];
        speakers[5].z = zPositions[5];
        speakers[5].speakerType = 1;
        speakers[5].speakerFreq = 59;
        speakers[5].volume = 0.6f;

        speakers[6] = new ViperAREffect.SpeakerObject();
        speakers[6].x = xPositions[6];
        speakers[6].y = yPositions[6];
        speakers[6].z = zPositions[6];
        speakers[6].speakerType = 2;
        speakers[6].speakerFreq = 59;
        speakers[6].volume = 0.6f;

        speakers[7] = new ViperAREffect.SpeakerObject();
        speakers[7].x = xPositions[7];
        speakers[7].y = yPositions[7];
        speakers[7].z = zPositions[7];
        speakers[7].speakerType = 0;
        speakers[7].speakerFreq = 59;
        speakers[7].volume = 1.42f;

        return speakers;
    }

    @Override
    public int getCutoffFrequency() {
        return 900;
    }
}
