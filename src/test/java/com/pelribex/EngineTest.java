/*
 * Provides the shared Robolectric fixture that the manager and SDK tests extend. Before each test
 * it resets the managers' and the SDK's static state by reflection and writes the app's config
 * into a temporary folder. It then starts a PromotionServer over that folder on the port named in
 * the manifest and launches MainActivity. After each test it stops the server and takes the
 * analytics agent off the bus. The shadow classes replace the managers' native callback methods,
 * so every call back to the engine lands, in order, in the static calls list. Helpers make the
 * engine's calls, pump the main looper until a condition holds, and read or write private fields.
 */
package com.pelribex;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;

import com.pelribex.airbeargrylls.MainActivity;
import com.quaderia.sdk.internal.bus.Bus;
import com.quaderia.sdk.internal.bus.EventHandler;
import com.quaderia.sdk.internal.EventBus;
import com.quaderia.sdk.internal.PromoManager;
import com.quaderia.sdk.internal.ui.PromotionActivity;
import com.quaderia.server.PromotionServer;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The shared fixture: plays the native engine (shadows record its native callbacks, reflection
 * reaches its private statics), runs the SDK's server stand-in on the port of the manifest's
 * setting over a temporary folder, and launches MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {EngineTest.PlayNatives.class, EngineTest.VungleNatives.class, EngineTest.XplodeNatives.class})
public abstract class EngineTest {

    /** The native callbacks the engine received, in order, e.g. "NativePromotionClosed(menu)". */
    public static final List<String> calls = new CopyOnWriteArrayList<String>();

    // Prints each callback and appends it. Because the list is copy-on-write, a test can iterate
    // or print it while callbacks are still being appended.
    static void record(String call) {
        System.out.println("engine <- " + call);
        calls.add(call);
    }

    // Robolectric runs these bodies in place of the methods with the same signature on the named
    // class, so sign-in results are recorded rather than sent to native code.
    @Implements(F84GooglePlayManager.class)
    public static class PlayNatives {
        @Implementation
        protected static void NativeAuthenticateSuccessful() {
            record("NativeAuthenticateSuccessful");
        }

        @Implementation
        protected static void NativeAuthenticateFailed() {
            record("NativeAuthenticateFailed");
        }
    }

    // Only the video close callback is replaced here, so ManagersTest can see exactly when the
    // close reaches the engine.
    @Implements(F84VungleManager.class)
    public static class VungleNatives {
        @Implementation
        protected static void NativeOnClosed() {
            record("NativeOnClosed");
        }
    }

    // The breakpoint is written into the recorded text, so a single list comparison checks both
    // which promotion closed and how often.
    @Implements(F84XplodeManager.class)
    public static class XplodeNatives {
        @Implementation
        protected static void NativePromotionClosed(String breakpoint) {
            record("NativePromotionClosed(" + breakpoint + ")");
        }
    }

    // JUnit creates a fresh folder before each test and deletes it afterwards. It is the root
    // handed to the server, and the root that write, image and promotion fill.
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    protected PromotionServer server;
    protected ActivityController<MainActivity> main;
    protected MainActivity activity;

