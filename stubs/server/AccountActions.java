/*
 * Part of the server stand-in (the app's backend): the personal account actions that the newest
 * layer's login, password, phone, account-safety and settings screens send (Person/PersonHandler.ashx,
 * Person/SetingHandler.ashx), the version check (api/files), the banner pictures (api/Picture), the
 * home position lists (Person/PositionHandler.ashx) and the resume refresh of the home tabs
 * (Person/MyResumeCenter.ashx).
 *
 * Store tables:
 *   "persons": one row per personal account: id, phone, password, name, photo, isCheckMobile,
 *              isThirdReg, loginMd5. Accounts kept in "users" by the older layer's actions (same
 *              fields) are found as well, so both layers sign in to the same accounts.
 *   "sms_codes": the last code sent to a phone: phone, code (4 digits, as the app's code fields take).
 *   "app_versions": the published releases: file_Code (version code), File_Version, file_Explain,
 *              file_Url, Is_ForceUpdate ("0" means forced, as the app reads it).
 *   "pictures": the banner pictures: type ("1" personal home, "2" company home), Pic_id,
 *              Pic_number (order), Pic_title, Pic_url, Pic_href.
 * The position lists read the jobs tables through Positions; the resume refresh the resume rows
 * through ResumeActions.
 */
package server;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

final class AccountActions {

    static final String PERSONS = "persons";
    static final String OLD_USERS = "users";
    static final String CODES = "sms_codes";
    static final String VERSIONS = "app_versions";
    static final String PICTURES = "pictures";

    private static final String PERSON = "Person/PersonHandler.ashx";
    private static final String SETING = "Person/SetingHandler.ashx";
    private static final String POSITION = "Person/PositionHandler.ashx";
    /** 首页列表每页条数 */
    private static final int PAGE_SIZE = 10;
    private static final Random RANDOM = new Random();

    private AccountActions() {
    }

