package app.guide.api;

/**
 * Guide event listener
 */
public interface GuideEventListener {

    /**
     * Notified when the guide becomes visible and again when it is hidden.
     */
    void onShown();

    void onHidden();
}
