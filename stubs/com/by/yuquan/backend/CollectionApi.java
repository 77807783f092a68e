/*
 * Registers three handlers on the given Backend. The first lists a user's collection or footprint
 * rows, rewriting each id to the kind-prefixed form. The second deletes rows by those ids, and the
 * third filters the user's orders. Every list answer is cut by page, which turns a page past the
 * end into an empty list.
 */
package com.by.yuquan.backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The backend's collection, footprint and order lists of the logged-in user, a page of PAGE rows at a
 * time ("page" 1 first). Collection and footprint rows are the stored goods maps, answered with the id
 * "<kind>-<goods id>" (kind 1 collection, 2 footprint), so that one delete of ids serves both lists.
 * Orders are filtered by owner ("type" 1 self, 2 team), "status" ("all", or the list's 0 paid,
 * 1 settled, 2 invalid, which are order statuses 1, 2, 3), "order_type" (0 all, 1 Taobao/Tmall,
 * 2 JD, 3 PDD) and "time" (the start of "created", e.g. "2026-12").
 */
class CollectionApi {
    static final int PAGE = 10;

    static List<Object> page(List<?> rows, Backend.Call call) {
        int from = Math.max(0, (call.intParam("page", 1) - 1) * PAGE);
        return new ArrayList<>(rows.subList(Math.min(from, rows.size()), Math.min(from + PAGE, rows.size())));
    }

    static void register(Backend backend) {
        backend.on("user/collections", call -> {
            String kind = call.param("kind"), mobile = String.valueOf(call.user().get("mobile"));
            List<HashMap<String, Object>> own = ("2".equals(kind) ? backend.footprints : backend.collections).getOrDefault(mobile, new ArrayList<>());
            List<Object> rows = new ArrayList<>();
            synchronized (own) {
                for (HashMap<String, Object> goods : own) {
                    HashMap<String, Object> row = new HashMap<>(goods);
                    row.put("id", kind + "-" + goods.get("id"));
                    row.putIfAbsent("model", "tbk");
                    rows.add(row);
                }
            }
            return page(rows, call);
        });
        backend.on("user/collections/delete", call -> {
            String mobile = String.valueOf(call.user().get("mobile"));
            for (String id : call.param("ids").split(",")) {
                String[] parts = id.split("-", 2);
                List<HashMap<String, Object>> rows = ("2".equals(parts[0]) ? backend.footprints : backend.collections).get(mobile);
                if (parts.length == 2 && rows != null) synchronized (rows) {
                    rows.removeIf(goods -> parts[1].equals(String.valueOf(goods.get("id"))));
                }
            }
            return new HashMap<>();
        });
        String[] platforms = {"", "11,12", "21", "31"};
        backend.on("order/list", call -> {
            String owner = call.intParam("type", 1) == 2 ? "team" : "self", status = call.param("status");
            int platform = call.intParam("order_type", 0);
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> order : backend.orders.getOrDefault(String.valueOf(call.user().get("mobile")), new ArrayList<>())) {
                if (owner.equals(order.get("owner"))
                        && ("all".equals(status) || String.valueOf(call.intParam("status", -9) + 1).equals(String.valueOf(order.get("status"))))
                        && (platform <= 0 || platform > 3 || ("," + platforms[platform] + ",").contains("," + order.get("type") + ","))
                        && String.valueOf(order.get("created")).startsWith(call.param("time"))) rows.add(order);
            }
            return page(rows, call);
        });
    }
}
