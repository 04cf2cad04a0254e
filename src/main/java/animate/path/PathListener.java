/*
 * Callbacks the driver makes around each run, passing the animated View.
 */
package animate.path;

import android.view.View;

public interface PathListener {

    void onAnimationStart(View target);

    void onAnimationEnd(View target);
}
