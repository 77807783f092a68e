/*
 * Shows an about screen with the app version, an update status label, a version-details dialog,
 * and three rows that open AboutAgreementActivity with different type extras. onCreateView binds
 * the views, fills the version text and builds the handler, then asks UpdateAppUtil to check for
 * updates with that handler. A reply of 0 or 201 rewrites the label. The label text then stands in
 * for the update state, because the update row starts an update only when the label reads the
 * new-version string.
 */
package com.by.yuquan.app.myselft;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.appupdate.UpdateAppUtil;
import com.by.yuquan.app.base.dialog.CommomDialog;
import com.by.yuquan.base.AppUtils;
import com.by.yuquan.base.ClickUtils;

public class AboutFragment extends BaseFragment {
    private Handler handler;
    @BindView(R.id.isupdate_app_txt)
    public TextView isupdate_app_txt;
    @BindView(R.id.version)
    public TextView version;
    @BindView(R.id.rl_version)
    public RelativeLayout rl_version;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.aboutfragment_layout, null);
        unbinder = ButterKnife.bind(this, mView);
        initView();
        try {
            initHander();
        }catch (Exception e){
            e.printStackTrace();
        }
        // The automatic check passes false with the handler; the manual path in updateApp passes
        // true and no handler.
        UpdateAppUtil.getInstance(getContext()).updateApp(false,handler);
        return mView;
    }

    private void initHander() throws Exception{
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                try {
                    // Code 0 sets the "new version found" text and 201 sets "no update"; any other
                    // code leaves the label unchanged. Returning false lets the Handler's own
                    // handleMessage also see the message.
                    switch (msg.what){
                        case 0: //有新版本
                            isupdate_app_txt.setText("发现新版本");
                            return false;
                        case 201: //当前是最新版本不需要更新
                            isupdate_app_txt.setText("暂无更新");
                            return false;
                    }
                }catch (Exception e){ }
                return false;
            }
        });
    }
    private void initView(){
        setTitleName("关于我们");
        version.setText(AppUtils.getVerName(getContext()));

        rl_version.setOnClickListener(v->{
            // Html.fromHtml turns the <br/> into a line break, so the dialog shows the app version
            // and the interface version on two lines; the listener dismisses the dialog whatever
            // confirm is.
            CommomDialog commomDialog = new CommomDialog(getContext(), R.style.dialog, String.valueOf(Html.fromHtml("App版本："+AppUtils.getVerName(getContext())+"<br/>接口版本："+ AppUtils.getAppVersion())), new CommomDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {dialog.dismiss();}
            }).setTitle("");
            commomDialog.isShowCancel(View.GONE);
            commomDialog.show();
        });
    }

    @OnClick(R.id.jiaoyixieyi)
     public void  jiaoyixieyi(){
        // Proceeds only when ClickUtils.isFastClick() returns true; the same gate opens every
        // click handler in this class.
        if(!ClickUtils.isFastClick())return;
        Intent intent = new Intent(getContext(), AboutAgreementActivity.class);
        // The type extra selects what AboutAgreementActivity shows: "3" here, "2" from userxieyi
        // and "1" from yinsizhengce.
        intent.putExtra("type","3");
        startActivity(intent);
    }
    @OnClick(R.id.userxieyi)
     public void  userxieyi(){
        if(!ClickUtils.isFastClick())return;
        Intent intent = new Intent(getContext(), AboutAgreementActivity.class);
        intent.putExtra("type","2");
        startActivity(intent);
    }
    @OnClick(R.id.yinsizhengce)
     public void  yinsizhengce(){
        if(!ClickUtils.isFastClick())return;
        Intent intent = new Intent(getContext(), AboutAgreementActivity.class);
        intent.putExtra("type","1");
        startActivity(intent);
    }
    @OnClick(R.id.updateApp)
    public void  updateApp(){
        if(!ClickUtils.isFastClick())return;
        // Compares against the exact text set for code 0. The update therefore starts only after
        // the check has reported a new version; before any reply, or after 201, the click does
        // nothing.
        if("发现新版本".equals(String.valueOf(isupdate_app_txt.getText()))){
            UpdateAppUtil.getInstance(getContext()).updateApp(true,null);
        }
    }

}
