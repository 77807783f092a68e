/*
 * Helper base for the collection and order tests: route turns a router url into the Intent the app
 * starts, so a test can build that activity from it.
 */
package com.by.yuquan.app.myselft;

import android.content.Intent;

import com.by.yuquan.app.ActivityManager;
import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.AppTest;
import com.by.yuquan.app.component.model.Linked;

import org.robolectric.RuntimeEnvironment;



import static org.robolectric.Shadows.shadowOf;

/** Base of the collection and order tests: the route helper, and click guards reset for each test. */
public abstract class ListTest extends AppTest {


    /** The intent the router starts for the url. */
    protected static Intent route(String url) {
        Linked linked = new Linked();
        linked.setUrl(url);
        ActivityManager.getInstance().startActivity(AppApplication.context, linked);
        // Takes the intent recorded on the application, so a start the router makes elsewhere is
        // not seen here.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
