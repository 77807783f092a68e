/*
 * Gives each Robolectric test a fresh local backend and points the app's server setting at it, and
 * resets static click guards and FileProvider's folder cache between tests. It also offers helpers
 * to log in, to run the paused main looper until a condition holds, to fetch a served page and to
 * wait for a Glide load.
 */
package com.by.yuquan.app;

import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.ImageView;

import com.by.yuquan.app.model.UserInfoUtils;
import com.by.yuquan.backend.Backend;
import com.by.yuquan.base.ClickUtils;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.bumptech.glide.request.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Scanner;

import butterknife.internal.DebouncingOnClickListener;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Base of the app's tests: the backend stand-in on a free port, and the app's setting pointing at it. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTest {
    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        // the click guards are statics that outlive a test, while each test's clock starts again
        ReflectionHelpers.setStaticField(ClickUtils.class, "lastClick", -500L);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // so is FileProvider's cache of folders, while each test has folders of its own
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        // Port 0 lets the system pick a free port, which port() then reports.
        backend = new Backend(0);
        // Url reads this setting on every call, so every request the app makes during the test
        // goes to this backend.
        SharedPreferencesUtils.put(AppApplication.context, "serviceUrl", "http://127.0.0.1:" + backend.port());
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Logs the mobile in on the backend and stores the session as the log-in screen does. */
    protected HashMap<String, Object> login(String mobile) {
        // The token and the user map both come from the backend, so saveUser stores the same
        // session a real log-in would.
        String token = backend.login(mobile);
        HashMap<String, Object> user = backend.users.get(mobile);
        UserInfoUtils.getInstance(AppApplication.context).saveUser(token, user);
        return user;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // In paused mode, main-looper posts such as the answers OnLoadLifefulListener forwards
            // run only when the looper is idled. The sleep lets pool threads finish their
            // requests.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One last idle runs any work posted alongside the event that met the condition.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the backend serves at the address, as text; an address it does not serve fails. */
    protected static String served(String address) throws IOException {
        try (InputStream in = new URL(address).openStream()) {
            // The "\\A" delimiter makes the whole stream one token, and an empty body throws
            // NoSuchElementException.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /** Whether Glide loaded the picture of the view (its request completed, not failed). */
    protected static boolean loaded(ImageView view) throws InterruptedException {
        // Glide keeps the view's current request in the view's tag.
        Request request = (Request) view.getTag();
        waitFor(() -> request.isComplete() || request.isFailed());
        // True only for a completed request; a failed one gives false.
        return request.isComplete();
    }
}
