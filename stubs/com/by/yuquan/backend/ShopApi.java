package com.by.yuquan.backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Goods details and sharing: the detail html, the shop with the goods' comments, the share texts and
 * Taobao code, and the footprint a detail screen leaves. Pictures go out as addresses on this server.
 */
class ShopApi {

    /** The goods of backend.json with this id. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> goods(Backend backend, String id) throws Backend.Refusal {
        for (Object good : (List<?>) backend.config("goods")) {
            if (id.equals(((Map<?, ?>) good).get("origin_id"))) return (Map<String, Object>) good;
        }
        throw new Backend.Refusal(1, "没有该商品");
    }

    @SuppressWarnings("unchecked")
    static void register(Backend backend) {
        backend.on("goods/detail_images", call -> {
            HashMap<String, Object> answer = new HashMap<>();
            answer.put("info", goods(backend, call.param("id")).get("info"));
            return answer;
        });
        // the shop of the goods and its comments, the newest first; comment pictures have no scheme (the app adds "http:")
        backend.on("goods/shop", call -> {
            Map<String, Object> good = goods(backend, call.param("id")), shop = (Map<String, Object>) good.get("shop");
            List<Object> rates = new ArrayList<>();
            for (Object comment : (List<?>) good.getOrDefault("comments", new ArrayList<>())) {
                HashMap<String, Object> rate = new HashMap<>((Map<String, Object>) comment);
                rate.put("headPic", String.valueOf(rate.get("headPic")).replaceFirst("^http:", ""));
                List<Object> images = new ArrayList<>();
                for (Object image : (List<?>) rate.get("images")) images.add(String.valueOf(image).replaceFirst("^http:", ""));
                rate.put("images", images);
                rates.add(0, rate);
            }
            HashMap<String, Object> rate = new HashMap<>();
            rate.put("totalCount", rates.size());
            rate.put("rateList", rates);
            HashMap<String, Object> answer = new HashMap<>();
            answer.put("rate", rate);
            answer.put("shopName", shop.get("title"));
            answer.put("shopIcon", shop.get("shopIcon"));
            answer.put("shopUrl", backend.files().replaceFirst("api/$", "h5/shop"));
            answer.put("score", shop.get("score"));
            return answer;
        });
        // what the user shares: the pictures, the recommending text, the coupon link with the user's
        // invite code, and the Taobao code made of the goods and the user
        backend.on("goods/share", call -> {
            Map<String, Object> good = goods(backend, call.param("id"));
            Object invite = call.user().get("invite_code");
            HashMap<String, Object> answer = new HashMap<>();
            answer.put("images", good.get("images"));
            answer.put("text", good.get("title") + "，" + good.get("description"));
            answer.put("link", good.get("coupon_url") + "?invite_code=" + invite);
            answer.put("tkl", "￥" + Integer.toString((good.get("origin_id") + "/" + invite).hashCode() & 0x7fffffff, 36).toUpperCase() + "￥");
            return answer;
        });
        // the goods goes first in the user's footprints, once
        backend.on("goods/footprint", call -> {
            List<HashMap<String, Object>> own = backend.footprints.computeIfAbsent(String.valueOf(call.user().get("mobile")), k -> new ArrayList<>());
            HashMap<String, Object> row = new HashMap<>(goods(backend, call.param("id")));
            synchronized (own) {
                own.removeIf(r -> row.get("id").equals(r.get("id")));
                own.add(0, row);
            }
            return row;
        });
    }
}
