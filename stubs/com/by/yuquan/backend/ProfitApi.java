/*
 * Every profit handler first builds an Account from the caller: its orders, its withdrawal list
 * (held in a map local to register and keyed by user id), and sums of its settled and other valid
 * commission. Withdrawals dated today count as pending and older ones as withdrawn, and
 * withdrawable is settled less both; settled 30.00 with a 10.00 withdrawal made today leaves
 * 20.00. counts filters by a prefix of "created", by platform (empty or "0" means all), by owner
 * (null means both) and optionally by settled only. sum and period build every report figure from
 * counts. profit/withdraw checks the amount against withdrawable with a 0.001 tolerance and
 * appends to the shared list, so the next Account sees it as pending.
 */
package com.by.yuquan.backend;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The backend's profit and withdrawal calls, computed from the user's orders (status 1 paid, 2 settled,
 * 3 invalid; owner self or team; type 11/12 Taobao, 21 JD, 31 PDD) and the withdrawals kept here.
 * An estimate is the commission of the valid orders; settled commission less what was withdrawn can be
 * withdrawn; a withdrawal is in progress on the day it is made and paid out after.
 */
class ProfitApi {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    static double commission(Map<String, Object> order) {
        return Double.parseDouble(String.valueOf(order.get("commission")));
    }

    /** The platform (1 Taobao, 2 JD, 3 PDD) of an order. */
    static String platform(Map<String, Object> order) {
        String type = String.valueOf(order.get("type"));
        return "21".equals(type) ? "2" : "31".equals(type) ? "3" : "1";
    }

    /** Whether the order was created in the period (a date prefix), is valid (or settled) and is of the platform and owner. */
    static boolean counts(Map<String, Object> order, String prefix, String platform, String owner, boolean settled) {
        String status = String.valueOf(order.get("status"));
        return !"3".equals(status) && (!settled || "2".equals(status)) && String.valueOf(order.get("created")).startsWith(prefix)
                && (platform.isEmpty() || "0".equals(platform) || platform.equals(platform(order))) && (owner == null || owner.equals(order.get("owner")));
    }

    /** The commission of the orders that count (see counts). */
    static double sum(List<HashMap<String, Object>> orders, String prefix, String platform, String owner, boolean settled) {
        double sum = 0;
        for (Map<String, Object> order : orders) if (counts(order, prefix, platform, owner, settled)) sum += commission(order);
        return sum;
    }

    static HashMap<String, Object> period(List<HashMap<String, Object>> orders, String prefix, String platform, String name) {
        HashMap<String, Object> period = new HashMap<>();
        period.put(name + "_payment", money(sum(orders, prefix, platform, null, false)));
        period.put(name + "_self_payment", money(sum(orders, prefix, platform, "self", false)));
        period.put(name + "_team_payment", money(sum(orders, prefix, platform, "team", false)));
        return period;
    }

