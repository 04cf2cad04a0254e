package app.welnenix;

/**
 * A change of the sound-effect mode for EqManager.applyModeEvent, written from that caller. type
 * is -1 (clear everything), 0 (viper EQ), 2 (car setting), 3 (normal EQ) or 4 (ambient sound);
 * enable turns it on or off; value carries the selected mode as an Integer for types 0 and 3; a
 * refresh re-applies the stored state.
 */
public class EqModeEvent {
    public int type;
    public boolean enable;
    public Object value;
    public boolean refresh;

    public EqModeEvent(int type, boolean enable, Object value, boolean refresh) {
        this.type = type;
        this.enable = enable;
        this.value = value;
        this.refresh = refresh;
    }
}
