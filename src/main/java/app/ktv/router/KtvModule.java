/*
 * Registers the KTV route configuration with RouterSetup when initialized and reports its model
 * name as "ktv".
 */
package app.ktv.router;

import app.jump.JumpLauncher;
import app.route.ModelProvider;
import u.a.o.c.RouterSetup;

public class KtvModule extends JumpLauncher implements ModelProvider {
    @Override
    public void onInit() {
        RouterSetup.register(new KtvRouterConfig());
    }

    @Override
    public String getModel() {
        return "ktv";
    }
}
