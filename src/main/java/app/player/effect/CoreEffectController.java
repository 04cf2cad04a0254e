/*
 * Builds a fixed set of sixteen kugouplayer effect objects, disables each one and registers all of
 * them with the host player at construction, then turns feature requests into enable calls and
 * parameter settings on those objects. Most switches store a boolean alongside the effect's
 * setEnabled call, and the matching query returns that boolean rather than asking the effect.
 * Volume boost, EQ and bass boost instead derive their enabled state from the values they receive.
 * The bass effect is shared by clear voice and dynamic bass and stays enabled while either is on.
 * ViPER filters, commands, reset, and 3D distance and rotation act only while their flag is set,
 * so a feature must be enabled before it is tuned. The remaining methods pass values and int
 * results through unchanged.
 */
package app.player.effect;

import android.text.TextUtils;

import com.zaltatro.common.player.kugouplayer.effect.BassBoostEffect;
import com.zaltatro.common.player.kugouplayer.effect.BassEffect;
import com.zaltatro.common.player.kugouplayer.effect.HearingCalibEffect;
import com.zaltatro.common.player.kugouplayer.effect.HearingCalibStageEffect;
import com.zaltatro.common.player.kugouplayer.effect.IIREqualizer;
import com.zaltatro.common.player.kugouplayer.effect.RtReMixerEffect;
import com.zaltatro.common.player.kugouplayer.effect.SurroundAndVolume;
import com.zaltatro.common.player.kugouplayer.effect.VIPER3DEffect;
import com.zaltatro.common.player.kugouplayer.effect.VIPERIREffect;
import com.zaltatro.common.player.kugouplayer.effect.ViPERAtomsSurroundEffect;
import com.zaltatro.common.player.kugouplayer.effect.VinylEngineEffect;
import com.zaltatro.common.player.kugouplayer.effect.Viper4androidEffect;
import com.zaltatro.common.player.kugouplayer.effect.ViperAREffect;
import com.zaltatro.common.player.kugouplayer.effect.ViperIsolateEffect;
import com.zaltatro.common.player.kugouplayer.effect.Virtualizer;
import com.zaltatro.common.player.kugouplayer.effect.VolumeBoostEffect;
import com.zaltatro.ultimatetv.util.KGLog;

import java.util.Arrays;

import app.core.media.player.base.EffectHost;

public class CoreEffectController extends BaseEffectController {
    public static final String TAG = "KGCoreEffectController";
    /**
     * Flags start false, matching the setEnabled(false) calls in the constructor; the
     * corresponding setters keep them in step with the effects.
     */
    public boolean wyfEnabled = false;
    public boolean clearVoiceEnabled = false;
    public boolean dynamicBassEnabled = false;
    public boolean vipeEnabled = false;
    public boolean v4aEnabled = false;
    public boolean viper3dEnabled = false;
    public boolean virtualizerEnabled = false;
    public boolean atmosEnabled = false;
    public boolean toneEnabled = false;
    public boolean hearingCalibStageEnabled = false;
    public boolean hearingCalibEnabled = false;
    public boolean rtReMixerEnabled = false;
    public boolean viperIsolateEnabled = false;
    public boolean viperArEnabled = false;

    /**
     * Each effect is created once per controller and retuned in place; callers never replace these
     * instances.
     */
    public SurroundAndVolume surroundVolume = new SurroundAndVolume();  // 环绕音
    public BassEffect bass = new BassEffect();  // 动态电音  人声清晰
    public VolumeBoostEffect volumeBoost = new VolumeBoostEffect();
    public IIREqualizer equalizer = new IIREqualizer();
    public BassBoostEffect bassBoost = new BassBoostEffect();
    public VIPERIREffect viperIr = new VIPERIREffect();
    public Viper4androidEffect viper4android = new Viper4androidEffect();
    public VIPER3DEffect viper3d = new VIPER3DEffect();
    public Virtualizer virtualizer = new Virtualizer();
    public ViPERAtomsSurroundEffect atmosSurround = new ViPERAtomsSurroundEffect();
    public HearingCalibStageEffect hearingCalibStage = new HearingCalibStageEffect();
    public HearingCalibEffect hearingCalib = new HearingCalibEffect();
    public VinylEngineEffect vinylEngine = new VinylEngineEffect();
    public RtReMixerEffect rtReMixer = new RtReMixerEffect();
    public ViperIsolateEffect viperIsolate = new ViperIsolateEffect();
    public ViperAREffect viperAr = new ViperAREffect();

