/*
 * Settings screen for the signed-in user's profile. It fills its rows from the USERINFO JSON kept
 * in shared preferences, and on every resume asks LoginService for fresh user data and writes it
 * back under the same key, though the labels are drawn only when onCreate runs initView. Row
 * clicks open editor screens with request codes 1, 2 and 3, and their results update the labels in
 * onActivityResult. A new avatar comes from the camera or the gallery through the action sheet; it
 * is decoded downsampled, rotated, cut to a 200-pixel square, Base64-encoded and uploaded by
 * savePicture. Other rows clear cached data, check for updates, or log out by removing the stored
 * session keys and closing the screen.
 */
package com.by.yuquan.app.myselft.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.by.yuquan.app.ActivityManager;
import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.utils.ToastUtils;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.CenterCropRoundCornerTransform;
import com.by.yuquan.app.base.appupdate.UpdateAppUtil;
import com.by.yuquan.app.base.dialog.CommomDialog;
import com.by.yuquan.app.base.utils.CacheUtils;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.app.login.MyLoginMobileActivity;
import com.by.yuquan.app.model.UserInfoUtils;
import com.by.yuquan.app.service.LoginService;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.AppUtils;
import com.by.yuquan.base.CleanDataUtils;
import com.by.yuquan.base.ClickUtils;
import com.by.yuquan.base.ImageThumbnail;
import com.by.yuquan.base.PermissionUtils;
import com.by.yuquan.base.ScreenTools;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.Url;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.guoqi.actionsheet.ActionSheet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * Also listens to the avatar action sheet, whose chosen button code arrives in onClick(int).
 */
public class MySettingMainActivity extends BaseActivity implements ActionSheet.OnActionSheetSelected {


