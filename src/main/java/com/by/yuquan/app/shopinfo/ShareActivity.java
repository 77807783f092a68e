/*
 * Lets the user share a goods from the extra "obj". onCreate fills the title and prices, then asks
 * GoodService.getShareInfo for the pictures, text and link. When they arrive, it fills the picture
 * grid with every picture picked and refreshes the text. layout, showGood, showShare, onPicked and
 * shareText are the hooks ShareActivity_2 overrides, and every share target sends or copies the
 * shareText result. The list picked is shared by the grid adapter, the subclass's select-all box
 * and savePictures, which downloads a snapshot of it on a background thread.
 */
package com.by.yuquan.app.shopinfo;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.utils.CacheUtils;
import com.by.yuquan.app.base.utils.ToastUtils;
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.base.Url;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import butterknife.ButterKnife;

import static com.by.yuquan.app.shopinfo.ShopInfoBaseActivity.str;

/**
 * Shares a goods (extra "obj"): its pictures to pick, its text to copy, and the share targets: save
 * the picked pictures, WeChat friends or moments, QQ or Qzone. The pictures, text, link and Taobao
 * code come from the server.
 */
public class ShareActivity extends BaseActivity {
    RecyclerView listView;
    TextView fuzhi, title, tv_before_price, tv_after_price, yang_icon_text, home_tuijian_jiage, tishi;
    ImageView from_logo;
    /**
     * The goods map from the extra. It is read only through str, so a missing key shows as "".
     */
    HashMap good;
    /**
     * Empty until getShareInfo answers, so shareText gives an empty text and link before then.
     */
    HashMap share = new HashMap();
    /**
     * The server's pictures, in order. The adapter's positions index this list.
     */
    final ArrayList<String> images = new ArrayList<>();
    /**
     * The pictures the user has picked, in the order they were picked. It is always a subset of
     * images.
     */
    final ArrayList<String> picked = new ArrayList<>();