    /**
     * Every effect is disabled before it is attached, so registering the chain alters nothing
     * until a setter enables one. The results of addEffect are ignored.
     */
    public CoreEffectController(EffectHost player ) {
        super(player);
        surroundVolume.setEnabled(false);
        equalizer.setEnabled(false);
        bass.setEnabled(false);
        volumeBoost.setEnabled(false);
        bassBoost.setEnabled(false);
        viperIr.setEnabled(false);
        viper4android.setEnabled(false);
        viper3d.setEnabled(false);
        virtualizer.setEnabled(false);
        atmosSurround.setEnabled(false);
        vinylEngine.setEnabled(false);
        hearingCalibStage.setEnabled(false);
        hearingCalib.setEnabled(false);
        rtReMixer.setEnabled(false);
        viperIsolate.setEnabled(false);
        viperAr.setEnabled(false);

        // Effects are handed to the player in exactly this sequence, one addEffect call each.
        addEffect(rtReMixer);
        addEffect(volumeBoost);
        addEffect(equalizer);
        addEffect(surroundVolume);
        addEffect(bass);
        addEffect(bassBoost);
        addEffect(viperIr);
        addEffect(viper4android);
        addEffect(viper3d);
        addEffect(virtualizer);
        addEffect(atmosSurround);
        addEffect(vinylEngine);
        addEffect(viperIsolate);
        addEffect(viperAr);
        addEffect(hearingCalibStage);
        addEffect(hearingCalib);
    }


    /**
     * The arguments map in order onto surround value, volume ratio and max gain, as the log labels
     * show. This does not enable the effect; setWYFEffectEnabled does.
     */
    @Override
    public void setWYFParams(float speed, float pitch, float rate) {
        if(KGLog.DEBUG)
        KGLog.d(TAG,"setWYFEffectEnable:surround="+speed+";radio="+pitch+";maxgain="+rate);
        surroundVolume.setSurroundValue(speed);
        surroundVolume.setVolumeRatio(pitch);
        surroundVolume.setVolumeMaxGain(rate);
    }

    @Override
    public void setDynamicBass(boolean enabled) {
        if(KGLog.DEBUG)
        KGLog.d(TAG,"setDynamicBass:"+enabled);
        // Both bass flags feed one effect. Example: with clear voice on, turning dynamic bass off
        // keeps bass enabled and only switches off its dynamic bass mode.
        dynamicBassEnabled = enabled;
        bass.setEnabled(clearVoiceEnabled || dynamicBassEnabled);
        bass.enableDynamicBass(dynamicBassEnabled);
    }

    @Override
    public boolean isDynamicBass() {
        return dynamicBassEnabled;
    }

    @Override
    public void setVIPEEnabled(boolean enable) {
        if(KGLog.DEBUG)
        KGLog.d(TAG,"setVIPE:"+enable);
        // Drives viperIr, the same effect whose kernel loadViperKernel loads.
        vipeEnabled = enable;
        viperIr.setEnabled(enable);
    }

    @Override
    public boolean isVIPEEnabled() {
        return vipeEnabled;
    }

    @Override
    public boolean isVIPER3DEnabled() {
        return viper3dEnabled;
    }

