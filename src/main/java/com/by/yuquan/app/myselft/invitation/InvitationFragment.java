/*
 * Fetches the invite info when the view is created and builds one poster view per image URL, with
 * the invite code laid over it, for the banner to page through. The link and the poster list are
 * the state the click handlers share, and both handlers do nothing until posters exist. Saving and
 * image sharing both go through savePoster, which renders whichever poster the banner shows into a
 * PNG. The PNG goes to the public pictures folder or to a fixed cache file handed out through a
 * FileProvider URI.
 */
package com.by.yuquan.app.myselft.invitation;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.gallery.views.AutoHeightBannerViewPager;
import com.by.yuquan.app.base.utils.ToastUtils;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.ClickUtils;
import com.by.yuquan.base.Url;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Invite friends: the server's posters in the banner, each with the user's invite code; the shown
 * poster is saved to the pictures folder or shared as an image, or the invite link is shared.
 */
public class InvitationFragment extends BaseFragment {
    @BindView(R.id.banner)
    AutoHeightBannerViewPager banner;
    @BindView(R.id.tishi_content)
    TextView tishi_content;
    @BindView(R.id.invisible_content)
    RelativeLayout invisible_content;
    @BindView(R.id.bottom_layout)
    LinearLayout bottom_layout;
    @BindView(R.id.titlebar_layout)
    LinearLayout titlebar_layout;
    @BindView(R.id.down_share_layout)
    LinearLayout down_share_layout;
    @BindView(R.id.down_img)
    ImageView down_img;
    @BindView(R.id.right_text)
    TextView rightText;
    @BindView(R.id.right_text_layout)
    LinearLayout rightTextLayout;
    /**
     * Filled by the success callback; the pager adds and removes these same views instead of
     * inflating new ones, and savePoster indexes it by the banner's current item.
     */
    private final List<View> posters = new ArrayList<>();
    /**
     * The text sent by share_url; null until the invite info has loaded.
     */
    private String link;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.invitationfragment_layout, null);
        unbinder = ButterKnife.bind(this, mView);
        setTitleName("邀请好友");
        initData();
        return mView;
    }

    private void initData() {
        MySelfService.getInstance(getContext()).getInviteInfo(new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap body) {
                HashMap data = (HashMap) body.get("data");
                link = String.valueOf(data.get("link"));
                // A link without an http prefix is taken as a path under BASE_HTML_URL, so
                // "/invite" becomes BASE_HTML_URL + "/invite"; https links pass the check and are
                // kept as they are.
                if (!link.startsWith("http")) link = Url.getInstance().BASE_HTML_URL + link;
                tishi_content.setText(String.valueOf(data.get("tips")));
                for (Object image : (List) data.get("posters")) {
                    // Inflated against the banner for its layout params but not attached;
                    // instantiateItem attaches it when the page is needed.
                    View poster = LayoutInflater.from(getContext()).inflate(R.layout.invitation_poster_item, banner, false);
                    ((TextView) poster.findViewById(R.id.poster_code)).setText("邀请码：" + data.get("invite_code"));
                    String url = String.valueOf(image);
                    // The load is tied to this fragment through Glide, and the poster shows
                    // without its image until the load finishes.
                    Glide.with(InvitationFragment.this).load(url).into((ImageView) poster.findViewById(R.id.poster_img));
                    posters.add(poster);
                }
                // The adapter is set only after every poster exists, and getCount reads the list
                // size, so the pager sees the full set.
                banner.setAdapter(new PagerAdapter() {
                    @Override
                    public int getCount() {
                        return posters.size();
                    }

                    @Override
                    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                        // Identity works because instantiateItem returns the page view itself as
                        // its key.
                        return view == object;
                    }

                    @NonNull
                    @Override
                    public Object instantiateItem(@NonNull ViewGroup container, int position) {
                        // A view can have only one parent; destroyItem removes it before the pager
                        // asks for the same position again.
                        container.addView(posters.get(position));
                        return posters.get(position);
                    }

                    @Override
                    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                        container.removeView((View) object);
                    }
                });
            }

            @Override
            public void fail(HashMap body) {
                ToastUtils.showCenter(getContext(), String.valueOf(body.get("msg")));
            }
        }, this));
    }

    /** Draws the poster on show into a PNG file; null when it can't be written. */
    private File savePoster(File file) {
        // Callers check that posters is not empty, and the adapter has one page per poster, so the
        // current item is a valid index.
        View poster = posters.get(banner.getCurrentItem());
        // createBitmap rejects a zero width or height, so a poster not yet laid out is drawn into
        // a 1×1 bitmap instead of throwing.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(poster.getWidth(), 1), Math.max(poster.getHeight(), 1), Bitmap.Config.ARGB_8888);
        poster.draw(new Canvas(bitmap));
        // The mkdirs result is not checked; if the folder is still missing, opening the stream
        // throws FileNotFoundException, an IOException, and the method returns null.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    @OnClick(R.id.down_img)
    public void down_img() {
        // Goes on only when ClickUtils.isFastClick returns true and the posters have loaded.
        if (!ClickUtils.isFastClick() || posters.isEmpty()) return;
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The time in the name gives each save a new file rather than overwriting the last.
        File file = savePoster(new File(dir, "invite_" + System.currentTimeMillis() + ".png"));
        // Scanning lets the gallery list the new file; the toast below reports success or failure
        // either way.
        if (file != null) MediaScannerConnection.scanFile(getContext(), new String[]{file.getPath()}, null, null);
        ToastUtils.showCenter(getContext(), file != null ? "海报已保存到相册" : "保存失败");
    }

    @OnClick({R.id.share_url, R.id.share_image})
    public void shareClick(View view) {
        if (!ClickUtils.isFastClick() || posters.isEmpty()) return;
        Intent intent = new Intent(Intent.ACTION_SEND);
        if (view.getId() == R.id.share_url) {
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, link);
        } else {
            // The cache file has one fixed name, so each image share overwrites the previous
            // poster.
            File file = savePoster(new File(getContext().getCacheDir(), "invite_poster.png"));
            // A failed save ends the click silently, with no chooser and no toast.
            if (file == null) return;
            intent.setType("image/png");
            // The file goes out as a content URI under this authority rather than as a path;
            // getUriForFile throws if that authority has no configured path covering the cache
            // folder.
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getContext(), "com.by.yuquan.app.provider", file));
            // Lets the receiving app read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        startActivity(Intent.createChooser(intent, "分享到"));
    }
}
