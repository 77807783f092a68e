/*
 * Builds the "me" page on each resume. initMenu creates the menu rows once from MYSELFTCONFIG.
 * initUser reads the stored TOKEN and either shows the logged-out view (zero figures and the
 * log-in entry) or asks the server for the name, invite code, level, four estimates and avatar.
 * Buttons go through open, which sends a logged-out user to LoginSelectActivity instead of the
 * chosen screen.
 */
package com.by.yuquan.app.myselft;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.ActivityManager;
import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.utils.ToastUtils;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.app.login.LoginSelectActivity;
import com.by.yuquan.app.myselft.profit.MyProfitV3Activity;
import com.by.yuquan.app.myselft.setting.MySettingMainActivity;
import com.by.yuquan.app.myselft.setting.SettingMainActivity;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.ClickUtils;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.HashMap;
import java.util.Map;

/**
 * The "me" tab: the user (or the way to log in), level, invite code and the four estimates from the
 * server, and the menu of AppApplication.MYSELFTCONFIG, each entry opened through the router.
 */
public class MyselftFragment extends BaseFragment {
    @BindView(R.id.user_logo)
    ImageView user_logo;
    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.user_yqm)
    TextView user_yqm;
    @BindView(R.id.benyuyugu)
    TextView benyuyugu;
    @BindView(R.id.shangyueyugu)
    TextView shangyueyugu;
    @BindView(R.id.shangyuejiesuan)
    TextView shangyuejiesuan;
    @BindView(R.id.jinriyugu)
    TextView jinriyugu;
    @BindView(R.id.user_level)
    TextView user_level;
    /**
     * initMenu adds the menu rows here, and its child count also tells whether the menu has
     * already been built.
     */
    @BindView(R.id.grounp)
    LinearLayout group;
    @BindView(R.id.lv_layout)
    LinearLayout lv_layout;
    @BindView(R.id.yqm_layout)
    RelativeLayout yqm_layout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.myselftfragment_layout, null);
        // ButterKnife binds the @BindView fields to this view, so they are set before onResume
        // uses them.
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both run on every resume, so the page follows a log-in or log-out made on another
        // screen.
        initMenu();
        initUser();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a hidden tab rebuilds only the menu, in case the config arrived meanwhile; the
        // user data is loaded only on resume.
        if (!hidden) initMenu();
    }

    private boolean isLogin() {
        // Any stored token counts as logged in, and "" means logged out.
        return !TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(getContext(), "TOKEN", "")));
    }

    /** Builds the menu once the config is there: on a first launch the splash applies it after the tab was built. */
    private void initMenu() {
        // Returns early when the config is missing or rows already exist, so repeated calls never
        // add the rows twice.
        if (AppApplication.MYSELFTCONFIG == null || group.getChildCount() > 0) return;
        for (Object item : AppApplication.MYSELFTCONFIG) {
            Linked linked = new Linked();
            // Each item must be a map, and missing keys become the text "null".
            linked.setLabel(String.valueOf(((Map) item).get("label")));
            linked.setUrl(String.valueOf(((Map) item).get("url")));
            // Inflated against group without attaching it, so the row gets the group's layout
            // params; addView attaches it below.
            TextView row = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.myselft_menu_item, group, false);
            row.setText(linked.getLabel());
            row.setOnClickListener(v -> {
                // The router opens the entry only when ClickUtils.isFastClick returns true, the
                // same check that guards open.
                if (ClickUtils.isFastClick()) ActivityManager.getInstance().startActivity(getContext(), linked);
            });
            group.addView(row);
        }
    }

    /** Logged out: the log-in entry and zero estimates; logged in: the user and estimates of the server. */
    private void initUser() {
        boolean login = isLogin();
        // The invite code and level rows show only to a logged-in user.
        yqm_layout.setVisibility(login ? View.VISIBLE : View.GONE);
        lv_layout.setVisibility(login ? View.VISIBLE : View.GONE);
        if (!login) {
            userName.setText(R.string.me_login);
            user_logo.setImageResource(R.mipmap.logo);
            // All four estimates are reset to the zero text, so a logged-out page keeps no figures
            // from the previous user.
            for (TextView figure : new TextView[]{jinriyugu, benyuyugu, shangyueyugu, shangyuejiesuan}) figure.setText(R.string.me_zero);
            return;
        }
        MySelfService.getInstance(getContext()).getUserCenter(new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap body) {
                // The answer's "data" must be a map; each missing field shows as the text "null".
                HashMap data = (HashMap) body.get("data");
                userName.setText(String.valueOf(data.get("nickname")));
                user_yqm.setText(String.valueOf(data.get("invite_code")));
                user_level.setText(String.valueOf(data.get("level_name")));
                jinriyugu.setText(String.valueOf(data.get("today")));
                benyuyugu.setText(String.valueOf(data.get("month")));
                shangyueyugu.setText(String.valueOf(data.get("last_month")));
                shangyuejiesuan.setText(String.valueOf(data.get("last_month_settled")));
                String avatar = String.valueOf(data.get("avatar"));
                // With an empty avatar the image is left as it was.
                if (!TextUtils.isEmpty(avatar)) {
                    Glide.with(MyselftFragment.this).load(avatar).into(user_logo);
                }
            }

            @Override
            public void fail(HashMap body) {
                ToastUtils.showCenter(getContext(), String.valueOf(body.get("msg")));
            }
        }, this));
    }

    /** Opens the screen, or the log-in when nobody is logged in. */
    private void open(Class<?> screen) {
        // When logged out, every such button opens the log-in screen instead. For example, tapping
        // settings with no token opens LoginSelectActivity.
        if (ClickUtils.isFastClick()) startActivity(new Intent(getContext(), isLogin() ? screen : LoginSelectActivity.class));
    }

    @OnClick({R.id.user_logo, R.id.login_layout})
    public void onLoginClick(View view) {
        // The logo and the log-in row open SettingMainActivity when logged in, and the log-in
        // screen otherwise.
        open(SettingMainActivity.class);
    }

    @OnClick(R.id.myselft_setting)
    public void settingClick() {
        open(MySettingMainActivity.class);
    }

    @OnClick(R.id.lookDetails)
    public void onProfotClick() {
        open(MyProfitV3Activity.class);
    }

    @OnClick(R.id.fuzhi)
    public void onFuzhiClick() {
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the code exactly as shown, which is the server's value once initUser has
        // succeeded.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", user_yqm.getText().toString()));
        ToastUtils.showCenter(getContext(), "复制成功");
    }
}
