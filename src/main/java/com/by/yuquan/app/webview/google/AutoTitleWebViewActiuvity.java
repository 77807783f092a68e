/*
 * Shows the page from the intent's "url" extra in a bridged web view whose title follows the page
 * title, and opens certain product links as native screens. shouldOverrideUrlLoading rewrites
 * scheme-less links to https and passes each URL to jumpToShopDetail, which picks a type code and
 * an id. getGoodsInfo shows a loading dialog and asks GoodService for the product; its callbacks
 * post a Message whose what is that type code, or -1, to mHandler. The handler dismisses the
 * dialog and, for a type code, opens the matching detail activity with the fetched map as the
 * "good" extra. Load errors swap content_layout for a failure fragment that has a network-checked
 * retry.
 */
package com.by.yuquan.app.webview.google;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.LoadViewFailFragment;
import com.by.yuquan.app.base.dialog.LoadingDialog;
import com.by.yuquan.app.base.utils.NetworkUtils;
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.app.shopinfo.ShopJingDongInfoactivity;
import com.by.yuquan.app.shopinfo.ShopPddInfoactivity;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;
import com.by.yuquan.app.webview.base.WebViewBaseObject1;
import com.by.yuquan.app.webview.base1.DWebView;
import com.by.yuquan.base.ClickUtils;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.HashMap;

public class AutoTitleWebViewActiuvity extends BaseActivity {
    public ViewGroup content_layout;
    public LoadViewFailFragment loadViewFailFragment;
    private LoadingDialog loadingDialog;
    /**
     * Built in onCreate on the main thread, so service callbacks that post to it are handled on
     * the UI thread.
     */
    private  Handler mHandler;

