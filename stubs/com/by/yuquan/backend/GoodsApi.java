/*
 * Looks goods up by id and allowed type in the goods catalogue and answers a copy, so adding "rid"
 * leaves the catalogue untouched. taobao/auth gives a lasting relation id, the user id plus
 * 2000000000 (user 5 gets 2000000005). goods/detail finds that id through backend.tokens and
 * answers an empty rid until the user has authorised.
 */
package com.by.yuquan.backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The goods-detail calls, answered from the "goods" catalogue of backend.json, and the Taobao channel
 * authorisation (a sign-in stand-in): its page's confirm gives the user a relation id, the detail's "rid".
 */
class GoodsApi {
    /** A goods link's id: its "id" parameter, or the number its path ends with (/2001.html, /1001). */
    private static final Pattern LINK_ID = Pattern.compile("[?&]id=(\\d+)|/(\\d+)(?:\\.html?)?(?:[?#]|$)");

    /** The catalogue's goods with this id and one of these types (11 Taobao, 12 Tmall, 21 JD, 31 PDD). */
    @SuppressWarnings("unchecked")
    static HashMap<String, Object> goods(Backend backend, String id, Integer... types) throws Backend.Refusal {
        for (Object item : (List<?>) backend.config("goods")) {
            Map<String, Object> goods = (Map<String, Object>) item;
            if (id.equals(goods.get("id")) && Arrays.asList(types).contains(goods.get("type"))) return new HashMap<>(goods);
        }
        throw new Backend.Refusal(1, "商品不存在");
    }

    static void register(Backend backend) {
        // the Taobao channel authorisation page's confirm: the user gets a relation id
        backend.on("taobao/auth", call -> {
            HashMap<String, Object> user = call.user();
            String rid = backend.relations.computeIfAbsent(String.valueOf(user.get("mobile")), mobile -> String.valueOf(2000000000L + Long.parseLong(String.valueOf(user.get("id")))));
            HashMap<String, Object> answer = new HashMap<>();
            answer.put("rid", rid);
            return answer;
        });
        // with the Taobao relation id of the user, if the user authorised the channel
        backend.on("goods/detail", call -> {
            HashMap<String, Object> goods = goods(backend, call.param("id"), 11, 12);
            goods.put("rid", backend.relations.getOrDefault(String.valueOf(backend.tokens.get(String.valueOf(call.token))), ""));
            return goods;
        });
        backend.on("goods/detail_by_url", call -> {
            Matcher link = LINK_ID.matcher(call.param("url"));
            if (!link.find()) throw new Backend.Refusal(1, "无法识别的商品链接");
            return goods(backend, link.group(1) != null ? link.group(1) : link.group(2), 11, 12);
        });
        // A JD goods comes as a list of one
        backend.on("goods/material_detail", call -> new ArrayList<>(Arrays.asList(goods(backend, call.param("id"), call.intParam("type", 21)))));
        backend.on("goods/pdd_detail", call -> goods(backend, call.param("id"), 31));
    }
}
