/*
 * Maps configuration calls onto sections of backend.config. config/app re-serialises each entry of
 * the chosen page with Gson. app/update copies the update section and sets "update" from newer,
 * where missing or empty trailing parts count as 0, so 1.2 against 1.2.0 is not newer.
 */
package com.by.yuquan.backend;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/** The backend's configuration calls, answered from backend.json. */
class ConfigApi {

    /** Whether version a is later than version b, comparing their dotted numbers. */
    static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0, q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (p != q) return p > q;
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    static void register(Backend backend) {
        backend.on("config/app", call -> {
            Map<?, ?> page = (Map<?, ?>) ((Map<?, ?>) backend.config("app_config")).get(call.param("type"));
            if (page == null) throw new Backend.Refusal(1, "no config of type " + call.param("type"));
            // footer, theme and content go out as JSON text, which the app stores as it is
            HashMap<String, Object> answer = new HashMap<>();
            for (Map.Entry<?, ?> entry : page.entrySet()) answer.put(String.valueOf(entry.getKey()), new Gson().toJson(entry.getValue()));
            return answer;
        });
        backend.on("config/key", call -> {
            Object value = ((Map<?, ?>) backend.config("configs")).get(call.param("key"));
            if (value == null) throw new Backend.Refusal(1, "no config " + call.param("key"));
            HashMap<String, Object> answer = new HashMap<>();
            answer.put(call.param("key"), value);
            return answer;
        });
        backend.on("config/slides", call -> backend.config("slides"));
        backend.on("config/material", call -> backend.config("material"));
        backend.on("config/search_guide", call -> backend.config("search_guide"));
        backend.on("config/coupon_bg", call -> backend.config("coupon_bg"));
        backend.on("config/coupon_filter", call -> backend.config("coupon_filter"));
        backend.on("config/welcome_image", call -> backend.config("welcome_image"));
        backend.on("goods/channels", call -> backend.config("channels"));
        backend.on("brand/all", call -> backend.config("brands"));
        backend.on("user/agreement_tips", call -> backend.config("agreement_tips"));
        backend.on("app/update", call -> {
            HashMap<String, Object> answer = new HashMap<>((Map<String, Object>) backend.config("update"));
            answer.put("update", newer(String.valueOf(answer.get("version")), call.param("version")));
            return answer;
        });
    }
}
