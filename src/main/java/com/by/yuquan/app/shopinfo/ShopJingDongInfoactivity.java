/*
 * Supplies the JD parts of the shared goods-detail screen in ShopInfoBaseActivity: its layout, the
 * platform and detail-event codes, ShareActivity for sharing, and a buy link opened through
 * KaipuleUtils. showShop fills the shop row and keeps the shop's address, which gotoShop later
 * opens the same way as the buy link.
 */
package com.by.yuquan.app.shopinfo;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.kaipule.KaipuleUtils;
import com.by.yuquan.app.base.utils.ToastUtils;

import java.util.HashMap;

/** The JD goods-detail screen: its shop is a row that opens the shop's page. */
public class ShopJingDongInfoactivity extends ShopInfoBaseActivity {
    RelativeLayout shopName_layout;
    ImageView shopLogo;
    TextView shopName_txt, gotoShop;
    /**
     * Starts empty, so a tap before showShop has run gets the failure toast instead of opening an
     * empty address.
     */
    private String shopUrl = "";

    @Override
    int layout() {
        return R.layout.shopjingdonginfoactivity_layout;
    }

    @Override
    int platform() {
        return 21;
    }

    @Override
    int detailsEvent() {
        return 81;
    }

    @Override
    Class<?> shareActivity() {
        return ShareActivity.class;
    }

    @Override
    void openBuy(String url) {
        KaipuleUtils.getInstance(this).openUrlToApp(url);
    }

    @Override
    void showShop(HashMap shop) {
        shopName_txt.setText(str(shop, "shopName"));
        Glide.with(this).load(str(shop, "shopIcon")).into(shopLogo);
        shopUrl = str(shop, "shopUrl");
    }

    void gotoShop() {
        if (TextUtils.isEmpty(shopUrl)) ToastUtils.showCenter(this, "获取店铺地址失败");
        else KaipuleUtils.getInstance(this).openUrlToApp(shopUrl);
    }
}
