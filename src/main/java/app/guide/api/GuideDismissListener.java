package app.guide.api;

/**
 * Guide dismiss listener
 */
public interface GuideDismissListener {

    /**
     * dismiss
     */
    void onDismiss();
}
