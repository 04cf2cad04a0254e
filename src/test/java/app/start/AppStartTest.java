package app.start;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The program starts from its manifest: the Application is created and reads the app's own resource table. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void applicationStartsFromManifest() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("com.dalsaria.dbchangchang", app.getPackageName());
        int id = app.getResources().getIdentifier("app_name", "string", app.getPackageName());
        assertEquals("Music", app.getString(id));
    }
}