    @BindView(R.id.webView)
   public DWebView webView;
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.autotitlewebviewactiuvity_layout);
        // Fills webView and binds the back click; it has to run before webView is used below.
        unbinder= ButterKnife.bind(this);
        DWebView.setWebContentsDebuggingEnabled(AppApplication.ISDUG);
        // The bridge is registered before the first load so the page can reach it.
        webView.addJavascriptObject(new MyWebViewBaseObject(this), null);
        try{
            initHandler();
        }catch (Exception e){
        }
        try {
            this.content_layout = (ViewGroup) findViewById(R.id.content_layout);
        } catch (Exception e) {
        }
        try {
            this.loadViewFailFragment = (LoadViewFailFragment) getSupportFragmentManager().findFragmentById(R.id.loadviewfailfragment);
            if (this.loadViewFailFragment != null) {
                //设置重新加载监听
                loadViewFailFragment.setOnReloadLister(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        if (ClickUtils.isFastClick()) {
                            if (!NetworkUtils.isNetWorkAvailable(AutoTitleWebViewActiuvity.this)) {
                                Toast t = Toast.makeText(AutoTitleWebViewActiuvity.this, "网络异常，请检查网络连接", Toast.LENGTH_SHORT);
                                t.setGravity(Gravity.CENTER, 0, 0);
                                t.show();
                                return;
                            }
                            content_layout.setVisibility(View.VISIBLE);
                            loadViewFailFragment.setVisibility(View.GONE);
                            webView.reload();
                        }
                    }
                });
            }
        } catch (Exception e) {
        }
        // Created before the web view client so jumpToShopDetail can show it from the first
        // navigation on.
        loadingDialog=new LoadingDialog(this,R.style.common_dialog);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if(!url.contains("http")&&url.contains("//")){
                    url="https:"+url.substring(url.indexOf("//"));
                    //改写后的地址由本页加载，交回网页则会加载原地址
                    if(!jumpToShopDetail(url)){
                        view.loadUrl(url);
                    }
                    return true;
                }
                //首先判断是不是详情页，是就单独处理，不是走之前逻辑
                if(!jumpToShopDetail(url)){
                    if(url.contains("http://")||url.contains("https://")){
                        return super.shouldOverrideUrlLoading(view, url);
                    }else{
                        // Links with no http(s) scheme are dropped.
                        return true;
                    }
                }else{
                    return true;
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                try{
                    if(content_layout!=null&&loadViewFailFragment!=null) {
                        content_layout.setVisibility(View.GONE);
                        loadViewFailFragment.setVisibility(View.VISIBLE);
                    }
                }catch (Exception e){
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Called on every title report, so the title follows the current page.
                setTitleName(title);
                super.onReceivedTitle(view, title);
            }
        });
        // The start URL comes only from the intent's "url" extra.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    private void initHandler() throws Exception{
         mHandler=new Handler(new Handler.Callback() {
             @Override
             public boolean handleMessage(Message msg) {
                 // The codes are the type values passed to getGoodsInfo; -1 only dismisses the
                 // dialog.
                 switch(msg.what){
                     case -1:
                         if(loadingDialog!=null){
                             if(loadingDialog.isShowing()){
                                 loadingDialog.dismiss();
                             }
                         }
                         break;
                     // Codes 11 and 12 open the same detail activity.
                     case  11:
                     case 12:
                         if(loadingDialog!=null){
                             if(loadingDialog.isShowing()){
                                 loadingDialog.dismiss();
                             }
                         }
                         Intent intent=new Intent(AutoTitleWebViewActiuvity.this  , ShopTaobaoInfoactivity.class);
                         // msg.obj is cast to HashMap; for codes 11 and 12 it is whatever the
                         // response holds under "data".
                         intent.putExtra("good", (HashMap)msg.obj);
                         startActivity(intent);
                         break;
                     case 21:
                         if(loadingDialog!=null){
                             if(loadingDialog.isShowing()){
                                 loadingDialog.dismiss();
                             }
                         }
                         Intent intent2=new Intent(AutoTitleWebViewActiuvity.this , ShopJingDongInfoactivity.class);
                         intent2.putExtra("good", (HashMap)msg.obj);
                         startActivity(intent2);
                         break;
                     case 31:
                         if(loadingDialog!=null){
                             if(loadingDialog.isShowing()){
                                 loadingDialog.dismiss();
                             }
                         }
                         Intent intent3=new Intent(AutoTitleWebViewActiuvity.this , ShopPddInfoactivity.class);
                        intent3.putExtra("good", (HashMap)msg.obj);
                         startActivity(intent3);
                         break;
                 }
                 // Returning false lets the Handler's own handleMessage run after this callback.
                 return false;
             }
         });
    }

    /**
     * Returns true only when it has started a fetch, which tells the caller to stop the web view's
     * own navigation. getQueryParameter throws on opaque URIs such as "mailto:x", and those count
     * as no match.
     */
    private boolean jumpToShopDetail(String url){
        Log.e("===","跳转URL="+url);
        Uri uri= Uri.parse(url);
        String id="";
        try {
            id=uri.getQueryParameter("id");
        } catch (Exception e) {
            return false;
        }

        // Each branch needs two substrings in the URL; the first two also need a non-empty id
        // query parameter, while the third takes its id from the path.
        if(!TextUtils.isEmpty(id)&&url.contains("taobao")&&url.contains("detail")){
             getGoodsInfo(11,id);
            return true;
        }else if(!TextUtils.isEmpty(id)&&url.contains("tmall")&&url.contains("detail")){
            getGoodsInfo(12,id);
            return true;
        }else if(url.contains("jd")&&url.contains("product")){
            //截取最后一个"/"与".html"之间的商品id
            int start= url.lastIndexOf("/")+1;
            int end= url.indexOf(".html");
            if(end<start){
                return false;
            }
            String code=url.substring(start,end);
            getGoodsInfo(21,code);
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View view) {

    }

    @OnClick(R.id.back)
    public void back() {
        // The back view first steps back through the web history and closes the screen only at the
        // first page.
        if(webView.canGoBack()){
            webView.goBack();
        }else{
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key also steps back through the web history first; at the first page
        // finish is called and the key is still passed to super.
        if (keyCode == KeyEvent.KEYCODE_BACK &&  webView != null && webView.canGoBack()) {
            webView.goBack(); //  goBack()表示返回WebView的上一页面
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void getGoodsInfo(int type, String id) {
        // The dialog is shown before the asynchronous request, and the messages posted to mHandler
        // dismiss it.
        loadingDialog.show();
        switch (type){
            case 21:
                // Type 21 sends the type as a string parameter together with the id.
                GoodService.getInstance( AutoTitleWebViewActiuvity.this).getmaterial_detail(String.valueOf(type), id, new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap msg) {
                        if(msg.get("data")!=null){
                            try{
                                // Only the first item of the data list is used; an empty origin_id
                                // posts -1, and any cast or index failure falls into the catch,
                                // which also posts -1.
                                String origin_id=String.valueOf(((HashMap) ((ArrayList) msg.get("data")).get(0)).get("origin_id"));
                                if(TextUtils.isEmpty(origin_id)){
                                    mHandler.sendEmptyMessage(-1);
                                    return;
                                }else{
                                    //都获取到了id再进行下一步
                                    HashMap data=(HashMap) ((ArrayList) msg.get("data")).get(0);
                                    Message message=new Message();
                                    message.what=type;
                                    message.obj=data;
                                    mHandler.sendMessage(message);
                                }
                            }catch(Exception e){
                                mHandler.sendEmptyMessage(-1);
                            }
                        }
                        // Also posted after a detail message; the handler takes the type message
                        // first, and its isShowing check turns this later -1 into a no-op.
                        mHandler.sendEmptyMessage(-1);
                    }
                    @Override
                    public void fail(HashMap map) {
                        mHandler.sendEmptyMessage(-1);
                    }
                });
                break;
            case 31:
                GoodService.getInstance( AutoTitleWebViewActiuvity.this).getGoods_pdd_DetailFromId(id, new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap msg) {
                        // For this type, "data" is a single map rather than a list.
                        HashMap data=(HashMap) msg.get("data");
                        if(data!=null){
                            Message message=new Message();
                            message.what=type;
                            message.obj=data;
                            mHandler.sendMessage(message);
                        }
                    }

                    @Override
                    public void fail(HashMap map) {
                        mHandler.sendEmptyMessage(-1);
                    }
                });
                break;
            default:
                // Types 11 and 12 forward the response's "data" value unchanged.
                GoodService.getInstance( AutoTitleWebViewActiuvity.this).getGoodsInfoFromId(id, new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap msg) {
                        Message message=new Message();
                        message.what=type;
                        message.obj=msg.get("data");
                        mHandler.sendMessage(message);
                    }
                    @Override
                    public void fail(HashMap map) {
                        mHandler.sendEmptyMessage(-1);
                    }
                });
                break;
        }
    }

    /**
     * An inner class, so it is built with this activity as its context; it adds nothing to
     * WebViewBaseObject1.
     */
    class MyWebViewBaseObject extends WebViewBaseObject1{
        public MyWebViewBaseObject(Context context) {
            super(context);
        }
    }


}
