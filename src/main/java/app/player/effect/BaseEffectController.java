/*
 * Adapts a KGPlayer to the effect-player contract by forwarding volume, balance, parameter and
 * effect-attach calls straight to it. It gives every feature switch an inert default, so
 * subclasses override only what they support. It also keeps two lazily built session effects: a
 * VirtualizerEffect for applyFadeLevel and a BassBoostEffect2 for applyFadeLevelAlt. Each is
 * created from a findFreeSlot id, given a strength scaled from the level, and released once the
 * level reaches zero. When AudioEffectChecker reports the required effects absent, the methods
 * fall back to setSoundLevel or setBassBoostLevel.
 */
package app.player.effect;

import app.audio.effect.AudioEffectChecker;
import app.audio.effect.BassBoostEffect2;
import app.audio.effect.VirtualizerEffect;

import com.zaltatro.common.player.kgplayer.KGPlayer;
import com.zaltatro.common.player.kugouplayer.effect.AudioEffect;

/**
 * 基础音频效果控制器
 */
public class BaseEffectController extends AbstractEffectPlayer {
    /**
     * Levels at or below this tear a fade session down; it is also passed as the first constructor
     * argument of each new session effect.
     */
    public static final int MIN_LEVEL = 0;
    public static final int MAX_LEVEL = 500;
    public static final int MIN_GAIN = 0;
    /**
     * Multiplier for session strength: a level is scaled by MAX_GAIN / 100, so level 100 maps to
     * 500.
     */
    public static final int MAX_GAIN = 500;
    
    /**
     * Flat reference curve of ten zero levels that matchesBands compares against.
     */
    public final int[] bandLevels = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    public KGPlayer player;
    /**
     * Session effect owned by applyFadeLevelAlt; null until a positive level creates it and again
     * after a level of zero or less releases it.
     */
    public BassBoostEffect2 session;
    /**
     * Session effect owned by applyFadeLevel, with the same lifecycle as session.
     */
    public VirtualizerEffect fadeSession;


    public BaseEffectController(KGPlayer player) {
        this.player = player;
    }

    @Override
    public boolean addEffectWithMode(AudioEffect effect, int effectMode) {
        return this.player.addEffect(effect, effectMode);
    }

    @Override
    public boolean addEffect(AudioEffect effect) {
        return this.player.addEffect(effect);
    }

    @Override
    public void setVolume(float volume) {
        this.player.setVolume(volume);
    }

    @Override
    public void setParam(int paramId, int value) {
        // Parameter ids go to the player's setRange.
        this.player.setRange(paramId, value);
    }

    @Override
    public void setBalance(float leftBalance, float rightBalance) {
        // Per-channel gains use the player's two-argument setVolume, not the single-gain form used
        // by setVolume.
        this.player.setVolume(leftBalance, rightBalance);
    }

    /**
     * Compares only the shared prefix of bands and bandLevels. Null gives false, an empty array
     * gives true, and entries past the tenth are ignored. For example, {0,0,3} fails at index 2,
     * while {0,0} matches.
     */
    public boolean matchesBands(int[] bands) {
        if (bands == null) {
            return false;
        }
        int count = bands.length;
        if (count > this.bandLevels.length) {
            count = this.bandLevels.length;
        }

        for (int i = 0; i < count; i++) {
            if (bands[i] != bandLevels[i]) {
                return false;
            }
        }

        return true;
    }

    /**
     * The feature setters below do nothing and the queries report false here; CoreEffectController
     * overrides most of them with real effect objects.
     */
    public void setV4aEnabled(boolean enabled) {

    }

    public void setVIPEEnabled(boolean enabled) {
    }

    public boolean isVIPEEnabled() {
        return false;
    }

    public void setVirtualizerEnabled(boolean enabled) {
    }

    public boolean isVIPER3DEnabled() {
        return false;
    }

    public boolean isV4aEnabled() {
        return false;
    }