    // Static fields keep their values across tests in the same JVM. They are therefore reset
    // before MainActivity is built, so values left by an earlier test do not carry into this one's
    // launch.
    @Before
    public void startEngine() throws Exception {
        // Turns off HttpURLConnection keep-alive, so no pooled connection outlives the server that
        // stopEngine stops.
        System.setProperty("http.keepAlive", "false");
        calls.clear();
        // Each entry has the form Class.field. For example, F84VungleManager.isInitialized splits
        // into the class com.pelribex.F84VungleManager and the field isInitialized, which is set
        // back to false.
        for (String name : new String[]{"F84FlurryManager.isInitialized", "F84VungleManager.isInitialized",
                "F84XplodeManager.isInitialized"}) {
            setStatic(Class.forName("com.pelribex." + name.split("\\.")[0]), name.split("\\.")[1], false);
        }
        setStatic(F84GoogleAdsManager.class, "adView", null);
        setStatic(F84GooglePlayManager.class, "helper", null);
        setStatic(F84PlatformManager.class, "runQueue", null);
        setStatic(com.vungle.sdk.VunglePub.class, "appId", null);
        setStatic(com.vungle.sdk.VunglePub.class, "paused", false);
        setStatic(com.flurry.android.FlurryAgent.class, "sessionKey", null);
        // Empties what the static accessors hand out: the listeners, the pending show and the
        // registry entries. A new PromotionHistory is also installed, so each test starts with no
        // promotions seen.
        PromoManager.getPromotionController().listeners.clear();
        PromoManager.getPromotionController().pendingShow = null;
        PromoManager.getPromoRegistry().entries.clear();
        set(PromoManager.getInstance(), "promotionHistory", new PromoManager.PromotionHistory());

        // The handle matches the one initXplode passes. The secret is the value the tests pass to
        // get onSDKInitialized(true); any other value gives false.
        write("app.json", "{\"handle\": \"air-bear\", \"secret\": \"s3cret\"}");
        // FileWriter does not create parent directories, so this folder must exist before
        // promotion() writes into it.
        new File(folder.getRoot(), "promotions").mkdir();
        // The server is listening before MainActivity is set up. port() reads the manifest through
        // the application context, which already exists at this point.
        server = new PromotionServer(folder.getRoot());
        server.start(port());
        // setup() drives create, start, post-create, resume and visible. Every test therefore
        // begins with a resumed activity that it can move through pause, stop and restart via
        // main.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        activity = main.get();
    }

    @After
    public void stopEngine() throws Exception {
        // The server is stopped first, so nothing the SDK still sends during teardown reaches it.
        server.stop();
        // The analytics agent of this test leaves the bus, so the next test's agent is alone.
        final Class<?> agentClass = Class.forName("com.quaderia.sdk.internal.analytics.AnalyticsAgent");
        // instance is null when no agent was created in this test, and then there is nothing to
        // take off the bus.
        final Object agent = getStatic(agentClass, "instance");
        if (agent != null) {
            unregister(get(agent, "eventStore"));
            unregister(get(agent, "uploadQueue"));
            setStatic(agentClass, "instance", null);
        }
        // ImageLoader is a process-wide singleton. Only a loader that was inited is destroyed,
        // after which isInited is false again and the next test's code can init it anew.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
    }

    /** The port of the SDK's server setting in the manifest. */
    protected int port() throws Exception {
        final String url = activity().getPackageManager()
                .getApplicationInfo(activity().getPackageName(), PackageManager.GET_META_DATA)
                .metaData.getString("com.quaderia.sdk.SERVER_URL");
        return Uri.parse(url).getPort();
    }

