/*
 * Contract for something that supplies a model string and has an initialization hook.
 */
package app.route;

public interface ModelProvider {
    void onInit();

    String getModel();
}