    public void setClearVoice(boolean enabled) {
    }

    public boolean isClearVoice() {
        return false;
    }

    public void setDynamicBass(boolean enabled) {
    }

    public boolean isDynamicBass() {
        return false;
    }

    public boolean isVirtualizerEnabled() {
        return false;
    }

    public boolean isWYFEffectEnabled() {
        return false;
    }

    public void setV4aFilters(String vpfPath, String irsPath, int mode) {
    }

    public void setWYFParams(float speed, float pitch, float rate) {
    }

    public void setVIPER3DEnabled(boolean enabled) {
    }


    public void setWYFEffectEnabled(boolean enabled) {
    }

    public void setVolumeBalance(int balance) {
    }

    public void setVolumeBoost(int boost) {
    }

    public void setEQ(int[] bands) {
    }

    public void setBassBoostLevel(int level) {
    }

    /**
     * Level 0 or below disables the VirtualizerEffect at strength 0, releases it and clears the
     * field, so the next positive level builds a fresh one.
     */
    public void applyFadeLevel(int level, boolean immediate) {
        if (AudioEffectChecker.hasSecondEffect() && AudioEffectChecker.hasQualcommEffect()) {
            if (level <= MIN_LEVEL) {
                if (fadeSession != null) {
                    fadeSession.setStrength((short) 0);
                    fadeSession.setEnabled(false);
                    fadeSession.release();
                    fadeSession = null;
                }
            } else {
                // immediate forces a rebuild even when a session exists; the old effect is
                // released only once a new slot id is available.
                if (immediate || fadeSession == null) {
                    int sessionId = findFreeSlot();
                    // -1 means no slot; any existing session is kept and still receives the new
                    // strength below.
                    if (sessionId != -1) {
                        if (fadeSession != null) {
                            fadeSession.release();
                        }
                        fadeSession = new VirtualizerEffect(MIN_LEVEL, sessionId);
                        fadeSession.setEnabled(true);
                    }
                }

                if (fadeSession != null) {
                    if (!fadeSession.isEnabled()) {
                        fadeSession.setEnabled(true);
                    }

                    // Example: level 40 gives 40 * 500 / 100 = 200; level 100 gives 500.
                    short level2 = (short) (level * MAX_GAIN / 100);
                    fadeSession.setStrength(level2);
                }
            }
        } else {
            // Without the required effects, the level goes to setSoundLevel instead, which does
            // nothing in this class.
            setSoundLevel(level);
        }

    }

    /**
     * Same lifecycle as applyFadeLevel, but drives the BassBoostEffect2 in session and needs the
     * first effect rather than the second.
     */
    public void applyFadeLevelAlt(int level, boolean immediate) {
        if (AudioEffectChecker.hasFirstEffect() && AudioEffectChecker.hasQualcommEffect()) {
            if (level <= MIN_LEVEL) {
                if (session != null) {
                    session.setStrength((short) 0);
                    session.setEnabled(false);
                    session.release();
                    session = null;
                }
            } else {
                if (immediate || session == null) {
                    int sessionId = findFreeSlot();
                    if (sessionId != -1) {
                        if (session != null) {
                            session.release();
                        }
                        session = new BassBoostEffect2(MIN_LEVEL, sessionId);
                        session.setEnabled(true);
                    }
                }

                if (session != null) {
                    if (!session.isEnabled()) {
                        session.setEnabled(true);
                    }

                    short level2 = (short) (level * MAX_GAIN / 100);
                    session.setStrength(level2);
                }
            }
        } else {
            // The fallback reaches setBassBoostLevel, which CoreEffectController scales onto its
            // own bass boost effect.
            setBassBoostLevel(level);
        }

    }

    public void setSoundLevel(int level) {
    }

    public boolean loadViperKernel(String patchName) {
        return true;
    }

    /**
     * Returns 0 here, which the fade methods accept because they reject only -1.
     */
    public int findFreeSlot() {
        return 0;
    }

}
