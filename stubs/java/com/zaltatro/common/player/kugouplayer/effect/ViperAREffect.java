/*
 * Stand-in for the vendor audio engine's native spatial-audio effect (its DSP lives in a native
 * library that can't be had). It keeps the room, the speakers and their settings the app gives
 * it, so the effect controllers and the speaker layouts run; the sound is not changed.
 */
package com.zaltatro.common.player.kugouplayer.effect;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public class ViperAREffect extends AudioEffect {

    /**
     * One virtual speaker: position in the room, type, frequency band and volume.
     */
    public static class SpeakerObject {
        public float x;
        public float y;
        public float z;
        public int speakerType;
        public int speakerFreq;
        public float volume = 1f;
        public float range;
        public boolean removed;
    }

    private final List<SpeakerObject> speakers = new ArrayList<>();

    public int addSpeaker(float x, float y, float z, int type, int freq, float range) {
        SpeakerObject speaker = new SpeakerObject();
        speaker.x = x;
        speaker.y = y;
        speaker.z = z;
        speaker.speakerType = type;
        speaker.speakerFreq = freq;
        speaker.range = range;
        speakers.add(speaker);
        return speakers.size() - 1;
    }

    /**
     * Speakers packed as little-endian records of x, y, z (float), type, freq (int) and range
     * (float); returns the index given to each.
     */
    public int[] batchAddSpeaker(byte[] data) {
        ByteBuffer in = ByteBuffer.wrap(data == null ? new byte[0] : data).order(ByteOrder.LITTLE_ENDIAN);
        int[] indexes = new int[in.remaining() / 24];
        for (int i = 0; i < indexes.length; i++) {
            indexes[i] = addSpeaker(in.getFloat(), in.getFloat(), in.getFloat(), in.getInt(), in.getInt(), in.getFloat());
        }
        return indexes;
    }

    public void removeSpeaker(int index) {
        if (index >= 0 && index < speakers.size()) {
            speakers.get(index).removed = true;
        }
    }

    public void batchRemoveSpeaker(int[] indexes) {
        if (indexes != null) {
            for (int index : indexes) {
                removeSpeaker(index);
            }
        }
    }

    public void setSpeakerLocation(int index, float x, float y, float z) {
        if (index >= 0 && index < speakers.size()) {
            SpeakerObject speaker = speakers.get(index);
            speaker.x = x;
            speaker.y = y;
            speaker.z = z;
        }
    }

    /**
     * Locations packed as little-endian records of index (int) and x, y, z (float).
     */
    public void batchSetSpeakerLocations(byte[] data) {
        ByteBuffer in = ByteBuffer.wrap(data == null ? new byte[0] : data).order(ByteOrder.LITTLE_ENDIAN);
        while (in.remaining() >= 16) {
            setSpeakerLocation(in.getInt(), in.getFloat(), in.getFloat(), in.getFloat());
        }
    }

    public void setSpeakerDefine(int index, int type, int freq) {
        if (index >= 0 && index < speakers.size()) {
            speakers.get(index).speakerType = type;
            speakers.get(index).speakerFreq = freq;
        }
    }

    public void setSpeakerVolume(int index, float volume) {
        if (index >= 0 && index < speakers.size()) {
            speakers.get(index).volume = volume;
        }
    }

    /**
     * One byte a speaker: 1 while it is in use, 0 once removed.
     */
    public byte[] getAllSpeakersStatus() {
        byte[] status = new byte[speakers.size()];
        for (int i = 0; i < status.length; i++) {
            status[i] = (byte) (speakers.get(i).removed ? 0 : 1);
        }
        return status;
    }

    /**
     * The speaker types a layout of the given channel count can use: one a channel.
     */
    public int[] getSupportSpeakerTypes(int channelCount) {
        int[] types = new int[Math.max(0, channelCount)];
        for (int i = 0; i < types.length; i++) {
            types[i] = i;
        }
        return types;
    }

    public void setOverallVolume(float volume) {
        keep("overallVolume", volume);
    }

    public void setProcessMode(int mode) {
        keep("processMode", mode);
    }

    public void setWorld(float width, float depth, float height, int rearSpeakerCount) {
        keep("world", new float[]{width, depth, height, rearSpeakerCount});
    }
}
