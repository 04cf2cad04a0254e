package app.ktv.router;

import app.jump.JumpLauncher;
import app.route.ModelProvider;

public class KtvModule extends JumpLauncher implements ModelProvider {
    @Override
    public void onInit() {
        // Registers the KTV routes when the module initializes. getModel names the module "ktv".
        u.a.o.c.a_2.a(new KtvRouterConfig());
    }

    @Override
    public String getModel() {
        return "ktv";
    }
}
