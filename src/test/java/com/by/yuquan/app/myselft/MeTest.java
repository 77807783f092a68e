/*
 * Helpers for the "me" screen tests. host builds a ContainerActivity whose FRAGMENT extra names
 * the fragment class and returns the fragment placed in R.id.container. click moves the clock and
 * drains the main looper before each click, so guarded views accept repeated clicks. text, started
 * and clipboard read a TextView, pop the next started activity's class name and read the primary
 * clip.
 */
package com.by.yuquan.app.myselft;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.AppTest;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.ContainerActivity;
import com.by.yuquan.base.ClickUtils;


import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** The "me" tests' helpers: a fragment in its host, guarded clicks, texts, the clipboard. */
public abstract class MeTest extends AppTest {


    /**
     * The cast fails if the container holds any other fragment class.
     */
    protected static <T extends Fragment> T host(Class<T> fragment) {
        Intent intent = new Intent(AppApplication.context, ContainerActivity.class).putExtra(ContainerActivity.FRAGMENT, fragment.getName());
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        return fragment.cast(activity.getSupportFragmentManager().findFragmentById(R.id.container));
    }

    /** Clicks a second after the last click, so that ClickUtils and ButterKnife let it through. */
    protected static void click(View view) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // Running the main looper first delivers the work queued before the click, so the click
        // acts on a settled screen.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String started(Activity activity) {
        // Pops the next recorded start, so two calls read two successive starts; with no start
        // recorded, getComponent throws.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    protected static String clipboard(View view) {
        ClipboardManager clipboard = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads only the first item of the primary clip.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }
}
