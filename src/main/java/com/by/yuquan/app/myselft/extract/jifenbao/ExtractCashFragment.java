/*
 * Shows the withdrawal state from getWithdrawInfo: balance, withdrawable and pending amounts, the
 * account (or a prompt to add one), and the rules. The handlers open the records or the account
 * screen, copy the withdrawable amount into the field, or submit the typed amount through
 * withdraw. A successful withdrawal empties the field and reloads. loadInfo runs on every resume
 * and after each withdrawal, so the figures follow the server.
 */
package com.by.yuquan.app.myselft.extract.jifenbao;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.utils.ToastUtils;
import com.by.yuquan.app.myselft.profit.ProfitRecordV3Activity;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.HashMap;

/**
 * Withdrawing to the Alipay account: the balance, the withdrawable amount and the amount in progress,
 * the account (tap to add or change it), the amount to withdraw (or all of it), the rules. The right
 * text opens the records. Reloads on every resume, so a changed account shows on return.
 */
public class ExtractCashFragment extends BaseFragment {
    LinearLayout right_text_layout;
    /**
     * As loadInfo fills them, jifenbaoNum holds the balance, ketixian the withdrawable amount,
     * tixianzhong the pending amount, and zhanghao the account.
     */
    TextView right_text, jifenbaoNum, ketixian, tixianzhong, zhifuName, changedZhiFuType, tixian_guize, tishi_guize, zhanghao,
            jifenbaoNum_txt, ketixian_txt, tixianzhong_txt;
    ImageView zhifubao_logo;
    EditText tixian_edt;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated for container without attaching; the fragment manager attaches the view.
        mView = inflater.inflate(R.layout.extractcashfragment_layout, container, false);
        unbinder = ButterKnife.bind(this, mView);
        setTitleName("提现");
        right_text.setText("明细");
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a new account added in AddAccountNumberActivity shows on
        // return.
        loadInfo();
    }

    private void loadInfo() {
        MySelfService.getInstance(getContext()).getWithdrawInfo(new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                HashMap data = (HashMap) msg.get("data");
                jifenbaoNum.setText(String.valueOf(data.get("balance")));
                ketixian.setText(String.valueOf(data.get("withdrawable")));
                tixianzhong.setText(String.valueOf(data.get("pending")));
                String account = String.valueOf(data.get("account"));
                // A missing account comes through as the text "null", so both "" and "null" count
                // as no account. Otherwise account X with name Y shows "X Y".
                zhanghao.setText(TextUtils.isEmpty(account) || "null".equals(account) ? "未添加账号" : account + " " + data.get("name"));
                // The same check picks the button text: "添加" (add) when there is no account and
                // "更换" (change) when there is one.
                changedZhiFuType.setText(TextUtils.isEmpty(account) || "null".equals(account) ? "添加" : "更换");
                tixian_guize.setText(String.valueOf(data.get("rule")));
                tishi_guize.setText(String.valueOf(data.get("tip")));
            }

            @Override
            public void fail(HashMap msg) {
                ToastUtils.showCenter(getContext(), String.valueOf(msg.get("msg")));
            }
        }, this));
    }

    public void right_text_layout() {
        startActivity(new Intent(getContext(), ProfitRecordV3Activity.class));
    }

    public void changedZhiFuType() {
        startActivity(new Intent(getContext(), AddAccountNumberActivity.class));
    }

    public void zhifuLayoutClick() {
        // Tapping the account row does the same as the add or change button.
        changedZhiFuType();
    }

    public void onAllClick() {
        // Copies the withdrawable text as shown, which is the server's figure once loadInfo has
        // succeeded.
        tixian_edt.setText(ketixian.getText());
    }

    public void submit() {
        String amount = tixian_edt.getText().toString().trim();
        // Only emptiness is checked here. Any other rejection comes from the server, and its msg
        // is shown on failure.
        if (TextUtils.isEmpty(amount)) {
            ToastUtils.showCenter(getContext(), "请输入提现金额");
            return;
        }
        MySelfService.getInstance(getContext()).withdraw(amount, new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                ToastUtils.showCenter(getContext(), "提现申请已提交");
                // The field is cleared and the figures reloaded, so the new pending and
                // withdrawable amounts show.
                tixian_edt.setText("");
                loadInfo();
            }

            @Override
            public void fail(HashMap msg) {
                ToastUtils.showCenter(getContext(), String.valueOf(msg.get("msg")));
            }
        }, this));
    }
}
