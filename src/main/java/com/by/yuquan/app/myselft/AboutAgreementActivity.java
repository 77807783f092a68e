/*
 * Loads one agreement from MySelfService by the "type" extra and shows it. load and show are
 * protected, so a subclass can request another text or display it differently while keeping this
 * flow.
 */
package com.by.yuquan.app.myselft;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.utils.ToastUtils;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.HashMap;

/** One agreement from the server: extra "type" "1" privacy policy, "2" user agreement, "3" trade agreement. */
public class AboutAgreementActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aboutagreementactivity_layout);
        load();
    }

    protected void load() {
        // The extra is passed on exactly as given, so with no extra the type sent is null.
        MySelfService.getInstance(this).getAgreement(getIntent().getStringExtra("type"), show());
    }

    /** Shows the answer's title in the title bar and its content (HTML allowed) below. */
    protected OnLoadListener<HashMap> show() {
        return new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap body) {
                HashMap data = (HashMap) body.get("data");
                // The answer's "data" must be a map; a missing title shows as "null".
                setTitleName(String.valueOf(data.get("title")));
                ((TextView) findViewById(R.id.agreement_content)).setText(Html.fromHtml(String.valueOf(data.get("content"))));
            }

            @Override
            public void fail(HashMap body) {
                ToastUtils.showCenter(AboutAgreementActivity.this, String.valueOf(body.get("msg")));
            }
        }, this);
    }

    @Override
    public void onClick(View v) {
    }
}
