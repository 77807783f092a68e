/*
 * Exposes native functions to pages loaded in a WebView. Each method marked JavascriptInterface
 * takes the page's argument, which is a JSONObject for most methods and a plain string for
 * receiveParams, openWin and timeSelector. It answers by returning a string, by calling a
 * CompletionHandler, or by opening a screen. WebView runs these calls off the UI thread, so dialog
 * work is posted to good_handler. The same handler receives the results of the product lookups
 * started by openGood, then gotoGoodDetails and getGoodsInfo, and opens the matching detail
 * screen. Shared state is the cached user JSON, the loading dialog, the fullSceen flag the host
 * reads back, and dateResult, which the date pickers reuse.
 */
package com.by.yuquan.app.webview.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.by.yuquan.app.ActivityManager;
import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.MainTabAcitivity;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.baichuan.BaiChuanUtils;
import com.by.yuquan.app.base.date.CustomDatePicker;
import com.by.yuquan.app.base.date.DateFormatUtils;
import com.by.yuquan.app.base.dialog.LoadingDialog;
import com.by.yuquan.app.base.dialog.TransactionPwdDialog;
import com.by.yuquan.app.base.kaipule.KaipuleUtils;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.app.component.util.BottonTabUtils;
import com.by.yuquan.app.home.search.HomeMainSearchActivity;
import com.by.yuquan.app.login.MyLoginMobileActivity;
import com.by.yuquan.app.model.UserInfoUtils;
import com.by.yuquan.app.myselft.mymessage.MyMsgActivity;
import com.by.yuquan.app.myselft.profit.MyProfitV3Activity;
import com.by.yuquan.app.myselft.setting.BindUnbindWxActivity;
import com.by.yuquan.app.myselft.setting.BindingZfbActivity;
import com.by.yuquan.app.myselft.setting.SettingMainActivity;
import com.by.yuquan.app.myselft.transactionpassword.MySmsTransactionPasswordActivity;
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.app.shopinfo.ShareActivityV3_2;
import com.by.yuquan.app.shopinfo.ShopJingDongInfoactivity;
import com.by.yuquan.app.shopinfo.ShopPddInfoactivity;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;
import com.by.yuquan.app.webview.AutoTitleWebViewActivity1;
import com.by.yuquan.app.webview.AutoWebViewActivity1;
import com.by.yuquan.app.webview.base1.CompletionHandler;
import com.by.yuquan.base.AppUtils;
import com.by.yuquan.base.ClickUtils;
import com.by.yuquan.base.DateUtils;
import com.by.yuquan.base.JsonUtils;
import com.by.yuquan.base.ScreenTools;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.Url;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.bycc.player.MediaPlayerActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The context is cast to Activity in closeWin and goHome and to BaseActivity in receiveParams, so
 * the bridge should be built with the hosting activity itself rather than an application context.
 */
public class BaseObject {
    private Context context;
    /**
     * User JSON read once in the constructor, so later changes to the stored USERINFO preference
     * are not seen by this instance; it is null when nothing usable is stored, and reads through
     * it then throw.
     */
    private JsonObject USERINFO;
    /**
     * Bound to the Looper of the thread running the constructor; bridge calls post dialog work
     * here, and product lookups report their results here as messages.
     */
    private Handler good_handler;
    /**
     * Created lazily on good_handler's thread by loading, isShowLoading or openGood; every message
     * good_handler receives dismisses it before anything else.
     */
    private LoadingDialog loadingDialog;
    public CompletionHandler<String> payCallBack;
    /**
     * Returned unchanged by receiveParams("isShowBack"); stays "1" until the host calls
     * setIsShowBack.
     */
    private String isShowBack = "1";
    //判断是否隐藏头部和底部
    private boolean fullSceen = false;
    /**
     * Shared by timeSelector and common code 4: it first holds today's formatted date to preselect
     * the picker, then is overwritten with the chosen value that is sent back to the page.
     */
    private String dateResult = "";