    @Override
    public void setWYFEffectEnabled(boolean enable) {
        if(KGLog.DEBUG)
        KGLog.d(TAG,"setWYFEffectEnable:"+enable);
        // Enabling always resets the surround parameters to 1, 2 and 8, overwriting any earlier
        // setWYFParams call. To use other values, call setWYFParams after enabling. Disabling
        // leaves the parameters as they were.
        if (enable) {
            setWYFParams(1f, 2f, 8f);
        }
        surroundVolume.setEnabled(enable);
        wyfEnabled = enable;
    }

    @Override
    public boolean isWYFEffectEnabled() {
        return wyfEnabled;
    }

    /**
     * Ignored unless VIPER3D is enabled, although the value is still logged.
     */
    public void setVIPER3DDistance(int distance) {
        KGLog.d(TAG, "setVIPER3DDistance:" + distance);
        if (viper3dEnabled) {
            viper3d.setVIPER3DDistance(distance);
        }

    }

    public void setVIPER3DRotationSpeed(int speed) {
        KGLog.d(TAG, "setVIPER3DRotationSpeed:" + speed);
        if (viper3dEnabled) {
            viper3d.setRotationSpeed(speed);
        }
    }

    public int setHearingCalibStageValue(int index) {
        return hearingCalibStage.stageSetValue(index);
    }

    public boolean isHearingCalibEnabled() {
        return hearingCalibEnabled;
    }

    /**
     * Unlike distance and rotation speed, the target angle is sent whether or not VIPER3D is
     * enabled.
     */
    public void setVIPER3DTargetAngle(float angle) {
        viper3d.setToTargetAngle(angle);
    }

    public void setVinylWarp(float warp) {
        vinylEngine.setWarp(warp);
    }

    public boolean isAtmosEnabled() {
        return atmosEnabled;
    }

    public boolean isToneEnabled() {
        return toneEnabled;
    }

    public boolean isViperArEnabled() {
        return viperArEnabled;
    }

    public boolean isViperIsolateEnabled() {
        return viperIsolateEnabled;
    }

    public int resetHearingCalibStage() {
        return hearingCalibStage.resetStage();
    }

    public void resetVinylToDefault() {
        vinylEngine.resetToDefault();
    }

    /**
     * Has no effect while V4A is disabled.
     */
    public void resetV4a() {
        if (v4aEnabled) {
            viper4android.resetDefault();
        }
    }

    public void resumeVIPER3DAdvance() {
        viper3d.resumeAdvance();
    }

    public byte[] getSpeakersStatus() {
        return viperAr.getAllSpeakersStatus();
    }

    @Override
    public void setV4aEnabled(boolean enable) {
        if(KGLog.DEBUG)
        KGLog.d(TAG,"setV4aEnabled:"+enable);
        // This flag gates setV4aFilters, the setV4aCommand methods and resetV4a.
        v4aEnabled = enable;
        viper4android.setEnabled(enable);
    }

    @Override
    public void setVIPER3DEnabled(boolean enabled) {
        if(KGLog.DEBUG)
        KGLog.d(TAG,"setVIPER3DEnabled:"+enabled);
        viper3dEnabled = enabled;
        viper3d.setEnabled(enabled);
    }

    @Override
    public void setVirtualizerEnabled(boolean enabled) {
        if(KGLog.DEBUG)
        KGLog.d(TAG,"setVirtualizerEnabled:"+enabled);
        virtualizerEnabled = enabled;
        virtualizer.setEnabled(enabled);
    }

    public int setV4aModeId(int mode) {
        return viper4android.setModeID(mode);
    }

    public void setAtmosEnabled(boolean enable) {
        atmosEnabled = enable;
        atmosSurround.setEnabled(enable);
    }

    /**
     * No flag is stored for vinyl, so there is no matching query. The vinyl setters below apply
     * their values whatever the enabled state.
     */
    public void setVinylEnabled(boolean enabled) {
        vinylEngine.setEnabled(enabled);
    }

    public boolean isHearingCalibStageEnabled() {
        return hearingCalibStageEnabled;
    }

    public boolean isRtReMixerEnabled() {
        return rtReMixerEnabled;
    }

