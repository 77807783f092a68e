/*
 * Sends the requests for the logged-in user's own data through HttpUitl: profile changes, WeChat
 * and Alipay binding, agreements, the me tab, invitations, messages, profit, withdrawal,
 * collections and orders. Each method is one endpoint with its form fields. The server identifies
 * the user, since no method sends a user id. As in the other services, getInstance shares one
 * instance and sets the application context it posts with.
 */
package com.by.yuquan.app.service;

import android.content.Context;

import com.by.yuquan.base.HttpUitl;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.HashMap;

/** The logged-in user's own things: agreements, profile, collections, profit. */
public class MySelfService {
    private static MySelfService instance;
    private Context context;

    public static synchronized MySelfService getInstance(Context context) {
        if (instance == null) instance = new MySelfService();
        instance.context = context.getApplicationContext();
        return instance;
    }

    /** Changes the user's avatar (a data URI), nickname, real name, sex, birthday and WeChat number; "" leaves one unchanged. */
    public void changeUserInfo(String avatar, String nickname, String realname, String sex, String birthday, String wx_number, OnLoadListener<HashMap> listener) {
        // All six fields are always sent. A field the user left alone must be passed as "", and
        // the server then keeps the stored value.
        HttpUitl.post(context, "user/change", listener, "avatar", avatar, "nickname", nickname, "realname", realname, "sex", sex, "birthday", birthday, "wx_number", wx_number);
    }

    /** Binds (type "bind", with a WeChat sign-in code) or unbinds ("unbind") the user's WeChat; data: wechat_openid. */
    public void requestBindUnbindWx(String code, String type, OnLoadListener<HashMap> listener) {
        HttpUitl.post(context, "user/bind_wx", listener, "code", code, "type", type);
    }

    /** Binds the Alipay account (name, account) checked by the SMS code sent to the user's mobile; data: alipayid. */
    public void bind_info_zfb(String name, String account, String smsCode, OnLoadListener<HashMap> listener) {
        // The SMS code is sent as "code". It must come from a getSmsCode request to the user's
        // mobile made just before.
        HttpUitl.post(context, "user/bind_alipay", listener, "name", name, "account", account, "code", smsCode);
    }

    /** Sets the transaction password, checked by the SMS code sent to the user's mobile; data: the user. */
    public void setTransactionPassword(String password, String smsCode, OnLoadListener<HashMap> listener) {
        // The password is posted as given. Any format check must happen in the caller before this
        // call.
        HttpUitl.post(context, "user/pay_password", listener, "password", password, "code", smsCode);
    }

    /** The text of the agreement dialog shown on the first run. */
    public void getAgreementTips(OnLoadListener<HashMap> listener) {
        HttpUitl.post(context, "user/agreement_tips", listener);
    }

    /** The user with the me tab's estimates: today, month, last_month, last_month_settled. */
    public void getUserCenter(OnLoadListener<HashMap> listener) {
        HttpUitl.post(context, "user/center", listener);
    }

    /** An agreement's title and content; type 1 privacy policy, 2 user agreement, 3 trade agreement. */
    public void getAgreement(String type, OnLoadListener<HashMap> listener) {
        HttpUitl.post(context, "user/agreement", listener, "type", type);
    }

    /** The service hours (openday, opentime) and the service WeChat id (wechat). */
    public void user_service_qrcode(OnLoadListener<HashMap> listener) {
        HttpUitl.post(context, "user/service_qrcode", listener);
    }

    /** The invite posters, tips, the user's invite_code and the invite link. */
    public void getInviteInfo(OnLoadListener<HashMap> listener) {
        HttpUitl.post(context, "user/invite", listener);
    }

    /** The user's exchange records: title, content, created. */
    public void getExchangeRecords(OnLoadListener<HashMap> listener) {
        HttpUitl.post(context, "exchange/records", listener);
    }

    /** The user's messages: title, content, created. */
    public void getMyMessages(OnLoadListener<HashMap> listener) {
        HttpUitl.post(context, "user/messages", listener);
    }

    /** The weighted-dividend rules: title and content. */
    public void getJiaquanRules(OnLoadListener<HashMap> listener) {
        HttpUitl.post(context, "jiaquan/rules", listener);
    }

    /** The profit report: total (credit3 withdrawable, sum_price, withdraw, unliquidated), today, yesterday, month. */
    public void getMyProfitInfoV3(OnLoadListener<HashMap> listener) {
        // This request and getMyProfitInfo share one endpoint. Only the presence of the platform
        // field decides which report comes back.
        HttpUitl.post(context, "profit/info", listener);
    }

    /** The same report with the periods of one platform (1 Taobao, 2 JD, 3 PDD) and the per-platform totals. */
    public void getMyProfitInfo(String platform, OnLoadListener<HashMap> listener) {
        HttpUitl.post(context, "profit/info", listener, "platform", platform);
    }

    /** A day's (yyyy-MM-dd) or month's (yyyy-MM) estimates: self and team, each with counts and estimates per platform. */
    public void getMyProfitDetailV3(String date, OnLoadListener<HashMap> listener) {
        // The length of the date string chooses between a day report and a month report, for
        // example "2024-03-05" for a day and "2024-03" for a month.
        HttpUitl.post(context, "profit/detail", listener, "date", date);
    }

    /** The profit records: title, money, status, created; newest first. */
    public void getProfitRecordV3(OnLoadListener<HashMap> listener) {
        HttpUitl.post(context, "profit/records", listener);
    }

    /** Balance, withdrawable, pending, the Alipay account and name, rule and tip. */
    public void getWithdrawInfo(OnLoadListener<HashMap> listener) {
        HttpUitl.post(context, "profit/withdraw_info", listener);
    }

    /** Withdraws the amount to the Alipay account. */
    public void withdraw(String amount, OnLoadListener<HashMap> listener) {
        HttpUitl.post(context, "profit/withdraw", listener, "amount", amount);
    }

    /** A page ("1" first) of the user's collections (kind "1") or footprints (kind "2"). */
    public void getMyFoodInfo(String kind, String page, OnLoadListener<HashMap> listener) {
        // kind and page are strings. Page "1" is the first page, so callers turn their counter
        // into text.
        HttpUitl.post(context, "user/collections", listener, "kind", kind, "page", page);
    }

    /** Deletes the collection or footprint rows of the comma-joined ids. */
    public void delete_collection(String ids, OnLoadListener<HashMap> listener) {
        // ids is one string of ids joined by commas, for example "12,15", so several rows go in
        // one request.
        HttpUitl.post(context, "user/collections/delete", listener, "ids", ids);
    }

    /** A page of orders: type 1 own, 2 team; status "all" or 0 paid, 1 settled, 2 invalid; order_type 0 all, 1 Taobao, 2 JD, 3 PDD; time the start of the date. */
    public void getOrderList(int type, String status, int order_type, String time, int page, OnLoadListener<HashMap> listener) {
        // type, order_type and page are sent as ints, while status is a string because it also
        // takes "all". For example, own Taobao orders that are settled, first page, use type 1,
        // status "1", order_type 1, page 1.
        HttpUitl.post(context, "order/list", listener, "type", type, "status", status, "order_type", order_type, "time", time, "page", page);
    }
}
