/*
 * user/center copies the user and adds four two-decimal sums over the orders that are not of
 * status 3. It buckets each order by the first ten characters of "created" against today, this
 * month and last month, and sums last month once more for settled orders only. Exchange records
 * are kept per mobile in a map local to register, seeded once from configuration.
 */
package com.by.yuquan.backend;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The backend's "me" calls: the user with the four estimates of the me tab, agreement texts, the
 * service hours, the invite posters and link, exchange records, messages and the dividend rules.
 * Order status 1 is paid, 2 settled, 3 invalid; an estimate is the commission of the valid orders.
 */
class MyselfApi {

    @SuppressWarnings("unchecked")
    static void register(Backend backend) {
        Map<String, List<Object>> exchanges = new ConcurrentHashMap<>();
        backend.on("user/center", call -> {
            HashMap<String, Object> user = new HashMap<>(call.user());
            LocalDate today = LocalDate.now();
            YearMonth month = YearMonth.from(today), last = month.minusMonths(1);
            double[] sums = new double[4];
            for (Map<String, Object> order : backend.orders.getOrDefault(String.valueOf(user.get("mobile")), new ArrayList<>())) {
                String status = String.valueOf(order.get("status"));
                if ("3".equals(status)) continue;
                LocalDate day = LocalDate.parse(String.valueOf(order.get("created")).substring(0, 10));
                double money = Double.parseDouble(String.valueOf(order.get("commission")));
                if (day.equals(today)) sums[0] += money;
                if (YearMonth.from(day).equals(month)) sums[1] += money;
                if (YearMonth.from(day).equals(last)) sums[2] += money;
                if (YearMonth.from(day).equals(last) && "2".equals(status)) sums[3] += money;
            }
            String[] keys = {"today", "month", "last_month", "last_month_settled"};
            for (int i = 0; i < keys.length; i++) user.put(keys[i], String.format(Locale.ROOT, "%.2f", sums[i]));
            return user;
        });
        backend.on("user/agreement", call -> {
            Object agreement = ((Map<?, ?>) backend.config("agreements")).get(call.param("type"));
            if (agreement == null) throw new Backend.Refusal(1, "没有该协议");
            return agreement;
        });
        backend.on("user/service_qrcode", call -> backend.config("service"));
        backend.on("user/invite", call -> {
            HashMap<String, Object> answer = new HashMap<>((Map<String, Object>) backend.config("invite"));
            answer.put("invite_code", call.user().get("invite_code"));
            answer.put("link", "/register?invite_code=" + call.user().get("invite_code"));
            return answer;
        });
        // each user's records start from the samples of backend.json
        backend.on("exchange/records", call -> exchanges.computeIfAbsent(String.valueOf(call.user().get("mobile")),
                mobile -> new ArrayList<>((List<Object>) backend.config("exchange_records"))));
        // the notices of backend.json, then one message per order of the user
        backend.on("user/messages", call -> {
            List<Object> messages = new ArrayList<>((List<Object>) backend.config("messages"));
            for (Map<String, Object> order : backend.orders.getOrDefault(String.valueOf(call.user().get("mobile")), new ArrayList<>())) {
                HashMap<String, Object> message = new HashMap<>();
                message.put("title", "订单通知");
                message.put("content", "订单「" + order.get("title") + "」预估佣金 " + order.get("commission") + " 元");
                message.put("created", order.get("created"));
                messages.add(message);
            }
            return messages;
        });
        backend.on("jiaquan/rules", call -> backend.config("jiaquan_rules"));
    }
}