    public void setVinylWear(float wear) {
        vinylEngine.setWear(wear);
    }

    public void setVinylYear(float year) {
        vinylEngine.setYear(year);
    }

    public void setViperArOverallVolume(float volume) {
        viperAr.setOverallVolume(volume);
    }

    public void setHearingCalibEnabled(boolean enable) {
        hearingCalibEnabled = enable;
        hearingCalib.setEnabled(enable);
    }

    public void setVinylStyle(float style) {
        vinylEngine.setStyle(style);
    }

    public void setViperArEnabled(boolean enable) {
        viperArEnabled = enable;
        viperAr.setEnabled(enable);
    }

    public void setViperIsolateEnabled(boolean enable) {
        viperIsolateEnabled = enable;
        viperIsolate.setEnabled(enable);
    }

    public void setViperIsolateEnv(boolean enabled) {
        viperIsolate.enableEnv(enabled);
    }

    @Override
    public boolean isV4aEnabled() {
        return v4aEnabled;
    }

    public void setHearingCalibStageEnabled(boolean enabled) {
        hearingCalibStageEnabled = enabled;
        hearingCalibStage.setEnabled(enabled);
    }

    public void setVinylRPM(float rPM) {
        vinylEngine.setRPM(rPM);
    }

    public int setRtReMixerTracksVolume(float volume) {
        return rtReMixer.setSampleTracksVolume(volume);
    }

    public int[] getSupportSpeakerTypes(int channelCount) {
        return viperAr.getSupportSpeakerTypes(channelCount);
    }


    @Override
    public void setClearVoice(boolean enabled) {
        if(KGLog.DEBUG)
        KGLog.d(TAG,"setClearVoice:"+enabled);
        clearVoiceEnabled = enabled;
        // Mirror of setDynamicBass: the shared bass effect stays enabled while dynamic bass is
        // still on.
        bass.setEnabled(enabled || dynamicBassEnabled);
        bass.enableClearVoice(enabled);
    }

    @Override
    public boolean isClearVoice() {
        return clearVoiceEnabled;
    }

    /**
     * Coefficients are saved from the stage effect, whereas loadHearingCalibCoeffs loads them into
     * the separate hearingCalib effect.
     */
    public int saveHearingCalibCoeffs(String path) {
        return hearingCalibStage.saveCoeffsToFile(path);
    }

    public int setAtmosCenterGain(float gain) {
        return atmosSurround.setCenterGain(gain);
    }

    public int enterHearingCalibStage(int stage) {
        return hearingCalibStage.enterStage(stage);
    }

    public void setVinylDiscYear(float year) {
        vinylEngine.setDiscYear(year);
    }

    @Override
    public boolean isVirtualizerEnabled() {
        return virtualizerEnabled;
    }

    public int setAtmosLFEFrequency(float frequency) {
        return atmosSurround.setLFEFrequency(frequency);
    }

    public void setRtReMixerEnabled(boolean enabled) {
        rtReMixerEnabled = enabled;
        rtReMixer.setEnabled(enabled);
    }

    public int getRtReMixerTrackBPM() {
        return rtReMixer.getTrackBPM();
    }

    public void removeSpeaker(int index) {
        viperAr.removeSpeaker(index);
    }

    public void setViperArProcessMode(int processModel) {
        viperAr.setProcessMode(processModel);
    }

    public void setVIPER3DAdvanceToTargetAngle(float angle) {
        viper3d.setAdvanceToTargetAngle(angle);
    }

    public int setAtmosAmbientWidth(float width) {
        return atmosSurround.setAmbientWidth(width);
    }

    @Override
    public void setVolumeBoost(int soundlevel) {
        if(KGLog.DEBUG)
        KGLog.i(TAG,"setVolumeBoost:"+soundlevel);
        // Only a positive level enables the boost; 0 or a negative value disables it but is still
        // passed to setEnergy.
        volumeBoost.setEnabled(soundlevel>0);
        volumeBoost.setEnergy(soundlevel);
    }

