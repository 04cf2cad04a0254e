package app.start;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Instrumentation;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ParceledListSlice;
import android.content.pm.ProviderInfo;
import android.media.MediaMetadata;
import android.media.session.ISession;
import android.media.session.ISessionCallback;
import android.media.session.ISessionController;
import android.media.session.ISessionControllerCallback;
import android.media.session.ISessionManager;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.ParcelableListBinder;
import android.media.session.PlaybackState;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Environment;
import android.os.IInterface;
import android.os.Process;
import android.os.RemoteException;
import android.os.storage.DiskInfo;
import android.os.storage.IStorageManager;
import android.os.storage.VolumeInfo;

import androidx.core.content.FileProvider;
import androidx.test.platform.app.InstrumentationRegistry;

import app.activity.ActivityTracker;
import app.base.util.ClickUtils;
import app.common.AppContextHolder;
import app.player.client.MusicManager;
import async.inflater.TaskRegistry;

import com.dalsaria.dbmusic.common.MusicApplication;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.TestLifecycleApplication;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowService;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.TempDirectory;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.robolectric.Shadows.shadowOf;

/**
 * The manifest's Application as the OS runs it, with what Robolectric leaves out (robolectric.properties names
 * this class): the manifest's content providers are created before Application.onCreate (FloatWindowContentProvider
 * sets up the floating view), and a service of the app is made when the app first binds or starts it, hands over the
 * binder of its own onBind, runs each start and ends when stopped ({@link ServiceBinding}; the MediaBrowser that
 * MusicManager connects during start binds MusicService, and the start starts InitService). The system's media session service, which Robolectric leaves out,
 * is stood for by {@link SessionRecord}: a controller's commands reach its session's callback, and the metadata,
 * playback state, queue and events a session sets reach its controllers. Each test begins once the start's init
 * tasks are done, as a user comes to a started app, and each start is a new process to the app's context holder. As a device does, the host reports the memory and storage that
 * are free, its primary external storage mounted, and gives the app a data directory (Environment.getDataDirectory())
 * of its own for the run, in a fresh
 * temporary folder, not the machine's /data. Like a box, it has a package installer that takes an APK, its user allows
 * the permissions the manifest asks for when the app requests them, and a USB drive a run plugs in
 * ({@link #mountUsbDrive}) is mounted and listed among the storage volumes.
 */
public class HostApplication extends MusicApplication implements TestLifecycleApplication {
    /** This run's data directory. */
    private static File dataDirectory;
    /** The USB drives plugged in during this run. */
    private static final List<VolumeInfo> DRIVES = new CopyOnWriteArrayList<>();

