package app.screens;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.function.BooleanSupplier;

import standin.backend.BackendServer;
import standin.push.PushServer;

/** Shared set-up of the screen tests: the stand-in backend and push server the app is pointed at, and a wait that runs the main looper. */
public abstract class BackendCase {

    protected BackendServer server;
    protected PushServer push;

    /**
     * Frames come only as the test's clock moves (Screens.idle, the waits, Remote.frames): screens run endless
     * animations (the player's turning cover, a loading spinner, a QR code's scan line), and with a frame at every
     * idle the main looper would never be idle while one runs. Robolectric unpauses it after each test. The frames'
     * animation clock (AnimationUtils, per thread) never goes back: read once here, it starts from this test's clock,
     * not from an earlier test's later time (a pager's slide then stood still until this test's clock caught up).
     */
    @Before
    public void framesWithTheClock() {
        ShadowChoreographer.setPaused(true);
        android.view.animation.AnimationUtils.currentAnimationTimeMillis();
    }

    @Before
    public void startBackend() {
        server = BackendServer.start(0);
        System.setProperty("standin.api", server.url());
        push = PushServer.start(0);
        System.setProperty("standin.ws", push.url());
    }

    @After
    public void stopBackend() {
        System.clearProperty("standin.api");
        server.stop();
        System.clearProperty("standin.ws");
        push.stop();
    }

    /**
     * Runs the main looper until the condition holds, the screens' frames coming before it is first looked at and
     * after it holds (Screens.idle), and in between no faster than real time; fails after 30 s (a loaded machine
     * answers slowly).
     */
    public static void await(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30_000;
        Screens.idle(1000);
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out: " + what);
            Screens.idle(20);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        Screens.idle(1000);
    }

    /** Logs in on the stand-in by SMS code and makes that user the app's current user (as the login screen does). */
    public com.dalsaria.dbmusic.model.db.pojo.UserBean login(String mobile) throws Exception {
        get("/v1/login/getSms?mobile=" + mobile);
        com.google.gson.JsonObject data = com.google.gson.JsonParser.parseString(
                get("/v1/login/deviceLogin?mobile=" + mobile + "&code=" + server.smsCode(mobile))).getAsJsonObject().getAsJsonObject("data");
        com.dalsaria.dbmusic.model.db.pojo.UserBean user = new com.dalsaria.dbmusic.model.db.pojo.UserBean(data.get("uid").getAsString());
        user.setToken(data.get("token").getAsString());
        switchUser(user);
        return user;
    }

    /**
     * Makes the user current as the app does (MusicPermissions.switchUser). The app's own requests may be switching
     * on their threads at the same moment (a refresh's resetPlayState) and add the same user row first: then the row
     * is there, and the second switch takes it.
     */
    public static void switchUser(com.dalsaria.dbmusic.model.db.pojo.UserBean user) {
        try {
            app.core.MusicPermissions.switchUser(user);
        } catch (android.database.sqlite.SQLiteConstraintException e) {
            app.core.MusicPermissions.switchUser(user);
        }
    }

    private String get(String path) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.url() + path).openConnection();
        try (java.io.InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** The first page a song-list source loads; fails on an error answer. */
    public static java.util.List<com.dalsaria.dbmusic.model.db.pojo.SongBean> firstPage(app.paging.DataSource2<com.dalsaria.dbmusic.model.db.pojo.SongBean> source) {
        java.util.concurrent.atomic.AtomicReference<Object> got = new java.util.concurrent.atomic.AtomicReference<>();
        source.load(new app.paging.PageListener<com.dalsaria.dbmusic.model.db.pojo.SongBean>() {
            @Override public void onDataResult(java.util.List<com.dalsaria.dbmusic.model.db.pojo.SongBean> data, int loadedPages) { got.compareAndSet(null, data); }
            @Override public void onError(int code) { got.compareAndSet(null, "error " + code); }
            @Override public void onNotNextData() { got.compareAndSet(null, new java.util.ArrayList<>()); }
        });
        await("page", () -> got.get() != null);
        if (got.get() instanceof String) throw new AssertionError(got.get());
        @SuppressWarnings("unchecked") java.util.List<com.dalsaria.dbmusic.model.db.pojo.SongBean> l = (java.util.List<com.dalsaria.dbmusic.model.db.pojo.SongBean>) got.get();
        return l;
    }

    /** The first item of a stream, waited for while the main looper runs (never blocks the main thread). */
    public static <T> T first(io.reactivex.Observable<T> source) {
        java.util.concurrent.atomic.AtomicReference<Object> got = new java.util.concurrent.atomic.AtomicReference<>();
        source.firstOrError().subscribe(got::set, got::set);
        await("first item", () -> got.get() != null);
        if (got.get() instanceof Throwable) throw new AssertionError((Throwable) got.get());
        @SuppressWarnings("unchecked") T t = (T) got.get();
        return t;
    }

    /** A view of the given interface that records each call (method name, arguments) and answers defaults. */
    @SuppressWarnings("unchecked")
    public static <T> T view(Class<T> type, Calls calls) {
        Owner owner = new Owner();
        T v = (T) java.lang.reflect.Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, m, args) -> {
            if (m.getName().equals("getLifecycle")) return owner.lifecycle;
            if (m.getDeclaringClass() == Object.class) return m.getName().equals("equals") ? proxy == args[0]
                    : m.getName().equals("hashCode") ? System.identityHashCode(proxy) : "view";
            calls.add(m.getName(), args);
            Class<?> r = m.getReturnType();
            if (r == boolean.class) return calls.answer;
            if (r == int.class) return 0;
            return r == long.class ? (Object) 0L : null;
        });
        calls.view = v; // presenters hold their view weakly; the test's Calls keeps it
        return v;
    }

    /** The calls a recording view received. */
    public static class Calls {
        public final java.util.List<String> names = new java.util.concurrent.CopyOnWriteArrayList<>();
        public final java.util.Map<String, Object[]> last = new java.util.concurrent.ConcurrentHashMap<>();
        public boolean answer;
        Object view;

        void add(String name, Object[] args) {
            names.add(name);
            last.put(name, args == null ? new Object[0] : args);
        }

        public boolean has(String name) {
            return names.contains(name);
        }

        @SuppressWarnings("unchecked")
        public <A> A arg(String name, int i) {
            return (A) last.get(name)[i];
        }
    }

    /** A started lifecycle for presenters' views. */
    public static class Owner implements androidx.lifecycle.LifecycleOwner {
        public final LifecycleRegistry lifecycle = new LifecycleRegistry(this);

        public Owner() {
            lifecycle.setCurrentState(Lifecycle.State.RESUMED);
        }

        @NonNull
        @Override
        public Lifecycle getLifecycle() {
            return lifecycle;
        }
    }
}
