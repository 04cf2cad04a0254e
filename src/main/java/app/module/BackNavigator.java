package app.module;

import app.util.call.Action;

/**
 * Back handling for pages a router link opened in a fresh task (RouterOperate puts "GO" = 1 on
 * their intent): Back first returns to the main page through the registered music operate
 * interface, and the action runs once that route is done.
 */
public class BackNavigator {

    public final ModuleRegistry registry;

    public BackNavigator(ModuleRegistry registry) {
        this.registry = registry;
    }

    public boolean needBackToMain(int showMainByRouter) {
        return showMainByRouter == 1;
    }

    public void backToMain(Action action) {
        registry.getOperateInterface().setActionCallback(action);
    }
}
