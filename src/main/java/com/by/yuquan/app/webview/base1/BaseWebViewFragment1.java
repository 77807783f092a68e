/*
 * Hosts a bridged web view inside a fragment. onCreateView inflates the subclass layout,
 * configures the web view, sizes the status-bar spacer and wires the optional load-failure child
 * fragment, then calls loadhtml. loadhtml installs the subclass's JavaScript object and the
 * clients, then loads the URL taken from the hosting activity's intent. A load error swaps
 * content_layout for the failure fragment, and its retry button reverses the swap when the network
 * is up. callJs builds a javascript: call with quoted, escaped arguments and passes the result to
 * a listener. The isClearCache flag decides whether onDestroyView wipes the cache and history.
 */
package com.by.yuquan.app.webview.base1;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.LoadViewFailFragment;
import com.by.yuquan.app.base.utils.NetworkUtils;
import com.by.yuquan.app.webview.base.BaseObject;
import com.by.yuquan.app.webview.base.BaseWebViewImp;
import com.by.yuquan.app.webview.base.CallBackWebViewListerner;
import com.by.yuquan.base.ClickUtils;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Subclasses supply the layout id through initInflater and the bridge object through getObjcet1,
 * and may override loadUrl to change the start page.
 */
public abstract  class BaseWebViewFragment1 extends BaseFragment implements BaseWebViewImp {
    public DWebView webView;
    /**
     * Read only in onDestroyView; false by default, so the cache survives view destruction unless
     * setClearCache(true) was called.
     */
    private boolean isClearCache = false;
    /**
     * Last title reported by the page; null until the first onReceivedTitle callback.
     */
    public String titleName;
    public BaseObject mBaseObject;
    public LoadViewFailFragment loadViewFailFragment;
    public ViewGroup content_layout;
    public LinearLayout topbar_layout;//标题层的layout
    public LinearLayout webFrameLayout;//定制标题layout


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mView has to be set here because every findViewById below and in setTitlebarHeight reads
        // from it.
        mView=inflater.inflate(initInflater(),null);
        webView = (DWebView) mView.findViewById(R.id.webView);
        webFrameLayout=(LinearLayout)mView.findViewById(R.id.webFrameLayout);
        // This is a static switch, so it applies to every web view in the process and follows the
        // app's debug flag.
        DWebView.setWebContentsDebuggingEnabled(AppApplication.ISDUG);
        // Settings are applied before loadhtml so that the first page load already uses them.
        initWebViewSettings();
        setTitlebarHeight();
        // content_layout may be missing from a subclass layout; it then stays null, and the error
        // handler checks for null before toggling it.
        try {
            this.content_layout = (ViewGroup) mView.findViewById(R.id.content_layout);
        } catch (Exception e) {
        }
        // The failure fragment is optional; without it, load errors leave the web view showing.
        try {
            this.loadViewFailFragment = (LoadViewFailFragment) getChildFragmentManager().findFragmentById(R.id.loadviewfailfragment);
            if (this.loadViewFailFragment != null) {
                //失败后隐藏原生标题层
                loadViewFailFragment.setTitleBarVisibility(View.GONE);
                //设置重新加载监听
                loadViewFailFragment.setOnReloadLister(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // The reload only runs when ClickUtils.isFastClick returns true.
                        if (ClickUtils.isFastClick()) {
                            if (!NetworkUtils.isNetWorkAvailable(getContext())) {
                                Toast t = Toast.makeText(getContext(), "网络异常，请检查网络连接", Toast.LENGTH_SHORT);
                                t.setGravity(Gravity.CENTER, 0, 0);
                                t.show();
                                return;
                            }
                            // Undoes the swap made in onReceivedError, then reloads the current
                            // page rather than the start URL.
                            content_layout.setVisibility(View.VISIBLE);
                            loadViewFailFragment.setVisibility(View.GONE);
                            webView.reload();
                        }
                    }
                });
            }
        } catch (Exception e) {
        }
        // loadhtml runs before super.onCreateView, so the page starts loading while the view is
        // still being created.
        loadhtml();
        super.onCreateView(inflater,container,savedInstanceState);
        return mView;
    }

    /*
   *设置titlebar高度
    */
    private void setTitlebarHeight() {
        topbar_layout=(LinearLayout)mView.findViewById(R.id.topbar_layout);
        topbar_layout.setVisibility(View.VISIBLE);
        // A height of zero keeps the spacer's height from the layout instead of replacing its
        // params.
        int statusBarHeight = getStatusBarHeight();
        if (statusBarHeight != 0) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
            topbar_layout.setLayoutParams(params);
            topbar_layout.setVisibility(View.VISIBLE);
        }
        //判断是否是沉浸式，是则隐藏掉标题栏
        boolean immersive = getActivity().getIntent().getBooleanExtra("immersive", false);
        if (immersive) {
            topbar_layout.setVisibility(View.GONE);
        }
    }

    /*
*设置titlebar是否显示
 */
    public void setTitleBarIsVisible(int visibility) {
        // Valid only after onCreateView, because topbar_layout is assigned in setTitlebarHeight.
        topbar_layout.setVisibility(visibility);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    /*
   *设置销毁视图时是否清理缓存
    */
    public void setClearCache(boolean isClear) {
        // Takes effect at the next onDestroyView.
        isClearCache = isClear;
    }

    private void initWebViewSettings() {
        WebSettings webViewSettings = webView.getSettings();
        webViewSettings.setJavaScriptEnabled(true);//设置支持javascript脚本
        webViewSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webViewSettings.setAllowFileAccess(false); //禁止访问文件
        webViewSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);  //支持内容重新布局
        webViewSettings.setSupportZoom(true);  //支持缩放
        webViewSettings.setBuiltInZoomControls(true);//设置内置的缩放控件
        webViewSettings.setUseWideViewPort(true); //扩大比例的缩放
        webViewSettings.setSupportMultipleWindows(true);//多窗口
        webViewSettings.setAppCacheEnabled(true);//开启Application H5 Caches 功能
        webViewSettings.setDomStorageEnabled(true);//开启DOM storage API 功能
        webViewSettings.setGeolocationEnabled(true);//启用地理定位
        // Long.MAX_VALUE puts no practical limit on the app cache size.
        webViewSettings.setAppCacheMaxSize(Long.MAX_VALUE);//设置缓存最大容量
        webViewSettings.setMediaPlaybackRequiresUserGesture(false);//音视频播放不依赖用户手势
        webViewSettings.setCacheMode(WebSettings.LOAD_DEFAULT);//如果有缓存就使用，缓存不可用或者过期了，就联网加载
        webViewSettings.setLoadWithOverviewMode(true);
        webViewSettings.setSavePassword(true);
        webViewSettings.setSaveFormData(true);
        webView.requestFocus();


    }

    //加载h5页面至webview
    @SuppressLint("JavascriptInterface")
    public void loadhtml() {
        // The URL is read first; a null or empty URL still installs the bridge and clients but
        // loads nothing.
        String url = loadUrl();
        ((Activity) getContext()).getWindow().setFormat(PixelFormat.TRANSLUCENT);
        mBaseObject = getObjcet1();
        // Registered before any load so the object is in place for the page's scripts.
        webView.addJavascriptObject(mBaseObject, null);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //非http(s)协议的链接直接拦截
                if(!url.contains("http://")&&!url.contains("https://")){
                    return true;
                }else{
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                try{
                    // Both views must exist for the swap; otherwise the error leaves the page as
                    // it is.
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
            public void onProgressChanged(WebView view, int newProgress) { //newProgress是0-100
                // success() runs on every report of 100, so a reload or retry triggers it again.
                if (newProgress == 100) {
                    success();
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                titleName=title;
            }
        });
        try{
            //通过反射关闭allowUniversalAccessFromFileURLs
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // Reflection lets this call compile and run against settings classes without the
                // method; a missing method ends in NoSuchMethodException, and loading still goes
                // on.
                Class clazz = webView.getSettings().getClass();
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
        // Loading comes last, after the bridge, the clients and the file-URL setting are in place.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }



    /**
     * Loads the start URL again rather than the current page, unlike webView.reload in the retry
     * handler.
     */
    public void reLoad() {
        String url = loadUrl();
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public  String loadUrl(){
       // By default the start page is the "url" string extra of the hosting activity's intent.
       return  ((Activity)getContext()).getIntent().getStringExtra("url");
    }

    public abstract BaseObject getObjcet1();

    @Override
    public void callJs(String methodName, ArrayList params, final CallBackWebViewListerner callBackWebViewListerner) {
        // For example, methodName "f" with params ["a'b", 2] builds javascript:f('a\'b','2');
        // every argument becomes a quoted string, numbers included, and an empty list gives f().
        StringBuffer sb = new StringBuffer();//JS注入开头
        sb.append("javascript:");
        sb.append(methodName);
        sb.append("(");
        for (int i = 0; i < params.size(); i++) {
            //转义参数，避免破坏单引号包裹的JS字符串
            String param = String.valueOf(params.get(i)).replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
            if (i < params.size() - 1) {//拼接中间参数字符串
                sb.append("'" + param + "'");
                sb.append(",");
            } else {//最后一个字符不加逗号
                sb.append("'" + param + "'");
            }
        }
        sb.append(")");
        // The script's result is handed to the listener as the web view reports it; with a null
        // listener it is dropped.
        webView.evaluateJavascript(sb.toString(), new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                if (callBackWebViewListerner != null) {
                    callBackWebViewListerner.callBack(value);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only cache and history are cleared here; the web view is not destroyed.
        if (isClearCache) {
            cleanCacheWebView();
        }
    }

    /*
  *清除页面缓存并销毁webview
  */
    public void cleanWebView() {
        // runOnUiThread runs the block at once on the UI thread and queues it otherwise, so
        // webView can still be non-null just after this returns; getActivity must be non-null when
        // this is called.
        getActivity().runOnUiThread(new Runnable() {  // 在UI线程执行
            @Override
            public void run() {
                if (webView!= null) {
                    webView.clearCache(true);
                    // An empty document replaces the shown page before history is cleared.
                    webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                    webView.clearHistory();//清除历史
                    ((ViewGroup) webView.getParent()).removeView(webView);
                    webView.destroy();
                    webView = null;
                }
            }
        });
    }

    /*
    *清除页面缓存
     */
    public void cleanCacheWebView() {
        // Does the same clearing as cleanWebView but keeps the web view attached and usable.
        getActivity().runOnUiThread(new Runnable() {  // 在UI线程执行
            @Override
            public void run() {
                if (webView != null) {
                    webView.clearCache(true);
                    webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                    webView.clearHistory();//清除历史
                }
            }
        });
    }


}