    static void register(ServerStandIn server) {
        Store store = server.store;

        // 验证码：发到手机（这里记在 sms_codes 里）
        server.register(PERSON, "sendMessage", p -> sendCode(store, p, p.get("phone")));
        server.register(PERSON, "sendCheckCode", p -> sendCode(store, p, p.get("mobile")));
        server.register(PERSON, "sendPassCode", p -> sendCode(store, p, p.get("mobile")));

        // 验证码登录：新手机号即注册
        server.register(PERSON, "messageLogin", p -> {
            String phone = p.get("phone");
            if (blank(p.get("code"))) {
                return fail(p, "请输入验证码");
            }
            if (!codeMatches(store, phone, p.get("code"))) {
                return fail(p, "验证码错误");
            }
            Map<String, Object> person = find(store, "phone", phone);
            if (person == null) {
                person = newPerson(store, phone);
            }
            return ApiReply.ok(login(person), "登录成功");
        });

        // 密码登录：用户名为手机号
        server.register(PERSON, "login", p -> {
            Map<String, Object> person = blank(p.get("userName")) ? null : find(store, "phone", p.get("userName"));
            if (person == null || blank(text(person, "password")) || !text(person, "password").equals(p.get("pwd"))) {
                return fail(p, "用户名或密码错误");
            }
            return ApiReply.ok(login(person), "登录成功");
        });

        // 找回密码：按手机号找到账号，验证码，设新密码
        server.register(PERSON, "getPassUser", p -> {
            Map<String, Object> person = blank(p.get("mobile")) ? null : find(store, "phone", p.get("mobile"));
            if (person == null) {
                return fail(p, "该手机号未注册");
            }
            Map<String, Object> value = new LinkedHashMap<>();
            value.put("myUserId", text(person, "id"));
            value.put("myName", text(person, "name"));
            value.put("Mobile", text(person, "phone"));
            return ApiReply.ok(value, "");
        });
        server.register(PERSON, "verifyCode", p -> {
            Map<String, Object> person = find(store, "id", p.get("userId"));
            return person != null && codeMatches(store, text(person, "phone"), p.get("code"))
                    ? ApiReply.ok("", "验证成功") : fail(p, "验证码错误");
        });
        server.register(PERSON, "setNewPwd", p -> {
            Map<String, Object> person = find(store, "id", p.get("userId"));
            if (person == null || !codeMatches(store, text(person, "phone"), p.get("code"))) {
                return fail(p, "验证码已失效，请重新找回");
            }
            if (text(p, "pwd").length() < 6) {
                return fail(p, "密码至少6位");
            }
            person.put("password", p.get("pwd"));
            // 旧版找回密码第三步凭回复里的用户直接登录
            return ApiReply.ok(login(person), "密码重置成功，请重新登录");
        });

        // 绑定或更换手机号：验证发到新号码的验证码
        server.register(PERSON, "verifyMobile", p -> {
            Map<String, Object> person = find(store, "id", p.get("userId"));
            String phone = p.get("mobile");
            if (person == null) {
                return fail(p, "用户不存在");
            }
            if (!codeMatches(store, phone, p.get("mobileCode"))) {
                return fail(p, "验证码错误");
            }
            Map<String, Object> other = find(store, "phone", phone);
            if (other != null && other != person) {
                return fail(p, "该手机号已被其他账号使用");
            }
            person.put("phone", phone);
            person.put("isCheckMobile", true);
            return ApiReply.ok("", "手机号绑定成功");
        });

        // 修改密码
        server.register(SETING, "SetUserPwd", p -> {
            Map<String, Object> person = find(store, "id", userId(p));
            if (person == null) {
                return fail(p, "用户不存在");
            }
            if (!text(person, "password").equals(text(p, "oldPwd"))) {
                return fail(p, "原密码错误");
            }
            if (blank(p.get("newPwd"))) {
                return fail(p, "请输入新密码");
            }
            person.put("password", p.get("newPwd"));
            return ApiReply.ok("", "密码修改成功");
        });

        // 账号安全：绑定的手机和第三方账号
        server.register(SETING, "UserSafety", p -> {
            Map<String, Object> person = find(store, "id", userId(p));
            if (person == null) {
                return fail(p, "用户不存在");
            }
            Map<String, Object> value = new LinkedHashMap<>();
            value.put("MyUserId", text(person, "id"));
            value.put("myUserId", text(person, "id"));
            value.put("myName", text(person, "name"));
            value.put("Moblie", text(person, "phone"));
            value.put("Mobile", text(person, "phone"));
            value.put("IsMobileBind", Boolean.TRUE.equals(person.get("isCheckMobile")) && !blank(text(person, "phone")));
            value.put("Email", text(person, "email"));
            value.put("IsEmailBind", !blank(text(person, "email")));
            value.put("WeiXin", text(person, "weixinNickName"));
            value.put("IsWeixinBind", person.get("weixinOpenId") != null);
            value.put("QQ", text(person, "qqNickName"));
            value.put("IsQQBind", person.get("qqOpenId") != null);
            return ApiReply.ok(value, "");
        });

        // 版本检查：已发布的最新版本
        server.register("api/files", "getVersion", p -> {
            Map<String, Object> latest = null;
            for (Map<String, Object> row : store.table(VERSIONS)) {
                if (latest == null || number(text(row, "file_Code")) > number(text(latest, "file_Code"))) {
                    latest = row;
                }
            }
            if (latest == null) {
                return fail(p, "暂无版本信息");
            }
            Map<String, Object> value = new LinkedHashMap<>();
            for (String key : new String[]{"file_Code", "File_Version", "file_Explain", "file_Url", "Is_ForceUpdate"}) {
                value.put(key, text(latest, key));
            }
            return ApiReply.ok(value, "");
        });

        // 首页轮播图：按类型，按序号
        server.register("api/Picture", "getPic", p -> {
            List<Map<String, Object>> pictures = new ArrayList<>(store.findAll(PICTURES, "type", text(p, "type")));
            pictures.sort(Comparator.comparingLong(row -> number(text(row, "Pic_number"))));
            List<Map<String, Object>> value = new ArrayList<>();
            for (Map<String, Object> row : pictures) {
                Map<String, Object> item = new LinkedHashMap<>();
                for (String key : new String[]{"Pic_id", "Pic_number", "Pic_title", "Pic_url", "Pic_href"}) {
                    item.put(key, text(row, key));
                }
                value.add(item);
            }
            return ApiReply.ok(value, "");
        });

        // 首页职位：所在城市在招的职位，新的在前，EndPosID 之后的一页
        server.register(POSITION, "GetLoginHome", p -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : store.table(Positions.TABLE)) {
                if (!Positions.isExpired(row) && Positions.matches(row, cityOnly(p))) {
                    rows.add(row);
                }
            }
            return ApiReply.ok(page(store, rows, p), "");
        });

        // 刷新简历：更新时间记为今天
        server.register(ResumeActions.CENTER, "UpdateMyDate", p -> {
            if (blank(p.get("userId"))) {
                return fail(p, "请先登录");
            }
            ResumeActions.resume(store, p.get("userId")).put("UpdateDate", LocalDate.now().toString());
            return ApiReply.ok("", "简历刷新成功");
        });
    }

    /**
     * A failure. The newest layer (its requests carry the common "signature") reads RetrunValue as
     * the success type, so it gets none; the older layer gets an empty string, which its parser
     * takes as the sign to read the reply as a plain message.
     */
    private static String fail(Map<String, String> p, String message) {
        return p.containsKey("signature") ? ApiReply.fail(message) : ApiReply.of(ApiReply.FAILED, message, "");
    }

    /** The account with this field value: persons first, then the older layer's users. */
    static Map<String, Object> find(Store store, String field, String value) {
        if (blank(value)) {
            return null;
        }
        Map<String, Object> row = store.find(PERSONS, field, value);
        return row != null ? row : store.find(OLD_USERS, field, value);
    }

    private static Map<String, Object> newPerson(Store store, String phone) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("phone", phone);
        row.put("password", "");
        row.put("name", phone);
        row.put("photo", "");
        row.put("isCheckMobile", true);
        row.put("isThirdReg", false);
        return store.insert(PERSONS, row);
    }

    /** The login reply in the shape of the app's UserInfo; a new LoginMd5 each time. */
    private static Map<String, Object> login(Map<String, Object> person) {
        String md5 = UUID.randomUUID().toString().replace("-", "");
        person.put("loginMd5", md5);
        Map<String, Object> value = new LinkedHashMap<>();
        value.put("myUserId", text(person, "id"));
        value.put("account", text(person, "phone"));
        value.put("myName", text(person, "name"));
        value.put("photo", text(person, "photo"));
        value.put("LoginMd5", md5);
        value.put("token", md5);
        value.put("IsCheckMobile", Boolean.TRUE.equals(person.get("isCheckMobile")));
        value.put("IsThirdReg", Boolean.TRUE.equals(person.get("isThirdReg")));
        OldAccountActions.putAnonymous(value, person);
        return value;
    }

    private static String sendCode(Store store, Map<String, String> p, String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            return fail(p, "请输入正确的手机号");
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

    /** The account id: the newest layer sends myUserId, the older one MyUserId. */
    private static String userId(Map<String, String> p) {
        return blank(p.get("myUserId")) ? p.get("MyUserId") : p.get("myUserId");
    }

    /** Of the home list's parameters, only the city filters. */
    private static Map<String, String> cityOnly(Map<String, String> p) {
        Map<String, String> filter = new LinkedHashMap<>();
        filter.put("LocationC", text(p, "LocationC"));
        return filter;
    }

    /**
     * One page of positions in the shape of the app's PositionList: newest (highest id) first, those
     * below EndPosID ("0" or empty, or pgIndex "1": from the top); EndPosID of the reply is the last one's id.
     */
    private static Map<String, Object> page(Store store, List<Map<String, Object>> rows, Map<String, String> p) {
        long end = "1".equals(text(p, "pgIndex")) ? 0 : number(text(p, "EndPosID"));
        rows.sort(Comparator.comparingLong((Map<String, Object> row) -> number(text(row, "id"))).reversed());
        List<Map<String, Object>> list = new ArrayList<>();
        String last = end > 0 ? String.valueOf(end) : "0";
        for (Map<String, Object> row : rows) {
            if (list.size() == PAGE_SIZE) {
                break;
            }
            if (end > 0 && number(text(row, "id")) >= end) {
                continue;
            }
            list.add(Positions.listItem(store, row, p.get("xpoint"), p.get("ypoint")));
            last = text(row, "id");
        }
        Map<String, Object> value = new LinkedHashMap<>();
        value.put("GetPhotoUrl", "");
        value.put("EndPosID", last);
        value.put("PosList", list);
        return value;
    }

    private static long number(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static boolean blank(String value) {
        return value == null || value.isEmpty();
    }

    private static String text(Map<String, ?> row, String key) {
        Object v = row == null ? null : row.get(key);
        return v == null ? "" : String.valueOf(v);
    }
}
