/*
 * Wires the views of a ProfitMainActivity1 layout into that activity's fields and routes their
 * clicks to its handler methods, then undoes that wiring on request. The constructor looks up each
 * view by resource id under a root view. It stores nineteen of them in fields on the activity and
 * attaches debounced click listeners to twelve, keeping its own reference to each clickable view.
 * unbind() is the counterpart: it may run at most once, after construction, and it nulls the
 * activity's view fields and detaches every listener it attached. Three tab layouts share
 * onTbJdPddClick and seven reminder views share onRemindClick, each passing along the clicked
 * view.
 */
package com.by.yuquan.app.myselft.profit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

/**
 * Implements Unbinder so the owner can release all these bindings later through the single
 * unbind() call.
 */
public class ProfitMainActivity1_ViewBinding implements Unbinder {
    /**
     * Activity being bound; set by the constructor and cleared by unbind(), where null marks a
     * binding that has already been released.
     */
    private ProfitMainActivity1 target;

    /**
     * Each clickable view is kept here only so unbind() can detach its listener; of these, only
     * rightTextLayoutView is also stored on the activity, as right_text_layout.
     */
    private View rightTextLayoutView;
    private View tixianBtnView;
    private View tbLayoutView;
    private View jdLayoutView;
    private View pddLayoutView;
    private View remind1View;
    private View remind2View;
    private View remind3View;
    private View remind4View;
    private View remind5View;
    private View remind6View;
    private View remind7View;

