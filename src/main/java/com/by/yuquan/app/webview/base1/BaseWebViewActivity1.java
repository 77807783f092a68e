/*
 * Hosts a web page loaded from the intent's "url" extra in a JS-bridged web view, and turns
 * in-page navigations that match product-detail URL patterns into native detail screens. onCreate
 * wires the views and the reload button, then runs initHandler, initWebViewSettings and loadhtml
 * in that order, because the URL interceptor installed by loadhtml calls getGoodsInfo, which posts
 * to mHandler. getGoodsInfo fetches goods data through GoodService, and its callbacks send
 * Messages whose what is a type code (11, 12 or 21) or -1. The handler then either starts a detail
 * activity or reloads the saved loadUrl with isLoadGoodInfoFail set. Subclasses supply the bridge
 * object through getObjcet1; callJs calls page functions, and the back key, cache clearing on
 * finish, full-screen video and orientation flags round out the lifecycle.
 */
package com.by.yuquan.app.webview.base1;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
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
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.LoadViewFailFragment;
import com.by.yuquan.app.base.dialog.LoadingDialog;
import com.by.yuquan.app.base.utils.NetworkUtils;
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.app.shopinfo.ShopJingDongInfoactivity;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;
import com.by.yuquan.app.webview.base.BaseObject;
import com.by.yuquan.app.webview.base.BaseWebViewImp;
import com.by.yuquan.app.webview.base.CallBackWebViewListerner;
import com.by.yuquan.base.ClickUtils;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Subclasses must implement getObjcet1, which loadhtml calls on each load to get the object
 * registered on the DWebView bridge.
 */
public abstract class BaseWebViewActivity1 extends BaseActivity implements BaseWebViewImp {
    public ViewGroup content_layout;
    private  Handler mHandler;
    public DWebView webView;
    public LoadViewFailFragment loadViewFailFragment;
    public  LinearLayout webFrameLayout;
    public BaseObject mBaseObject;
    public boolean isLoaded = false;
    public LoadingDialog loadingDialog;
    /**
     * Shown by getGoodsInfo while a goods lookup runs, and dismissed by the handler on every
     * message it receives, whatever the outcome.
     */
    public   LoadingDialog gotogoodsLoading;
    /**
     * When true (read from the "isOpenGoodInfo" intent extra), shouldOverrideUrlLoading never
     * tries the detail-page interception and lets http(s) URLs load normally.
     */
    public boolean isOpenGoodInfo = false;
    /**
     * Read only in finish(), so setClearCache can be called at any point before the activity
     * closes.
     */
    private  boolean isClearCache = false;//是否清除WebView缓存
    /**
     * Last URL seen by shouldOverrideUrlLoading. It is set before interception so that a failed
     * lookup reloads exactly the page the user tried to open. It is distinct from the loadUrl()
     * method, which returns the intent's start URL.
     */
    public String loadUrl = "";
    /**
     * Page title taken from onReceivedTitle; it stays null until the page reports a title.
     */
    public   String titleName;
    /**
     * Set to true when a lookup fails, so the next navigation through shouldOverrideUrlLoading
     * skips interception. It is cleared only when an http or https URL is let through.
     */
    private  boolean isLoadGoodInfoFail = false;


    public abstract BaseObject getObjcet1();


    /**
     * Intent extra key. When its boolean value is true, jumpToShopDetail always returns false, and
     * no navigation is turned into a detail screen.
     */
    public static  String ISGOGOOD = "basewebviewactivity1_isgogood";
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(initInflater());
        webView = (DWebView) findViewById(R.id.webView);
        webFrameLayout = (LinearLayout) findViewById(R.id.webFrameLayout);
        DWebView.setWebContentsDebuggingEnabled(AppApplication.ISDUG);
        loadingDialog = new LoadingDialog(this, R.style.common_dialog);
        gotogoodsLoading = new LoadingDialog(this, R.style.common_dialog);
        isOpenGoodInfo = getIntent().getBooleanExtra("isOpenGoodInfo", false);

