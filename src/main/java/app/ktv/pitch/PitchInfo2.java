/*
 * Turns a JSON pitch response into a PitchInfo2 holding a source type and a list of timed pitch
 * entries. parse picks the object that carries the pitch (the root or its "data" child) and
 * unpacks its "pitch" string through a chain of decode, decrypt and gunzip steps. It then splits
 * the resulting text into entries. unpackPitchBits splits each entry's packed third field into two
 * 7-bit values.
 */
package app.ktv.pitch;

import android.text.TextUtils;
import android.util.Base64;

import com.zaltatro.ultimatetv.util.Base64Util;
import com.zaltatro.ultimatetv.util.DESHelper;
import com.zaltatro.ultimatetv.util.GZipUtil;
import com.zaltatro.ultimatetv.util.StringUtil;
import com.zaltatro.ultimatetv.widgets.pitch.base.SongPitch;
import com.zaltatro.ultimatetv.widgets.pitch.base.SongPitchList;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PitchInfo2 {
    public int offset;
    public int fromType;
    public SongPitchList pitches;
    
    public int getOffset() {
        return offset;
    }
    
    public int getFromType() {
        return fromType;
    }
    
    public SongPitchList getPitches() {
        return pitches;
    }
    
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public void setPitches(SongPitchList pitches) {
        this.pitches = pitches;
    }
    
    /**
     * Returns null only when "code" is present and nonzero; optInt treats a missing code as 0.
     * Every other failure yields an instance whose pitches is null, so callers must check both.
     * Such failures include malformed JSON, a root with neither "pitch" nor "data", and an
     * undecodable payload.
     */
    public static PitchInfo2 parse(String answer) {
        JSONObject pitchobj = null;
        try {
            JSONObject obj = new JSONObject(answer);
            int errcode = obj.optInt("code");
            if (errcode != 0) {
                return null;
            } else {
                if (obj.has("pitch")) {
                    pitchobj = obj;
                } else if (obj.has("data")) {
                    pitchobj = obj.getJSONObject("data");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            PitchInfo2 pitch = new PitchInfo2();
            pitch.setPitches(null);
            return pitch;
        }
        if (pitchobj == null) {
            PitchInfo2 pitch = new PitchInfo2();
            pitch.setPitches(null);
            return pitch;
        }
        int fromtype = 0;
        fromtype = pitchobj.optInt("pitch_from_type", 0);
        String pitchnode = pitchobj.optString("pitch");
        String pitchenc = null;
        try {
            // The calls run inside out: Base64Util.decode, then DESHelper.decrypt, whose string is
            // re-encoded as UTF-8 and decoded with Android Base64 DEFAULT flags, then
            // GZipUtil.ungzip. Any exception leaves pitchenc null.
            byte[] dec = GZipUtil.ungzip(Base64.decode(DESHelper.decrypt(Base64Util.decode(pitchnode)).getBytes("UTF-8"),0));
            pitchenc = new String(dec, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        if (pitchenc == null) {
            PitchInfo2 pitch = new PitchInfo2();
            pitch.setFromType(fromtype);
            pitch.setPitches(null);
            return pitch;
        }
        // Entries are comma-separated and fields space-separated. For example, "1000 250 13568"
        // gives start 1000 and duration 250, and since 13568 is 0x3500 it gives rawPitch 53 and
        // pitch 0. Fields an entry lacks keep SongPitch defaults.
        String[] lines = pitchenc.split(",");
        SongPitchList spitches = new SongPitchList();
        List<SongPitch> pitches = new ArrayList<SongPitch>();
        for (String line : lines) {
            if (TextUtils.isEmpty(line))
                continue;
            String[] segs = line.split(" ");
            SongPitch sp = new SongPitch();
            final int lenseg = segs.length;
            if (lenseg > 0)
                sp.setStartTime(StringUtil.toInt(segs[0], 0));
            if (lenseg > 1)
                sp.setDuration(StringUtil.toInt(segs[1], 0));
            if (lenseg > 2) {
                int det = StringUtil.toInt(segs[2], 0);
                int[] sds = unpackPitchBits(det);
                sp.setRawPitch(sds[0]);
                sp.setPitch(sds[1]);
            }
            pitches.add(sp);
        }
        spitches.setList(pitches);
        PitchInfo2 pitch = new PitchInfo2();
        pitch.setFromType(fromtype);
        pitch.setPitches(spitches);
        return pitch;
    }
    
    /**
     * Extracts bits 8–14 into slot 0 and bits 16–22 into slot 1, ignoring all others; e.g.
     * 0x123456 gives {0x34, 0x12}, that is {52, 18}.
     */
    public static int[] unpackPitchBits(int param) {
        int[] segs = new int[2];
        int dt = (param & 0x7F00) >> 8;
        int waiyin = (param & 0x7F0000) >> 16;
        segs[0] = dt;
        segs[1] = waiyin;
        return segs;
    }
}
