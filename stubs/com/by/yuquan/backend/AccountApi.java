package com.by.yuquan.backend;

import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The backend's account calls: SMS codes (kept in smsCodes and logged, not sent; each is good once),
 * log-in by mobile and code or by a bound WeChat, a new mobile for the logged-in account, the user's data and
 * its changes, WeChat and Alipay binding and the transaction password. A WeChat sign-in code stands for the WeChat account "wx_" + code.
 */
class AccountApi {
    private static final Random RANDOM = new Random();
    private static final Pattern DATA_URL = Pattern.compile("data:image/(\\w+);base64,(.*)", Pattern.DOTALL);

    /** Refuses unless code is the last SMS code sent to mobile, which it then uses up. */
    static void checkCode(Backend backend, String mobile, String code) throws Backend.Refusal {
        if (code.isEmpty()) throw new Backend.Refusal(1, "请输入验证码");
        if (!backend.smsCodes.remove(mobile, code)) throw new Backend.Refusal(1, "验证码错误");
    }

    static HashMap<String, Object> session(Backend backend, String mobile) {
        HashMap<String, Object> answer = new HashMap<>();
        answer.put("token", backend.login(mobile));
        answer.put("user", backend.users.get(mobile));
        return answer;
    }

    static void register(Backend backend) {
        backend.on("user/sms_code", call -> {
            String mobile = call.param("mobile");
            if (!mobile.matches("1\\d{10}")) throw new Backend.Refusal(1, "请输入正确的手机号");
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            backend.smsCodes.put(mobile, code);
            System.out.println("[backend] SMS (" + call.param("type") + ") to " + mobile + ": " + code);
            return null;
        });
        backend.on("user/login", call -> {
            if (call.param("mobile").isEmpty()) throw new Backend.Refusal(1, "请输入手机号");
            checkCode(backend, call.param("mobile"), call.param("code"));
            return session(backend, call.param("mobile"));
        });
        // the logged-in account takes the mobile: its user, tokens, orders, collections, footprints and Taobao relation move to it
        backend.on("user/bind_mobile", call -> {
            HashMap<String, Object> user = call.user();
            String mobile = call.param("mobile"), old = backend.tokens.get(call.token);
            if (backend.users.containsKey(mobile)) throw new Backend.Refusal(1, "该手机号已绑定账号");
            checkCode(backend, mobile, call.param("code"));
            user.put("mobile", mobile);
            backend.users.put(mobile, backend.users.remove(old));
            for (Map<String, List<HashMap<String, Object>>> own : Arrays.asList(backend.orders, backend.collections, backend.footprints)) {
                if (own.containsKey(old)) own.put(mobile, own.remove(old));
            }
            if (backend.relations.containsKey(old)) backend.relations.put(mobile, backend.relations.remove(old));
            backend.tokens.replaceAll((token, owner) -> owner.equals(old) ? mobile : owner);
            HashMap<String, Object> answer = new HashMap<>();
            answer.put("token", call.token);
            answer.put("user", user);
            return answer;
        });
        backend.on("user/wx_login", call -> {
            String openid = "wx_" + call.param("code");
            for (Map<String, Object> user : backend.users.values()) {
                if (openid.equals(user.get("wechat_openid"))) return session(backend, String.valueOf(user.get("mobile")));
            }
            throw new Backend.Refusal(1, "该微信未绑定账号，请先用手机号登录");
        });
        backend.on("user/info", call -> call.user());
        // an uploaded avatar (a data: address) is kept as a file, and the user's avatar is its address
        backend.on("user/change", call -> {
            HashMap<String, Object> user = call.user();
            for (String key : new String[]{"avatar", "nickname", "realname", "sex", "birthday", "wx_number"}) {
                if (!call.param(key).isEmpty()) user.put(key, call.param(key));
            }
            Matcher data = DATA_URL.matcher(call.param("avatar"));
            if (data.matches()) {
                String name = "avatar" + user.get("id") + "_" + System.currentTimeMillis() + "." + data.group(1);
                try {
                    Files.write(backend.uploads.resolve(name), Base64.getMimeDecoder().decode(data.group(2)));
                } catch (IOException e) {
                    throw new Backend.Refusal(1, "头像保存失败");
                }
                user.put("avatar", backend.files() + name);
            }
            return user;
        });
        backend.on("user/bind_wx", call -> {
            HashMap<String, Object> user = call.user();
            String openid = "unbind".equals(call.param("type")) ? "" : "wx_" + call.param("code");
            if (openid.equals("wx_")) throw new Backend.Refusal(1, "微信授权失败");
            for (Map<String, Object> other : backend.users.values()) {
                if (other != user && !openid.isEmpty() && openid.equals(other.get("wechat_openid"))) throw new Backend.Refusal(1, "该微信已绑定其他账号");
            }
            user.put("wechat_openid", openid);
            HashMap<String, Object> answer = new HashMap<>();
            answer.put("wechat_openid", openid);
            return answer;
        });
        backend.on("user/bind_alipay", call -> {
            HashMap<String, Object> user = call.user();
            if (call.param("name").isEmpty() || call.param("account").isEmpty()) throw new Backend.Refusal(1, "请填写支付宝姓名和账号");
            checkCode(backend, String.valueOf(user.get("mobile")), call.param("code"));
            user.put("alipay_name", call.param("name"));
            user.put("alipay_account", call.param("account"));
            user.put("withdraw_to", call.param("account"));
            HashMap<String, Object> answer = new HashMap<>();
            answer.put("alipayid", call.param("account"));
            return answer;
        });
        backend.on("user/pay_password", call -> {
            HashMap<String, Object> user = call.user();
            if (!call.param("password").matches("\\d{6}")) throw new Backend.Refusal(1, "交易密码须为6位数字");
            checkCode(backend, String.valueOf(user.get("mobile")), call.param("code"));
            user.put("pay_password", call.param("password"));
            return user;
        });
    }
}
