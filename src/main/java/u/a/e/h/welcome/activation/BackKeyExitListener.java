/*
 * A key listener that exits the app through the welcome activity when Back is pressed down,
 * consuming that event; every other key or action returns false.
 */
package u.a.e.h.welcome.activation;

import android.view.KeyEvent;
import android.view.View;

import com.dalsaria.dbmusic.model.welcome.ui.WelcomeActivity;

import app.ui.anim.KeyEvents;

public class BackKeyExitListener implements View.OnKeyListener {

    public final WelcomeActivity activity;

    public BackKeyExitListener(WelcomeActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if(KeyEvents.isKeyDown(event) && KeyEvents.isBackKey(keyCode)){
            activity.exitApp();
            return true;
        }
        return false;
    }
}
