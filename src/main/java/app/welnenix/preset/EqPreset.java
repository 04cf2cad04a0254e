package app.welnenix.preset;

/**
 * One saved equalizer or bass/surround preset as EqManager keeps it: a display name and its band
 * values joined into one string (EqManager builds and parses that string).
 */
public class EqPreset {
    public String name;
    public String values;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValues() {
        return values;
    }

    public void setValues(String values) {
        this.values = values;
    }
}
