/*
 * Shares a Taobao goods on a longer layout. It overrides the ShareActivity hooks, so the base
 * onCreate and share targets run unchanged but build a different screen. The shared text is read
 * back from the views on screen, so each part goes in only while its layout is visible, and the
 * check boxes turn parts on and off. A select-all box and a picked counter follow the picture
 * choices through onPicked.
 */
package com.by.yuquan.app.shopinfo;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.by.yuquan.base.Url;

import static com.by.yuquan.app.shopinfo.ShopInfoBaseActivity.str;

/**
 * Shares a Taobao goods: besides the pictures (all, or those picked) the text is made of parts, each
 * shown and shared while its box is ticked: earnings, recommending text, coupon link and Taobao code,
 * which has a copy button of its own.
 */
public class ShareActivity_2 extends ShareActivity {
    TextView coupon_money_txt, zaisheng_left_txt, zaisheng_txt, downloadpath_left_txt, downloadpath_txt, lingquan_txt, tuijian_txt, selectImg_txt;
    RelativeLayout top_coupon_money_layout;
    Button cope_tkl;
    LinearLayout show_path_box_layout, zaisheng_layout, downloadpath_layout, tishi_layout, tuijian_layout, quanxuan_layout, tkl_checkbox_layout, show_tjwa_box_layout;
    CheckBox quanxuan_box;
    ScrollView scrollview_layout;

    @Override
    int layout() {
        return R.layout.shareactivity_2_layout;
    }

    @Override
    void showGood() {
        // This replaces the base showGood entirely, so the platform logo and the separate price
        // views of the base are not set here.
        tv_after_price.setText("券后价￥" + str(good, "coupon_price"));
        coupon_money_txt.setText(str(good, "coupon_money") + "元券");
        zaisheng_txt.setText("￥" + str(good, "commission_money"));
        // A click clears picked and then, if the box is now ticked, adds every picture, so the box
        // switches between all and none.
        quanxuan_box.setOnClickListener(v -> {
            picked.clear();
            if (quanxuan_box.isChecked()) picked.addAll(images);
            listView.getAdapter().notifyDataSetChanged();
            onPicked();
        });
    }

    @Override
    void showShare() {
        tuijian_txt.setText(str(share, "text"));
        downloadpath_txt.setText(Url.getInstance().BASE_HTML_URL + str(share, "link"));
        // The Taobao code line is also what cope_tkl copies on its own.
        lingquan_txt.setText("复制这条信息" + str(share, "tkl") + "，打开手机淘宝即可领券");
        tishi.setText("长按复制淘口令，打开手机淘宝领券购买");
    }

    @Override
    void onPicked() {
        selectImg_txt.setText("已选" + picked.size() + "张");
        // The box is ticked only when every picture is picked and there is at least one. For
        // example, 3 of 3 ticks it, and 2 of 3 or 0 of 0 do not. setChecked does not fire the
        // box's click listener, so this cannot loop.
        quanxuan_box.setChecked(!images.isEmpty() && picked.size() == images.size());
    }

    @Override
    String shareText() {
        // The text comes from the displayed views, so it matches the screen. Title, original price
        // and coupon price always start it, and each optional part adds a line only while its
        // layout is visible.
        StringBuilder text = new StringBuilder(title.getText()).append("\n").append(tv_before_price.getText()).append("\n").append(tv_after_price.getText());
        if (zaisheng_layout.getVisibility() == View.VISIBLE) text.append("\n").append(zaisheng_left_txt.getText()).append(zaisheng_txt.getText());
        if (tuijian_layout.getVisibility() == View.VISIBLE) text.append("\n").append(tuijian_txt.getText());
        if (downloadpath_layout.getVisibility() == View.VISIBLE) text.append("\n").append(downloadpath_left_txt.getText()).append(downloadpath_txt.getText());
        if (tishi_layout.getVisibility() == View.VISIBLE) text.append("\n").append(lingquan_txt.getText());
        return text.toString();
    }

    void cope_tkl() {
        // Copies only the Taobao code line, whether or not it is part of the shared text.
        ShopInfoBaseActivity.copy(this, lingquan_txt.getText().toString());
    }

    /** A ticked box shows its part, which then goes into the shared text. */
    void onCheckBoxCheckedChanged(CompoundButton box, boolean checked) {
        int id = box.getId();
        // Any box other than the earnings, link and Taobao-code boxes controls the recommending
        // text.
        View part = id == R.id.show_shouyi_box ? zaisheng_layout : id == R.id.show_path_box ? downloadpath_layout : id == R.id.show_tkl_box ? tishi_layout : tuijian_layout;
        part.setVisibility(checked ? View.VISIBLE : View.GONE);
    }
}