    public void setVinylDirt(float dirt) {
        vinylEngine.setDirt(dirt);
    }

    public int setRtReMixerBPM(int bpm) {
        return rtReMixer.setBPM(bpm);
    }

    public int setHearingCalibLevel(int level) {
        return hearingCalib.setLevel(level);
    }

    public int setAtmosOverallGain(float overallGainValue) {
        return atmosSurround.setOverallGain(overallGainValue);
    }

    public int loadHearingCalibCoeffs(String path) {
        return hearingCalib.loadCoeffs(path);
    }

    @Override
    public void setVolumeBalance(int balance) {
        if(KGLog.DEBUG)
        KGLog.i(TAG,"setVolumeBalance:"+balance);

        float leftBalance = 1.0f;
        float rightBalance = 1.0f;
        // Balance is clamped to 0..100 with 50 as centre, and only the opposite side is
        // attenuated. Examples: 20 gives left 1.0 and right 0.4; 75 gives left 0.5 and right 1.0;
        // -10 is clamped to 0, giving right 0.0.
        balance =Math.max(balance,0);
        balance =Math.min(balance,100);
        if (balance < 50) {
            rightBalance = balance / 50f;
        } else{
            leftBalance = (100 - balance) / 50f;
        }

        if(KGLog.DEBUG)
        KGLog.i(TAG,"setVolumeBalance:leftRate="+leftBalance+"rightRate="+rightBalance);
        // This calls the player's setBalance directly, not this class's setBalance, which routes
        // through player.setVolume.
        player.setBalance(leftBalance,rightBalance) ;
    }

    public int setAtmosFrontWidth(float width) {
        return atmosSurround.setFrontWidth(width);
    }

    public int cleanSetRtReMixerVolume() {
        return rtReMixer.cleanSetVolume();
    }

    public int getRtReMixerBPM() {
        return rtReMixer.getBPM();
    }

    @Override
    public void setEQ(int[] eq) {
        if(KGLog.DEBUG)
        KGLog.i(TAG,"setEQ:"+ Arrays.toString(eq));
        // Values are pushed before the enable decision. The equalizer runs only when eq differs
        // from the flat bandLevels prefix: {0,0,0} leaves it disabled, {0,2} enables it.
        equalizer.setEQValue(eq);
        equalizer.setEnabled(!matchesBands(eq));
    }

    @Override
    public boolean loadViperKernel(String path) {
        return viperIr.loadKernelFromeFile(path);
    }

    @Override
    public void setV4aFilters(String vpf_path, String irs, int mode) {
        // Logged whether or not V4A is enabled; empty paths are shown as "null".
        KGLog.i(TAG, "setV4a_VPFIRS isV4aEnable = " + v4aEnabled
                + ", vpf = " + (TextUtils.isEmpty(vpf_path) ? "null" : vpf_path)
                + ", irs = " + (TextUtils.isEmpty(irs) ? "null" : irs)
                + ", modeId = " + mode);
        // Nothing is sent unless V4A is on and at least one path is non-empty. Settings are
        // cleared, files and mode are applied, and then the settings are committed in that order.
        if (v4aEnabled && (!TextUtils.isEmpty(vpf_path) || !TextUtils.isEmpty(irs))) {
            viper4android.cleanSetting();
            if (!TextUtils.isEmpty(vpf_path)) {
                viper4android.setVPFFile(vpf_path);
            } else {
                // Without a VPF file, the caller's mode is discarded and 16 is sent instead.
                mode = 16;
            }

            if (!TextUtils.isEmpty(irs)) {
                viper4android.setIRSFile(irs);

            }
            viper4android.setModeID(mode);
            viper4android.commitSetting();
        }
    }

    public void batchRemoveSpeakers(int[] indexes) {
        viperAr.batchRemoveSpeaker(indexes);
    }

