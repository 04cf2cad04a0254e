package app.constants;

/**
 * An item type that names its UI layout with a label, for example "单曲" or "四分图".
 */
public interface UiTyped {

    String uiType();
}
