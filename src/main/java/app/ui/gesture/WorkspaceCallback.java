/*
 * Listener contract extending Workspace2.Listener with callbacks for page attachment and workspace
 * layout bounds.
 */
package app.ui.gesture;

import android.view.ViewGroup;

import com.zaltatro.framework.widget.Workspace2;

public interface WorkspaceCallback extends Workspace2.Listener {

    void onPageAttached(ViewGroup pageLayout);

    void onWorkspaceLayout(int l, int t, int r, int b);

}
