/*
 * Serves the classify and search calls from backend.config. brand/list flattens every tab of the
 * sections titled 超级大牌 and pages them four at a time. goods/search matches a case-blind substring
 * of the title. goods/douquan returns size video goods from a 1-based min_id plus the next min_id,
 * so min_id 1 with 3 found gives 4. goods/collection toggles a row at the front of the user's
 * collections.
 */
package com.by.yuquan.backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Classify, search and the shake-coupon feed: brand pages, goods search, video goods pages, collecting. */
class SearchApi {
    /** Brands a page of the first brand tab. */
    static final int BRAND_PAGE = 4;

    @SuppressWarnings("unchecked")
    static void register(Backend backend) {
        // every brand of the "超级大牌" tabs, a page at a time
        backend.on("brand/list", call -> {
            List<Object> brands = new ArrayList<>();
            for (Object section : (List<?>) backend.config("brands")) {
                if (!"超级大牌".equals(((Map<?, ?>) section).get("title"))) continue;
                for (Object tab : (List<?>) ((Map<?, ?>) section).get("result")) brands.addAll((List<?>) ((Map<?, ?>) tab).get("data"));
            }
            int from = Math.min(Math.max(call.intParam("page", 1) - 1, 0) * BRAND_PAGE, brands.size());
            return new ArrayList<>(brands.subList(from, Math.min(from + BRAND_PAGE, brands.size())));
        });
        backend.on("goods/search", call -> {
            List<Object> found = new ArrayList<>();
            for (Object good : (List<?>) backend.config("goods")) {
                if (String.valueOf(((Map<?, ?>) good).get("title")).toLowerCase().contains(call.param("keyword").toLowerCase())) found.add(good);
            }
            return found;
        });
        // the Taobao and Tmall goods with a video from position min_id (1 first); the next page starts at the answer's min_id
        backend.on("goods/douquan", call -> {
            List<Object> videos = new ArrayList<>();
            for (Object good : (List<?>) backend.config("goods")) {
                Map<?, ?> goods = (Map<?, ?>) good;
                if (goods.get("video_url") != null && (Integer.valueOf(11).equals(goods.get("type")) || Integer.valueOf(12).equals(goods.get("type")))) videos.add(good);
            }
            int from = Math.min(Math.max(call.intParam("min_id", 1), 1) - 1, videos.size());
            List<Object> page = new ArrayList<>(videos.subList(from, Math.min(from + call.intParam("size", 10), videos.size())));
            HashMap<String, Object> answer = new HashMap<>();
            answer.put("goodsList", page);
            answer.put("min_id", from + page.size() + 1);
            return answer;
        });
        // type "1" collects or uncollects the goods, any other type only asks; the answer is its collectStatus
        backend.on("goods/collection", call -> {
            List<HashMap<String, Object>> own = backend.collections.computeIfAbsent(String.valueOf(call.user().get("mobile")), k -> new ArrayList<>());
            HashMap<String, Object> row = null;
            for (HashMap<String, Object> r : own) if (call.param("id").equals(r.get("id"))) row = r;
            if ("1".equals(call.param("type"))) {
                if (row != null) {
                    own.remove(row);
                    row = null;
                } else {
                    row = new HashMap<>();
                    row.put("id", call.param("id"));
                    row.put("origin_id", call.param("id"));
                    row.put("model", "tbk");
                    row.put("type", call.intParam("goodType", 11));
                    row.put("title", call.param("title"));
                    row.put("good_image", call.param("cover_image_url"));
                    row.put("coupon_price", call.param("coupon_price"));
                    row.put("origin_price", call.param("price"));
                    row.put("coupon_money", call.param("coupon_amount"));
                    row.put("commission_money", call.param("money"));
                    row.put("level_commission_money", call.param("position"));
                    row.put("commission_rate", call.param("referrer"));
                    row.put("sales_num", call.param("volume"));
                    row.put("coupon_url", call.param("originLink"));
                    own.add(0, row);
                }
            }
            HashMap<String, Object> answer = new HashMap<>();
            answer.put("collectStatus", row == null ? 0 : 1);
            return answer;
        });
    }
}
