/*
 * ModelProvider that needs no setup and always reports a fixed model string.
 */
package app.route;

public class DefaultModelProvider implements ModelProvider {

    @Override
    public String getModel() {
        return "model";
    }

    @Override
    public void onInit() {

    }


}