    /**
     * The views below are bound by ButterKnife in onCreate and stay null until then, so initView
     * must run after the bind.
     */
    @BindView(R.id.iv_user_logo)
    ImageView ivUserLogo;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.rl_setting_ip)
    RelativeLayout rlSettingIp;
    @BindView(R.id.tv_weixin_number)
    TextView tvWeixinNumber;
    @BindView(R.id.tv_realname)
    TextView tvRealname;
    @BindView(R.id.tv_cache_value)
    TextView tvCacheValue;
    @BindView(R.id.tv_version_value)
    TextView tvVersionValue;


    public final int REQUESTCODE_CUTTING = 311;
    private JsonObject tixianData;
    private String mobile;
    /**
     * Empty until a picked or captured picture has been encoded; savePicture uploads nothing while
     * it is empty, and a failed later pick leaves the previous value here.
     */
    private String userLogoBase64 = "";
    /**
     * Camera and gallery request codes, kept apart from the codes 1, 2 and 3 that the editor
     * screens use, so onActivityResult can tell every source apart.
     */
    public final int REQUEST_TAKE_CODE = 10;
    public final int REQUEST_SELECT_CODE = 20;
    /**
     * Shared by both permission requests in onClick(int) and matched in
     * onRequestPermissionsResult.
     */
    public final int REQUEST_PERMISSION_STORAGE = 50;
    /**
     * Parsed profile from preferences; set to an empty object when nothing is stored, so the
     * lookups in initView see missing keys rather than a null object.
     */
    private JsonObject USERINFO;
    /**
     * Created on the main thread in onCreate; the network callbacks post their work through it so
     * preference writes and toasts run on that thread.
     */
    private Handler handler;


    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mysettingmainactivity_layout);
        // Binding has to come before initView, which writes to the bound views straight away.
        unbinder = ButterKnife.bind(this);
        handler = new Handler();
        // Brings back the camera target URI so a photo taken while the screen was destroyed can
        // still be read in onActivityResult.
        if (savedInstanceState != null) {
            mImageUri = savedInstanceState.getParcelable("mImageUri");
        }
        // initView runs only here, so the labels show what preferences held when the screen was
        // created; the refresh started in onResume appears on the next creation.
        initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Kept for a camera result that arrives after the system recreated this screen.
        outState.putParcelable("mImageUri", mImageUri);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, including after the editor screens, and only
        // refreshes the stored USERINFO; the labels are updated from result extras instead.
        getuserInfo();
    }

    private void initView() {
        // The server-address row is shown only when the application debug flag is set.
        if (AppApplication.ISDUG) {
            rlSettingIp.setVisibility(View.VISIBLE);
        } else {
            rlSettingIp.setVisibility(View.GONE);
        }
        // Application meta-data is read only to append the BIZID value to the title on
        // non-production servers.
        PackageManager pm = this.getPackageManager();
        ApplicationInfo ai = null;
        try {
            ai = pm.getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String tempTitle = "设置";
        // The title suffix depends on the base URL: a URL containing "unative" gives "设置-开发-" plus
        // BIZID, one containing "tnative" gives "设置-测试-" plus BIZID, for example "设置-测试-7" when
        // BIZID is 7; any other URL leaves plain "设置".
        if (Url.getInstance().BASEURL.contains("unative")) {
            tempTitle += "-开发-" + ai.metaData.getInt("BIZID");
        } else if (Url.getInstance().BASEURL.contains("tnative")) {
            tempTitle += "-测试-" + ai.metaData.getInt("BIZID");
        }
        setTitleName(tempTitle);

        // A missing key falls back to "", which Gson parses to null and the check below replaces
        // with an empty object.
        String json = String.valueOf(SharedPreferencesUtils.get(this, "USERINFO", ""));
        // Malformed JSON makes initView return here, so the version, avatar, names and cache size
        // are left at their layout defaults.
        try {
            Gson gson = new Gson();
            USERINFO = gson.fromJson(json, JsonObject.class);
        } catch (Exception e) {
            return;
        }
        // Nothing stored yet parses to null; the screen then shows an empty profile.
        if (USERINFO == null) {
            USERINFO = new JsonObject();
        }

        tvVersionValue.setText(AppUtils.getVerName(this));
        // String.valueOf of a JsonElement keeps JSON quotes, hence the replace; a missing key
        // gives the text "null", which is not empty, so Glide attempts it and the error image
        // covers the failure.
        String headLogoUrl = String.valueOf(USERINFO.get("avatar")).replace("\"", "");
        // Both transformations use a 30 dp radius converted to pixels for this screen's density;
        // memory and all disk caching stay enabled for the avatar.
        RoundedCorners transformations1 = new RoundedCorners(ScreenTools.instance(this).dip2px(30));
        RequestOptions requestOptions = RequestOptions.bitmapTransform(transformations1)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false);
        requestOptions = requestOptions.transform(new CenterCropRoundCornerTransform(ScreenTools.instance(this).dip2px(30)));
        GlideUrl cookie = null;
        // An empty URL leaves the model null, which makes Glide show the fallback image instead of
        // loading.
        if (!TextUtils.isEmpty(headLogoUrl)) {
            cookie = new GlideUrl(headLogoUrl, new LazyHeaders.Builder().build());
        }

        Glide.with(this).load(cookie).apply(requestOptions)
                .error(R.mipmap.userlogo)
                .fallback(R.mipmap.userlogo)
                .into(ivUserLogo);

        // A missing or JSON-null nickname becomes the sentinel "null", which leaves the label as
        // the layout set it.
        String nic = USERINFO.has("nickname") && !USERINFO.get("nickname").isJsonNull() ? USERINFO.get("nickname").getAsString() : "null";
        if (!"null".equals(nic)) {
            tvNickname.setText(nic);
        }

        // Missing, JSON null (which prints as null) and empty values all show the placeholder 未填写.
        String wx_number = String.valueOf(USERINFO.get("wx_number")).replaceAll("\"", "");
        if (!"null".equals(wx_number) && !TextUtils.isEmpty(wx_number)) {
            tvWeixinNumber.setText(wx_number);
        } else {
            tvWeixinNumber.setText("未填写");
        }

        // Only the "null" text is filtered here, so an empty real name sets an empty label.
        String realname = String.valueOf(USERINFO.get("realname")).replaceAll("\"", "");
        if (!"null".equals(realname)) {
            tvRealname.setText(realname);
        }

        // A failure while sizing the cache leaves the label unchanged.
        try {
            String totalCacheSize = CleanDataUtils.getTotalCacheSize(this);
            tvCacheValue.setText(totalCacheSize);
        } catch (Exception e) {

        }
    }


    /**
     * Opens the avatar action sheet; the user's choice comes back through onClick(int).
     */
    public void changeUserLogo(View view) {
        PermissionUtils.checkPermission(this);
        ActionSheet.showSheet(this, this, null);
    }


    /**
     * Fetches the profile from the server; on success the "data" map is stored as JSON under
     * USERINFO on the main thread, a missing map leaves the stored value as it was, and failures
     * are ignored.
     */
    private void getuserInfo() {

        LoginService.getInstance(this).getUserInfo(new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(final HashMap msg) {

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        HashMap obj = (HashMap) msg.get("data");
                        if (obj != null) {
                            SharedPreferencesUtils.put(MySettingMainActivity.this, "USERINFO", new Gson().toJson(obj));
                        }
                    }
                });

            }

            @Override
            public void fail(HashMap map) {

            }
        }, this));

    }


    /**
     * Each clearing step has its own try block, so a failure in the WebView cache step still lets
     * the file cache be cleared; the size is read again afterwards so the label shows what
     * remains.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void clearMemorys() {
        try {
            CacheUtils.getInstance().clearWebViewCacheData();
        } catch (Exception e) {

        }
        try {
            CleanDataUtils.clearAllCache(this);
            String size = CleanDataUtils.getTotalCacheSize(this);
            tvCacheValue.setText(size);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only RESULT_CANCELED is filtered out. Codes 1, 2 and 3 come from the editor screens opened
     * in onViewClicked, and 10 and 20 from takePic and choosePic.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.i("===", "---" + requestCode + "----" + resultCode);
        if (resultCode != Activity.RESULT_CANCELED) {
            switch (requestCode) {
                case 1:
                    //更新昵称
                    String nickname = data.getStringExtra("nickname");
                    // An empty or missing nickname extra leaves the label unchanged.
                    if (!TextUtils.isEmpty(nickname)) {
                        tvNickname.setText(nickname);
                    }
                    break;
                // The camera wrote its picture to mImageUri; the rotation is read from the same
                // temp.jpg path in the public Pictures folder that takePic created.
                case REQUEST_TAKE_CODE:
                    try {
                        // 从Uri中获取bitmap图片
                        Bitmap bitmap = getBitmapFormUri(mImageUri);
                        ImageThumbnail imageThumbnail = new ImageThumbnail();
                        String file = Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_PICTURES)
                                + "/" + "temp"
                                + ".jpg";
                        // The rotation recorded in the saved file is applied before scaling, so
                        // the square crop is taken from an upright image.
                        int degree = imageThumbnail.readPictureDegree(file);
                        Bitmap bm = imageThumbnail.rotaingImageView(degree, bitmap);

                        //直接在这里设置压缩率和大小
                        int scal = imageThumbnail.reckonThumbnail(bm.getWidth(), bm.getHeight(), 200, 200);
                        // Width and height are divided by the same factor, which keeps the aspect
                        // ratio before the 200-pixel square is cut.
                        Bitmap result = imageThumbnail.PicZoom(bm, bm.getWidth() / scal, bm.getHeight() / scal);
                        Bitmap bb = imageThumbnail.centerSquareScaleBitmap(result, 200);

                        // The field must be set before savePicture, which reads it rather than
                        // taking a parameter.
                        userLogoBase64 = fileToBase64(imageThumbnail.getFile(bb));
                        RequestOptions mRequestOptions = RequestOptions.bitmapTransform(new RoundedCorners(100))
                                .override(100, 100);
                        // The preview is shown at once, before the upload finishes; an upload
                        // failure is silent, so the preview can differ from the stored avatar.
                        Glide.with(this).load(bb).apply(mRequestOptions).into(ivUserLogo);
                        savePicture();
                    } catch (Exception e) {
                        // Any failure in decoding, rotating, scaling or encoding ends here with a
                        // toast and no upload.
                        ToastUtils.showCenter(this, "头像保存失败");
                    }
                    break;
                case REQUEST_SELECT_CODE:
                    // 相册选择返回
                    try {
                        Uri selectedImage = data.getData();
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        String picturePath = null;
                        // The DATA column path is used only to read the rotation. The bitmap
                        // itself is decoded from the content URI, so a provider without that
                        // column, or without a cursor, gives an unrotated picture.
                        try (Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null)) {
                            int columnIndex = cursor == null ? -1 : cursor.getColumnIndex(filePathColumn[0]);
                            if (columnIndex >= 0 && cursor.moveToFirst()) {
                                picturePath = cursor.getString(columnIndex);
                            }
                        }
                        // From here the gallery picture goes through the same pipeline as the
                        // camera picture.
                        Bitmap bitmap = getBitmapFormUri(selectedImage);
                        ImageThumbnail imageThumbnail = new ImageThumbnail();
                        // With no file path the rotation is taken as 0 degrees.
                        int degree = picturePath == null ? 0 : imageThumbnail.readPictureDegree(picturePath);
                        Bitmap bm = imageThumbnail.rotaingImageView(degree, bitmap);
                        //直接在这里设置压缩率和大小
                        int scal = imageThumbnail.reckonThumbnail(bm.getWidth(), bm.getHeight(), 200, 200);
                        Bitmap result = imageThumbnail.PicZoom(bm, bm.getWidth() / scal, bm.getHeight() / scal);
                        Bitmap bb = imageThumbnail.centerSquareScaleBitmap(result, 200);
                        userLogoBase64 = fileToBase64(imageThumbnail.getFile(bb));
                        RequestOptions mRequestOptions = RequestOptions.bitmapTransform(new RoundedCorners(100))
                                .override(100, 100);
                        Glide.with(this).load(bb).apply(mRequestOptions).into(ivUserLogo);
                        savePicture();
                    } catch (Exception e) {
                        ToastUtils.showCenter(this, "头像保存失败");
                    }
                    break;
                case 2:
                    // Result of the WeChat number editor started with code 2; an empty value
                    // leaves the label unchanged.
                    String wx_number = data.getStringExtra("wx_number");
                    if (!TextUtils.isEmpty(wx_number)) {
                        tvWeixinNumber.setText(wx_number);
                    }
                    break;

                case 3:
                    // Result of the real-name editor started with code 3; an empty value leaves
                    // the label unchanged.
                    String realname = data.getStringExtra("realname");
                    if (!TextUtils.isEmpty(realname)) {
                        tvRealname.setText(realname);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void checkPermission(Activity activity, Context context) {
        String[] PERMISSIONS_STORAGE = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};
        try {
            if (ActivityCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(context, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_PERMISSION_STORAGE);
            }
        } catch (Exception e) {

        }
    }

    //动态权限申请回调
    @Override
    public void onRequestPermissionsResult(int requestCode,  @NonNull String[] permissions,  @NonNull int[] grantResults) {
        // Only reports the outcome in a toast and does not resume the chosen action, so the user
        // picks gallery or camera again after granting; index 0 is storage and index 1 is camera,
        // in the order of PERMISSIONS_STORAGE.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_STORAGE) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                Toast toast = Toast.makeText(this, "申请成功", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else {
                Toast toast = Toast.makeText(this, "拒绝权限", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }

    /**
     * Written by takePic, read in the camera result and saved across recreation in
     * onSaveInstanceState.
     */
    private Uri mImageUri;
    /**
     * Always the same temp.jpg in the public Pictures folder, so each photo replaces the last one.
     */
    private File mFile;

    //保存头像
    public void savePicture() {
        // Uploads only the avatar as a data URI and sends empty strings for the other profile
        // fields; success shows a toast on the main thread and failure is ignored.
        if (!TextUtils.isEmpty(userLogoBase64)) {
            String avatar = "data:image/png;base64," + userLogoBase64;
            MySelfService.getInstance(this).changeUserInfo(avatar, "", "", "",
                    "", "", new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
                        @Override
                        public void success(HashMap msg) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast toast = Toast.makeText(MySettingMainActivity.this, "头像保存成功", Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                }
                            });

                        }

                        @Override
                        public void fail(HashMap map) {

                        }
                    }, this));
        }

    }

    /**
     * 拍照图片存出路径
     */
    public void takePic() {
        // 调用摄像头
        try {
            // The camera is started only with external storage mounted, because the target file
            // lives in the public Pictures folder; otherwise a toast asks for an SD card.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                mFile = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES), "temp"
                        + ".jpg");
                mImageUri = Uri.fromFile(mFile);
                // Android 7.0 及以上不允许直接暴露 file:// Uri
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                    // From Android 7.0 a content URI is passed instead of a file URI; the
                    // authority, the package name plus ".provider", must match a FileProvider
                    // declared for this app.
                    mImageUri = FileProvider.getUriForFile(this,getPackageName() + ".provider",mFile);
                }
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
                // These flags let the camera app write into, and read, the content URI it is
                // given.
                cameraIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivityForResult(cameraIntent, REQUEST_TAKE_CODE);
            } else {
                Toast toast = Toast.makeText(this, "请确认已经插入SD卡", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 选择照片
     */
    public void choosePic() {
        // 打开相册
        Intent i = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Picks from external images; the returned content URI is read in the REQUEST_SELECT_CODE
        // branch.
        startActivityForResult(i, REQUEST_SELECT_CODE);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Button 100 is the gallery and 200 the camera. Both branches need storage and camera
     * permission, even for the gallery; if either is missing, the request is made and nothing else
     * happens until the user chooses again.
     */
    @Override
    public void onClick(int whichButton) {
        switch (whichButton) {
            case 100:
                //从相册中选择
                try {
                    if (ActivityCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(this, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
                        choosePic();
                    } else {
                        ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_PERMISSION_STORAGE);
                    }
                } catch (Exception e) {

                }

                break;
            case 200:
                //拍照
                try {
                    if (ActivityCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(this, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
                        takePic();
                    } else {
                        ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_PERMISSION_STORAGE);
                    }
                } catch (Exception e) {

                }
                break;
            default:
                break;
        }
    }

    /**
     * Order matters: onRequestPermissionsResult reads storage at index 0 and camera at index 1.
     */
    private String[] PERMISSIONS_STORAGE = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};

    /**
     * Sizes the buffer from available() and encodes the bytes actually read; returns null when the
     * file cannot be opened or read. Base64.DEFAULT wraps its output with line breaks.
     */
    public static String fileToBase64(File file) {
        String base64 = null;
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] bytes = new byte[in.available()];
            int length = in.read(bytes);
            base64 = Base64.encodeToString(bytes, 0, length, Base64.DEFAULT);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return base64;
    }

    /**
     * 根据Uri获取图片的bitmap，这里有两个要注意的有就是Options参数
     * 设置inPreferredConfig和outOfMemory
     *
     * @param uri
     * @return
     * @throws FileNotFoundException
     * @throws IOException
     */
    public Bitmap getBitmapFormUri(Uri uri) throws FileNotFoundException,
            IOException {
        // Two passes over the URI: the first decodes only the bounds, and the stream is then
        // reopened because decoding used it up.
        InputStream input = getContentResolver().openInputStream(uri);

        BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
        onlyBoundsOptions.inJustDecodeBounds = true;
        onlyBoundsOptions.inDither = true;// optional
        onlyBoundsOptions.inPreferredConfig = Bitmap.Config.RGB_565;// optional
        BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
        input.close();
        int originalWidth = onlyBoundsOptions.outWidth;
        int originalHeight = onlyBoundsOptions.outHeight;
        // Bounds of -1 mean the stream could not be decoded as an image, and the caller gets null.
        if ((originalWidth == -1) || (originalHeight == -1)) {
            return null;
        }
        // 目标最大高度和宽度
        float hh = 800f;
        // The sample size scales the longer side down toward 480 for wide images or 800 for tall
        // ones. For 4000x3000, be = (int)(4000/480) = 8, decoding about 500x375; a square image
        // takes neither branch and stays at 1, at full size.
        float ww = 480f;

        int be = 1;
        if (originalWidth > originalHeight && originalWidth > ww) {
            be = (int) (originalWidth / ww);
        } else if (originalWidth < originalHeight && originalHeight > hh) {
            be = (int) (originalHeight / hh);
        }
        // Guards against a factor of 0 when the cast rounds down, since sample sizes below 1 are
        // not useful.
        if (be <= 0) {
            be = 1;
        }
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inSampleSize = be;// 设置缩放比例
        bitmapOptions.inDither = true;// optional
        bitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565;// optional

        input = getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
        input.close();
        // The downsampled bitmap is then re-encoded in compressImage.
        return compressImage(bitmap);
    }

    /**
     * 压缩图片（质量压缩）
     *
     * @param image
     */
    public Bitmap compressImage(Bitmap image) {
        // Compresses to JPEG and lowers quality until the integer division by 1024 is 100 or less,
        // so output up to 103423 bytes is accepted.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        // The loop first re-encodes at 100 and then 90, 80 and so on down to 10; after 10 the
        // value reaches 0 and the loop stops, whatever the size.
        int options = 100;
        while (baos.toByteArray().length / 1024 > 100) {  //循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;//每次都减少10
            if (options <= 0) {
                break;
            }
        }
        // Decoding the JPEG bytes back keeps the pixel size and only adds compression artefacts.
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
        return bitmap;
    }


    /**
     * Every branch acts only when ClickUtils.isFastClick() returns true. The request codes 1, 2
     * and 3 used here are the ones onActivityResult matches.
     */
    @OnClick({R.id.rl_notice, R.id.rl_privacy, R.id.rl_feedback, R.id.rl_version, R.id.rl_setting_ip,
            R.id.tv_clear, R.id.rl_weixin, R.id.rl_realname, R.id.rl_accountnumber, R.id.rl_address, R.id.exit_login, R.id.rl_nickname})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_nickname:
                if (ClickUtils.isFastClick()) {
                    Intent intent = new Intent(MySettingMainActivity.this, ChangeNickNameActivity.class);
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.rl_setting_ip:
                if (ClickUtils.isFastClick()) {
                    Intent intent = new Intent(this, SettingIpActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.rl_weixin:
                if (ClickUtils.isFastClick()) {
                    Intent intent = new Intent(this, WeixNumberActivity.class);
                    startActivityForResult(intent, 2);
                }
                break;
            case R.id.rl_realname:
                if (ClickUtils.isFastClick()) {
                    Intent intent = new Intent(MySettingMainActivity.this, ChangeRealNameActivity.class);
                    startActivityForResult(intent, 3);
                }
                break;
            case R.id.rl_accountnumber:
                if (ClickUtils.isFastClick()) {
                    Intent it = new Intent(this, MyAccountnumberSafeActivity.class);
                    startActivity(it);
                }
                break;
            case R.id.rl_notice:
                if (ClickUtils.isFastClick()) {
                    Toast toast = Toast.makeText(this, "模块构建中，敬请期待！", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                break;
            case R.id.rl_privacy:
                if (ClickUtils.isFastClick()) {
                    // Privacy settings need a bound mobile number; without one the user is sent to
                    // the mobile login screen with the bind extras set.
                    String mobile = UserInfoUtils.getInstance(this).getMobile();
                    if (TextUtils.isEmpty(mobile)) {
                        Toast toast = Toast.makeText(this, "您还未绑定手机号，设置后才可以完成操作，赶快去设置吧~", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        Intent intent = new Intent(this, MyLoginMobileActivity.class);
                        intent.putExtra("isAllowJump", false);
                        intent.putExtra("isBind", true);
                        startActivity(intent);
                    } else {
                        Intent it = new Intent(this, PrivacySettingsActivity.class);
                        startActivity(it);
                    }
                }
                break;
            case R.id.rl_feedback:
                if (ClickUtils.isFastClick()) {
                    Toast toast = Toast.makeText(this, "模块构建中，敬请期待！", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                break;
            case R.id.rl_version:
                if (ClickUtils.isFastClick()) {
                    UpdateAppUtil.getInstance(this).updateApp(true, null);
                }

                break;
            case R.id.tv_clear:
                if (ClickUtils.isFastClick()) {
                    // Caching is cleared only when the dialog is confirmed, and the dialog is
                    // dismissed in both cases.
                    new CommomDialog(this, R.style.dialog, "清除应用缓存？", new CommomDialog.OnCloseListener() {
                        @Override
                        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                clearMemorys();
                            }
                            dialog.dismiss();
                        }
                    }).setTitle("清除缓存").show();
                }
                break;
            case R.id.rl_address:
                if (ClickUtils.isFastClick()) {
                    // The address screen is reached through a Linked route that ActivityManager
                    // resolves, not through a direct intent.
                    Linked linked = new Linked();
                    linked.setUrl("/mall/address");
                    linked.setLabel("收货地址");
                    ActivityManager.getInstance().startActivity(this, linked);
                }
                break;
            case R.id.exit_login:
                if (ClickUtils.isFastClick()) {
                    // Logging out only removes the locally stored session, profile and level keys
                    // and closes this screen; no server call is made here.
                    SharedPreferencesUtils.remove(MySettingMainActivity.this, "TOKEN");
                    SharedPreferencesUtils.remove(MySettingMainActivity.this, "USERINFO");
                    SharedPreferencesUtils.remove(MySettingMainActivity.this, "USERID");
                    SharedPreferencesUtils.remove(MySettingMainActivity.this, "MOBILE");
                    SharedPreferencesUtils.remove(MySettingMainActivity.this, "REFERRER");
                    SharedPreferencesUtils.remove(MySettingMainActivity.this, "PAY_PASSWORD");
                    SharedPreferencesUtils.remove(this, "INVITE_CODE");
                    SharedPreferencesUtils.remove(this, "LV");
                    SharedPreferencesUtils.remove(this, "LV_LOGO");
                    Toast toast = Toast.makeText(this, "退出成功", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    finish();
                }
                break;
            default:
                break;
        }
    }
}
