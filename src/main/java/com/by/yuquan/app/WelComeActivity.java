/*
 * Splash screen that shows a background image while it loads app-wide settings from the local
 * preference cache and from the server into static AppApplication fields, then chooses the next
 * screen. About a dozen loaders start together from initConfig; the home config loader, the goods
 * channel loader and a one-second timer each raise a shared counter and send message 0 to a
 * main-thread handler, which moves on only when that counter reads 3. Four of the loaders retry on
 * failure from one shared error budget of ten, after which a delayed dialog offers the wireless
 * settings. Configured placeholder images are downloaded in the background and tracked in a
 * greenDAO table keyed by file name.
 */
package com.by.yuquan.app;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.by.yuquan.app.base.PreloadImages;
import com.by.yuquan.app.base.dialog.AgreenMentDialog;
import com.by.yuquan.app.base.dialog.NoTransactionPwdDialog;
import com.by.yuquan.app.base.utils.ToastUtils;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.app.component.util.BottonTabUtils;
import com.by.yuquan.app.service.ConfigService;
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.app.service.LoginService;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.app.service.SuperService;
import com.by.yuquan.base.HttpUitl;
import com.by.yuquan.base.ImageUtils;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.Url;
import com.by.yuquan.base.greendao.entity.DbManager;
import com.by.yuquan.base.greendao.entity.DownImageTable;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;
import com.xu.my_library.Tools;
import com.youquanyun.app.greendao.DownImageTableDao;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class WelComeActivity extends Activity {
    /**
     * Created in initHandler without an explicit Looper while onCreate runs, so it is bound to the
     * main thread; background threads and network callbacks send it numbered messages instead of
     * touching views themselves.
     */
    private Handler handler;
    private ImageView iv_bg;
    /**
     * Shared by every loader below; each one calls its preload method right after publishing its
     * data into AppApplication.
     */
    private PreloadImages preloadImages;
    /**
     * Readiness counter read by message 0. Three sources raise it: home config in config_1, the
     * goods channel list, and the one-second timer in startTime. The next screen opens only when a
     * message 0 finds exactly 3. It is atomic, as the timer and network threads raise it at once.
     */
    private final AtomicInteger CONFIG_TIMES = new AtomicInteger();
    /**
     * Kept so isAlive can check the lifecycle state of this screen.
     */
    private Activity activity;
    /**
     * Shared failure budget for config_1, getHomeGoodChannel, config_2 and config_3 together, e.g.
     * four failed home config calls plus six failed slide calls reach 10; only the step that makes
     * it exactly 10 sends message 1, and no loader retries once it reaches 10.
     */
    private int ERROR_NUM = 0;//错误次数
    /**
     * Used on the main thread by the img-config handling in getUserConfig and on download threads
     * by downLoadImg.
     */
    DownImageTableDao dao = null;

    /**
     * Cleared only after the agreement dialog has been shown, which stops onRestart from starting
     * the loaders again.
     */
    protected boolean isHaveShowAgree = true;//协议弹框尚未展示

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppApplication.APP_STATUS = 1;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_layout);
        activity = this;
        // The DAO must exist before getUserConfig runs its lookups, which initConfig starts below.
        dao = DbManager.getInstance(this).getDaoSession().getDownImageTableDao();
        preloadImages = new PreloadImages(this);
        iv_bg = (ImageView) findViewById(R.id.iv_bg);
        // The handler has to be built before initConfig and startTime, because every loader and
        // the timer report through it; any exception from building it is dropped.
        try {
            initHandler();
        } catch (Exception e) {
        }
        ImageUtils.setBigImgBackground(WelComeActivity.this, iv_bg, R.mipmap.welcome);
        // Without a network connection none of the loaders or the timer start; this screen hands
        // over to NoNetActivity and closes.
        if (!HttpUitl.checkNetwork(WelComeActivity.this)) {
            Intent intent = new Intent(WelComeActivity.this, NoNetActivity.class);
            startActivity(intent);
            finish();
        } else {
            initConfig();
            startTime();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs again only while the agreement dialog has not been shown, for example on return
        // from the wireless settings opened by setNetSetting.
        if (isHaveShowAgree) {
            // Zeroing is needed because message 0 demands exactly 3; a leftover count of 2 plus
            // three fresh increments would reach 5 and never match. ERROR_NUM is reset too, so the
            // new round gets a full budget of ten failures.
            CONFIG_TIMES.set(0);
            ERROR_NUM = 0;
            if (HttpUitl.checkNetwork(WelComeActivity.this)) {
                initConfig();
                startTime();
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initHandler() throws Exception {
        // The callback returns false, so the Handler's own handleMessage also runs, which does
        // nothing for a plain Handler.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        // Counter example: a cached home config and a cached channel list each add
                        // 1 at once, and the timer adds the third after one second, so the check
                        // that finds 3 opens the next screen; earlier messages find 1 or 2 and do
                        // nothing.
                        if (CONFIG_TIMES.get() == 3) {

                            // The "frist" preference becomes true only once the user has accepted
                            // the agreement, either in the dialog or on a previous launch.
                            if ((boolean) SharedPreferencesUtils.get(WelComeActivity.this, "frist", false)) {
                                Log.i("AAA", "---------启动时间---------" + (System.currentTimeMillis() - AppApplication.startTime));

                                    // When isOneTab yields a Linked target, it is opened through
                                    // ActivityManager and this screen is not finished on that
                                    // branch; otherwise the main tab screen opens and this one
                                    // closes.
                                    Linked linked= BottonTabUtils.isOneTab();
                                    if(linked!=null){
                                        ActivityManager.getInstance().startActivity(WelComeActivity.this,linked);
                                    }else{
                                        Intent intent = new Intent(WelComeActivity.this, MainTabAcitivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                            } else {
                                /*请求服务器协议信息，展示弹框*/
                                Log.i("AAA", "--------2----------");
                                //判断用户上次是否点击不同意
                                String isAgree = String.valueOf(SharedPreferencesUtils.get(WelComeActivity.this, "isAgree", "2"));
                                // isAgree defaults to "2" when never stored and is set to "0" when
                                // the user declined last time; both cases fetch the agreement text
                                // and show the dialog again, while any other stored value goes
                                // straight to the guide.
                                if ("2".equals(isAgree) || "0".equals(isAgree)) {
                                    requestAgreementTipsData();
                                } else {
                                    SharedPreferencesUtils.put(WelComeActivity.this, "frist", true);
                                    Intent intent = new Intent(WelComeActivity.this, GuideActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        }
                        break;
                    case 1:
                        // Sent by a loader when the shared error count reaches exactly 10.
                        sleepExit();
                        break;
                    case 2:
                        // Sent from the sleepExit thread five seconds after the failure limit.
                        setNetSetting();
                        break;
                    case 4:
                        JsonObject data = (JsonObject) msg.obj;
                        // toString on the JSON element keeps the JSON quotes, so they are
                        // stripped, e.g. "a.png" with quotes becomes a.png; the data object is
                        // expected to carry the appLoginLogo key.
                        String url = data.get("appLoginLogo").toString().replace("\"", "");
                        // Caches the decoded image on disk and allows memory caching; the
                        // half-size thumbnail appears first while the full image loads.
                        RequestOptions options = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE)
                                .skipMemoryCache(false);
                        if (!TextUtils.isEmpty(url)) {
                            Glide.with(WelComeActivity.this).load(url).apply(options).thumbnail(0.5f).into(iv_bg);
                        }
                        // With messages 4 and 5 the loaders and the timer start only after the
                        // background has been chosen, so the one-second minimum counts from that
                        // point.
                        initConfig();
                        startTime();
                        break;
                    case 5:
                        // Falls back to the bundled welcome image when the server reports a
                        // non-zero code.
                        iv_bg.setImageResource(R.mipmap.welcome);
                        initConfig();
                        startTime();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }


    /*设置网络*/
    private void setNetSetting() {
        // Shows the dialog only while this screen is neither finishing nor destroyed, which keeps
        // it from being shown on a closed screen.
        if (isAlive()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    NoTransactionPwdDialog dialog = new NoTransactionPwdDialog(WelComeActivity.this, R.style.common_dialog, "网络连接失败，去设置网络吧~", "去设置", false,
                            new NoTransactionPwdDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    // Confirming opens the system wireless settings; on return
                                    // onRestart reloads everything if the agreement dialog was
                                    // never shown.
                                    Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                                    startActivity(intent);
                                }
                            });
                    dialog.show();
                }
            });
        }
    }


    /**
     * Asks the server for the splash logo and answers through the handler: code "0" sends message
     * 4 with the data object, any other code sends message 5; a failed call sends nothing, so no
     * reload starts from this path.
     */
    private void requestBgImage() {
        LoginService.getInstance(this).getWelcomeImage(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap body) {
                if ("0".equals(String.valueOf(body.get("code")))) {
                    JsonObject data = (JsonObject) body.get("data");
                    Message.obtain(handler, 4, data).sendToTarget();
                } else {
                    Message.obtain(handler, 5).sendToTarget();
                }
            }

            @Override
            public void fail(HashMap msg) {
            }
        });
    }

    // NotificationChannel
    private void creteCahnnel() {
        // Notification channels and groups exist only from Android O, so older versions skip all
        // of this.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            /*添加分组*/
            createNotifycationGroup("chat", "推荐消息");
            // Both groups are registered before the channels, so the group ids that the channels
            // name already exist when each channel is created.
            createNotifycationGroup("subs", "普通消息");
            /*创建通知渠道*/
            createNotificationChannel("chat", "chat", "推荐消息", NotificationManager.IMPORTANCE_HIGH);
            // The channel with id "subscribe" is placed in the "subs" group at default importance,
            // while "chat" goes to the "chat" group at high importance.
            createNotificationChannel("subscribe", "subs", "订阅消息", NotificationManager.IMPORTANCE_DEFAULT);
        }
    }


    /*创建通知渠道*/
    @TargetApi(Build.VERSION_CODES.O)
    private void createNotificationChannel(String channelId, String group, String channelName, int im) {
        // The importance value is passed through unchanged from the caller, one of the
        // NotificationManager IMPORTANCE constants.
        NotificationChannel channel = new NotificationChannel(channelId, channelName, im);
        channel.setGroup(group);
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.createNotificationChannel(channel);
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.O)
    /*创建渠道组*/
    private void createNotifycationGroup(String groupId, String groupName) {
        // Registering a group again with the same id updates its name rather than adding a second
        // group.
        NotificationChannelGroup group = new NotificationChannelGroup(groupId, groupName);
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.createNotificationChannelGroup(group);
        }
    }


    /**
     * Runs on a new thread so the five-second wait never blocks the main thread; the wait then
     * ends in message 2, the network settings dialog.
     */
    private void sleepExit() {
        new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(5000);
                } catch (Exception e) {
                }
                handler.sendEmptyMessage(2);
                super.run();
            }
        }.start();
    }


    /**
     * 获取首页配置数据
     */
    private void config_1() {
        //读取本地数据
        String HOMEN_CONTENT = String.valueOf(SharedPreferencesUtils.get(WelComeActivity.this, "HOMEN_CONTENT", ""));
        // Each cached string falls back to an empty string when nothing is stored, and those empty
        // values are what the check below rejects.
        String HOMEN_CHILD_CONTENT = String.valueOf(SharedPreferencesUtils.get(WelComeActivity.this, "HOMEN_CHILD_CONTENT", ""));
        String FOOTERDATA = String.valueOf(SharedPreferencesUtils.get(WelComeActivity.this, "FOOTERDATA", ""));
        String THEME = String.valueOf(SharedPreferencesUtils.get(WelComeActivity.this, "THEME", ""));
        // The cache counts as usable only if home content, child content and footer are all
        // stored; THEME may be empty, in which case Gson parses it to null.
        if (!TextUtils.isEmpty(HOMEN_CONTENT) && !TextUtils.isEmpty(HOMEN_CHILD_CONTENT) && !TextUtils.isEmpty(FOOTERDATA)) {
            AppApplication.HOMEN_CONTENT = new Gson().fromJson(HOMEN_CONTENT, List.class);
            List<LinkedTreeMap> homen_child_content = new Gson().fromJson(HOMEN_CHILD_CONTENT, List.class);
            // Cached child content replaces what is already in memory unless the cached list is
            // null or empty; e.g. memory holding 3 items and a cached empty list keeps the 3,
            // while a cached list of 2 replaces them.
            if (AppApplication.HOMEN_CHILD_CONTENT == null) { //当前HOMEN_CHILD_CONTENT无数据
                AppApplication.HOMEN_CHILD_CONTENT = homen_child_content;
            } else if (!((homen_child_content == null || homen_child_content.size() <= 0) && (AppApplication.HOMEN_CHILD_CONTENT == null || AppApplication.HOMEN_CHILD_CONTENT.size() <= 0))) {
                if (AppApplication.HOMEN_CHILD_CONTENT == null || AppApplication.HOMEN_CHILD_CONTENT.size() <= 0) { //当前HOMEN_CHILD_CONTENT无数据
                    AppApplication.HOMEN_CHILD_CONTENT = homen_child_content;
                } else if (homen_child_content != null && homen_child_content.size() > 0) {
                    AppApplication.HOMEN_CHILD_CONTENT = homen_child_content;
                }
            }
            AppApplication.FOOTERDATA = new Gson().fromJson(FOOTERDATA, HashMap.class);
            AppApplication.THEME = new Gson().fromJson(THEME, HashMap.class);
            //预加载图片
            preloadImages.proloadHomeImg();
            // A usable cache makes this source ready at once; config_1_isOK then keeps the network
            // result from raising the counter a second time and stops retries.
            CONFIG_TIMES.incrementAndGet();
            handler.sendEmptyMessage(0);
            config_1_isOK = true;
        }


        // The server copy is always requested, even after a cache hit, so memory and cache are
        // refreshed for the next launch.
        ConfigService.getInstance(WelComeActivity.this).getAppConfig("1", new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap body) {
                if ("0".equals(String.valueOf(body.get("code")))) {
                    try {
                        HashMap dt = (HashMap) body.get("data");
                        AppApplication.FOOTERDATA = new Gson().fromJson(String.valueOf(dt.get("footer")), HashMap.class);
                        SharedPreferencesUtils.put(WelComeActivity.this, "FOOTERDATA", String.valueOf(dt.get("footer")));
                        AppApplication.THEME = new Gson().fromJson(String.valueOf(dt.get("theme")), HashMap.class);
                        SharedPreferencesUtils.put(WelComeActivity.this, "THEME", String.valueOf(dt.get("theme")));
                        ArrayList contentData = new Gson().fromJson(String.valueOf(dt.get("content")), ArrayList.class);
                        boolean ishasViewpager = false;
                        // Content is split after the first item named "edit-header-category": with
                        // 5 items and a match at index 1, items 0 and 1 become HOMEN_CONTENT and
                        // items 2 to 4 become HOMEN_CHILD_CONTENT, and both parts are cached.
                        for (int i = 0; i < contentData.size(); i++) {
                            LinkedTreeMap item = (LinkedTreeMap) contentData.get(i);
                            if ("edit-header-category".equals(String.valueOf(item.get("name")))) {
                                AppApplication.HOMEN_CONTENT = contentData.subList(0, i + 1);
                                AppApplication.HOMEN_CHILD_CONTENT = contentData.subList(i + 1, contentData.size());
                                SharedPreferencesUtils.put(WelComeActivity.this, "HOMEN_CONTENT", new Gson().toJson(contentData.subList(0, i + 1)));
                                SharedPreferencesUtils.put(WelComeActivity.this, "HOMEN_CHILD_CONTENT", new Gson().toJson(contentData.subList(i + 1, contentData.size())));
                                ishasViewpager = true;
                                break;
                            }
                        }
                        // Without that marker item the whole list becomes child content,
                        // HOMEN_CONTENT keeps its previous value, and neither part is written to
                        // the cache.
                        if (!ishasViewpager) {
                            AppApplication.HOMEN_CHILD_CONTENT = contentData;
                        }
                        //预加载图片
                        preloadImages.proloadHomeImg();
                        // Raises the counter only when the cache did not already do so; an
                        // exception above skips this step and is not retried.
                        if (!config_1_isOK) {
                            CONFIG_TIMES.incrementAndGet();
                            handler.sendEmptyMessage(0);
                        }

                    } catch (Exception e) {
                    }

                } else {
                    // Retries only when no cache was found, each retry drawing on the shared
                    // budget in ERROR_NUM.
                    if (!config_1_isOK) {
                        ERROR_NUM++;
                        if (ERROR_NUM == 10) {
                            handler.sendEmptyMessage(1);
                        }
                        if (ERROR_NUM < 10) {
                            config_1();
                        }
                    }
                }
            }

            @Override
            public void fail(HashMap msg) {
                if (!config_1_isOK) {
                    ERROR_NUM++;
                    if (ERROR_NUM == 10) {
                        handler.sendEmptyMessage(1);
                    }
                    if (ERROR_NUM < 10) {
                        config_1();
                    }
                }
            }
        });
    }


    /**
     * 请求服务器获得发现频道数据
     */
    private void getHomeGoodChannel() {
        // A cached channel list counts as ready at once; the flag is set only after parsing works,
        // so a damaged cache leaves the counting to the network response.
        String home_channer = String.valueOf(SharedPreferencesUtils.get(this, "home_channer", ""));
        if (!TextUtils.isEmpty(home_channer)) {
            try {
                AppApplication.HOME_CHANNER = new Gson().fromJson(home_channer, ArrayList.class);
                CONFIG_TIMES.incrementAndGet();
                //预加载图片
                preloadImages.proloadHomeChannal();
                handler.sendEmptyMessage(0);
                homegoodchannel_isok = true;
            } catch (Exception e) {
            }
        }
        GoodService.getInstance(WelComeActivity.this).getGoodChannel("1", new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap body) {
                // An empty list is the fallback value if reading the response fails before
                // assignment.
                ArrayList<LinkedTreeMap> channar_list = new ArrayList<>();
                try {
                    channar_list = (ArrayList<LinkedTreeMap>) body.get("data");
                    SharedPreferencesUtils.put(WelComeActivity.this, "home_channer", new Gson().toJson(channar_list));
                    AppApplication.HOME_CHANNER = channar_list;
                    //预加载图片
                    preloadImages.proloadHomeChannal();

                } catch (Exception e) {

                }
                // Without a usable cache the success path always raises the counter, even if the
                // response data could not be stored, so one odd answer cannot stall the splash
                // screen.
                if (!homegoodchannel_isok) {
                    CONFIG_TIMES.incrementAndGet();
                    handler.sendEmptyMessage(0);
                }
            }

            @Override
            public void fail(HashMap msg) {
                // Retrying here stops once homegoodchannel_isok is set, and each failure uses the
                // shared budget.
                if (!homegoodchannel_isok) {
                    ERROR_NUM++;
                    if (ERROR_NUM == 10) {
                        handler.sendEmptyMessage(1);
                    }
                    if (ERROR_NUM < 10) {
                        getHomeGoodChannel();
                    }
                }
            }
        });

    }


    /**
     * 获取后台设置的个人中心数据
     */
    private void config_2() {
        // Personal center settings from cache or server; this loader never touches CONFIG_TIMES,
        // so the next screen can open before it completes.
        String MYSELFTCONFIG = String.valueOf(SharedPreferencesUtils.get(WelComeActivity.this, "MYSELFTCONFIG", ""));
        if (!TextUtils.isEmpty(MYSELFTCONFIG)) {
            AppApplication.MYSELFTCONFIG = new Gson().fromJson(MYSELFTCONFIG, ArrayList.class);
            preloadImages.proloadMyselfImg();
            config_2_isOK = true;
        }
        ConfigService.getInstance(WelComeActivity.this).getAppConfig("2", new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap body) {
                try {
                    // Blocks the thread that delivers this callback for two seconds before the
                    // response is handled.
                    Thread.sleep(2000);
                } catch (Exception e) {
                }
                if ("0".equals(String.valueOf(body.get("code")))) {
                    try {
                        HashMap dt = (HashMap) body.get("data");
                        AppApplication.MYSELFTCONFIG = new Gson().fromJson(String.valueOf(dt.get("content")), ArrayList.class);
                        SharedPreferencesUtils.put(WelComeActivity.this, "MYSELFTCONFIG", String.valueOf(dt.get("content")));
                        preloadImages.proloadMyselfImg();
                    } catch (Exception e) {

                    }

                } else {
                    // Same retry rule as config_1: only without a cache and only while the shared
                    // budget is below 10.
                    if (!config_2_isOK) {
                        ERROR_NUM++;
                        if (ERROR_NUM == 10) {
                            handler.sendEmptyMessage(1);
                        }
                        if (ERROR_NUM < 10) {
                            config_2();
                        }
                    }
                }
            }

            @Override
            public void fail(HashMap msg) {
                if (!config_2_isOK) {
                    ERROR_NUM++;
                    if (ERROR_NUM == 10) {
                        handler.sendEmptyMessage(1);
                    }
                    if (ERROR_NUM < 10) {
                        config_2();
                    }
                }
            }
        });
    }


    /**
     * 预加载超级搜图标等数据
     */
    private void config_6() {
        // Stores the super search guide data only when the response has a data entry; failures are
        // ignored and never retried.
        ConfigService.getInstance(WelComeActivity.this).get_search_guide_info(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap body) {
                if (body.get("data") != null) {
                    AppApplication.SUPERSEARCH_DATA = (HashMap) body.get("data");
                    //预加载图片
                    preloadImages.preloadSuperSearch();
                }
            }

            @Override
            public void fail(HashMap msg) {

            }
        });


    }

    /**
     * 获取用户配置
     * 获取图片配置并下载配置的图片
     */
    private void getUserConfig() {
        // The user-config value is read from inside the data object under the same key; a response
        // of another shape is dropped by the empty catch.
        ConfigService.getInstance(WelComeActivity.this).getConfig("user-config", new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap body) {
                if (body.get("data") != null) {
                    try {
                        AppApplication.USER_CONFIG = (HashMap) ((HashMap) body.get("data")).get("user-config");

                    } catch (Exception e) {

                    }

                }
            }

            @Override
            public void fail(HashMap msg) {
            }
        });

        // The img-config result is handled on the main thread via the handler, including its
        // database lookups.
        ConfigService.getInstance(WelComeActivity.this).getConfig("img-config", new OnLoadListener<HashMap>() {
            @Override
            public void success(final HashMap body) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            HashMap data = (HashMap) body.get("data");
                            if (data != null && data.size() > 0) {
                                HashMap img_config = (HashMap) data.get("img-config");
                                AppApplication.IMG_CONFIG = img_config;
                                if (img_config != null) {
                                    // String.valueOf turns a missing key into the text "null",
                                    // which is why each value is compared with "null" as well as
                                    // checked for emptiness.
                                    String denglu_logo = String.valueOf(img_config.get("DENGLU_LOGO"));
                                    if (TextUtils.isEmpty(denglu_logo) || "null".equals(denglu_logo)) {
                                        SharedPreferencesUtils.put(WelComeActivity.this, "DENGLU_LOGO", "");
                                    } else {
                                        SharedPreferencesUtils.put(WelComeActivity.this, "DENGLU_LOGO", denglu_logo);
                                    }

                                    //默认图片
                                    String default_img = String.valueOf(img_config.get("DEFAULT_IMG"));
                                    if (!TextUtils.isEmpty(default_img) && !"null".equals(default_img)) {
                                        // A download starts when no table row holds this exact URL
                                        // or when ImageUtils reports the local file as absent; a
                                        // changed URL in the config therefore triggers a new
                                        // download.
                                        List<DownImageTable> default_img_list = dao.queryBuilder()
                                                .where(DownImageTableDao.Properties.Url.eq(default_img)).list();
                                        if (default_img_list.size() == 0 || !ImageUtils.isDefault_img(WelComeActivity.this)) {
                                            //数据库未不存在
                                            downLoadImg(default_img, getPackageName() + "default_img.png");
                                        }
                                    }

                                    //失败提示
                                    String failure_img = String.valueOf(img_config.get("FAILURE_IMG"));
                                    if (!TextUtils.isEmpty(failure_img) && !"null".equals(failure_img)) {
                                        List<DownImageTable> failure_img_list = dao.queryBuilder()
                                                .where(DownImageTableDao.Properties.Url.eq(failure_img)).list();
                                        if (failure_img_list.size() == 0 || !ImageUtils.isFaikure_img(WelComeActivity.this)) {
                                            //数据库未不存在
                                            downLoadImg(failure_img, getPackageName() + "failure_img.png");
                                        }
                                    }

                                    //数据为空图片
                                    String nodata_img = String.valueOf(img_config.get("NODATA_IMG"));
                                    // Stored even when missing, in which case the text becomes
                                    // "null".
                                    AppApplication.NODATA_TEXT = String.valueOf(img_config.get("NODATA_TEXT"));
                                    if (!TextUtils.isEmpty(nodata_img) && !"null".equals(nodata_img)) {
                                        List<DownImageTable> nodata_img_list = dao.queryBuilder()
                                                .where(DownImageTableDao.Properties.Url.eq(nodata_img)).list();
                                        if (nodata_img_list.size() == 0 || !ImageUtils.isNodata_img(WelComeActivity.this)) {
                                            //数据库未不存在
                                            downLoadImg(nodata_img, getPackageName() + "nodata_img.png");
                                        }
                                    }

                                    //网络错误图片
                                    String neterr_img = String.valueOf(img_config.get("NETERR_IMG"));
                                    AppApplication.NETERR_TEXT = String.valueOf(img_config.get("NETERR_TEXT"));
                                    if (!TextUtils.isEmpty(neterr_img) && !"null".equals(neterr_img)) {
                                        List<DownImageTable> neterr_img_list = dao.queryBuilder()
                                                .where(DownImageTableDao.Properties.Url.eq(neterr_img)).list();
                                        if (neterr_img_list.size() == 0 || !ImageUtils.isNeterr_img_img(WelComeActivity.this)) {
                                            //数据库未不存在
                                            downLoadImg(neterr_img, getPackageName() + "neterr_img.png");
                                        }
                                    }

                                    //加载GIF
                                    String loading_gif = String.valueOf(img_config.get("LOADING_GIF"));
                                    if (!TextUtils.isEmpty(loading_gif) && !"null".equals(loading_gif)) {
                                        List<DownImageTable> loading_gif_list = dao.queryBuilder()
                                                .where(DownImageTableDao.Properties.Url.eq(loading_gif)).list();
                                        if (loading_gif_list.size() == 0 || !ImageUtils.isLoading_img(WelComeActivity.this)) {
                                            //数据库未不存在
                                            downLoadImg(loading_gif, getPackageName() + "loading_gif.gif");
                                        }
                                    }
                                }
                            }

                        } catch (Exception e) {
                            // Any error while reading the config clears the stored login logo.
                            SharedPreferencesUtils.put(WelComeActivity.this, "DENGLU_LOGO", "");
                            e.printStackTrace();
                        }
                    }
                });

            }

            @Override
            public void fail(HashMap msg) {
            }
        });
    }

    /**
     * Runs on a new thread so the download and database writes stay off the main thread.
     */
    private void downLoadImg(final String url, final String imageName) {
        new Thread() {
            @Override
            public void run() {
                String imageUrl = "";
                // Values without "http" in them are treated as paths on the base URL, e.g. a path
                // img/a.png becomes BASEURL followed by img/a.png.
                if (!url.contains("http")) {
                    imageUrl = Url.getInstance().BASEURL + url;
                } else {
                    imageUrl = url;
                }
                final File file = Tools.saveImageToSdCard(WelComeActivity.this, imageUrl, imageName, "config");
                // The table is updated only when saving produced a file; a failed download leaves
                // the old row, so the next launch tries again.
                if (file != null) {
                    List<DownImageTable> data = dao.queryBuilder()
                            .where(DownImageTableDao.Properties.FileName.eq(imageName)).list();
                    // The config value is recorded, as the img-config handler looks it up.
                    if (data.size() > 0) {
                        // One row per file name: an existing row has its URL replaced rather than
                        // a second row being added.
                        data.get(0).setUrl(url);
                        dao.insertOrReplace(data.get(0));
                    } else {
                        DownImageTable downImageTable = new DownImageTable();
                        downImageTable.setUrl(url);
                        downImageTable.setCreateTime(String.valueOf(new Date().getTime()));
                        downImageTable.setFileName(imageName);
                        dao.insertOrReplace(downImageTable);
                    }
                }
            }
        }.start();
    }


    /**
     * 资料助手
     */
    private void config_5() {
        // The data entry is stored without checking the response code, then the material images
        // are preloaded; failures are ignored.
        ConfigService.getInstance(WelComeActivity.this).getMaterialConfig(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                AppApplication.MATERIAL_TOP_DATA = (HashMap) msg.get("data");
                preloadImages.preloadMaterial();
            }

            @Override
            public void fail(HashMap msg) {
            }
        });
    }

    /**
     * 获取超级返配置
     */
    private void config_4() {
        // Loads config type "7"; its content string is parsed into the list used for the super
        // config images, and only a "0" code is accepted.
        ConfigService.getInstance(WelComeActivity.this).getAppConfig("7", new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap body) {
                if ("0".equals(String.valueOf(body.get("code")))) {
                    String json = String.valueOf(((HashMap) body.get("data")).get("content"));
                    AppApplication.SUPER_CONFIG_TOP = new Gson().fromJson(json, ArrayList.class);
                    preloadImages.proloadSuperImg();
                }
            }

            @Override
            public void fail(HashMap msg) {
            }
        });
    }


    /**
     * These flags are set when a loader found usable cached data; they stop that loader's retries
     * and, for the first two, keep the counter from being raised twice.
     */
    boolean config_1_isOK = false;
    boolean homegoodchannel_isok = false;
    boolean config_2_isOK = false;
    boolean config_3_isOK = false;

    /**
     * 获取首页 轮播图等数据
     */
    private void config_3() {
        // Cached slides are used at once and the server copy still replaces them when it arrives;
        // a retry rereads the cache before asking again.
        String HOME_SLIDES_DATA = String.valueOf(SharedPreferencesUtils.get(WelComeActivity.this, "HOME_SLIDES_DATA", ""));
        if (!TextUtils.isEmpty(HOME_SLIDES_DATA)) {
            AppApplication.HOME_SLIDES_DATA = new Gson().fromJson(HOME_SLIDES_DATA, HashMap.class);
            config_3_isOK = true;
        }
        ConfigService.getInstance(WelComeActivity.this).getHomeSlides(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap body) {
                // A "0" code stores the slides both in memory and as JSON in the preferences for
                // the next launch.
                if ("0".equals(String.valueOf(body.get("code")))) {
                    try {
                        AppApplication.HOME_SLIDES_DATA = (HashMap) body.get("data");
                        SharedPreferencesUtils.put(WelComeActivity.this, "HOME_SLIDES_DATA", new Gson().toJson(AppApplication.HOME_SLIDES_DATA));
                    } catch (Exception e) {
                    }

                } else {
                    if (!config_3_isOK) {
                        ERROR_NUM++;
                        if (ERROR_NUM == 10) {
                            handler.sendEmptyMessage(1);
                        }
                        if (ERROR_NUM < 10) {
                            config_3();
                        }
                    }
                }
            }

            @Override
            public void fail(HashMap msg) {
                if (!config_3_isOK) {
                    ERROR_NUM++;
                    if (ERROR_NUM == 10) {
                        handler.sendEmptyMessage(1);
                    }
                    if (ERROR_NUM < 10) {
                        config_3();
                    }
                }
            }
        });
    }


    /**
     * All loaders start together and run asynchronously; the call order does not set the order of
     * completion, and only config_1 and getHomeGoodChannel feed the readiness counter.
     */
    private void initConfig() {
        config_1();
        getHomeGoodChannel();
        checkIsShowYouhuiquan();
        getGoodsInfoLingQuanBg();
        config_2();
        config_3();
        getSuperDoorConfig();
        config_4();
        config_5();
        config_6();
        getUserConfig();
    }

    private void getSuperDoorConfig() {
        // Stores the brand list data when the response has the expected type; nothing is retried.
        SuperService.getInstance(WelComeActivity.this).getBrandListAll(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap body) {
                try {
                    AppApplication.SUPERDOORCONFIGDATA = (ArrayList) body.get("data");
                } catch (Exception e) {
                }
            }

            @Override
            public void fail(HashMap msg) {
            }
        });
    }

    /**
     * 商品详情领券背景图
     */
    private void getGoodsInfoLingQuanBg() {
        ConfigService.getInstance(WelComeActivity.this).user_applingquan(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                // A value containing "http" is used as is; any other value, including an empty
                // one, is prefixed with the base URL.
                if (msg != null) {
                    String bg = String.valueOf(msg.get("data"));
                    if (!TextUtils.isEmpty(bg) && bg.contains("http")) {
                        AppApplication.GOODINFOLINGQUANBG = bg;
                    } else {
                        AppApplication.GOODINFOLINGQUANBG = Url.getInstance().BASEURL + bg;
                    }
                }

            }

            @Override
            public void fail(HashMap msg) {
            }
        });
    }

    private void checkIsShowYouhuiquan() {
        ConfigService.getInstance(WelComeActivity.this).search_isyouhuiquan(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap body) {
                try {
                    String data = String.valueOf(body.get("data"));
                    // A data value of 1 turns the coupon filter on and any other number turns it
                    // off; a non-numeric value throws and leaves the stored setting unchanged.
                    int tag = Integer.valueOf(data);
                    if (tag == 1) { //需要展示优惠卷筛选
                        SharedPreferencesUtils.put(WelComeActivity.this, "showyouhuiquan", true);
                    } else { //不需要展示
                        SharedPreferencesUtils.put(WelComeActivity.this, "showyouhuiquan", false);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void fail(HashMap msg) {
            }
        });
    }


    /*确定一个启动页展示时间*/
    private void startTime() {
        // Sets the minimum splash time: even when both data sources are ready from the cache, the
        // third increment comes only after this one-second sleep.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Thread.sleep(1000);
                    CONFIG_TIMES.incrementAndGet();
                    handler.sendEmptyMessage(0);
                } catch (Exception e) {
                }
            }
        }.start();
    }


    /**
     * 判断当前界面是否存活
     *
     * @return
     */
    public boolean isAlive() {
        // Activity.isDestroyed exists only from API 17, so older versions check only isFinishing.
        if (activity == null) return false;

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return !activity.isDestroyed() && !activity.isFinishing();
        } else {
            return !activity.isFinishing();
        }
    }

    /* 请求协议文字信息 */

    protected void requestAgreementTipsData() {
        // Fetches the agreement text; on success the dialog is built on the main thread through
        // the handler, and on failure a toast is shown and this screen closes.
        MySelfService.getInstance(WelComeActivity.this).getAgreementTips(new OnLoadListener<HashMap>() {
            @Override
            public void success(final HashMap msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        String result = "";
                        try {
                            HashMap map = (HashMap) msg.get("data");
                            result = String.valueOf(map.get("tips"));
                            new AgreenMentDialog(WelComeActivity.this, 0, result, new AgreenMentDialog.OnJumpListener() {
                                @Override
                                public void onClick(boolean select) {
                                    // Accepting stores isAgree "1" and frist true, so later
                                    // launches skip the dialog and go straight to the main
                                    // screens; declining stores "0" and closes this screen, so the
                                    // next launch asks again.
                                    if (select) {
                                        SharedPreferencesUtils.put(WelComeActivity.this, "isAgree", "1");  //用户第一次下载直接点击同意
                                        SharedPreferencesUtils.put(WelComeActivity.this, "frist", true);
                                        Intent intent = new Intent(WelComeActivity.this, GuideActivity.class);
                                        startActivity(intent);
                                        finish();
                                    } else {
                                        SharedPreferencesUtils.put(WelComeActivity.this, "isAgree", "0");
                                        finish();
                                    }
                                }
                            }).show();

                            // Cleared after the dialog is shown, so onRestart no longer restarts
                            // loading while the user decides.
                            isHaveShowAgree = false;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void fail(HashMap msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showCenter(WelComeActivity.this, "协议温馨提示：网络异常，程序退出");
                        finish();
                    }
                });
            }
        });
    }

}
