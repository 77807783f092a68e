/*
 * Drives the share screens with backend goods: picture selection and the select-all box, copying
 * the Taobao code or the promo text, saving a picture to the public Pictures storage, and the
 * toasts shown when a sharing client is absent. The last test checks that the Taobao channel auth
 * dialog offers only a confirm button. Each screen test logs in first and waits for both images to
 * load before clicking anything.
 */
package com.by.yuquan.app.shopinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.dialog.TaoBaoQuanDaoDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ShareTest extends GoodsTest {

    @Test
    public void shakeShareScreenPicksPicturesCopiesPartsAndTaobaoCodeAndSaves() throws Exception {
        login(MOBILE);
        // The goods map goes under obj and an int type of 1 goes beside it.
        ShareActivityV3_2 share = Robolectric.buildActivity(ShareActivityV3_2.class, new Intent().putExtra("obj", goods("1001")).putExtra("type", 1)).setup().get();
        // Images load after setup returns, so the count is polled rather than read once.
        waitFor(() -> share.images.size() == 2);
        assertEquals("已选2张", text(share, R.id.selectImg_txt));
        assertTrue(share.quanxuan_box.isChecked());
        String tkl = String.valueOf(share.share.get("tkl"));
        // The code must sit between two full-width currency signs, with only uppercase letters and
        // digits between them.
        assertTrue(tkl.matches("￥[0-9A-Z]+￥"));
        click(share, R.id.cope_tkl);
        assertTrue(clipboard().contains(tkl));

        // Toggling show_tkl_box hides the tishi layout, and after that the copied promo text no
        // longer carries the code.
        click(share, R.id.show_tkl_box);
        assertEquals(View.GONE, share.tishi_layout.getVisibility());
        click(share, R.id.copy_wenan_button);
        assertFalse(clipboard().contains(tkl));
        assertTrue(clipboard().startsWith("加厚保温杯 500ml 不锈钢\n原价￥59.00\n券后价￥49.00\n分享赚：￥4.90\n加厚保温杯"));

        // This is a direct click that bypasses the clock-moving helper; it deselects the first
        // picture, so the count drops from 2 to 1 and select-all unchecks.
        share.listView.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("已选1张", text(share, R.id.selectImg_txt));
        assertFalse(share.quanxuan_box.isChecked());
        click(share, R.id.bc_layout);
        // Saving ends after the click returns, so the test polls the toast that reports one saved
        // picture.
        waitFor(() -> "已保存1张图片到相册".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one non-empty file under the yuquan folder of the public Pictures directory
        // shows that only the still-selected picture was written.
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "yuquan").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
        click(share, R.id.weinxin_layout);
        // Sharing to WeChat ends in the not-installed toast here.
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void detailShareScreenCopiesTextWithTheUsersCouponLink() throws Exception {
        login(MOBILE);
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, new Intent().putExtra("obj", goods("2001"))).setup().get();
        waitFor(() -> share.images.size() == 2);
        click(share, R.id.fuzhi);
        String invite = String.valueOf(backend.users.get(MOBILE).get("invite_code"));
        // The copied text ends with the coupon path of goods 2001, which carries the logged-in
        // user's invite code from the backend's user record, and the tishi view shows the same
        // text.
        assertTrue(clipboard().endsWith("/h5/coupon/2001?invite_code=" + invite));
        assertEquals(clipboard(), text(share, R.id.tishi));
        click(share, R.id.qq_layout);
        assertEquals("您还未安装QQ客户端", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void taobaoAuthPromptHasOneConfirmThatClosesItAndGoesOn() {
        boolean[] confirmed = {false};
        TaoBaoQuanDaoDialog dialog = new TaoBaoQuanDaoDialog(Robolectric.setupActivity(Activity.class), R.style.dialog, "请先认证",
                (d, confirm) -> confirmed[0] = confirm).setTitle("淘宝渠道认证");
        dialog.show();
        // Only confirm is visible, because cancel is gone.
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_cancel).getVisibility());
        dialog.findViewById(R.id.dialog_confirm).performClick();
        assertTrue(confirmed[0]);
        assertFalse(dialog.isShowing());
    }
}