    // Despite its name, this returns the application context. That lets port() run in startEngine
    // before the activity field is set.
    private android.content.Context activity() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }

    // Overwrites any file with that name. try-with-resources closes the writer, so the whole text
    // is on disk when the method returns.
    protected void write(String name, String json) throws IOException {
        try (FileWriter out = new FileWriter(new File(folder.getRoot(), name))) {
            out.write(json);
        }
    }

    /** A small solid PNG in the folder; its file:// address. */
    protected String image(String name, int rgb) throws IOException {
        // Fills all 1200 pixels of a 40x30 RGB image with the one colour, so each call gives a
        // solid, distinct image to tell slides apart.
        final java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 30; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        final File file = new File(folder.getRoot(), name + ".png");
        javax.imageio.ImageIO.write(image, "png", file);
        return "file://" + file.getAbsolutePath();
    }

    /** Writes the server's promotion of this id. */
    protected void promotion(String id, String json) throws IOException {
        // For example, id menu is written as promotions/menu.json, the file XplodeTest later
        // deletes to prove the cache is used.
        write("promotions/" + id + ".json", json);
    }

    /** Calls a static method of a manager the way the engine does, through JNI, private or not. */
    protected static Object engineCalls(Class<?> manager, String method, Object... args) throws Exception {
        // Takes the first declared method that matches by name and argument count. Parameter types
        // are not compared, and inherited methods are not searched.
        for (Method m : manager.getDeclaredMethods()) {
            if (m.getName().equals(method) && m.getParameterTypes().length == args.length) {
                m.setAccessible(true);
                // The null receiver means only static methods can be called. An exception thrown
                // by the method arrives wrapped in an InvocationTargetException.
                return m.invoke(null, args);
            }
        }
        throw new NoSuchMethodException(method);
    }

    /** Runs what the main thread has due, then hands the engine its queued callbacks. */
    protected static void drain() throws Exception {
        // A condition that already holds skips the loop, so this is a single idle.
        // checkForCallbacks then runs on the calling thread, which ManagersTest shows is where
        // queued tasks execute.
        waitFor(() -> true);
        engineCalls(F84PlatformManager.class, "checkForCallbacks");
    }

    /** Runs what the main thread has due, until the condition holds (10 s at most). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline uses the wall clock, and the loop sleeps 5 ms between idles, so work on
        // other threads gets real time to finish.
        final long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // One last idle runs anything posted while the condition became true. This also makes
        // waitFor(() -> true) a single idle.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets main-thread time pass: animations and delayed tasks run. */
    protected static void passTime(long ms) {
        // Advances the looper clock by ms and runs what falls due. waitFor, by contrast, only runs
        // what is already due, without moving time.
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** The SDK inits with the app's handle and the given secret; waits for the server's answer. */
    protected void initXplode(String secret) throws Exception {
        // The wait ends at the first onSDKInitialized( line whatever the result, so a refusal does
        // not time out. Lines logged earlier in the same test also match, so XplodeTest waits for
        // the specific outcome after a second Init.
        F84XplodeManager.Init("air-bear", secret);
        waitFor(() -> logged("onSDKInitialized("));
    }

    /** Whether the game logged a line holding the text. */
    protected static boolean logged(String text) {
        // Searches only the F84 tag, by substring. For example, logged("onPromotionClosed(")
        // matches onPromotionClosed(menu).
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("F84")) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** Opens the promotion screen the SDK asked for. */
    protected ActivityController<PromotionActivity> openPromotion() throws Exception {
        // getNextStartedActivity consumes the intent, so a later call sees the next start. The
        // same intent is then used to build PromotionActivity and run it through setup.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        final Intent intent = shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity(PromotionActivity.class, intent).setup();
    }

    /** Takes the subscriber's handlers off the bus, as a presenter does when it stops. */
    protected static void unregister(Object subscriber) throws Exception {
        // Asks the bus's own finder which handlers the subscriber has for each event type, and
        // removes exactly those from the live sets. Types with no live set are skipped, and other
        // subscribers' handlers stay.
        final Bus bus = EventBus.getBus();
        for (Map.Entry<Class<?>, Set<EventHandler>> entry : bus.handlerFinder.findAllSubscribers(subscriber).entrySet()) {
            final Set<EventHandler> live = bus.getHandlersForEventType(entry.getKey());
            if (live != null) {
                live.removeAll(entry.getValue());
            }
        }
    }

    // Uses the object's runtime class, so a field declared in a superclass is still found through
    // field().
    protected static Object get(Object target, String name) throws Exception {
        return field(target.getClass(), name).get(target);
    }

    protected static void set(Object target, String name, Object value) throws Exception {
        field(target.getClass(), name).set(target, value);
    }

    protected static Object getStatic(Class<?> type, String name) throws Exception {
        return field(type, name).get(null);
    }

    // A null target works only for static fields.
    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        field(type, name).set(null, value);
    }

    // Walks from the type up through its superclasses and returns the first declared field with
    // that name, made accessible. A name declared twice therefore resolves to the subclass's
    // field, and interfaces are never searched.
    private static Field field(Class<?> type, String name) throws Exception {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                final Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look further up
            }
        }
        throw new NoSuchFieldException(name);
    }
}
