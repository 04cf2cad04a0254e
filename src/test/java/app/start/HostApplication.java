package app.start;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.service.media.MediaBrowserService;

import androidx.core.content.FileProvider;

import com.dalsaria.dbmusic.common.MusicApplication;
import com.dalsaria.dbmusic.player.service.MusicService;

import org.robolectric.Robolectric;
import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Method;

import static org.robolectric.Shadows.shadowOf;

/**
 * The manifest's Application as the OS runs it, with what Robolectric leaves out (robolectric.properties names
 * this class): the manifest's content providers are created before Application.onCreate (FloatWindowContentProvider
 * sets up the floating view), and the MediaBrowser that MusicManager connects during start binds the manifest's
 * MusicService, whose binder the host hands over. Each test begins once the start's init tasks are done, as a user
 * comes to a started app.
 */
public class HostApplication extends MusicApplication implements TestLifecycleApplication {
    @Override
    public void onCreate() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS);
            for (ProviderInfo provider : info.providers) {
                Class<? extends ContentProvider> type = Class.forName(provider.name).asSubclass(ContentProvider.class);
                // A FileProvider is left to Robolectric, made when first asked for: its static path cache would
                // keep an earlier test's data directory.
                if (!FileProvider.class.isAssignableFrom(type)) {
                    // As on the device, a provider of the app's own package gets the Application as its context.
                    type.newInstance().attachInfo(this, provider);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
        // The MediaBrowser's bind waits in the main looper's queue; the binder is registered before it runs.
        ComponentName component = new ComponentName(this, MusicService.class);
        Intent bind = new Intent(MediaBrowserService.SERVICE_INTERFACE).setComponent(component);
        MusicService service = Robolectric.buildService(MusicService.class, bind).get();
        service.onCreate();
        shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(bind, component, service.onBind(bind));
    }

    @Override
    public void beforeTest(Method method) {
        Started.await();
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
    }
}