    public BaseObject(Context context) {
        this.context = context;
        String str = String.valueOf(SharedPreferencesUtils.get(context, "USERINFO", ""));
        Gson gson = new Gson();
        USERINFO = gson.fromJson(str, JsonObject.class);
        // Every message first closes the loading dialog. msg.what then picks the detail screen for
        // the product map in msg.obj: 21 and 31 have their own activities, 400 (a failed lookup)
        // only closes the dialog, and 11, 12 and any other code all open the same activity as the
        // default. Returning false lets Handler run its own handleMessage as well.
        good_handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                try {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                } catch (Exception e) {
                }
                switch (msg.what) {
                    case 11://淘宝商品
                    case 12://天猫商品
                        try {
                            // A cast or launch failure is swallowed, which leaves the user on the
                            // current page with the dialog already closed.
                            if (!TextUtils.isEmpty(String.valueOf(msg.obj))) {
                                Intent intent1 = new Intent();
                                intent1.setClass(context, ShopTaobaoInfoactivity.class);
                                intent1.putExtra("good", (HashMap) msg.obj);
                                context.startActivity(intent1);
                            }
                        } catch (Exception e) {
                        }
                        break;
                    case 21://京东商品
                        try {
                            if (!TextUtils.isEmpty(String.valueOf(msg.obj))) {
                                Intent intent = new Intent();
                                intent.setClass(context, ShopJingDongInfoactivity.class);
                                intent.putExtra("good", (HashMap) msg.obj);
                                context.startActivity(intent);
                            }
                        } catch (Exception e) {
                        }
                        break;
                    case 31://拼多多商品

                        try {
                            if (!TextUtils.isEmpty(String.valueOf(msg.obj))) {
                                Intent intent = new Intent();
                                intent.setClass(context, ShopPddInfoactivity.class);
                                intent.putExtra("good", (HashMap) msg.obj);
                                context.startActivity(intent);
                            }
                        } catch (Exception e) {
                        }
                        break;
                    case 400:
                        break;
                    default:
                        try {
                            if (!TextUtils.isEmpty(String.valueOf(msg.obj))) {
                                Intent intent0 = new Intent();
                                intent0.setClass(context, ShopTaobaoInfoactivity.class);
                                intent0.putExtra("good", (HashMap) msg.obj);
                                context.startActivity(intent0);
                            }
                        } catch (Exception e) {
                        }
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Called by the host to control what the page later reads under the isShowBack key.
     */
    public void setIsShowBack(String isShowBack){
        this.isShowBack = isShowBack;
    }

    /**
     * True once the page has requested safeAreaTop or safeAreaTop1; the host reads it to decide
     * whether to hide its own header and footer.
     */
    public boolean isFullSceen(){
        return fullSceen;
    }

    /**
     * Returns the app's version name from AppUtils; the argument is ignored.
     */
    @JavascriptInterface
    public String getVersion(Object obj) {
        return AppUtils.getVerName(context);
    }

    /**
     * Delegates to openGood, so it has the same fast-click guard, loading dialog and lookup flow.
     */
    @JavascriptInterface
    public void buyGoods(Object obj) {
        openGood(obj);
    }

    @JavascriptInterface
    public void toShare(Object obj) {
        // The JSON argument is turned into a HashMap so it can travel as a Serializable extra; the
        // type extra is always 1.
        String str = ((JSONObject) obj).toString();
        HashMap<String, Object> map = (HashMap<String, Object>) JsonUtils.stringToJsonObject(str);
        Intent intent = new Intent(context, ShareActivityV3_2.class);
        intent.putExtra("obj", map);
        intent.putExtra("type", 1);
        context.startActivity(intent);
    }

    @JavascriptInterface
    public void loading(Object obj) {
        // Expects {"type": ...}: "0" dismisses the dialog and any other value shows it. All three
        // runnables go to the same handler queue and run in the order posted, so when the dialog
        // does not exist yet, the creating runnable runs before the show or dismiss that follows
        // it. A missing type throws JSONException and nothing is posted.
        JSONObject json = (JSONObject) obj;
        try {
            String type = json.getString("type");
            if (loadingDialog == null) {
                good_handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog = new LoadingDialog(context, R.style.common_dialog);
                    }
                });
            }
            if ("0".equals(type)) {
                good_handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                    }
                });
            } else {
                good_handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.show();
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    @JavascriptInterface
    @Deprecated
    public void isShowLoading(Object obj) {
        // Behaves step for step like loading: same type rule, same posting order and same silent
        // failure.
        JSONObject json = (JSONObject) obj;
        try {
            String type = json.getString("type");
            if (loadingDialog == null) {
                good_handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog = new LoadingDialog(context, R.style.common_dialog);
                    }
                });
            }
            if ("0".equals(type)) {
                good_handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                    }
                });
            } else {
                good_handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.show();
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * 根据键名返回对应的参数值
     *
     * @param obj 键名
     * @return 参数值
     */
    @JavascriptInterface
    public String receiveParams(Object obj) {
        // The argument is a plain key name compared by its string form; each key maps to one value
        // and unknown keys yield "". Example: "deviceType" returns "android", and "bizId" returns
        // AppApplication.APPID as text.
        Log.i("TAG", "=========" + obj);
        String value = "";
        if ("bizId".equals(String.valueOf(obj))) {
            value = String.valueOf(AppApplication.APPID);
        } else if ("token".equals(String.valueOf(obj))) {
            value = String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", ""));
        } else if ("isMallUnderShop".equals(String.valueOf(obj))) {
            value = "1";
        } else if ("aliPay".equals(String.valueOf(obj))) {
            value = "1";
        } else if ("isMallShop".equals(String.valueOf(obj))) {
            value = "1";
        } else if ("mobile".equals(String.valueOf(obj))) {
            try {
                // USERINFO values are Gson JsonElements whose string form keeps the JSON quotes,
                // hence the replace, e.g. "\"abc\"" becomes abc. Despite the key, the nickname is
                // returned when present, and the mobile number only when the nickname is empty.
                String nackName = USERINFO.has("nickname") ? String.valueOf(USERINFO.get("nickname")).replace("\"", "") : "";
                if (TextUtils.isEmpty(nackName)) {
                    String mobile = USERINFO.has("mobile") ? String.valueOf(USERINFO.get("mobile")).replace("\"", "") : "";
                    if (!TextUtils.isEmpty(mobile)) {
                        value = mobile;
                    }
                } else {
                    value = nackName;
                }
            } catch (Exception e) {
            }
        } else if ("invite_code".equals(String.valueOf(obj))) {
            try {
                // An absent field comes back as the text "null"; only a failure such as a null
                // USERINFO reaches the catch and leaves "".
                value = String.valueOf(USERINFO.get("invite_code")).replace("\"", "");
            } catch (Exception e) {
            }
        } else if ("uid".equals(String.valueOf(obj))) {
            try {
                value = String.valueOf(USERINFO.get("uid")).replace("\"", "");
            } catch (Exception e) {
            }
        } else if ("safeAreaTop".equals(String.valueOf(obj))) {
            //如果需要隐藏导航栏和底部栏需调用
            fullSceen = true;
            // Requires context to be a BaseActivity. The status bar height is in pixels and is
            // converted to dip for the page; a height of zero falls back to converting 60 px.
            int statusBarHeight = ((BaseActivity) context).getStateBarHeight();
            if ("0".equals(String.valueOf(statusBarHeight)) || TextUtils.isEmpty(String.valueOf(statusBarHeight))) {
                value = String.valueOf(ScreenTools.instance(context).px2dip(60));
            } else {
                value = String.valueOf(ScreenTools.instance(context).px2dip(statusBarHeight));
            }
        } else if ("screenWidth".equals(String.valueOf(obj))) {
            value = String.valueOf(ScreenTools.instance(context).px2dip(ScreenTools.instance(context).getScreenWidth()));
        } else if ("screenHeight".equals(String.valueOf(obj))) {
            value = String.valueOf(ScreenTools.instance(context).px2dip(ScreenTools.instance(context).getScreenHeight()));
        } else if ("safeAreaTop1".equals(String.valueOf(obj))) {
            //如果需要隐藏导航栏和底部栏需调用
            fullSceen = true;
            // Same computation as safeAreaTop, including setting fullSceen.
            int statusBarHeight = ((BaseActivity) context).getStateBarHeight();
            if ("0".equals(String.valueOf(statusBarHeight)) || TextUtils.isEmpty(String.valueOf(statusBarHeight))) {
                value = String.valueOf(ScreenTools.instance(context).px2dip(60));
            } else {
                value = String.valueOf(ScreenTools.instance(context).px2dip(statusBarHeight));
            }
        } else if ("safeAreaBottom".equals(String.valueOf(obj))) {
            // Always "0": no bottom inset is reported to the page.
            value = "0";
        } else if ("appName".equals(String.valueOf(obj))) {
            value = context.getString(R.string.app_name);
        } else if ("isShowBack".equals(String.valueOf(obj))) {
            value = isShowBack;
        } else if ("appLogo".equals(String.valueOf(obj))) {
            // The logo is PNG-encoded and returned as a base64 data URI that the page can use
            // directly as an image source; PNG is lossless, so the quality of 100 has no effect.
            // The cast assumes the mipmap resolves to a BitmapDrawable.
            Drawable drawable = context.getResources().getDrawable(R.mipmap.logo);
            BitmapDrawable bd = (BitmapDrawable) drawable;
            Bitmap bitmap = bd.getBitmap();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] bytes = baos.toByteArray();
            value = "data:image/png;base64," + Base64.encodeToString(bytes, Base64.DEFAULT);
        } else if ("avatar".equals(String.valueOf(obj))) {
            // An absent avatar field gives the text "null", with quotes stripped as for the other
            // user fields.
            value = String.valueOf(USERINFO.get("avatar")).replace("\"", "");
        } else if ("codeVersion".equals(String.valueOf(obj))) {
            value = AppUtils.getAppVersion();
        } else if ("transactionPassword".equals(String.valueOf(obj))) {
            //交易密码不交给网页
            value = "";
        } else if ("imgConfig".equals(String.valueOf(obj))) {
            try {
                // Serializes AppApplication.IMG_CONFIG to JSON text; a serialization failure
                // leaves "".
                value = new Gson().toJson(AppApplication.IMG_CONFIG);
            } catch (Exception e) {
            }
        } else if ("appVersion".equals(String.valueOf(obj))) {
            value = AppUtils.getVerName(context);
        } else if ("deviceType".equals(String.valueOf(obj))) {
            value = "android";
        } else {
            value = "";
        }
        return value;
    }

    @JavascriptInterface
    public String getUserPhone(Object obj) {
        // Reads the raw mobile field with quotes stripped; unlike receiveParams("mobile"), it
        // never substitutes the nickname.
        return String.valueOf(USERINFO.get("mobile")).replace("\"", "");
    }

    /**
     * Finishes the hosting activity, so context must be an Activity.
     */
    @JavascriptInterface
    public void closeWin(Object obj) {
        ((Activity) context).finish();
    }

    @JavascriptInterface
    public void goHome(Object obj) {
        // Acts only when BottonTabUtils.isOneTab() returns null: the current screen closes and
        // MainTabAcitivity opens with gohome set to "/home". A non-null Linked leaves everything
        // as it is.
        Linked linked = BottonTabUtils.isOneTab();
        //判断是否需要返回首页
        if (linked == null) {//需要返回首页 则关闭当前界面
            ((Activity) context).finish();
            Intent intent = new Intent(context, MainTabAcitivity.class);
            intent.putExtra("gohome", "/home");
            context.startActivity(intent);
        }


    }


    /**
     * 存储到本地
     *
     * @param obj
     */
    @JavascriptInterface
    public void setPrefs(Object obj) {
        // Stores value as a string under key; a missing key or value throws inside the try, and
        // nothing is written.
        JSONObject json = (JSONObject) obj;
        try {
            SharedPreferencesUtils.put(context, json.getString("key"), json.getString("value"));
        } catch (Exception e) {
        }
    }

    /**
     * 获取本地存储
     *
     * @param obj
     * @return
     */
    @JavascriptInterface
    public String getPrefs(Object obj) {
        // A missing key leaves key empty and the read goes ahead under that empty name; stored
        // values come back in their string form, with "" passed as the default.
        JSONObject json = (JSONObject) obj;
        String key = "";
        try {
            key = json.getString("key");
        } catch (Exception e) {
        }
        //登录凭证、用户信息和交易密码不交给网页
        if ("TOKEN".equals(key) || "USERINFO".equals(key) || "PAY_PASSWORD".equals(key)) {
            return "";
        }
        return String.valueOf(SharedPreferencesUtils.get(context, key, ""));
    }

    /**
     * 清除本地存储
     *
     * @param obj
     */
    @JavascriptInterface
    public void removePrefs(Object obj) {
        // A missing key still calls remove, with the empty name.
        JSONObject json = (JSONObject) obj;
        String key = "";
        try {
            key = json.getString("key");
        } catch (Exception e) {
        }
        SharedPreferencesUtils.remove(context, key);
    }

    /**
     * 复制到剪切板
     *
     * @param obj
     */
    @JavascriptInterface
    public void clipBoard(Object obj) {
        // Copies value as plain text labelled "text" and confirms with a centered toast; a missing
        // value or any clipboard failure does nothing.
        try {
            JSONObject json = (JSONObject) obj;
            String value = json.getString("value");
            ClipboardManager myClipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData myClip = ClipData.newPlainText("text", value);
            myClipboard.setPrimaryClip(myClip);
            Toast toast = Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } catch (Exception e) {
        }
    }

    @JavascriptInterface
    public void toast(Object obj) {
        // Shows msg centered for the short duration; a missing msg throws inside the try and
        // nothing is shown.
        try {
            JSONObject json = (JSONObject) obj;
            String msg = json.getString("msg");
            Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } catch (Exception e) {
        }
    }

    @JavascriptInterface
    public void openEntryPasssord(Object obj, final CompletionHandler<String> hd) {
        // name and price default to "" when missing. The dialog's listener closes it and completes
        // hd with pwd whether confirm is true or false, so the page has to judge the returned
        // string itself.
        String name = "";
        String price = "";
        try {
            JSONObject json = (JSONObject) obj;
            name = json.getString("name");
            price = json.getString("price");
        } catch (Exception e) {
        }
        new TransactionPwdDialog(context, R.style.common_dialog, name, price, new TransactionPwdDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm, String pwd) {
                dialog.dismiss();
                hd.complete(pwd);
            }
        }).show();
    }

    @JavascriptInterface
    public void timeSelector(Object obj, final CompletionHandler<String> hd) {
        // The argument is a plain string. "HH:mm" opens a time-only picker and returns the chosen
        // time in the HM pattern; any other value opens a picker with days and returns
        // long2Str(timestamp, true). Both pickers span a fixed start date up to the current moment
        // and preselect today.
        if ("HH:mm".equals(String.valueOf(obj))) {
            this.dateResult = DateFormatUtils.long2Str(System.currentTimeMillis(), DateUtils.DATE_TO_STRING_SHORT_PATTERN);
            long beginTimestamp = DateFormatUtils.str2Long("2009-05-01", true);
            long endTimestamp = System.currentTimeMillis();
            CustomDatePicker mDatePicker = new CustomDatePicker(context, new CustomDatePicker.Callback() {
                @Override
                public void onTimeSelected(long timestamp) {
                    dateResult = DateFormatUtils.long2Str(timestamp, DateUtils.DATE_TO_STRING_HM_PATTERN);
                    hd.complete(dateResult);
                }
            }, beginTimestamp, endTimestamp);
            mDatePicker.setCancelable(false);
            mDatePicker.setOnlyShowPreciseTime();
            mDatePicker.setScrollLoop(false);
            mDatePicker.setCanShowAnim(false);
            mDatePicker.show(dateResult);
        } else {
            this.dateResult = DateFormatUtils.long2Str(System.currentTimeMillis(), DateUtils.DATE_TO_STRING_SHORT_PATTERN);
            long beginTimestamp = DateFormatUtils.str2Long("2009-05-01", true);
            long endTimestamp = System.currentTimeMillis();
            CustomDatePicker mDatePicker = new CustomDatePicker(context, new CustomDatePicker.Callback() {
                @Override
                public void onTimeSelected(long timestamp) {
                    dateResult = DateFormatUtils.long2Str(timestamp, true);
                    hd.complete(dateResult);
                }
            }, beginTimestamp, endTimestamp);
            // 不允许点击屏幕或物理返回键关闭
            mDatePicker.setCancelable(false);
            mDatePicker.setCanShowDay(true);
            // 不允许循环滚动
            mDatePicker.setScrollLoop(false);
            // 不允许滚动动画
            mDatePicker.setCanShowAnim(false);
            mDatePicker.show(dateResult);
        }
    }

    @JavascriptInterface
    public void openWin(Object obj) {
        // Proceeds only when ClickUtils.isFastClick() returns true, so a repeated tap inside its
        // window is dropped. The argument is a route string matched exactly. Unmatched routes open
        // AutoWebViewActivity1 on BASE_HTML_URL followed by the route, e.g. "/about" loads
        // BASE_HTML_URL + "/about".
        if (ClickUtils.isFastClick()) {
            try {
                if ("/invite".equals(String.valueOf(obj))) {
                    // This route is handed to ActivityManager as a Linked with a fixed label and
                    // the route as its url.
                    Linked link = new Linked();
                    link.setLabel("邀请好友");
                    link.setUrl(String.valueOf(obj));
                    ActivityManager.getInstance().startActivity(context, link);
                } else if ("/search".equals(String.valueOf(obj))) {
                    //搜索页面
                    Intent intent = new Intent(context, HomeMainSearchActivity.class);
                    context.startActivity(intent);
                } else if ("/wxbind".equals(String.valueOf(obj))) {
                    //微信绑定界面
                    Intent intent = new Intent(context, BindUnbindWxActivity.class);
                    context.startActivity(intent);
                } else if ("/zfbbind".equals(String.valueOf(obj))) {
                    //支付宝绑定界面
                    good_handler.post(new Runnable() {
                        @Override
                        public void run() {
                            bindZfb(context);
                        }
                    });
                } else if ("/judgeDealisno".equals(String.valueOf(obj))) {
                    Intent intent = new Intent(context, MySmsTransactionPasswordActivity.class);
                    context.startActivity(intent);
                } else if ("/info".equals(String.valueOf(obj))) {

                    // Opens settings only when UserInfoUtils has a mobile. Otherwise it shows a
                    // toast and opens the binding variant of MyLoginMobileActivity (isAllowJump
                    // false, isBind true).
                    if (TextUtils.isEmpty(UserInfoUtils.getInstance(context).getMobile())) {
                        Toast toast = Toast.makeText(context, "您还未绑定手机号，赶快去设置吧~", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        //跳转到我的手机号绑定界面
                        Intent intent0 = new Intent(context, MyLoginMobileActivity.class);
                        intent0.putExtra("isAllowJump", false);
                        intent0.putExtra("isBind", true);
                        context.startActivity(intent0);
                    } else {
                        //设置界面
                        Intent intent = new Intent(context, SettingMainActivity.class);
                        context.startActivity(intent);
                    }


                } else if ("/judgemobile".equals(String.valueOf(obj))) {//手机号绑定界面
                    //跳转到我的手机号绑定界面
                    Intent intent0 = new Intent(context, MyLoginMobileActivity.class);
                    intent0.putExtra("isAllowJump", false);
                    intent0.putExtra("isBind", true);
                    context.startActivity(intent0);
                } else if ("/verifyDeal".equals(String.valueOf(obj))) {
                    //验证交易密码
                    Intent intent0 = new Intent(context, MySmsTransactionPasswordActivity.class);
                    context.startActivity(intent0);
                } else if ("/profit".equals(String.valueOf(obj))) {
                    //点击查看我的收益
                    Intent intent = new Intent(context, MyProfitV3Activity.class);
                    context.startActivity(intent);
                } else if ("/news".equals(String.valueOf(obj))) {
                    //点击查看我的消息
                    Intent intent = new Intent(context, MyMsgActivity.class);
                    context.startActivity(intent);
                } else {
                    //当前无界面已注册
                    Intent intent = new Intent(context, AutoWebViewActivity1.class);
                    intent.putExtra("url", Url.getInstance().BASE_HTML_URL + obj);
                    context.startActivity(intent);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Reached only through openWin, which has already passed the fast-click check. The mobile is
     * tested against "null" as well as empty, because String.valueOf on a missing field yields
     * that text. In both cases the user is sent to phone binding before the account screen can
     * open.
     */
    private void bindZfb(Context context) {
        //openWin已防过连点（再判断一次会拦下这次点击）
        {
            //判断是否绑定手机号，绑定手机号才能填写支付宝账户
            String mobile = "";
            try {
                mobile = String.valueOf(UserInfoUtils.getInstance(context).getUserInfo().get("mobile")).replaceAll("\"", "");
            } catch (Exception e) {
            }
            if (!TextUtils.isEmpty(mobile) && !"null".equals(mobile)) {
                //跳转支付宝绑定界面
                Intent intent = new Intent(context, BindingZfbActivity.class);
                context.startActivity(intent);

            } else {
                Toast toast = Toast.makeText(context, "您还未绑定手机号，设置后才可以完成操作，赶快去设置吧~", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                Intent intent = new Intent(context, MyLoginMobileActivity.class);
                intent.putExtra("isAllowJump", false);
                intent.putExtra("isBind", true);
                context.startActivity(intent);
            }
        }


    }

    @JavascriptInterface
    public void open(Object obj) {
        // type and isOpenGoodInfo are read in separate try blocks, so a missing one keeps its
        // default ("" and "false") without blocking the url read that follows.
        String type = "";
        String isOpenGoodInfo = "false";
        try {
            JSONObject json = (JSONObject) obj;
            type = json.getString("type");
        } catch (Exception e) {
        }
        try {
            JSONObject json = (JSONObject) obj;
            isOpenGoodInfo = json.getString("isOpenGoodInfo");
        } catch (Exception e) {
        }

        try {
            JSONObject json = (JSONObject) obj;
            String url = json.getString("url");
            // A missing url throws to the outer catch with no feedback; only an empty or "null"
            // url shows the failure toast.
            if (!TextUtils.isEmpty(url) && !("null").equals(url)) {
                // A url without "http" anywhere in it gets Url.HTTP prepended before any screen
                // sees it.
                if (!url.contains("http")) {
                    url = Url.getInstance().HTTP + url;
                }
                Intent intent = new Intent();
                // "web" opens AutoWebViewActivity1; the type handled by BaiChuanUtils returns
                // before any Intent is sent; anything else, including an empty type, opens
                // AutoTitleWebViewActivity1.
                if ("web".equals(type)) {
                    intent.setClass(context, AutoWebViewActivity1.class);
                } else if ("taobao".equals(type)) {
                    BaiChuanUtils.getInstance(context).showUrl(url);
                    return;
                }  else {
                    intent.setClass(context, AutoTitleWebViewActivity1.class);
                }
                intent.putExtra("url", url);
                // Only the exact string "true" enables isOpenGoodInfo; any other value, including
                // the default, passes false.
                if ("true".equals(isOpenGoodInfo)) {
                    intent.putExtra("isOpenGoodInfo", true);
                } else {
                    intent.putExtra("isOpenGoodInfo", false);
                }
                context.startActivity(intent);

            } else {
                Toast toast = Toast.makeText(context, "地址获取失败", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        } catch (Exception e) {
        }
    }

    @JavascriptInterface
    public void openVideo(Object obj) {
        // Guarded by the same fast-click check as openWin. Both title and url are required, and if
        // either is missing nothing opens.
        if (ClickUtils.isFastClick()) {
            try {
                String title = "";
                String url = "";
                JSONObject json = (JSONObject) obj;
                title = json.getString("title");
                json = (JSONObject) obj;
                url = json.getString("url");
                Intent intent = new Intent(context, MediaPlayerActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", title);
                context.startActivity(intent);
            } catch (Exception e) {
            }
        }


    }

    @JavascriptInterface
    public void contactService(Object obj) {
        try {
            JSONObject json = (JSONObject) obj;
            String number = json.getString("number");
            // ACTION_DIAL only fills the dialer with the number; the user still places the call.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + number);
            intent.setData(data);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    @JavascriptInterface
    public void openGood(Object obj) {
        // When the fast-click check passes, the loading dialog is created or shown on good_handler
        // first. It stays up until good_handler receives the lookup's result or 400.
        if (ClickUtils.isFastClick()) {
            if (loadingDialog == null) {
                good_handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog = new LoadingDialog(context, R.style.common_dialog);
                        loadingDialog.show();
                    }
                });
            } else {
                good_handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.show();
                    }
                });
            }

            String str = ((JSONObject) obj).toString();
            HashMap<String, Object> map = (HashMap<String, Object>) JsonUtils.stringToJsonObject(str);
            // type must be numeric text, or Integer.valueOf throws; e.g. "21" selects the path for
            // 21 in getGoodsInfo.
            int type = Integer.valueOf(String.valueOf(map.get("type")));
            String origin_id = String.valueOf(map.get("origin_id"));
            // Falls back to product_id when origin_id is empty or absent (an absent key turns into
            // the text "null").
            if (TextUtils.isEmpty(origin_id) || ("null").equals(origin_id)) {
                origin_id = String.valueOf(map.get("product_id"));
            }
            gotoGoodDetails(context, type, origin_id);
        }
    }

    @JavascriptInterface
    public void getPicture(Object obj) {

    }

    @JavascriptInterface
    public void getCamera(Object obj) {

    }

    /**
     * Returns true when it opened the url itself: AutoTitleWebViewActivity1 for the first two
     * substrings, KaipuleUtils for the third. Returns false when none match, leaving the url to
     * the caller.
     */
    private boolean checkisTaobao(String url) {
        boolean isTaoBao = true;
        Intent intent = new Intent();
        if (url.contains("tmall") || url.contains("taobao")) {
            intent.setClass(context, AutoTitleWebViewActivity1.class);
            intent.putExtra("url", url);
            context.startActivity(intent);
        } else if (url.contains("jd")) {
            KaipuleUtils.getInstance(context).openUrlToApp(url);
        } else {
            isTaoBao = false;
        }

        return isTaoBao;
    }

    /**
     * Every branch calls getGoodsInfo with the same arguments, so the type-specific work happens
     * there; the context parameter is not read.
     */
    private void gotoGoodDetails(Context context, int type, String goodId) {
        switch (type) {
            case 21://京东商品
                getGoodsInfo(type, goodId);
                break;
            case 31://拼多多小程序商品
                getGoodsInfo(type, goodId);
                break;
            default:
                getGoodsInfo(type, goodId);
                break;
        }
    }

    /**
     * Picks the lookup by type and reports only through good_handler. On success it sends a
     * Message whose what is the type and whose obj is the product map; every other outcome sends
     * 400. Going through the handler keeps the screen launch on its Looper, whatever thread the
     * callbacks run on.
     */
    private void getGoodsInfo(final int type, String id) {
        switch (type) {
            case 21://京东
                // Data for type 21 is a list and only its first entry is used; missing data, an
                // empty list or a failed cast ends in 400.
                GoodService.getInstance(context).getmaterial_detail(String.valueOf(type), id, new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap msg) {
                        if (msg.get("data") != null) {
                            try {
                                //如果origin_id为空则进不去商品详情
                                String origin_id = String.valueOf(((HashMap) ((ArrayList) msg.get("data")).get(0))
                                        .get("origin_id"));
                                if (TextUtils.isEmpty(origin_id)) {
                                    good_handler.sendEmptyMessage(400);
                                } else {
                                    HashMap good = (HashMap) ((ArrayList) msg.get("data")).get(0);
                                    Message message = new Message();
                                    message.what = type;
                                    message.obj = good;
                                    good_handler.sendMessage(message);
                                }
                            } catch (Exception e) {
                                good_handler.sendEmptyMessage(400);
                            }
                        } else {
                            good_handler.sendEmptyMessage(400);
                        }
                    }

                    @Override
                    public void fail(HashMap msg) {
                        good_handler.sendEmptyMessage(400);
                    }
                });
                break;

            case 31://拼多多小程序商品详情
                // Data for type 31 is a single map; null data becomes 400.
                GoodService.getInstance(context).getGoods_pdd_DetailFromId(id, new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap msg) {
                        HashMap good = (HashMap) msg.get("data");
                        if (good != null) {
                            Message message = new Message();
                            message.what = type;
                            message.obj = good;
                            good_handler.sendMessage(message);
                        } else {
                            good_handler.sendEmptyMessage(400);
                        }

                    }

                    @Override
                    public void fail(HashMap msg) {
                        good_handler.sendEmptyMessage(400);
                    }
                });
                break;
            default:
                // Any other type forwards data unchecked and keeps the type as what, so 11 and 12
                // reach their shared case and other values reach the handler's default.
                GoodService.getInstance(context).getGoodsInfoFromId(id, new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap msg) {
                        Message message = new Message();
                        message.what = type;
                        message.obj = msg.get("data");
                        good_handler.sendMessage(message);
                    }

                    @Override
                    public void fail(HashMap msg) {
                        good_handler.sendEmptyMessage(400);
                    }
                });
                break;
        }

    }

    /**
     * 所有的方法再次进行汇总，根据入参不同进行改变
     *
     * @param obj 入参
     * @param jsHandler 回调
     */
    @JavascriptInterface
    public void common(Object obj, final CompletionHandler<String> jsHandler) {
        // code and data are read in one try. If code is missing, it stays -1 and the default
        // branch runs. Only codes 3 and 4 ever complete jsHandler; codes 1, 2 and 5 and unknown
        // codes return nothing to the page.
        int code = -1;
        JSONObject data = null;
        try {
            code = ((JSONObject) obj).getInt("code");

            data = ((JSONObject) obj).getJSONObject("data");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        switch (code) {
            case 1://开启系统应用
                startSystemApp(data);
                break;
            case 2: //loading【开始】 和 【淡出】
                // Reuses the bridge's loading with the nested data object, so data must carry
                // type.
                loading(data);
                break;
            case 3:
                try {
                    // Returns AppApplication.THEME as JSON, or "" if serialization fails, so the
                    // page always gets an answer.
                    jsHandler.complete(new Gson().toJson(AppApplication.THEME));
                } catch (Exception e) {
                    jsHandler.complete("");
                }
                break;
            case 4://重置时间（年-月-日）

                // Year-month picker: days are hidden, today is preselected in pattern 3, and the
                // choice is formatted with long2Str(timestamp, false) before being sent to
                // jsHandler.
                this.dateResult = DateFormatUtils.long2Str(System.currentTimeMillis(), DateUtils.DATE_TO_STRING_SHORT_PATTERN_3);
                long beginTimestamp = DateFormatUtils.str2Long("2009-05-01", false);
                long endTimestamp = System.currentTimeMillis();
                CustomDatePicker mDatePicker = new CustomDatePicker(context, new CustomDatePicker.Callback() {
                    @Override
                    public void onTimeSelected(long timestamp) {
                        dateResult = DateFormatUtils.long2Str(timestamp, false);
                        jsHandler.complete(dateResult);
                    }
                }, beginTimestamp, endTimestamp);
                // 不允许点击屏幕或物理返回键关闭
                mDatePicker.setCancelable(false);
                mDatePicker.setCanShowDay(false);
                // 不允许循环滚动
                mDatePicker.setScrollLoop(false);
                // 不允许滚动动画
                mDatePicker.setCanShowAnim(false);
                mDatePicker.show(dateResult);
                break;

            case 5:
                break;
            default:
                // Unknown codes are silent unless AppApplication.ISDUG is set, in which case a
                // toast names the code.
                if (AppApplication.ISDUG) {
                    Toast toast = Toast.makeText(context, "找不到方法" + code, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                break;
        }
    }

    /**
     * 开启系统应用
     *
     * @param data
     */
    private void startSystemApp(JSONObject data) {
        // Hands the url to whichever app handles ACTION_VIEW for it, e.g. a tel: link opens the
        // dialer. A missing, empty or "null" url, or a null context, does nothing.
        String url = "";
        try {
            url = data.getString("url");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(url) && !("null").equals(url) && context != null) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
        }
    }

}