    @Override
    public void onCreate() {
        if (dataDirectory == null) {
            dataDirectory = new TempDirectory("android-data").create("data").toFile();
            ReflectionHelpers.setStaticField(Environment.class, "DIR_ANDROID_DATA", dataDirectory);
        }
        // A TV box with 2 GB of memory, 1 GB of it free, and 8 GB of storage, 4 GB of it free (4 KB blocks).
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 2L << 30;
        memory.availMem = 1L << 30;
        memory.threshold = 128L << 20;
        shadowOf(getSystemService(ActivityManager.class)).setMemoryInfo(memory);
        ShadowStatFs.registerStats("/", 2 << 20, 1 << 20, 1 << 20); // and every path under it
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the primary external storage
        // The storage service lists the USB drives plugged in (none at a start).
        DRIVES.clear();
        ShadowServiceManager.addBinderService("mount", IStorageManager.class, proxy(IStorageManager.class, (m, a) ->
                m.getName().equals("getVolumes") ? DRIVES.toArray(new VolumeInfo[0]) : null));
        // A new start is a new process: the sessions an earlier one made are gone with it, and the app's context
        // holder (which ConfigManager sets only once) names this Application.
        AppContextHolder.init(this);
        // Nor is the player client's thread left from it: an earlier start's error there must not end this one's player.
        if (MusicManager.instance != null) {
            MusicManager.instance.handlerThread.quit();
            MusicManager.instance = null;
        }
        ReflectionHelpers.setStaticField(ClickUtils.class, "sLastClickTime", 0L); // and no press was taken yet
        // Nor are the layouts an earlier start preloaded still queued or cached in the inflater's registry.
        for (String map : new String[]{"latches", "viewCache", "futures", "tagQueues", "taskStates"}) {
            ((Map<?, ?>) ReflectionHelpers.<kotlin.Lazy<?>>getStaticField(TaskRegistry.class, map + "$delegate").getValue()).clear();
        }
        // Nor is its activity tracker (registered once per process, by ConfigManager.init) left following an earlier
        // start's screens: it follows this Application's.
        ReflectionHelpers.<List<?>>getStaticField(ActivityTracker.class, "sActivities").clear();
        ReflectionHelpers.setStaticField(ActivityTracker.class, "sRegistered", false);
        ActivityTracker.register(this);
        SessionRecord.LIVE.forEach(r -> r.listeners.clear());
        SessionRecord.LIVE.clear();
        ReflectionHelpers.setField(getSystemService(MediaSessionManager.class), "mService", proxy(ISessionManager.class, (m, a) ->
                m.getName().equals("createSession") ? new SessionRecord((ISessionCallback) a[1]).session : null));
        try {
            // The box's package installer, which takes an APK to install.
            ComponentName installer = new ComponentName("com.android.packageinstaller", "com.android.packageinstaller.InstallStart");
            shadowOf(getPackageManager()).addActivityIfNotPresent(installer);
            IntentFilter apk = IntentFilter.create(Intent.ACTION_VIEW, "application/vnd.android.package-archive");
            apk.addCategory(Intent.CATEGORY_DEFAULT);
            shadowOf(getPackageManager()).addIntentFilterForActivity(installer, apk);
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
    }

    /**
     * Plugs a USB drive into the box: a folder of its own, which the OS mounts (MEDIA_MOUNTED), lists among its
     * volumes as a public readable one and announces with ACTION_MEDIA_MOUNTED. Returns the drive's folder.
     */
    public static File mountUsbDrive(String label) {
        File folder = new TempDirectory("usb").create(label).toFile();
        String id = "8," + (DRIVES.size() + 1) * 16;
        DiskInfo disk = new DiskInfo("disk:" + id, DiskInfo.FLAG_USB);
        disk.label = label;
        VolumeInfo volume = new VolumeInfo("public:" + id, VolumeInfo.TYPE_PUBLIC, disk, null);
        volume.state = VolumeInfo.STATE_MOUNTED;
        volume.mountFlags = VolumeInfo.MOUNT_FLAG_VISIBLE_FOR_READ | VolumeInfo.MOUNT_FLAG_VISIBLE_FOR_WRITE;
        volume.fsType = "vfat";
        volume.fsLabel = label;
        volume.path = folder.getPath();
        DRIVES.add(volume);
        ShadowEnvironment.setExternalStorageState(folder, Environment.MEDIA_MOUNTED);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(folder)));
        return folder;
    }

    @Override
    public void beforeTest(Method method) {
        Started.await();
    }

    @Override
    public void prepareTest(Object test) {
    }

    /** The run ends as its process does: the app's services still running end with it, none lives on into the next start. */
    @Override
    public void afterTest(Method method) {
        ServiceBinding.host().end();
    }

    /**
     * The system side of one MediaSession, as the OS keeps it: a controller's transport call X(package, ...) goes to
     * the session callback's onX(package, pid, uid, ...); what the session sets is kept and passed to every
     * controller callback.
     */
    static class SessionRecord {
        static final List<SessionRecord> LIVE = new CopyOnWriteArrayList<>();
        final ISessionCallback callback;
        final List<ISessionControllerCallback> listeners = new CopyOnWriteArrayList<>();
        final Map<String, Object> state = new ConcurrentHashMap<>();
        final ISessionController controller;
        final ISession session;

        SessionRecord(ISessionCallback callback) {
            this.callback = callback;
            LIVE.add(this);
            controller = proxy(ISessionController.class, (m, a) -> {
                String name = m.getName();
                if (!LIVE.contains(this)) return null;
                switch (name) {
                    case "registerCallback": listeners.add((ISessionControllerCallback) a[1]); return null;
                    case "unregisterCallback": listeners.removeIf(l -> l.asBinder() == ((IInterface) a[0]).asBinder()); return null;
                    case "getMetadata": return state.get("metadata");
                    case "getPlaybackState": return state.get("state");
                    case "getQueue": return state.get("queue");
                    case "getExtras": return state.get("extras");
                    default:
                }
                String target = name.equals("skipToQueueItem") ? "onSkipToTrack"
                        : "on" + Character.toUpperCase(name.replaceFirst("^send", "").charAt(0)) + name.replaceFirst("^send", "").substring(1);
                for (Method on : ISessionCallback.class.getMethods()) {
                    if (on.getName().equals(target) && a != null && on.getParameterCount() == a.length + 2) {
                        Object[] args = new Object[a.length + 2];
                        args[0] = a[0];
                        args[1] = Process.myPid();
                        args[2] = Process.myUid();
                        System.arraycopy(a, 1, args, 3, a.length - 1);
                        try {
                            return on.invoke(callback, args);
                        } catch (InvocationTargetException e) {
                            throw (Exception) e.getCause();
                        }
                    }
                }
                return null;
            });
            session = proxy(ISession.class, (m, a) -> {
                switch (m.getName()) {
                    case "getController": return controller;
                    case "setMetadata": return set("metadata", a[0], l -> l.onMetadataChanged((MediaMetadata) a[0]));
                    case "setPlaybackState": return set("state", a[0], l -> l.onPlaybackStateChanged((PlaybackState) a[0]));
                    case "setExtras": return set("extras", a[0], l -> l.onExtrasChanged((Bundle) a[0]));
                    case "resetQueue": return set("queue", null, l -> l.onQueueChanged(null));
                    case "getBinderForSetQueue":
                        return new ParcelableListBinder<>(MediaSession.QueueItem.class, queue -> {
                            ParceledListSlice<MediaSession.QueueItem> slice = new ParceledListSlice<>(queue);
                            set("queue", slice, l -> l.onQueueChanged(slice));
                        });
                    case "sendEvent": return set("event", null, l -> l.onEvent((String) a[0], (Bundle) a[1]));
                    case "destroySession": return set("destroyed", null, ISessionControllerCallback::onSessionDestroyed);
                    default: return null;
                }
            });
        }

        private Object set(String key, Object value, Notice notice) {
            if (value == null) state.remove(key); else state.put(key, value);
            for (ISessionControllerCallback l : listeners) {
                try {
                    notice.to(l);
                } catch (RemoteException e) {
                    listeners.remove(l);
                }
            }
            return null;
        }
    }

    interface Notice {
        void to(ISessionControllerCallback listener) throws RemoteException;
    }

    interface Handler {
        Object call(Method m, Object[] a) throws Exception;
    }

    /** A binder interface answered in this process, with defaults for what the OS side does not keep. */
    @SuppressWarnings("unchecked")
    static <T extends IInterface> T proxy(Class<T> type, Handler handler) {
        Binder binder = new Binder();
        T t = (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            if (m.getName().equals("asBinder")) return binder;
            if (m.getDeclaringClass() == Object.class) return m.getName().equals("equals") ? p == a[0]
                    : m.getName().equals("hashCode") ? System.identityHashCode(p) : type.getSimpleName();
            Object r = handler.call(m, a);
            Class<?> rt = m.getReturnType();
            if (r != null || !rt.isPrimitive() || rt == void.class) return r;
            return rt == boolean.class ? (Object) false : rt == long.class ? (Object) 0L : rt == float.class ? (Object) 0f : (Object) 0;
        });
        binder.attachInterface(t, type.getName());
        return t;
    }

    /**
     * The OS's permission controller, as a box whose user allows what the manifest asks for: a runtime permission
     * request is answered after the screen's turn, granting those the manifest names and refusing others.
     */
    @Implements(Activity.class)
    public static class PermissionController extends ShadowActivity {
        @RealObject
        private Activity activity;

        @Override
        @Implementation(minSdk = 35)
        protected void requestPermissions(String[] permissions, int requestCode, int deviceId) {
            super.requestPermissions(permissions, requestCode, deviceId);
            Intent request = getNextStartedActivity();
            getNextStartedActivityForResult();
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
                List<String> asked;
                try {
                    asked = Arrays.asList(activity.getPackageManager().getPackageInfo(activity.getPackageName(),
                            PackageManager.GET_PERMISSIONS).requestedPermissions);
                } catch (PackageManager.NameNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                int[] results = new int[permissions.length];
                for (int i = 0; i < permissions.length; i++) {
                    if (asked.contains(permissions[i])) {
                        shadowOf(activity.getApplication()).grantPermissions(permissions[i]);
                    } else {
                        results[i] = PackageManager.PERMISSION_DENIED;
                    }
                }
                receiveResult(request, Activity.RESULT_OK, new Intent(request.getAction())
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
            });
        }
    }

    /**
     * The OS's side of the app's own services, which run in its process: a service of the app's package that the run
     * registered no binder for is made and created once, when first bound or started; its clients get the binder of
     * its onBind (asked once an intent), as on a box, where the app binds KtvService, the LAN order's KtvService, the
     * downloader's service and MusicService; each start runs its onStartCommand with the start's intent on the main
     * thread (InitService, MusicService, the LAN upload's WebService, the order services, the downloads); a stop
     * (stopService, the service's stopSelf) destroys it there once no client is bound to it ({@link ServiceStops}).
     */
    @Implements(Instrumentation.class)
    public static class ServiceBinding extends ShadowInstrumentation {
        private final Map<ComponentName, Service> services = new ConcurrentHashMap<>();
        private final Map<Intent.FilterComparison, ServiceConnectionDataWrapper> bindings = new HashMap<>();
        /** The id of each started service's latest start (0: stopped while a client was bound). */
        private final Map<ComponentName, Integer> starts = new HashMap<>();
        /** The connections bound to a service of the app and not unbound. */
        private final Map<ServiceConnection, ComponentName> clients = new ConcurrentHashMap<>();

        /** A bind from another thread is taken, and the system's side of it (the service made) runs on the main thread. */
        @Override
        protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
            if (ours(intent.getComponent())) clients.put(connection, intent.getComponent());
            if (!android.os.Looper.getMainLooper().isCurrentThread()) {
                new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> super.bindService(intent, connection, flags));
                return true;
            }
            return super.bindService(intent, connection, flags);
        }

        @Override
        protected void unbindService(ServiceConnection connection) {
            super.unbindService(connection);
            ComponentName component = clients.remove(connection);
            if (component != null) new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> release(component));
        }

        @Override
        protected synchronized ComponentName startService(Intent intent) {
            ComponentName component = intent.getComponent();
            if (ours(component)) {
                int id = starts.merge(component, 1, Integer::sum);
                new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> service(component, intent).onStartCommand(intent, 0, id));
            }
            return super.startService(intent);
        }

        /**
         * Stops the started service (whatever its latest start when startId is -1, else only at that start; a service
         * the host did not run is not its to stop); answers whether it stopped.
         */
        synchronized boolean stop(ComponentName component, Service instance, int startId) {
            Integer latest = starts.get(component);
            if (latest == null || latest == 0 || startId >= 0 && startId != latest || instance != null && services.get(component) != instance) {
                return false;
            }
            starts.put(component, 0);
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> release(component));
            return true;
        }

        /** Destroys a stopped service once no client is bound to it. */
        private void release(ComponentName component) {
            Service service;
            synchronized (this) {
                Integer latest = starts.get(component);
                if (latest == null || latest != 0 || clients.containsValue(component)) return;
                starts.remove(component);
                bindings.values().removeIf(b -> component.equals(b.componentNameForBindService));
                service = services.remove(component);
                listRunning();
            }
            if (service != null) service.onDestroy();
        }

        private static boolean ours(ComponentName component) {
            return component != null && component.getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName());
        }

        @Override
        protected ServiceConnectionDataWrapper getServiceConnectionDataWrapper(Intent intent) {
            ServiceConnectionDataWrapper given = super.getServiceConnectionDataWrapper(intent);
            ComponentName component = intent.getComponent();
            if (given.componentNameForBindService != null || given.binderForBindService != null || !ours(component)) {
                return given;
            }
            ServiceConnectionDataWrapper binding = bindings.get(new Intent.FilterComparison(intent));
            if (binding == null) {
                binding = new ServiceConnectionDataWrapper(component, service(component, intent).onBind(intent));
                bindings.put(new Intent.FilterComparison(intent), binding);
            }
            return binding;
        }

        /** The app's running service, made and created when first asked for. */
        private Service service(ComponentName component, Intent intent) {
            Service service = services.get(component);
            if (service == null) {
                Class<? extends Service> type = ReflectionHelpers.loadClass(getClass().getClassLoader(), component.getClassName()).asSubclass(Service.class);
                // On a box the downloader's service runs in a process of its own; here it shares the app's statics,
                // so the downloads' news keeps going to the app's side of the downloader, whose receiver its creation replaces.
                MessageSnapshotFlow.MessageReceiver news = ReflectionHelpers.getField(MessageSnapshotFlow.getImpl(), "receiver");
                services.put(component, service = Robolectric.buildService(type, intent).create().get());
                if (news != null) MessageSnapshotFlow.getImpl().setReceiver(news);
                listRunning();
            }
            return service;
        }

        /** The system lists the app's running services (ActivityManager.getRunningServices; KtvOrderHelper asks it). */
        private void listRunning() {
            shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class)).setServices(services.keySet().stream().map(c -> {
                ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
                running.service = c;
                return running;
            }).collect(java.util.stream.Collectors.toList()));
        }

        /** The run's end: the services still running are destroyed. */
        void end() {
            services.values().forEach(Service::onDestroy);
            services.clear();
            listRunning();
        }

        static ServiceBinding host() {
            return Shadow.extract(InstrumentationRegistry.getInstrumentation());
        }
    }

    /** The stops of the app's services, which the system side above takes: Context.stopService, and the service's own stopSelf. */
    @Implements(className = ShadowContextImpl.CLASS_NAME)
    public static class ServiceStops extends ShadowContextImpl {
        @Override
        @Implementation
        protected boolean stopService(Intent intent) {
            return super.stopService(intent) | ServiceBinding.host().stop(intent.getComponent(), null, -1);
        }
    }

    /** A service's stopSelf, stopSelf(startId) and stopSelfResult(startId), as the system takes them (see ServiceBinding.stop). */
    @Implements(Service.class)
    public static class ServiceSelfStop extends ShadowService {
        @RealObject
        private Service service;

        @Override
        @Implementation
        protected void stopSelf() {
            super.stopSelf();
            ServiceBinding.host().stop(new ComponentName(service, service.getClass()), service, -1);
        }

        @Override
        @Implementation
        protected void stopSelf(int startId) {
            super.stopSelf(startId);
            ServiceBinding.host().stop(new ComponentName(service, service.getClass()), service, startId);
        }

        @Override
        @Implementation
        protected boolean stopSelfResult(int startId) {
            super.stopSelfResult(startId);
            return ServiceBinding.host().stop(new ComponentName(service, service.getClass()), service, startId);
        }
    }

    /** MediaController as the platform has it, talking to its session through the system side above. */
    @Implements(MediaController.class)
    public static class PlatformMediaController {
    }
}