        // findViewById returns null rather than throwing when the layout has no content_layout, so
        // this catch only covers a view of another type. onReceivedError tests content_layout for
        // null for that reason.
        try {
            content_layout = (ViewGroup) findViewById(R.id.content_layout);
        } catch (Exception e) {

        }
        try {
            // The fail fragment is optional. When present, its reload button retries only if the
            // network check passes; otherwise a centered toast appears and the error view stays.
            loadViewFailFragment = (LoadViewFailFragment) this.getSupportFragmentManager().findFragmentById(R.id.loadviewfailfragment);
            if (loadViewFailFragment != null) {
                loadViewFailFragment.setOnReloadLister(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickUtils.isFastClick()) {
                            if (!NetworkUtils.isNetWorkAvailable(BaseWebViewActivity1.this)) {//网络异常
                                Toast toast = Toast.makeText(BaseWebViewActivity1.this, "网络异常，请检查网络连接", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            } else {
                                // Reverses onReceivedError: the content is shown again, the error
                                // view is hidden and the current page is reloaded.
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
        // Order matters here. mHandler must exist before loadhtml installs the interceptor that
        // posts to it, and the settings must be applied before the first loadUrl.
        initHandler();
        initWebViewSettings();
        loadhtml();

    }
    /**
     * webview关闭时是否清除缓存
     * 需要调用setClearCache()，该方法在任意时刻有效，finish时判断
     * @param b
     */
    public void setClearCache(boolean b) {
        this.isClearCache = b;
    }
    /**
     * 处理商品详情
     */
    private void initHandler(){

        // The Handler is created on the main thread in onCreate, so handleMessage always runs on
        // that thread, where starting activities and touching the web view is allowed.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

               // Every message ends a lookup, so the spinner is dismissed first, whatever the
               // value of what.
               gotogoodsLoading.dismiss();
                switch (msg.what){
                    // Types 11 and 12 share one detail activity. obj is the "data" value from the
                    // goods response, passed on as the "good" extra.
                    case 11:
                    case 12:
                        if (msg.obj!=null){
                            Intent intent = new Intent();
                            intent.setClass(BaseWebViewActivity1.this, ShopTaobaoInfoactivity.class);
                            try {
                                intent.putExtra("good", (HashMap) msg.obj);
                                startActivity(intent);
                            }catch (Exception ex){
                                isLoadGoodInfoFail = true;
                                webView.loadUrl(loadUrl);
                            }

                        }else{
                            isLoadGoodInfoFail = true;
                            webView.loadUrl(loadUrl);
                        }
                        break;
                    // Type 21 carries the first element of the material-detail "data" list and
                    // opens the other detail activity.
                    case 21:
                        if (msg.obj!=null) {
                            Intent intent = new Intent();
                            intent.setClass(BaseWebViewActivity1.this, ShopJingDongInfoactivity.class);
                            try {
                                intent.putExtra("good", (HashMap) msg.obj);
                                startActivity(intent);
                            }catch (Exception ex){
                                isLoadGoodInfoFail = true;
                                webView.loadUrl(loadUrl);
                            }

                        }else{
                            isLoadGoodInfoFail = true;
                            webView.loadUrl(loadUrl);
                        }
                        break;
                    // -1 is the code sent by every failure path in getGoodsInfo.
                    case -1:
                        isLoadGoodInfoFail = true;
                        webView.loadUrl(loadUrl);
                        break;
                }
                // Returning false lets the Handler's own handleMessage run as well. That method is
                // not overridden, so nothing more happens.
                return false;
            }
        });
    }
    @Override
    protected void onRestart() {
        super.onRestart();

    }
    /**
     * Runs before loadhtml so that every setting applies to the first page load.
     */
    private void initWebViewSettings(){
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        String ua = "Mozilla/5.0 (Linux; U; Android 2.2.1; zh-cn; MB525 Build/3.4.2-117) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1";
        // A fixed user-agent string replaces the default one for every request from this view.
        webSetting.setUserAgentString(ua);
        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 不支持缩放
        webSetting.setSupportZoom(false);
        // 关闭webview中缩放按钮
        webSetting.setBuiltInZoomControls(false);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(true);

        //缓存
        webSetting.setAppCacheEnabled(true);
        // 开启 DOM storage API 功能
        webSetting.setDomStorageEnabled(true);
        //开启地理定位
        webSetting.setGeolocationEnabled(true);
        //设置 AppCache 最大缓存值
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        //设置音视频多媒体是否需要用户手势开启，默认true
        webSetting.setMediaPlaybackRequiresUserGesture(false);
        //set the priority of the PluginState.
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        //设置缓存模式
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        //设置WebView访问URL时,是否缩放比例，读取Overview模式
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setSavePassword(true);
        webSetting.setSaveFormData(true);
        webSetting.setPluginsEnabled(true);//支持插件
       if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //MIXED_CONTENT_ALWAYS_ALLOW: 允许从任何来源加载内容，即使起源是不安全的；
            //MIXED_CONTENT_NEVER_ALLOW: 不允许Https加载Http的内容，即不允许从安全的起源去加载一个不安全的资源；
            //MIXED_CONTENT_COMPATIBILITY_MODE: WebView会尝试去兼容最新Web浏览器风格来从一个安全的起源去加载一个不安全资源，某些资源是允许的，而其他类型是被阻止的。此模式的目的是在一个http和https混合模式为特征；
            webSetting.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // The video parameters are set only through the X5 extension. When getX5WebViewExtension
        // returns null the block is skipped, and any exception from the call is printed and
        // ignored.
        try {
            if (webView.getX5WebViewExtension() != null) {
                Bundle data = new Bundle();
                data.putBoolean("standardFullScreen", false);//true表示标准全屏，false表示X5全屏；不设置默认false，，
                data.putBoolean("supportLiteWnd", false);//false：关闭小窗；true：开启小窗；不设置默认true，
                data.putInt("DefaultVideoScreen", 1);//1：以页面内开始播放，2：以全屏开始播放；不设置默认：1
                webView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
       webView.requestFocus();

    }

    /**
     * 设置webView
     */
    @SuppressLint("JavascriptInterface")
    public void loadhtml(){
       // The start URL is read first but loaded last, after the bridges and clients are installed,
       // so the first page already sees them.
       String url = loadUrl();
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        mBaseObject = getObjcet1();
        // The subclass object is registered on the bridge with a null namespace argument.
        webView.addJavascriptObject(mBaseObject, null);
        // The name "java_obj" must match the script that onProgressChanged injects.
        webView.addJavascriptInterface(new InJavaScriptLocalObj(), "java_obj");
        webView.setWebViewClient(new WebViewClient() {

            /**
             * Give the host application a chance to take over the control when a new url is about to be loaded in the current WebView.
             * @param webView
             * @param url
             * @return true 表示由应用接管该URL，不在当前WebView中加载
             */@Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Example: a tap on a matching detail URL stores it here, jumpToShopDetail starts
                // the lookup, and this method returns true. If the lookup fails, the handler
                // reloads this stored URL.
                BaseWebViewActivity1.this.loadUrl = url;
               // jumpToShopDetail runs only when neither flag is set, because of short-circuit
               // evaluation. An http(s) URL reaches the default handling, which loads it in this
               // view, only when interception is skipped or finds no match.
               if (isOpenGoodInfo || isLoadGoodInfoFail || !jumpToShopDetail(url)){
                   // A URL that contains neither scheme, such as a custom scheme, falls through to
                   // return true, so it is consumed and nothing loads.
                   if (!url.contains("http://") && !url.contains("https://")) {

                   }else {
                       isLoadGoodInfoFail = false;
                       return super.shouldOverrideUrlLoading(webView, url);
                   }
               }
                // Also reached after jumpToShopDetail started a lookup. The page stays where it is
                // until the handler opens the detail screen or reloads loadUrl.
                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String s) {
                return super.shouldInterceptRequest(webView, s);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {

                super.onReceivedSslError(webView, sslErrorHandler, sslError);
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                // Any load error swaps the content for the fail fragment, but only when both views
                // exist. The fragment's reload button reverses this.
                try {
                    if (content_layout != null && loadViewFailFragment != null) {
                        content_layout.setVisibility(View.GONE);
                        loadViewFailFragment.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
            }


        });
        webView.setWebChromeClient(new WebChromeClient() {

            View myNormalView;
            View myVideoView;
            IX5WebChromeClient.CustomViewCallback callback;

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 percent the dialog closes, the view is shown and success() is called
                // before the page source is pulled.
                if (newProgress == 100) {
                    if(loadingDialog!=null&&loadingDialog.isShowing()){
                        loadingDialog.dismiss();
                    }
                    webView.setVisibility(View.VISIBLE);
                    success();
                    // The injected script sends the page's html innerHTML, wrapped in a <head>
                    // tag, to java_obj.getSource, which only logs it.
                    webView.loadUrl("javascript:window.java_obj.getSource('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
                } else {
                    // Any progress below 100 brings the loading dialog back, so it reappears for
                    // each new navigation.
                    if(loadingDialog!=null&&!loadingDialog.isShowing()){
                        loadingDialog.show();
                    }
                }

                super.onProgressChanged(view, newProgress);
            }


            /**
             * 点击播放
             *
             * @param view
             * @param customViewCallback
             */
            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
                /**
                 * 全屏播放配置
                 */
                myNormalView = webView;
                // The web view is taken out of its parent and the video view is added in its
                // place. The callback is kept so that onHideCustomView can tell the player the
                // view has gone.
                ViewGroup normalView = (ViewGroup) webView.getParent();
                normalView.removeView(webView);
                normalView.addView(view);

                myVideoView = view;
                callback = customViewCallback;

                callback = customViewCallback;
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                // Runs in the reverse order of onShowCustomView: it notifies and drops the
                // callback, then swaps the video view out. addView appends, so the web view
                // returns as the last child of that parent.
                if (callback != null) {
                    callback.onCustomViewHidden();
                    callback = null;
                }
                if (myVideoView != null) {
                    ViewGroup normalView = (ViewGroup) myVideoView.getParent();
                    normalView.removeView(myVideoView);
                    normalView.addView(myNormalView);
                }
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                BaseWebViewActivity1.this.titleName = title;
            }
        });
        // setAllowUniversalAccessFromFileURLs is called by reflection with false on API 16 and up.
        // Any reflection failure is printed, and the page still loads.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                Class<?> clazz = webView.getSettings().getClass();
                Method method = clazz.getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
                if (method != null) {
                    method.invoke(webView.getSettings(), false);
                }
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }


        // Nothing loads when the "url" extra is missing or empty; the web view then stays blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }

    }

    /**
     * 处理跳转商品详情
     */
    private boolean jumpToShopDetail(String str){
        // The ISGOGOOD extra turns interception off for this whole activity.
        if (getIntent().getBooleanExtra(ISGOGOOD,false)){
            return false;
        }
        Log.e("===","跳转URL="+str);
        // getQueryParameter throws for an opaque URI such as a mailto: link, and the method then
        // returns false.
        Uri uri = Uri.parse(str);
        String shopid = "";
        try {
             shopid = uri.getQueryParameter("id");
        }catch (Exception ex){
            return false;
        }

        // Types 11 and 12 need a non-empty id query parameter plus the host and "detail"
        // substrings. For example, "...detail.htm?id=123" with the matching host substring leads
        // to getGoodsInfo(11, "123").
        if (!TextUtils.isEmpty(shopid) && str.contains("taobao") && str.contains("detail")) {
            getGoodsInfo(11, shopid);
            return true;
        } else if (!TextUtils.isEmpty(shopid) && str.contains("tmall") && str.contains("detail")) {
            getGoodsInfo(12, shopid);
            return true;
        } else if (str.contains("jd") && str.contains("product")) {
            try {
                // Example: for ".../product/12345.html?x=1" the string is cut just after ".html",
                // start lands after the last '/', end sits at ".html", and the id is "12345".
                // Without ".html", indexOf gives -1, _url becomes the first 4 characters, end is
                // -1 and substring throws, so the method returns false.
                String _url = str.substring(0, str.indexOf(".html") + 5);
                int start = _url.lastIndexOf("/") + 1;
                int end = _url.indexOf(".html");
                String id = _url.substring(start, end);
                getGoodsInfo(21, id);
            }catch (Exception ex){
                return false;
            }
            return true;
        }
        return false;
    }
    /**
     * 获取商品详情
     */
    private  void  getGoodsInfo( final int type, String id){

        // The spinner is shown through mHandler, so it runs on the handler's thread and is queued
        // ahead of any result message sent later. The later dismiss therefore never runs before
        // the show.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                gotogoodsLoading.show();
            }
        });
        switch (type){
            case 11:
            case 12:
                // On success, the response's "data" value becomes obj. A missing "data" gives a
                // null obj, which the handler treats as a failure.
                GoodService.getInstance(this).getGoodsInfoFromId(id, new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap map) {

                        if(mHandler!=null){
                            Message message = new Message();
                            message.what = type;
                            message.obj = map.get("data");
                            mHandler.sendMessage(message);
                        }
                    }

                    @Override
                    public void fail(HashMap map) {
                        if(mHandler!=null){
                            Message message = new Message();
                            message.what = -1;
                            mHandler.sendMessage(message);
                        }
                    }
                });
                break;
            case 21:
                // The type code goes along as its string form, "21", as the first argument.
                GoodService.getInstance(this).getmaterial_detail(String.valueOf(type), id, new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap map) {
                        if (map.get("data") != null) {
                            try {
                                // The first element of the "data" list must be a HashMap holding
                                // origin_id. An empty list or a wrong type throws, and the catch
                                // reports it as -1.
                                String origin_id = String.valueOf(((HashMap) ((ArrayList) map.get("data")).get(0)).get("origin_id"));
                                if (!TextUtils.isEmpty(origin_id)) {
                                    Message message = new Message();
                                    message.what = Integer.valueOf(type);
                                    message.obj = ((ArrayList) map.get("data")).get(0);
                                    mHandler.sendMessage(message);
                                }
                            } catch (Exception ex) {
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
                    public void fail(HashMap map) {
                        Message message = new Message();
                        message.what = -1;
                        mHandler.sendMessage(message);
                    }
                });
                break;
        }
    }

    /**
     * 返回网页地址
     * @return
     */
    public String loadUrl(){
        // Returns null when the intent carries no "url" extra.
        return getIntent().getStringExtra("url");
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        Log.i("aaaaa", "=============" + keyCode);
        // The back key first checks a WebView found as the first child of webFrameLayout, then the
        // main webView's history. finish() is called only when neither can go back, and in that
        // case the key still goes on to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(webFrameLayout!=null&&webFrameLayout.getChildCount()>0&&webFrameLayout.getChildAt(0) instanceof WebView){
                WebView fragmentweb = (WebView)  webFrameLayout.getChildAt(0);
                if(fragmentweb!=null&&fragmentweb.canGoBack()){
                    fragmentweb.goBack();
                    return true;
                }
            }
            if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
                webView.goBack();//后退
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
            }
        }

        return super.onKeyDown(keyCode, keyEvent);

    }

    @Override
    public void finish() {
        // runOnUiThread runs at once when finish() is called on the UI thread, so the cache is
        // cleared before super.finish().
        if(isClearCache){
            cearCacheWebView();
        }
        super.finish();

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void callJs(String methodName, ArrayList arrayList, final CallBackWebViewListerner callBackWebViewListerner) {
        // Builds "javascript:name('a','b')". For example, methodName "show" with ["1","x"] gives
        // javascript:show('1','x'), and an empty list gives javascript:show(). Each value is
        // concatenated as-is inside single quotes, and arrayList must not be null.
        StringBuffer callSb = new StringBuffer();
        callSb.append("javascript:");
        callSb.append(methodName);//jsfunction
        callSb.append("(");
        for (int i = 0; i < arrayList.size(); i++) {
            if (i < (arrayList.size() - 1)) {
                callSb.append("'" + arrayList.get(i) + "'");
                callSb.append(",");
            } else {
                callSb.append("'" + arrayList.get(i) + "'");
            }
        }
        callSb.append(")");
        // evaluateJavascript hands the script's result to the listener as a string; with a null
        // listener the result is dropped.
        webView.evaluateJavascript(callSb.toString(), new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                if (callBackWebViewListerner!=null){
                    callBackWebViewListerner.callBack(value);
                }

            }

        });
    }

    final class InJavaScriptLocalObj {
        @JavascriptInterface
        public void getSource(String html) {
            Log.d("html=", html);
        }
    }
    @Override
    protected void onDestroy() {
        // Both dialogs are dismissed before super.onDestroy so that neither stays attached to the
        // finishing window.
        if (loadingDialog!=null&&loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
        if (gotogoodsLoading!=null&&gotogoodsLoading.isShowing()){
            gotogoodsLoading.dismiss();
        }
        super.onDestroy();

    }

    /**
     * 摧毁页面
     */
    public void  cearWebView(){
        // Runs a full teardown on the UI thread: it clears the cache, blanks the page and clears
        // history, detaches the view from its parent (ignoring a missing parent), destroys it and
        // sets webView to null. onKeyDown and the clear methods check for null, so they still work
        // after this.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webView!=null){
                    webView.clearCache(true);
                    webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                    webView.clearHistory();
                    try{
                        ((ViewGroup) webView.getParent()).removeView(webView);
                    }catch (Exception ex){

                    }
                    webView.destroy();
                    webView =null;
                }
            }
        });
    }

    /**
     * Runs the same clearing steps without detaching or destroying the view, so it stays usable.
     * finish() calls this when setClearCache(true) was set.
     */
    public void  cearCacheWebView(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webView!=null){
                    webView.clearCache(true);
                    webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                    webView.clearHistory();
                }
            }
        });
    }
    /**
     * 旋转屏幕
     *
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait forces non-full-screen and landscape switches to full screen. Each case clears
        // the opposite flag first, so the two never stay set together, and other orientations
        // leave the flags unchanged.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
        }
    }


}
