/*
 * The share screen opened from the shake-coupon feed and the web pages: ShareActivity_2's
 * behaviour with one more view, its row of share targets, as a field.
 */
package com.by.yuquan.app.shopinfo;

import android.widget.LinearLayout;

/** The share screen that the shake-coupon feed and the web pages open: ShareActivity_2 with its row of share targets bound. */
public class ShareActivityV3_2 extends ShareActivity_2 {
    LinearLayout share_layout;
}
