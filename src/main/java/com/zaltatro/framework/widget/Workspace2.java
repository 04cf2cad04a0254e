package com.zaltatro.framework.widget;

/**
 * Paged workspace widget. WorkspaceCallback, its only user, extends Workspace2.Listener and adds
 * its own callbacks; no member of the listener itself is called.
 */
public class Workspace2 {

    public interface Listener {
    }
}