    public void setBassConfig(int type, int level) {
        viperIsolate.configBass(type, level);
    }

    public void setCenterGain(float centerGain, float frontGain, float directivity) {
        viperIsolate.setCenterGain(centerGain, frontGain, directivity);
    }

    public void configVirtualEnv(float sLDDa, float recPlayAreaSize) {
        viperIsolate.configVirtEnv(sLDDa, recPlayAreaSize);
    }

    public void setSpeakerDefine(int channelIndex, int speakerType, int speakerIndex) {
        viperAr.setSpeakerDefine(channelIndex, speakerType, speakerIndex);
    }

    public void setSpeakerVolume(int index, float volume) {
        viperAr.setSpeakerVolume(index, volume);
    }

    public void batchSetSpeakerLocations(byte[] data) {
        viperAr.batchSetSpeakerLocations(data);
    }

    public void setV4aCommand(int command, int parameter1, int parameter2) {
        KGLog.d(TAG, "setV4aCommandSet:" + command + "," + parameter1 + "," + parameter2);
        if (v4aEnabled) {
            // A second parameter of -1 selects the two-argument command form, so -1 can never be
            // sent as a real second value. For example, (5, 3, -1) sends ViPERCommandSet(5, 3).
            if (parameter2 == -1) {
                viper4android.ViPERCommandSet(command, parameter1);
            } else {
                viper4android.ViPERCommandSet(command, parameter1, parameter2);
            }
        }
    }

    public void setV4aCommandBytes(int command, int size, byte[] data) {
        // Dropped silently while V4A is disabled, as is setV4aCommandFloats.
        if (v4aEnabled) {
            viper4android.ViPERCommandSet(command, size, data);
        }

    }

    public void setV4aCommandFloats(int command, int size, float[] values1, float[] values2) {
        if (v4aEnabled) {
            viper4android.ViPERCommandSet(command, size, values1, values2);
        }
    }

    public int setAtmosChannelConfig(int channelIndex, int frequency, int phase, float amplitude) {
        return atmosSurround.setConfigChannel(channelIndex, frequency, phase, amplitude);
    }

    public int setRtReMixerPackInfo(String title, String artist, String[] album) {
        return rtReMixer.setPackInfo(title, artist, album);
    }

    public int setRtReMixerTrackInfo(String title, String artist, String album, String label) {
        return rtReMixer.setTrackInfo(title, artist, album, label);
    }

    public int setRtReMixerVolume(int left, float right) {
        return rtReMixer.setRtReMixerVolume(left, right);
    }

    @Override
    public void setBassBoostLevel(int level) {
        if(KGLog.DEBUG)
        KGLog.i(TAG,"setBassBoostLevel:"+level);
        // scale the 0..100 level down to the bass boost range 0..20
        int bassLevel = level * 20 / 100;
        // Integer division means levels below 5 give 0 and disable the effect: 4 * 20 / 100 = 0,
        // while 5 gives 1 and 100 gives 20.
        bassBoost.setEnabled(bassLevel > 0);
        bassBoost.setLevel(bassLevel);
    }

    public void setViperArWorld(float width, float depth, float height, int rearSpeakerCount) {
        viperAr.setWorld(width, depth, height, rearSpeakerCount);
    }

    /**
     * Returns the viperAr result unchanged; speaker indexes used by removeSpeaker and
     * setSpeakerVolume come from that effect.
     */
    public int addSpeaker(float x, float y, float z, int type, int channelPosition, float range) {
        return viperAr.addSpeaker(x, y, z, type, channelPosition, range);
    }

    public void setSpeakerLocation(int speakerIndex, float nearX, float nearY, float nearZ) {
        viperAr.setSpeakerLocation(speakerIndex, nearX, nearY, nearZ);
    }

    /**
     * Adds speakers from packed bytes and returns the effect's int array unchanged.
     */
    public int[] batchAddSpeakers(byte[] data) {
        return viperAr.batchAddSpeaker(data);
    }
}