    /**
     * onCreate reads this before setContentView and binding, so a subclass swaps its whole layout
     * by overriding it.
     */
    int layout() {
        return R.layout.shareactivity_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout());
        unbinder = ButterKnife.bind(this);
        setTitleName(getString(R.string.goods_share_title));
        good = (HashMap) getIntent().getSerializableExtra("obj");
        title.setText(str(good, "title"));
        tv_before_price.setText("原价￥" + str(good, "origin_price"));
        tv_before_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        listView.setLayoutManager(new GridLayoutManager(this, 3));
        listView.setAdapter(new ImagesAdapter());
        // The goods part is shown at once. The share part waits for the server's answer below.
        showGood();
        // on() delivers the data only while this screen lives, and a failure leaves the grid
        // empty.
        GoodService.getInstance(this).getShareInfo(str(good, "origin_id"), ShopInfoBaseActivity.on(this, data -> {
            share = data;
            images.addAll((ArrayList) data.get("images"));
            // Every picture starts picked, so saving right away keeps them all.
            picked.addAll(images);
            listView.getAdapter().notifyDataSetChanged();
            // onPicked runs after the grid refresh so the subclass's counter and select-all box
            // match the new lists.
            onPicked();
            showShare();
        }));
    }

    void showGood() {
        from_logo.setImageResource(ShopInfoBaseActivity.logo(str(good, "type")));
        tv_after_price.setText("券后价");
        yang_icon_text.setText("￥");
        home_tuijian_jiage.setText(str(good, "coupon_price"));
    }

    void showShare() {
        tishi.setText(shareText());
    }

    /**
     * Does nothing here. ShareActivity_2 overrides it to update its counter and box after each
     * change to picked.
     */
    void onPicked() {
    }

    /**
     * Joins the lines with "\n". For example, title "Tea", origin_price 10 and coupon_price 8 give
     * "Tea\n原价：￥10\n券后价：￥8\n", then the share text and "\n领券链接：" with BASE_HTML_URL followed by
     * the share link.
     */
    String shareText() {
        return str(good, "title") + "\n原价：￥" + str(good, "origin_price") + "\n券后价：￥" + str(good, "coupon_price")
                + "\n" + str(share, "text") + "\n领券链接：" + Url.getInstance().BASE_HTML_URL + str(share, "link");
    }

    void onFuzhiClick() {
        ShopInfoBaseActivity.copy(this, shareText());
    }

    void shareLayoutClick(View v) {
        int id = v.getId();
        // WeChat gets text only, no pictures. The moments id chooses the timeline scene, and the
        // friends id chooses a chat.
        if (id == R.id.pyq_layout || id == R.id.weinxin_layout) {
            CacheUtils.ShareUtils wx = CacheUtils.ShareUtils.getInstance(this);
            if (!wx.isWeiXinAppInstall()) {
                ToastUtils.showCenter(this, "您还未安装微信客户端");
                return;
            }
            WXTextObject text = new WXTextObject();
            text.text = shareText();
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.message = new WXMediaMessage(text);
            req.message.description = text.text;
            req.scene = id == R.id.pyq_layout ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            wx.getWxapi().sendReq(req);
        } else if (id == R.id.qq_layout || id == R.id.qqkongjian_layout) {
            // Limiting the intent to one package sends the text straight to QQ or Qzone. A null
            // resolveActivity means that app is missing, and the user gets a toast instead of a
            // crash.
            Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, shareText())
                    .setPackage(id == R.id.qq_layout ? "com.tencent.mobileqq" : "com.qzone");
            if (intent.resolveActivity(getPackageManager()) == null) ToastUtils.showCenter(this, "您还未安装QQ客户端");
            else startActivity(intent);
        } else {
            // Every other target saves the picked pictures. The copy-text target also puts
            // shareText on the clipboard first.
            if (id == R.id.down_copy_wenan_layout) ShopInfoBaseActivity.copy(this, shareText());
            savePictures();
        }
    }

    /** Downloads the picked pictures into the pictures folder. */
    private void savePictures() {
        // A copy is taken so that taps changing picked during the download cannot alter the list
        // the thread walks.
        ArrayList<String> urls = new ArrayList<>(picked);
        if (urls.isEmpty()) {
            ToastUtils.showCenter(this, "请选择图片");
            return;
        }
        new Thread(() -> {
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "yuquan");
            // The return value is ignored: an existing folder is fine, and a failed one makes each
            // download fail and count as not saved.
            dir.mkdirs();
            int saved = 0;
            for (String url : urls) {
                // The name is the current milliseconds, "_", and the URL's last path segment, so
                // ".../x/p.jpg" becomes "<millis>_p.jpg". The time prefix keeps repeated saves of
                // the same picture from overwriting each other.
                File file = new File(dir, System.currentTimeMillis() + "_" + url.substring(url.lastIndexOf('/') + 1));
                try (InputStream in = new URL(url).openStream();
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    // read returns -1 at the end of the stream. It blocks until at least one byte
                    // is ready, so the test "> 0" ends only at the end.
                    for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                    // Only a fully copied picture is counted. A failure deletes the part-written
                    // file and goes on with the next URL.
                    saved++;
                } catch (Exception e) {
                    file.delete();
                }
            }
            String done = "已保存" + saved + "张图片到相册";
            // Toasts must be shown on the main thread, so the count goes through runOnUiThread
            // once all downloads have ended.
            runOnUiThread(() -> ToastUtils.showCenter(this, done));
        }).start();
    }

    @Override
    public void onClick(View v) {
    }

    /** The pictures, each picked or not by a tap. */
    class ImagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.share_image_item, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            String url = images.get(position);
            Glide.with(ShareActivity.this).load(url)
                    .into((ImageView) holder.itemView.findViewById(R.id.share_image_img));
            ((CheckBox) holder.itemView.findViewById(R.id.share_image_box)).setChecked(picked.contains(url));
            holder.itemView.setOnClickListener(v -> {
                // remove returns false when the picture was not picked, and then it is added. So a
                // tap toggles the picture, and a picked picture goes to the end of the order.
                if (!picked.remove(url)) picked.add(url);
                // Only this cell is rebound, to redraw its box. onPicked then updates the
                // subclass's counter.
                notifyItemChanged(position);
                onPicked();
            });
        }

        @Override
        public int getItemCount() {
            return images.size();
        }
    }
}
