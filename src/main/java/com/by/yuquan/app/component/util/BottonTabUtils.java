/*
 * Reads the footer tabs from the shared AppApplication.FOOTERDATA map and turns each entry of its
 * "list" into a Linked with a label and url. isOneTab builds on getTabs to tell whether the footer
 * has exactly one tab.
 */
package com.by.yuquan.app.component.util;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.component.model.Linked;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The footer tabs of the config (AppApplication.FOOTERDATA "list": label, url, icon). */
public class BottonTabUtils {

    /**
     * Returns a new list on each call. The list is empty when FOOTERDATA is null or its "list" is
     * missing or not a List.
     */
    public static List<Linked> getTabs() {
        List<Linked> tabs = new ArrayList<>();
        Object list = AppApplication.FOOTERDATA == null ? null : AppApplication.FOOTERDATA.get("list");
        if (list instanceof List) {
            for (Object item : (List) list) {
                Linked linked = new Linked();
                // Each item must be a Map or the cast throws. String.valueOf turns a missing key
                // into the text "null" rather than null.
                linked.setLabel(String.valueOf(((Map) item).get("label")));
                linked.setUrl(String.valueOf(((Map) item).get("url")));
                tabs.add(linked);
            }
        }
        return tabs;
    }

    /** The only tab's link when the footer has exactly one tab, else null. */
    public static Linked isOneTab() {
        List<Linked> tabs = getTabs();
        return tabs.size() == 1 ? tabs.get(0) : null;
    }
}
