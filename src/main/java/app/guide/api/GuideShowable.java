package app.guide.api;

/**
 * Guide showable
 */
public interface GuideShowable {

    /**
     * Lets callers check visibility before showing or hiding again.
     */
    boolean isShown();
}
