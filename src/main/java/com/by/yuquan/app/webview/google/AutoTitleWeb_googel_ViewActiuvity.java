/*
 * Hosts a DWebView1 that loads the page named by the "url" intent extra, puts each page title in
 * the title bar, and intercepts links to product pages. shouldOverrideUrlLoading hands coupon
 * links to BaiChuanUtils and sends product URLs through jumpToShopDetail and getGoodsInfo, which
 * show a loading dialog and ask GoodService for the item. The service callbacks post a Message to
 * mHandler whose what is 11, 12, 21 or -1. handleMessage closes the dialog and opens
 * ShopTaobaoInfoactivity or ShopJingDongInfoactivity with the item map. A main-frame load error
 * swaps content_layout for a LoadViewFailFragment whose reload button brings the page back.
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
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.LoadViewFailFragment;
import com.by.yuquan.app.base.baichuan.BaiChuanUtils;
import com.by.yuquan.app.base.dialog.LoadingDialog;
import com.by.yuquan.app.base.utils.NetworkUtils;
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.app.shopinfo.ShopJingDongInfoactivity;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;
import com.by.yuquan.app.webview.base.WebViewBaseObject1;
import com.by.yuquan.base.ClickUtils;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.ArrayList;
import java.util.HashMap;

public class AutoTitleWeb_googel_ViewActiuvity extends BaseActivity {

    @BindView(R.id.webView)
    public DWebView1 webView;

    public LoadingDialog gotogoodsLoading;
    public LoadViewFailFragment loadViewFailFragment;
    public ViewGroup content_layout;
    /**
     * Set when jumpToShopDetail sees an s.click.taobao.com link and never cleared in this class.
     * While true, the 11/12 branch of handleMessage steps the web view back after opening the
     * detail screen.
     */
    private boolean isNeedGoBack = false; //打开商品详情后是否让网页后退

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.autotitleweb_googel_viewactiuvity_layout);
        unbinder = ButterKnife.bind(this);
        gotogoodsLoading = new LoadingDialog(this, R.style.common_dialog);
        DWebView1.setWebContentsDebuggingEnabled(AppApplication.ISDUG);
        webView.addJavascriptObject(new MyWebViewBaseObject(this), null);
        try {
            // Lookup failures are swallowed, so content_layout can stay null. The error handler
            // checks it for null before using it.
            content_layout = (ViewGroup) findViewById(R.id.content_layout);
        } catch (Exception e) {

        }
        try {
            loadViewFailFragment = (LoadViewFailFragment) getSupportFragmentManager().findFragmentById(R.id.loadviewfailfragment);

            if (loadViewFailFragment != null) {
                loadViewFailFragment.setOnReloadLister(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickUtils.isFastClick()) {
                            // Reload runs only while a network is available. Otherwise a centred
                            // toast reports the problem and the error view stays on screen.
                            if (!NetworkUtils.isNetWorkAvailable(AutoTitleWeb_googel_ViewActiuvity.this)) {
                                Toast toast = Toast.makeText(AutoTitleWeb_googel_ViewActiuvity.this,
                                        "网络异常，请检查网络连接", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            } else {
                                content_layout.setVisibility(View.VISIBLE);
                                loadViewFailFragment.setVisibility(View.GONE);
                                webView.reload();
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {

        }
        try {
            // Product lookups post their results to mHandler, so it has to exist before any link
            // is tapped. If this fails, mHandler stays null and the code 11/12 callbacks post
            // nothing.
            initHandler();
        } catch (Exception e) {

        }
        //设置回调
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the URL itself. jumpflag stays
                // true for coupon links, s.click links, product links and non-http schemes, so
                // only the super call for an unmatched http(s) URL can return false. For example,
                // a plain https article page loads in place, while a taobao detail URL with id=123
                // opens the native detail screen instead.
                boolean jumpflag = true;
                    if (url.contains("uland.taobao.com/coupon")) {//优惠券链接交给百川打开
                        if (!TextUtils.isEmpty(url)) {
                            BaiChuanUtils.getInstance(AutoTitleWeb_googel_ViewActiuvity.this).showUrl(url);
                        }
                    } else if (url.contains("s.click.taobao.com")) {//https://s.click.taobao.com/活动入口，做内部跳转
                        if (!TextUtils.isEmpty(url) && url.contains("taobao")) {
                            // The full s.click URL, not an extracted id, is the lookup key passed
                            // to GoodService.
                            getGoodsInfo(11, url);
                        } else if (!TextUtils.isEmpty(url) && url.contains("tmall")) {
                            getGoodsInfo(12, url);
                        }
                    } else {
                        //商品详情链接由本地页面处理，其余 http(s) 链接交给默认处理
                        if (!jumpToShopDetail(url)) {
                            if (url.contains("http://") || url.contains("https://")) {
                                jumpflag = super.shouldOverrideUrlLoading(view, url);
                            }
                        } else {
                            jumpflag = true;
                        }
                    }
                    return jumpflag;

            }


            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                try {
                    // Only main-frame failures switch to the error view, so a failed image or
                    // script inside a loaded page leaves the content visible. This
                    // WebResourceRequest overload is only delivered on API 23 and later.
                    if (request.isForMainFrame() && content_layout != null && loadViewFailFragment != null) {
                        content_layout.setVisibility(View.GONE);
                        loadViewFailFragment.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {

                }
            }
        });

        //WebChromeClient主要处理解析，渲染网页等浏览器做的事情
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Every title the page reports replaces the screen title through setTitleName.
                setTitleName(title);

                super.onReceivedTitle(view, title);

            }
        });
        // Both clients are set before this first load, so the starting page's own redirects are
        // intercepted too.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }


    private Handler mHandler;

    private void initHandler() {
        // The Handler is built on the UI thread in onCreate. Service callbacks that post here are
        // therefore handled on the main thread, where the dialog and startActivity can be used.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // The dialog closes for every message, including -1 failures. Those fall to the
                // default branch and open nothing.
                gotogoodsLoading.dismiss();
                switch (msg.what) {
                    case 11://淘宝商品详情
                    case 12://tmall详情
                        if (msg.obj != null) {
                            Intent intent = new Intent();
                            intent.setClass(AutoTitleWeb_googel_ViewActiuvity.this, ShopTaobaoInfoactivity.class);
                            try {
                                // The item map becomes the "good" extra. If obj is not a HashMap
                                // the cast throws, and the catch skips the launch.
                                intent.putExtra("good", (HashMap) msg.obj);
                                startActivity(intent);
                                if (webView != null && webView.canGoBack() && isNeedGoBack)
                                    webView.goBack();
                            } catch (Exception e) {

                            }
                        }
                        break;

                    case 21://京东商品详情
                        if (msg.obj != null) {
                            Intent intent = new Intent();
                            intent.setClass(AutoTitleWeb_googel_ViewActiuvity.this, ShopJingDongInfoactivity.class);
                            try {
                                intent.putExtra("good", (HashMap) msg.obj);
                                startActivity(intent);
                            } catch (Exception e) {

                            }
                        }
                        break;

                    default:
                        break;
                }
                // Returning false lets the Handler run its own handleMessage as well, which does
                // nothing for a plain Handler.
                return false;
            }
        });
    }


    @Override
    public void onClick(View v) {

    }


    @OnClick(R.id.back)
    public void back() {
        // The back control walks the web history first and closes the screen only when no history
        // is left.
        if (webView != null && webView.canGoBack())
            webView.goBack();
        else
            finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        // With no history left, the activity finishes itself and the key event still goes on to
        // the base implementation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }


        return super.onKeyDown(keyCode, event);
    }


    /**
     * Returns true when the URL is recognised as a product page and a lookup has started. A URL
     * containing taobao or tmall needs a non-empty id query parameter and the text "detail"; the
     * full URL then goes out with code 11 or 12.
     */
    private boolean jumpToShopDetail(String url) {
        boolean needRedirect = false;//是否需要跳转请求
        if (url.contains("s.click.taobao.com")) {//https://s.click.taobao.com/活动入口，给以内部跳转
            isNeedGoBack = true;
        }
        Log.e("===", "跳转URL=" + url);
        Uri uri = Uri.parse(url);
        String goodsId = "";
        try {
            // getQueryParameter throws on non-hierarchical URIs such as mailto: links. Those URLs
            // are reported as not handled.
            goodsId = uri.getQueryParameter("id");//格式化地址，获取产品ID
        } catch (Exception e) {
            return false;
        }
        if (!TextUtils.isEmpty(goodsId) && url.contains("taobao") && url.contains("detail"))
        {
            getGoodsInfo(11, url);
            needRedirect = true;
        } else if (!TextUtils.isEmpty(goodsId) && url.contains("tmall") && url.contains("detail")) {

            getGoodsInfo(12, url);
            needRedirect = true;
        } else if (url.contains("jd") && url.contains("product")) {
            // For example, .../product/100012.html gives start just after the last slash and end
            // at ".html", so linkId is 100012. Without ".html", end is -1, and the guard returns
            // false before substring could throw.
            int start = url.lastIndexOf("/") + 1;
            int end = url.indexOf(".html");
            if (end < start) return false;
            String linkId = url.substring(start, end);//截取京东ID地址
            getGoodsInfo(21, linkId);
            needRedirect = true;
        }
        return needRedirect;
    }


    /**
     * 获取商品详情
     */
    private void getGoodsInfo(int type, String linkId) {
        // The dialog is closed in handleMessage once a callback posts a result or a -1 failure.
        gotogoodsLoading.show();
        switch (type) {
            case 11:
            case 12:
                GoodService.getInstance(this).getGoodsInfoFromUrl(linkId, new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap msg) {
                        if (mHandler != null) {
                            Message message = new Message();
                            message.what = type;
                            // For codes 11 and 12 the whole "data" value is forwarded. A null
                            // value still reaches handleMessage, which then only closes the
                            // dialog.
                            message.obj = msg.get("data");
                            mHandler.sendMessage(message);
                        }
                    }

                    @Override
                    public void fail(HashMap msg) {
                        if (mHandler != null) {
                            Message message = new Message();
                            message.what = -1;
                            mHandler.sendMessage(message);
                        }
                    }
                });
                break;
            case 21://商品详情

                // Code 21 sends its own number as a string along with the id cut from the URL.
                GoodService.getInstance(this).getmaterial_detail(String.valueOf(type), linkId, new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap msg) {
                        if (msg.get("data") != null) {//返回结果中不一定有数据
                            try {
                                //正常返回结果
                                String origin_id = "";
                                // Only the first element of the "data" list is used, and it is
                                // forwarded only when its origin_id is non-empty. A wrong shape or
                                // an empty list throws, and the catch posts -1 instead.
                                origin_id = String.valueOf(((HashMap) ((ArrayList) msg.get("data")).get(0)).get("origin_id"));

                                if (!TextUtils.isEmpty(origin_id)) {
                                    Message message = new Message();
                                    message.what = Integer.valueOf(type);
                                    message.obj = ((ArrayList) msg.get("data")).get(0);
                                    mHandler.sendMessage(message);
                                }
                            } catch (Exception e) {
                                Message message = new Message();
                                message.what = -1;
                                mHandler.sendMessage(message);
                            }
                        } else {
                            Message message = new Message();
                            message.what = -1;
                            mHandler.sendMessage(message);
                        }
                    }

                    @Override
                    public void fail(HashMap msg) {
                        Message message = new Message();
                        message.what = -1;
                        mHandler.sendMessage(message);
                    }
                });
                break;
        }
    }


    /**
     * Adds no members and only passes the context to WebViewBaseObject1. onCreate registers an
     * instance of it as the web view's JavaScript object.
     */
    class MyWebViewBaseObject extends WebViewBaseObject1 {
        public MyWebViewBaseObject(Context c) {
            super(c);
        }

    }
}
