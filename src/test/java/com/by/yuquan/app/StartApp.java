/*
 * Walks the app from WelComeActivity through the agreement dialog and GuideActivity to
 * MainTabAcitivity. Each screen is built from the intent the previous one started, read from that
 * activity's shadow, so the steps only work in this order. At each stop, print writes the visible
 * texts. NATIVE graphics mode lets root.draw produce real pixels for the saved PNG.
 */
package com.by.yuquan.app;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): launches WelComeActivity against the backend stand-in, follows it screen by
 * screen (the first-run agreement accepted, the guide passed), prints what each shows and writes
 * target/screenshot.png of the main tabs on the "me" tab, shown again once the splash applied its menu. Not part of the test run: mvn -B test -Dtest=StartApp
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.buildActivity(WelComeActivity.class).setup().get();
        print(splash.getWindow().getDecorView(), splash);
        // Runs the main looper's posted tasks over two seconds of simulated time, so the splash's
        // delayed steps fire before the dialog is looked for.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog agreement = ShadowDialog.getLatestDialog();
        print(agreement.getWindow().getDecorView(), agreement);
        agreement.findViewById(R.id.dialog_confirm).performClick();

        // The guide is built from the intent the splash started after confirm, so it receives
        // whatever extras the splash put on that intent.
        Activity guide = Robolectric.buildActivity(GuideActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        print(guide.getWindow().getDecorView(), guide);
        guide.findViewById(R.id.guide_start).performClick();

        Activity tabs = Robolectric.buildActivity(MainTabAcitivity.class, shadowOf(guide).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View root = tabs.getWindow().getDecorView();
        print(root, tabs);
        ViewGroup tabBar = tabs.findViewById(R.id.tab_bar);
        // The last child of the tab bar is taken as the me tab, however many footer entries there
        // are.
        tabBar.getChildAt(tabBar.getChildCount() - 1).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        print(root, tabs);
        // a first launch: the splash applies the me menu two seconds after its config came; the tab shown again has it
        waitFor(() -> AppApplication.MYSELFTCONFIG != null);
        tabBar.getChildAt(0).performClick();
        tabBar.getChildAt(tabBar.getChildCount() - 1).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        print(root, tabs);
        // The bitmap takes the decor view's laid-out size, and draw renders the whole window into
        // it. The quality of 100 is ignored for PNG, since PNG is lossless.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screenshot.png");
    }

    /**
     * Prints one line per screen: the screen's simple class name, then each non-empty visible text
     * in square brackets, in depth-first view order.
     */
    private static void print(View root, Object screen) {
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("== " + screen.getClass().getSimpleName() + ":" + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // A view that is INVISIBLE or GONE is skipped together with all its children, so hidden
        // pages add nothing to the line.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.append(" [").append(((TextView) view).getText()).append(']');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
