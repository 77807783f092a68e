/*
 * Each getInstance call builds a new helper around the given context. updateApp sends the current
 * version name to ConfigService.checkUpdate; on success it reads data.update, posts to the main
 * looper, reports the outcome to the handler and, when show is true, either opens a dialog that
 * offers the download or toasts that there is no update. On failure only a check the user asked
 * for shows the server's message, and the handler receives nothing.
 */
package com.by.yuquan.app.base.appupdate;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.dialog.CommomDialog;
import com.by.yuquan.app.base.utils.ToastUtils;
import com.by.yuquan.app.service.ConfigService;
import com.by.yuquan.base.AppUtils;
import com.by.yuquan.base.Url;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.HashMap;

/**
 * Asks the server for the newest version and sends 0 (newer) or 201 (none) to the handler. When the user
 * asked (show), a newer one offers its download page in a dialog and none is said so.
 */
public class UpdateAppUtil {
    public static final int NEW_VERSION = 0;
    public static final int NO_UPDATE = 201;
    private final Context context;

    private UpdateAppUtil(Context context) {
        this.context = context;
    }

    public static UpdateAppUtil getInstance(Context context) {
        return new UpdateAppUtil(context);
    }

    public void updateApp(final boolean show, final Handler handler) {
        // Every UI step of both callbacks is posted to this main-thread handler.
        final Handler main = new Handler(Looper.getMainLooper());
        ConfigService.getInstance(context).checkUpdate(AppUtils.getVerName(context), new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap body) {
                final HashMap data = (HashMap) body.get("data");
                // Only a Boolean true counts: a missing data object, a missing flag or the string
                // "true" all mean no update.
                final boolean newer = data != null && Boolean.TRUE.equals(data.get("update"));
                main.post(() -> {
                    // A null handler is allowed for callers that only want the dialog or the
                    // toast.
                    if (handler != null) handler.sendEmptyMessage(newer ? NEW_VERSION : NO_UPDATE);
                    if (newer && show) {
                        new CommomDialog(context, R.style.dialog, String.valueOf(data.get("content")), new CommomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                dialog.dismiss();
                                if (confirm) {
                                    String url = String.valueOf(data.get("url"));
                                    // A relative download path is resolved against BASE_HTML_URL,
                                    // the same rule ActivityManager.webUrl uses.
                                    if (!url.startsWith("http")) url = Url.getInstance().BASE_HTML_URL + url;
                                    // ACTION_VIEW hands the address to whichever app handles it,
                                    // usually the browser.
                                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                                }
                            }
                        }).setTitle(context.getString(R.string.update_found) + data.get("version")).show();
                    } else if (show) {
                        ToastUtils.showCenter(context, context.getString(R.string.update_none));
                    }
                });
            }

            @Override
            public void fail(HashMap body) {
                // The failure toast is posted to the main looper, as on the success path.
                if (show) main.post(() -> ToastUtils.showCenter(context, String.valueOf(body.get("msg"))));
            }
        });
    }
}
