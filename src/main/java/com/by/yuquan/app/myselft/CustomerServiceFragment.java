/*
 * Shows a contact-support screen with service hours and a contact id loaded from MySelfService,
 * plus buttons that copy the id and open an external chat app. onViewCreated builds the handler,
 * sets the title and then requests data. The success callback posts the data map to the handler,
 * which writes the texts on the main thread. Both copy actions share copyAndGoWx, which reads
 * whatever service_weixin shows at that moment, so before the reply arrives it copies the layout's
 * initial text.
 */
package com.by.yuquan.app.myselft;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.RoundImageView;
import com.by.yuquan.app.base.utils.ToastUtils;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.ClickUtils;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.HashMap;

public class CustomerServiceFragment extends BaseFragment {
    @BindView(R.id.service_time)
    public TextView service_time;
    @BindView(R.id.service_weixin)
    public TextView service_weixin;
    @BindView(R.id.riv_imageview)
    RoundImageView rivImageview;
    @BindView(R.id.iv_closeWin)
    ImageView ivCloseWin;
    @BindView(R.id.btn_goAdd)
    Button btnGoAdd;
    @BindView(R.id.rl_partA)
    RelativeLayout rlPartA;
    /**
     * Created in onViewCreated, on the main thread, so handleMessage runs there and may set view
     * text.
     */
    private Handler handler;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.customerservicefragment_layout, null);
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before initData, whose success callback calls handler.sendMessage on this
        // field.
        initHandler();
        initView();
        initData();
    }

    private void initView() {
        setTitleName("联系客服");
    }

    @OnClick(R.id.fuzhi)
    public void fuzhi(){
        if(!ClickUtils.isFastClick()){return;}
        copyAndGoWx();
    }
    @OnClick(R.id.iv_closeWin)
    public void onIvCloseWinClicked() {
        // Only hides the panel and has no fast-click gate, so repeated taps do no harm.
        rlPartA.setVisibility(View.GONE);
    }

    @OnClick(R.id.btn_goAdd)
    public void onBtnGoAddClicked() {
        if(!ClickUtils.isFastClick()){return;}
        copyAndGoWx();
        // Runs only when the gate at the top passes; a blocked click leaves the panel visible.
        rlPartA.setVisibility(View.GONE);
    }

    private void copyAndGoWx(){
        ClipboardManager myClipboard = (ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // The id is copied first, so it is on the clipboard even if the launch below fails.
        ClipData myClip= ClipData.newPlainText("text", service_weixin.getText().toString());
        myClipboard.setPrimaryClip(myClip);
        Intent intent = new Intent();
        // Explicitly names an activity in a hard-coded package; NEW_TASK starts it in its own task
        // instead of this activity's.
        ComponentName cmp = new ComponentName("com.tencent.mm","com.tencent.mm.ui.LauncherUI");
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(cmp);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showCenter(getContext(), "未安装微信");
        }
    }

    private void initHandler(){
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what){
                    case 0:
                        HashMap hashmap = (HashMap) msg.obj;
                        // String.valueOf turns a missing key into the text "null". For openday
                        // "Mon-Fri" and opentime "9:00-18:00", the time line reads "服务时间：Mon-Fri
                        // 9:00-18:00".
                        String openday = String.valueOf(hashmap.get("openday"));
                        String opentime = String.valueOf(hashmap.get("opentime"));
                        String wechat = String.valueOf(hashmap.get("wechat"));
                        service_time.setText("服务时间："+openday+" "+opentime);
                        service_weixin.setText(wechat);
                        break;
                }
                return false;
            }
        });
    }
    private void initData() {
        MySelfService.getInstance(getContext()).user_service_qrcode(new OnLoadLifefulListener(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                // Only a non-null data entry is forwarded, as what 0; a response without data, or
                // a failed request, leaves the texts unchanged.
                if(msg.get("data")!=null){
                    Message message = new Message();
                    message.what=0;
                    message.obj=msg.get("data");
                    handler.sendMessage(message);
                }
            }
            @Override
            public void fail(HashMap map) { }
        },this));
    }
}
