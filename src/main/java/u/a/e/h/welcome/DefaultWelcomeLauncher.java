/*
 * Implements WelcomeLauncher by starting WelcomeActivity from the given context.
 */
package u.a.e.h.welcome;

import android.content.Context;

import com.dalsaria.dbmusic.model.welcome.ui.WelcomeActivity;

public class DefaultWelcomeLauncher implements WelcomeLauncher {
    @Override
    public void launch(Context context) {
        WelcomeActivity.start(context);
    }
}
