/*
 * Base for the account tests: builds screens, clicks, types, reads view text and popped intents,
 * waits for toasts and reads stored preferences. It uses the backend and waitFor from AppTest.
 * Only click drains the main looper.
 */
package com.by.yuquan.app.setting;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.AppTest;
import com.by.yuquan.base.ClickUtils;
import com.by.yuquan.base.SharedPreferencesUtils;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;


import static org.robolectric.Shadows.shadowOf;

/** The account tests' helpers: screens, guarded clicks, typed text, toasts and stored settings. */
public abstract class AccountTest extends AppTest {


    /**
     * setup() runs create, start and resume, so views are bound before this returns.
     */
    protected static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Clicks a second after the last click, so that ClickUtils and ButterKnife let it through. */
    protected static void click(Activity activity, int id) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Pops one intent per call; with none started, the chained call throws instead of failing an
     * assertion.
     */
    protected static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    protected static void waitForToast(String text) throws InterruptedException {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The empty-string default is passed through, and the value is turned into a String for equals
     * checks.
     */
    protected static String setting(String key) {
        return String.valueOf(SharedPreferencesUtils.get(AppApplication.context, key, ""));
    }
}
