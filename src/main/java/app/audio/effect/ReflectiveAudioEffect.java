/*
 * Wraps a platform audio effect class chosen by name. The constructor loads the class and creates
 * an instance with two arguments, then each method looks up the matching public method and calls
 * it on that instance. The available flag gates every call. While it is false, or when a call
 * throws, getters return false or -1 and setters do nothing.
 */
package app.audio.effect;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

// Drives an android.media.audiofx effect class through reflection.
public class ReflectiveAudioEffect {
    /**
     * em is the loaded effect class and eo the created instance; both stay null if loading fails.
     */
    public Class<?> em = null;
    public boolean available = false;
    public Object eo = null;

    /**
     * Tries every public constructor with exactly two parameters, passing priority and
     * audioSession; if more than one such constructor exists, eo keeps the last instance made. An
     * exception from loading or from a constructor ends the search silently, leaving available as
     * it was at that point.
     */
    public ReflectiveAudioEffect(String classname, int priority, int audioSession) {
        try {
            this.em = Class.forName(classname);
            if (this.em != null) {
                Constructor[] cons = this.em.getConstructors();
                for (int i = 0; i < cons.length; i++) {
                    Class[] params = cons[i].getParameterTypes();
                    if (params.length == 2 && (this.eo = this.em.getConstructor(params).newInstance(priority, audioSession)) != null) {
                        this.available = true;
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public boolean isEnabled() {
        if (this.available) {
            try {
                Method m = this.em.getMethod("getEnabled");
                // Makes the looked-up method callable even where access checks would refuse it;
                // each method below repeats this step.
                if (!m.isAccessible()) {
                    m.setAccessible(true);
                }
                return ((Boolean) m.invoke(this.eo)).booleanValue();
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    public short getRoundedStrength() {
        if (this.available) {
            try {
                Method m = this.em.getMethod("getRoundedStrength");
                if (!m.isAccessible()) {
                    m.setAccessible(true);
                }
                return ((Short) m.invoke(this.eo)).shortValue();
            } catch (Exception e) {
                return (short) -1;
            }
        }
        return (short) -1;
    }

    public boolean isStrengthSupported() {
        if (this.available) {
            try {
                Method m = this.em.getMethod("getStrengthSupported");
                if (!m.isAccessible()) {
                    m.setAccessible(true);
                }
                return ((Boolean) m.invoke(this.eo)).booleanValue();
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    public void release() {
        if (this.available) {
            try {
                Method m = this.em.getMethod("release");
                if (!m.isAccessible()) {
                    m.setAccessible(true);
                }
                m.invoke(this.eo, new Object[0]);
            } catch (Exception e) {
            }
        }
    }

    public int setEnabled(boolean status) {
        if (this.available) {
            try {
                Method m = this.em.getMethod("setEnabled", Boolean.TYPE);
                if (!m.isAccessible()) {
                    m.setAccessible(true);
                }
                // Returns the platform status code, or -1 when the effect is unavailable or the
                // call throws.
                return ((Integer) m.invoke(this.eo, status)).intValue();
            } catch (Exception e) {
                return -1;
            }
        }
        return -1;
    }

    public void setStrength(short strength) {
        if (this.available) {
            try {
                Method m = this.em.getMethod("setStrength", Short.TYPE);
                if (!m.isAccessible()) {
                    m.setAccessible(true);
                }
                m.invoke(this.eo, Short.valueOf(strength));
            } catch (Exception e) {
            }
        }
    }
}
