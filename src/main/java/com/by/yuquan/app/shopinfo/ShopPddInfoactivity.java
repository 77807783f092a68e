/*
 * Supplies the PDD parts of the shared goods-detail screen: its layout, the platform and
 * detail-event codes, ShareActivity for sharing, and a buy link that opens in
 * AutoTitleWebViewActivity1 under the "url" extra. showShop fills the shop's icon, name and up to
 * three scores.
 */
package com.by.yuquan.app.shopinfo;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.R;
import com.by.yuquan.app.webview.AutoTitleWebViewActivity1;

import java.util.ArrayList;
import java.util.HashMap;

/** The PDD goods-detail screen: its shop shows with its three scores. PDD pages open in the app's web view. */
public class ShopPddInfoactivity extends ShopInfoBaseActivity {
    ImageView shopcomment_from_logo, shopIcon;
    TextView shopName, score_1, score_2, score_3, score_1_txt, score_2_txt, score_3_txt;

    @Override
    int layout() {
        return R.layout.shoppddinfoactivity_layout;
    }

    @Override
    int platform() {
        return 31;
    }

    @Override
    int detailsEvent() {
        return 82;
    }

    @Override
    Class<?> shareActivity() {
        return ShareActivity.class;
    }

    @Override
    void openBuy(String url) {
        startActivity(new Intent(this, AutoTitleWebViewActivity1.class).putExtra("url", url));
    }

    @Override
    void showShop(HashMap shop) {
        shopcomment_from_logo.setBackgroundResource(R.mipmap.pinduoduo_icon);
        Glide.with(this).load(str(shop, "shopIcon")).into(shopIcon);
        shopName.setText(str(shop, "shopName"));
        // A missing or non-list "score" becomes an empty list, so no score view is touched. With
        // [4.8, 4.7], score_1 shows "4.8", score_2 shows "4.7" and score_3 keeps its old text.
        ArrayList score = shop.get("score") instanceof ArrayList ? (ArrayList) shop.get("score") : new ArrayList();
        TextView[] scores = {score_1, score_2, score_3};
        for (int i = 0; i < scores.length && i < score.size(); i++) scores[i].setText(String.valueOf(score.get(i)));
    }
}
