/*
 * Part of the server stand-in: the personal account actions of "Person/PersonHandler.ashx" and
 * "Person/SetingHandler.ashx" that the older personal layer sends and no other area answers: phone
 * registration, third-party sign-in and binding (QQ, Weibo, WeChat), the chat token, and for the
 * older home the campus positions ("Person/PositionHandler.ashx" GetCurrentStudent) and the
 * service-number check ("Mobile/Res/CommunalHandler.ashx" isBindingWX). Login,
 * codes, password retrieval and change, phone checks and account security are AccountActions', the
 * privacy settings ResumeActions' (the newest layer sends the same actions to the same backend).
 *
 * Accounts are AccountActions' "persons" rows (found through AccountActions.find, which also reads
 * the "users" table); these actions add "<platform>OpenId" / "<platform>NickName" for the bound
 * third-party accounts (platform qq, weibo, weixin). Codes are kept in "sms_codes" (phone, code)
 * as AccountActions keeps them.
 * A failure replies Status 1 with RetrunValue "" (or the code the screen reads, such as "-1"), so a
 * reply that carries no user never parses as a user.
 */
package server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

final class OldAccountActions {

    static final String PERSON = "Person/PersonHandler.ashx";
    static final String SETING = "Person/SetingHandler.ashx";
    static final String CODES = "sms_codes";
    static final String POSITION = "Person/PositionHandler.ashx";
    static final String COMMUNAL = "Mobile/Res/CommunalHandler.ashx";
    /** 校园职位每页条数 */
    static final int PAGE_SIZE = 10;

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

        // 校园：应届生和实习的职位，按城市（LocationC，可不传），pgIndex 从 1 起；最后一页 EndPosID 为 -1
        server.register(POSITION, "GetCurrentStudent", p -> {
            Map<String, String> city = new LinkedHashMap<>();
            city.put("LocationC", p.getOrDefault("LocationC", ""));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : store.table(Positions.TABLE)) {
                boolean campus = "1".equals(Positions.text(row, "ReqWorkYearID")) || "3".equals(Positions.text(row, "JobTypeID"));
                if (campus && !Positions.isExpired(row) && Positions.matches(row, city)) {
                    rows.add(row);
                }
            }
            rows.sort(Comparator.comparingLong((Map<String, Object> row) -> Long.parseLong(Positions.text(row, "id"))).reversed());
            int page;
            try {
                page = Math.max(1, Integer.parseInt(p.getOrDefault("pgIndex", "1")));
            } catch (NumberFormatException e) {
                page = 1;
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(rows.size(), page * PAGE_SIZE); i++) {
                list.add(Positions.listItem(store, rows.get(i), null, null));
            }
            Map<String, Object> value = new LinkedHashMap<>();
            value.put("EndPosID", page * PAGE_SIZE >= rows.size() ? -1 : 0);
            value.put("PosList", list);
            return ApiReply.ok(value, "");
        });

        // 是否已关注并绑定微信服务号：绑定在微信里完成，这里没有微信，总是未绑定（Status 1）
        server.register(COMMUNAL, "isBindingWX", p -> ApiReply.of(ApiReply.FAILED, "未绑定服务号", ""));
    }

    /** A failure whose RetrunValue is an empty string. */
    static String fail(String message) {
        return ApiReply.of(ApiReply.FAILED, message, "");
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
        putAnonymous(value, user);
        return value;
    }

    /** The user's 花名 as ResumeActions keeps it on the row ("" when none is chosen yet). */
    static void putAnonymous(Map<String, Object> value, Map<String, Object> user) {
        for (String key : new String[]{"AnonymousId", "AnonymousName", "AnonyCName", "AnonyPhoto"}) {
            value.put(key, text(user.get(key)));
        }
    }

    private static String sendCode(Store store, String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            return fail("手机号格式不正确");
        }
        store.delete(CODES, "phone", phone);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("phone", phone);
        // The four-digit code is only stored in sms_codes and no text message is sent, whereas the
        // real backend sends the registration code to the phone.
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
}
