/*
 * Shared helpers for the goods screen tests: look up a test-backend catalogue entry by id, read a
 * TextView's text, click a view after moving the clock, take the next started intent, and read the
 * clipboard's first item. Subclasses log in with MOBILE before opening screens that need a user.
 */
package com.by.yuquan.app.shopinfo;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.AppTest;
import com.by.yuquan.base.ClickUtils;

import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


import static org.robolectric.Shadows.shadowOf;

/** The goods tests' helpers: the backend's goods, texts, guarded clicks, started screens, the clipboard. */
public abstract class GoodsTest extends AppTest {
    /**
     * The backend keys its users, footprints and collections by this mobile, so tests read their
     * records back with it.
     */
    static final String MOBILE = "13800000001";


    /** A goods of the backend's catalogue, as the callers pass it in "good" or "obj". */
    @SuppressWarnings("unchecked")
    HashMap<String, Object> goods(String id) {
        // Scans the backend's goods list in order, and the first entry whose id equals the
        // argument wins.
        for (Object good : (List<?>) backend.config("goods")) {
            // Returns a shallow copy, so a test can put or change keys in the map it sends in an
            // intent without touching the catalogue entry.
            if (id.equals(((Map<?, ?>) good).get("id"))) return new HashMap<>((Map<String, Object>) good);
        }
        // An unknown id fails the test at once, with the id as the message.
        throw new AssertionError(id);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Clicks a second after the last click, so that ClickUtils and ButterKnife let it through. */
    static void click(Activity screen, int id) {
        // The clock moves before the click, so two click calls in a row are always a second apart,
        // however little time passed between them.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        screen.findViewById(id).performClick();
        // Runs the tasks the click posted to the main looper, so the asserts right after it see
        // their effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent started(Activity screen) {
        // Each call removes one started intent, and it returns null when the screen started none
        // since the last call.
        return shadowOf(screen).getNextStartedActivity();
    }

    static String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) AppApplication.context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Throws when nothing was ever copied, because getPrimaryClip then gives null.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }
}
