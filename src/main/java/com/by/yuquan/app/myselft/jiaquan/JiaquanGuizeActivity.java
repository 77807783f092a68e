/*
 * Reuses the agreement page for the weighted-dividend rules: load asks the server for them and
 * passes the listener that show() returns.
 */
package com.by.yuquan.app.myselft.jiaquan;

import com.by.yuquan.app.myselft.AboutAgreementActivity;
import com.by.yuquan.app.service.MySelfService;

/** The weighted-dividend rules from the server, shown as an agreement page is. */
public class JiaquanGuizeActivity extends AboutAgreementActivity {

    @Override
    protected void load() {
        MySelfService.getInstance(this).getJiaquanRules(show());
    }
}
