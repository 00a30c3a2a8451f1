/*
 * Part of the server stand-in: the personal account actions of "Person/PersonHandler.ashx" and
 * "Person/SetingHandler.ashx" that the older personal layer sends and AccountActions does not
 * answer: phone registration, third-party sign-in and binding (QQ, Weibo, WeChat), the chat token,
 * and the privacy settings. Login, codes, password retrieval and change, phone checks and account
 * security are AccountActions' (the newest layer sends the same actions to the same backend).
 *
 * Accounts are AccountActions' "persons" rows (found through AccountActions.find, which also reads
 * the "users" table); these actions add to them: "<platform>OpenId" / "<platform>NickName" for the
 * bound third-party accounts (platform qq, weibo, weixin), and the privacy settings isOpenResume,
 * isShowPhoto, isJobPlus, autoDelivery, deliveryDays, deliveryNumber. Codes are kept in
 * "sms_codes" (phone, code) as AccountActions keeps them.
 * A failure replies Status 1 with RetrunValue "" (or the code the screen reads, such as "-1"), so a
 * reply that carries no user never parses as a user.
 */
package server;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

final class OldAccountActions {

    static final String PERSON = "Person/PersonHandler.ashx";
    static final String SETING = "Person/SetingHandler.ashx";
    static final String CODES = "sms_codes";

    private static final Random RANDOM = new Random();

    private OldAccountActions() {
    }

    static void register(ServerStandIn server) {
        Store store = server.store;

        // 注册用的验证码：手机号未注册时发送（这里记在 sms_codes 里）
        server.register(PERSON, "SendRegCode", p -> {
            if (AccountActions.find(store, "phone", p.get("mobile")) != null) {
                return fail("该手机号已注册");
            }
            return sendCode(store, p.get("mobile"));
        });

        // 手机号注册：先验证码，再姓名和密码
        server.register(PERSON, "verifyRegCode", p -> {
            if (!codeMatches(store, p.get("mobile"), p.get("mobileCode"))) {
                return fail("验证码错误");
            }
            store.find(CODES, "phone", p.get("mobile")).put("verified", true);
            return ApiReply.ok("", "验证成功");
        });
        server.register(PERSON, "mobileRegister", p -> {
            String phone = p.get("mobile");
            if (phone == null || phone.isEmpty()) {
                return fail("手机号不能为空");
            }
            if (AccountActions.find(store, "phone", phone) != null) {
                return fail("该手机号已注册");
            }
            Map<String, Object> code = store.find(CODES, "phone", phone);
            if (code == null || !Boolean.TRUE.equals(code.get("verified"))) {
                return fail("请先验证手机号");
            }
            store.delete(CODES, "phone", phone);
            return ApiReply.ok(login(newUser(store, phone, p.get("pwd"), p.get("real"))), "注册成功");
        });

        // 第三方登录：是否已绑定；未绑定时直接以第三方账号注册，或绑定到已有账号
        server.register(PERSON, "isBind", p -> {
            if (blank(p.get("OpenId"))) {
                return fail("授权信息不完整");
            }
            Map<String, Object> user = AccountActions.find(store, platform(p) + "OpenId", p.get("OpenId"));
            if (user == null) {
                Map<String, Object> unbound = new LinkedHashMap<>();
                unbound.put("myUserId", "0");
                return ApiReply.ok(unbound, "");
            }
            return ApiReply.ok(login(user), "登录成功");
        });
        server.register(PERSON, "autoLogin", p -> {
            if (blank(p.get("OpenId"))) {
                return fail("授权信息不完整");
            }
            String platform = platform(p);
            Map<String, Object> user = AccountActions.find(store, platform + "OpenId", p.get("OpenId"));
            if (user == null) {
                user = newUser(store, "", "", p.get("NickName"));
                user.put("photo", p.get("photo"));
                user.put("isThirdReg", true);
                user.put("isCheckMobile", false);
                bind(user, platform, p);
            }
            return ApiReply.ok(login(user), "登录成功");
        });
        server.register(PERSON, "autoBind", p -> {
            if (blank(p.get("OpenId"))) {
                return fail("授权信息不完整");
            }
            String platform = platform(p);
            Map<String, Object> user = blank(p.get("userName")) ? null : AccountActions.find(store, "phone", p.get("userName"));
            if (user == null || !String.valueOf(user.get("password")).equals(p.get("pwd"))) {
                return ApiReply.of(ApiReply.FAILED, "用户名或密码错误", "-1");
            }
            if (AccountActions.find(store, platform + "OpenId", p.get("OpenId")) != null || user.get(platform + "OpenId") != null) {
                return ApiReply.of(ApiReply.FAILED, "该第三方账号已绑定", "-2");
            }
            bind(user, platform, p);
            return ApiReply.ok(login(user), "绑定成功");
        });

        // 聊天服务的令牌（聊天服务在这里不可用，令牌只是标识）
        server.register(PERSON, "GetRongCloudToken", p -> {
            Map<String, Object> user = AccountActions.find(store, "id", p.get("userId"));
            if (user == null) {
                return fail("用户不存在");
            }
            Map<String, Object> value = new LinkedHashMap<>();
            value.put("code", "200");
            value.put("userId", "job" + user.get("id"));
            value.put("token", "token-job" + user.get("id"));
            return ApiReply.ok(value, "");
        });

        // 账户安全：绑定微信、QQ
        server.register(SETING, "UserBind", p -> {
            Map<String, Object> user = AccountActions.find(store, "id", p.get("userId"));
            String platform = platform(p);
            if (user == null) {
                return fail("用户不存在");
            }
            if (blank(p.get("OpenId"))) {
                return fail("授权信息不完整");
            }
            if (AccountActions.find(store, platform + "OpenId", p.get("OpenId")) != null) {
                return fail("该账号已绑定其他用户");
            }
            bind(user, platform, p);
            return ApiReply.ok("", "绑定成功");
        });

        // 隐私：公开简历、公开头像、求职加速、自动投递
        server.register(SETING, "UserSecret", p -> {
            Map<String, Object> user = AccountActions.find(store, "id", userId(p));
            if (user == null) {
                return fail("用户不存在");
            }
            Map<String, Object> delivery = new LinkedHashMap<>();
            delivery.put("DeliveryDays", user.getOrDefault("deliveryDays", 0));
            delivery.put("DeliveryNumber", user.getOrDefault("deliveryNumber", 0));
            delivery.put("IsAutoDelivery", user.getOrDefault("autoDelivery", false));
            Map<String, Object> value = new LinkedHashMap<>();
            value.put("MyUserId", user.get("id"));
            value.put("IsJobPlus", user.getOrDefault("isJobPlus", false));
            value.put("IsOpenResume", user.getOrDefault("isOpenResume", true));
            value.put("IsShowPhoto", user.getOrDefault("isShowPhoto", true));
            value.put("ResumeDelivery", delivery);
            return ApiReply.ok(value, "");
        });
        server.register(SETING, "SetOpenFlag", p -> {
            Map<String, Object> user = AccountActions.find(store, "id", userId(p));
            String field = openFlagField(p.get("openFlag"));
            if (user == null || field == null) {
                return fail("设置失败");
            }
            user.put(field, Boolean.parseBoolean(p.get("isOpen")));
            return ApiReply.ok("", "设置成功");
        });
        server.register(SETING, "OpenDelivery", p -> {
            Map<String, Object> user = AccountActions.find(store, "id", userId(p));
            if (user == null) {
                return fail("设置失败");
            }
            try {
                user.put("deliveryDays", Integer.parseInt(p.get("deliveryDays")));
                user.put("deliveryNumber", Integer.parseInt(p.get("deliveryNumber")));
            } catch (NumberFormatException e) {
                return fail("投递天数和份数须为数字");
            }
            user.put("autoDelivery", true);
            return ApiReply.ok("", "已开启自动投递");
        });
        server.register(SETING, "CloseDelivery", p -> {
            Map<String, Object> user = AccountActions.find(store, "id", userId(p));
            if (user == null) {
                return fail("设置失败");
            }
            user.put("autoDelivery", false);
            return ApiReply.ok("", "已关闭自动投递");
        });
    }

