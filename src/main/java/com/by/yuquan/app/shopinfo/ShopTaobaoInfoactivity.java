/*
 * Supplies the Taobao and Tmall parts of the shared goods-detail screen: its layout, a platform
 * code taken from the goods' "type", the detail-event code, ShareActivity_2 for sharing, and a buy
 * link opened through BaiChuanUtils. Instead of a shop row, it binds the base screen's views
 * itself and hands the shop to the embedded ShopCommentFragment. bindViews must run before
 * showShop, because only bindViews finds the fragment that showShop feeds.
 */
package com.by.yuquan.app.shopinfo;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.baichuan.BaiChuanUtils;

import java.util.HashMap;

/** The Taobao and Tmall goods-detail screen: its shop and comments are a ShopCommentFragment. */
public class ShopTaobaoInfoactivity extends ShopInfoBaseActivity {
    ShopCommentFragment shopCommentFragment;

    @Override
    int layout() {
        return R.layout.shoptaobaoinfoactivity_layout;
    }

    @Override
    int platform() {
        // Only a "type" of exactly "12" gives 12; any other value, or none, gives 11.
        return "12".equals(str(good, "type")) ? 12 : 11;
    }

    @Override
    int detailsEvent() {
        return 80;
    }

    @Override
    Class<?> shareActivity() {
        return ShareActivity_2.class;
    }

    @Override
    void openBuy(String url) {
        BaiChuanUtils.getInstance(this).showUrl(url);
    }

    @Override
    void bindViews() {
        // These are the base screen's view fields, filled from this layout; a view this layout
        // lacks leaves its field null.
        good_from_logo = findViewById(R.id.good_from_logo);
        shopinfo_tablayout = findViewById(R.id.shopinfo_tablayout);
        shopinfo_banner = findViewById(R.id.shopinfo_banner);
        superTitleLayout = findViewById(R.id.superTitleLayout);
        shopinfo_scrollView = findViewById(R.id.shopinfo_scrollView);
        gotoTop_btn = findViewById(R.id.gotoTop_btn);
        volume = findViewById(R.id.volume);
        shopinfo_jiage_x = findViewById(R.id.shopinfo_jiage_x);
        yujishouyi = findViewById(R.id.yujishouyi);
        shopinfo_jiage_y = findViewById(R.id.shopinfo_jiage_y);
        shopinfo_yhq_num = findViewById(R.id.shopinfo_yhq_num);
        coupon_at_time = findViewById(R.id.coupon_at_time);
        noquna_txt = findViewById(R.id.noquna_txt);
        description = findViewById(R.id.description);
        copy_bu = findViewById(R.id.copy_bu);
        shengjizhuan = findViewById(R.id.shengjizhuan);
        share_zhuan = findViewById(R.id.share_zhuan);
        zigou_zhuan = findViewById(R.id.zigou_zhuan);
        shops_down_layout = findViewById(R.id.shops_down_layout);
        goodName = findViewById(R.id.goodName);
        _colletion_img = findViewById(R.id._colletion_img);
        _colletion_txt = findViewById(R.id._colletion_txt);
        purchase_btn = findViewById(R.id.purchase_btn);
        ongetyhqlayout = findViewById(R.id.onGetYhqLayout);
        rl_shengji = findViewById(R.id.rl_shengji);
        yugushouyi_layout = findViewById(R.id.yugushouyi_layout);
        shegnjiyunyingshang = findViewById(R.id.shegnjiyunyingshang);
        copy_bu.setOnClickListener(v -> copyDes());
        ongetyhqlayout.setOnClickListener(v -> startApp());
        shegnjiyunyingshang.setOnClickListener(v -> shegnjiyunyingshang());
        findViewById(R.id._colletion_layout).setOnClickListener(v -> _colletion_layout());
        findViewById(R.id.home_layout).setOnClickListener(v -> gohome());
        findViewById(R.id.share_layout).setOnClickListener(v -> shareOnClick());
        findViewById(R.id.back_layout).setOnClickListener(v -> onBackClick());
        // platform() reads good here, so the fragment's logo follows the goods' type as it stands
        // when bindViews runs. origin_id is likewise taken at this point.
        shopCommentFragment = (ShopCommentFragment) getSupportFragmentManager().findFragmentById(R.id.shopcommentfragment);
        shopCommentFragment.setOrigin_id(origin_id);
        shopCommentFragment.initShopLogo(platform());
    }

    @Override
    void showShop(HashMap shop) {
        shopCommentFragment.initData(shop);
    }
}