    @UiThread
    public ProfitMainActivity1_ViewBinding(ProfitMainActivity1 target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProfitMainActivity1_ViewBinding(final ProfitMainActivity1 target, View source) {
        this.target = target;

        View view;
        // right_text_layout is looked up once and serves both as a field and a click target, so
        // castView checks the class of the view already found instead of searching again.
        view = Utils.findRequiredView(source, R.id.right_text_layout, "field 'right_text_layout' and method 'onMingxiBtnClick'");
        target.right_text_layout = Utils.castView(view, R.id.right_text_layout, "field 'right_text_layout'", LinearLayout.class);
        rightTextLayoutView = view;
        // The debouncing listener ignores a click that arrives while an earlier debounced click is
        // still being handled; the anonymous listener captures target, which is why unbind() must
        // clear it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMingxiBtnClick();
            }
        });
        // Plain field bindings with no listener: each view is found and type-checked as TextView
        // or LinearLayout in one step.
        target.right_text = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'right_text'", TextView.class);
        target.credit3 = Utils.findRequiredViewAsType(source, R.id.credit3, "field 'credit3'", TextView.class);
        target.sum_price = Utils.findRequiredViewAsType(source, R.id.sum_price, "field 'sum_price'", TextView.class);
        target.withdraw = Utils.findRequiredViewAsType(source, R.id.withdraw, "field 'withdraw'", TextView.class);
        target.unliquidated = Utils.findRequiredViewAsType(source, R.id.unliquidated, "field 'unliquidated'", TextView.class);
        target.tb_sum_price = Utils.findRequiredViewAsType(source, R.id.tb_sum_price, "field 'tb_sum_price'", TextView.class);
        target.jd_sum_price = Utils.findRequiredViewAsType(source, R.id.jd_sum_price, "field 'jd_sum_price'", TextView.class);
        target.pdd_sum_price = Utils.findRequiredViewAsType(source, R.id.pdd_sum_price, "field 'pdd_sum_price'", TextView.class);
        target.last_month_Settlement = Utils.findRequiredViewAsType(source, R.id.last_month_Settlement, "field 'last_month_Settlement'", TextView.class);
        target.thismonth_settlement = Utils.findRequiredViewAsType(source, R.id.thismonth_settlement, "field 'thismonth_settlement'", TextView.class);
        target.last_month_payment = Utils.findRequiredViewAsType(source, R.id.last_month_payment, "field 'last_month_payment'", TextView.class);
        target.today_payment = Utils.findRequiredViewAsType(source, R.id.today_payment, "field 'today_payment'", TextView.class);
        target.today_payment_share = Utils.findRequiredViewAsType(source, R.id.today_payment_share, "field 'today_payment_share'", TextView.class);
        target.yesterday_payment = Utils.findRequiredViewAsType(source, R.id.yesterday_payment, "field 'yesterday_payment'", TextView.class);
        target.yesterday_share = Utils.findRequiredViewAsType(source, R.id.yesterday_share, "field 'yesterday_share'", TextView.class);
        // tb_checked, jd_checked and pdd_checked get no listener here and are distinct views from
        // the tb, jd and pdd layouts wired for clicks below.
        target.tb_checked = Utils.findRequiredViewAsType(source, R.id.tb_checked, "field 'tb_checked'", LinearLayout.class);
        target.jd_checked = Utils.findRequiredViewAsType(source, R.id.jd_checked, "field 'jd_checked'", LinearLayout.class);
        target.pdd_checked = Utils.findRequiredViewAsType(source, R.id.pdd_checked, "field 'pdd_checked'", LinearLayout.class);
        // tixianBtn is not stored on the activity; only tixianBtnView keeps it, for unbind().
        view = Utils.findRequiredView(source, R.id.tixianBtn, "method 'onTixianClick'");
        tixianBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTixianClick();
            }
        });
        // tb_layout, jd_layout and pdd_layout share onTbJdPddClick and pass the clicked view, so
        // the handler has to tell them apart by that view, for example by its id.
        view = Utils.findRequiredView(source, R.id.tb_layout, "method 'onTbJdPddClick'");
        tbLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTbJdPddClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.jd_layout, "method 'onTbJdPddClick'");
        jdLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTbJdPddClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.pdd_layout, "method 'onTbJdPddClick'");
        pddLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTbJdPddClick(p0);
            }
        });
        // remind1 through remind7 all route to onRemindClick with the clicked view; adding another
        // reminder needs a lookup here, a field above and a detach in unbind().
        view = Utils.findRequiredView(source, R.id.remind1, "method 'onRemindClick'");
        remind1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRemindClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.remind2, "method 'onRemindClick'");
        remind2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRemindClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.remind3, "method 'onRemindClick'");
        remind3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRemindClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.remind4, "method 'onRemindClick'");
        remind4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRemindClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.remind5, "method 'onRemindClick'");
        remind5View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRemindClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.remind6, "method 'onRemindClick'");
        remind6View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRemindClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.remind7, "method 'onRemindClick'");
        remind7View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRemindClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ProfitMainActivity1 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before anything else means any later unbind() hits the check above, even
        // if a step below throws.
        this.target = null;

        // Nulling the activity's fields stops it from holding views past the life of its layout;
        // activity code that reads these fields after unbind() gets null.
        target.right_text_layout = null;
        target.right_text = null;
        target.credit3 = null;
        target.sum_price = null;
        target.withdraw = null;
        target.unliquidated = null;
        target.tb_sum_price = null;
        target.jd_sum_price = null;
        target.pdd_sum_price = null;
        target.last_month_Settlement = null;
        target.thismonth_settlement = null;
        target.last_month_payment = null;
        target.today_payment = null;
        target.today_payment_share = null;
        target.yesterday_payment = null;
        target.yesterday_share = null;
        target.tb_checked = null;
        target.jd_checked = null;
        target.pdd_checked = null;

        // Detaching each listener removes the view's path to the activity held by the listener's
        // captured target, then the binding drops its own reference to the view.
        rightTextLayoutView.setOnClickListener(null);
        rightTextLayoutView = null;
        tixianBtnView.setOnClickListener(null);
        tixianBtnView = null;
        tbLayoutView.setOnClickListener(null);
        tbLayoutView = null;
        jdLayoutView.setOnClickListener(null);
        jdLayoutView = null;
        pddLayoutView.setOnClickListener(null);
        pddLayoutView = null;
        remind1View.setOnClickListener(null);
        remind1View = null;
        remind2View.setOnClickListener(null);
        remind2View = null;
        remind3View.setOnClickListener(null);
        remind3View = null;
        remind4View.setOnClickListener(null);
        remind4View = null;
        remind5View.setOnClickListener(null);
        remind5View = null;
        remind6View.setOnClickListener(null);
        remind6View = null;
        remind7View.setOnClickListener(null);
        remind7View = null;
    }
}