    @SuppressWarnings("unchecked")
    static void register(Backend backend) {
        Map<String, List<HashMap<String, Object>>> withdrawals = new ConcurrentHashMap<>();
        class Account {
            final List<HashMap<String, Object>> orders, drawn;
            double settled, unsettled, withdrawn, pending;

            Account(Backend.Call call) throws Backend.Refusal {
                String mobile = String.valueOf(call.user().get("mobile"));
                orders = backend.orders.getOrDefault(mobile, new ArrayList<>());
                drawn = withdrawals.computeIfAbsent(String.valueOf(call.user().get("id")), id -> new ArrayList<>());
                settled = sum(orders, "", "", null, true);
                unsettled = sum(orders, "", "", null, false) - settled;
                for (Map<String, Object> w : drawn) {
                    double amount = (Double) w.get("amount");
                    if (String.valueOf(w.get("created")).startsWith(LocalDate.now().toString())) pending += amount; else withdrawn += amount;
                }
            }

            double withdrawable() {
                return settled - withdrawn - pending;
            }
        }
        // the report: totals, the per-platform totals and today, yesterday and this month, all or of one platform
        backend.on("profit/info", call -> {
            Account account = new Account(call);
            String platform = call.param("platform");
            LocalDate today = LocalDate.now();
            String month = today.toString().substring(0, 7), lastMonth = today.minusMonths(1).toString().substring(0, 7);
            HashMap<String, Object> total = new HashMap<>();
            total.put("credit3", money(account.withdrawable()));
            total.put("sum_price", money(account.settled));
            total.put("withdraw", money(account.withdrawn));
            total.put("unliquidated", money(account.unsettled));
            total.put("operator", call.user().get("level"));
            total.put("tb_sum_price", money(sum(account.orders, "", "1", null, false)));
            total.put("jd_sum_price", money(sum(account.orders, "", "2", null, false)));
            total.put("pdd_sum_price", money(sum(account.orders, "", "3", null, false)));
            HashMap<String, Object> thisMonth = period(account.orders, month, platform, "thismonth");
            thisMonth.put("thismonth_settlement", money(sum(account.orders, month, platform, null, true)));
            thisMonth.put("last_month_payment", money(sum(account.orders, lastMonth, platform, null, false)));
            thisMonth.put("last_month_Settlement", money(sum(account.orders, lastMonth, platform, null, true)));
            HashMap<String, Object> answer = new HashMap<>();
            answer.put("total", total);
            answer.put("today", period(account.orders, today.toString(), platform, "today"));
            answer.put("yesterday", period(account.orders, today.minusDays(1).toString(), platform, "yesterday"));
            answer.put("month", thisMonth);
            return answer;
        });
        // a day's or a month's estimates, self and team, with the order count and estimate per platform
        backend.on("profit/detail", call -> {
            Account account = new Account(call);
            HashMap<String, Object> answer = new HashMap<>();
            for (String owner : new String[]{"self", "team"}) {
                HashMap<String, Object> part = new HashMap<>();
                part.put("payment", money(sum(account.orders, call.param("date"), "", owner, false)));
                String[] names = {"tb", "jd", "pdd"};
                for (int i = 0; i < names.length; i++) {
                    int count = 0;
                    for (Map<String, Object> order : account.orders) if (counts(order, call.param("date"), "" + (i + 1), owner, false)) count++;
                    part.put(names[i] + "_count", count);
                    part.put(names[i] + "_payment", money(sum(account.orders, call.param("date"), "" + (i + 1), owner, false)));
                }
                answer.put(owner, part);
            }
            return answer;
        });
        // every order's commission and every withdrawal, newest first
        backend.on("profit/records", call -> {
            Account account = new Account(call);
            List<HashMap<String, Object>> records = new ArrayList<>();
            String[] states = {"", "待结算", "已结算", "已失效"};
            for (Map<String, Object> order : account.orders) {
                HashMap<String, Object> record = new HashMap<>();
                record.put("title", order.get("title"));
                record.put("money", "+" + money(commission(order)));
                record.put("status", states[Integer.parseInt(String.valueOf(order.get("status")))]);
                record.put("created", order.get("created"));
                records.add(record);
            }
            for (Map<String, Object> w : account.drawn) {
                HashMap<String, Object> record = new HashMap<>();
                record.put("title", "提现到支付宝 " + w.get("account"));
                record.put("money", "-" + money((Double) w.get("amount")));
                record.put("status", String.valueOf(w.get("created")).startsWith(LocalDate.now().toString()) ? "提现中" : "已到账");
                record.put("created", w.get("created"));
                records.add(record);
            }
            records.sort((a, b) -> String.valueOf(b.get("created")).compareTo(String.valueOf(a.get("created"))));
            return records;
        });
        // balance (all valid commission not withdrawn), withdrawable, in progress, the account and the rules
        backend.on("profit/withdraw_info", call -> {
            Account account = new Account(call);
            HashMap<String, Object> answer = new HashMap<>((Map<String, Object>) backend.config("withdraw"));
            answer.put("balance", money(account.settled + account.unsettled - account.withdrawn - account.pending));
            answer.put("withdrawable", money(account.withdrawable()));
            answer.put("pending", money(account.pending));
            answer.put("account", call.user().get("alipay_account"));
            answer.put("name", call.user().get("alipay_name"));
            return answer;
        });
        backend.on("profit/withdraw", call -> {
            Account account = new Account(call);
            double amount;
            try {
                amount = Double.parseDouble(call.param("amount"));
            } catch (NumberFormatException e) {
                amount = 0;
            }
            String to = String.valueOf(call.user().get("alipay_account"));
            if (!(amount > 0)) throw new Backend.Refusal(1, "请输入正确的提现金额");
            if (to.isEmpty() || "null".equals(to)) throw new Backend.Refusal(1, "请先添加提现账号");
            if (amount > account.withdrawable() + 0.001) throw new Backend.Refusal(1, "提现金额不能超过可提现金额");
            HashMap<String, Object> withdrawal = new HashMap<>();
            withdrawal.put("amount", amount);
            withdrawal.put("account", to);
            withdrawal.put("created", LocalDateTime.now().format(TIME));
            account.drawn.add(withdrawal);
            HashMap<String, Object> answer = new HashMap<>();
            answer.put("amount", money(amount));
            answer.put("withdrawable", money(account.withdrawable() - amount));
            return answer;
        });
    }
}