    /** A failure whose RetrunValue is an empty string. */
    static String fail(String message) {
        return ApiReply.of(ApiReply.FAILED, message, "");
    }

    /** The account id: the newest layer sends myUserId, the older one myUserId or MyUserId. */
    private static String userId(Map<String, String> p) {
        return blank(p.get("myUserId")) ? p.get("MyUserId") : p.get("myUserId");
    }

    private static boolean blank(String value) {
        return value == null || value.isEmpty();
    }

    private static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    private static Map<String, Object> newUser(Store store, String phone, String password, String name) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("phone", phone);
        row.put("password", password == null ? "" : password);
        row.put("name", name == null ? "" : name);
        row.put("photo", "");
        row.put("isThirdReg", false);
        row.put("isCheckMobile", phone != null && !phone.isEmpty());
        return store.insert(AccountActions.PERSONS, row);
    }

    /** The login reply (LoginRetrunValues); a new LoginMd5 each time. */
    static Map<String, Object> login(Map<String, Object> user) {
        String md5 = UUID.randomUUID().toString().replace("-", "");
        user.put("loginMd5", md5);
        Map<String, Object> value = new LinkedHashMap<>();
        value.put("myUserId", user.get("id"));
        value.put("account", text(user.get("phone")));
        value.put("myName", text(user.get("name")));
        value.put("photo", text(user.get("photo")));
        value.put("LoginMd5", md5);
        value.put("IsCheckMobile", Boolean.TRUE.equals(user.get("isCheckMobile")));
        value.put("IsThirdReg", Boolean.TRUE.equals(user.get("isThirdReg")));
        value.put("token", "token-job" + user.get("id"));
        value.put("rong_id", "job" + user.get("id"));
        value.put("ComName", text(user.get("comName")));
        value.put("LatelyWork", text(user.get("latelyWork")));
        return value;
    }

    private static String sendCode(Store store, String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            return fail("手机号格式不正确");
        }
        store.delete(CODES, "phone", phone);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("phone", phone);
        row.put("code", String.format("%04d", RANDOM.nextInt(10000)));
        store.insert(CODES, row);
        return ApiReply.ok("", "验证码已发送");
    }

    private static boolean codeMatches(Store store, String phone, String code) {
        Map<String, Object> row = blank(phone) ? null : store.find(CODES, "phone", phone);
        return row != null && code != null && code.equals(row.get("code"));
    }

    /** The platform an IdType names: 1 QQ, 2 Weibo, 4 WeChat. */
    private static String platform(Map<String, String> p) {
        switch (String.valueOf(p.get("IdType"))) {
            case "1":
                return "qq";
            case "2":
                return "weibo";
            case "4":
                return "weixin";
            default:
                return "other";
        }
    }

    private static void bind(Map<String, Object> user, String platform, Map<String, String> p) {
        user.put(platform + "OpenId", p.get("OpenId"));
        user.put(platform + "NickName", p.get("NickName"));
    }

    /** SetOpenFlag's openFlag: 1 open resume, 2 show photo, 3 job plus. */
    private static String openFlagField(String flag) {
        switch (String.valueOf(flag)) {
            case "1":
                return "isOpenResume";
            case "2":
                return "isShowPhoto";
            case "3":
                return "isJobPlus";
            default:
                return null;
        }
    }
}
