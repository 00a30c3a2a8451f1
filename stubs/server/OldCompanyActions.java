/*
 * Part of the server stand-in (the app's backend): the actions only the older company layer
 * (com.belbevia) calls; the rest of its Company/*.ashx actions are CompanyActions', on the same
 * "companies", positions and applications rows.
 *
 * "red_positions" (面试红包 on a position; id = Rid = ID): ComId, PosID, PosName, OneRedMonery (yuan
 *   per person), RedAllCount (how many packets), BeginDate, EndDate (yyyy-MM-dd), IsEnd ("1" closed by
 *   the company).
 * Interview-gift records are the applications (Positions.APPLICATIONS) to positions that have a red
 * packet; the gift state is kept on the application row: RedDoFlag (DoFlag: "1" to handle, "8" invited
 * (until marked), "3" not suitable, "9" interviewed, "10" absent, "12" packet received), RedMoney, IsEntry ("0", "1" hired,
 * "2" not hired), RedDoTime, RedHidden ("1" deleted from the list).
 * Payments cannot be had: BuyServiceResult reports the order unpaid.
 */
package server;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class OldCompanyActions {

    public static final String RED_POSITIONS = "red_positions";

    static final String RED = "Company/RedHandler.ashx";
    static final String CHAT = "Company/ChatHandler.ashx";
    static final String PERSON_POSITION = "Person/PositionHandler.ashx";

    /** DoFlag -> text shown for an interview-gift record */
    private static final String[][] DO_FLAGS = {{"1", "待处理"}, {"3", "简历不合格"}, {"8", "已邀请面试"},
            {"9", "已面试"}, {"10", "面试缺席"}, {"12", "已领取红包"}};

    private OldCompanyActions() {
    }

    static void register(ServerStandIn server) {
        Store store = server.store;

        // 登录页的企业 logo、修改密码、检查更新、支付结果
        server.register(CompanyActions.COMPANY, "GetLogo", p -> {
            Map<String, Object> c = store.find(CompanyActions.COMPANIES, "UserName", nz(p.get("uName")).trim());
            return c == null ? ApiReply.fail("用户不存在") : ApiReply.ok(text(c, "LogoName"));
        });
        server.register(CompanyActions.COMPANY, "UpdatePwd", p -> withCompany(store, p, c -> {
            if (!text(c, "Password").equals(p.get("oldPwd"))) {
                return ApiReply.fail("原密码不正确");
            }
            if (nz(p.get("newPwd")).isEmpty()) {
                return ApiReply.fail("请输入新密码");
            }
            c.put("Password", p.get("newPwd"));
            return ApiReply.ok(null, "密码修改成功");
        }));
        server.register(CompanyActions.COMPANY, "GetComLatVersion", p -> {
            Map<String, Object> v = new LinkedHashMap<>();
            // The reply is fixed at version 1 with an empty update URL, so the app is never
            // offered an update; the real backend answers with its current release.
            v.put("Version", "1");
            v.put("VersionName", "1.0");
            v.put("UpdateMsg", "");
            v.put("Url", "");
            return ApiReply.ok(v);
        });
        server.register(CompanyActions.COMPANY, "BuyServiceResult", p -> withCompany(store, p, c -> {
            // the order's own number, or the one of its prepay ("VIP" + order id, see GetPreID)
            Map<String, Object> order = store.find(CompanyActions.ORDERS, "TradeNO", nz(p.get("tradeno")));
            if (order == null && nz(p.get("tradeno")).startsWith("VIP")) {
                order = store.find(CompanyActions.ORDERS, "id", p.get("tradeno").substring(3));
            }
            if (order == null || !text(order, "ComId").equals(text(c, "id"))) {
                return ApiReply.fail("订单不存在");
            }
            boolean paid = "1".equals(text(order, "Paid"));
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("State", paid ? "1" : "0");
            r.put("Msg", paid ? "开通成功" : "订单未支付");
            r.put("PayMoney", text(order, "PayMoney"));
            r.put("PayType", text(order, "PayType"));
            r.put("PayTime", text(order, "StartDate"));
            r.put("ServiceDate", text(order, "EndDate"));
            return ApiReply.ok(r);
        }));

        // 城市选择：省及其城市（Item1），热门城市（Item2）
        server.register(CompanyActions.DICT, "GetProvice", p -> {
            List<Map<String, Object>> provinces = new ArrayList<>();
            List<Map<String, Object>> hot = new ArrayList<>();
            for (String[] pr : Positions.PROVINCES) {
                List<Map<String, Object>> cities = new ArrayList<>();
                for (String[] city : Positions.CITIES) {
                    if (city[2].equals(pr[0])) {
                        cities.add(city(city));
                    }
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("ProviceId", pr[0]);
                row.put("ProviceName", pr[1]);
                row.put("cityList", cities);
                provinces.add(row);
            }
            for (String[] city : Positions.CITIES) {
                if ("1".equals(city[5])) {
                    hot.add(city(city));
                }
            }
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("Item1", provinces);
            r.put("Item2", hot);
            return ApiReply.ok(r);
        });

        // 删除收藏、下载、邀请的简历
        server.register(CompanyActions.RESUME_MANAGE, "DelFavorResume", p -> withCompany(store, p,
                c -> deleteOwn(store, CompanyActions.FAVORITES, c, p.get("RecordId"))));
        server.register(CompanyActions.RESUME_MANAGE, "DelDownResume", p -> withCompany(store, p,
                c -> deleteOwn(store, CompanyActions.DOWNLOADS, c, p.get("IDstr"))));
        server.register(CompanyActions.RESUME_MANAGE, "DelInviteResume", p -> withCompany(store, p, c -> {
            int n = 0;
            for (String id : nz(p.get("RecordId")).split(",")) {
                Map<String, Object> a = store.find(Positions.APPLICATIONS, "id", id.trim());
                if (a != null && text(a, "ComId").equals(text(c, "id")) && "1".equals(text(a, "InviteFlag"))) {
                    a.put("InviteFlag", "0");
                    n++;
                }
            }
            return n == 0 ? ApiReply.fail("记录不存在") : ApiReply.ok(null, "删除成功");
        }));

        // 分享职位：企业正在招聘的职位
        server.register(PERSON_POSITION, "GetCompanyPostJob", p -> {
            Map<String, Object> c = Positions.company(store, p.get("comuserid"));
            if (c == null) {
                return ApiReply.fail("公司不存在");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> row : store.findAll(Positions.TABLE, "ComId", text(c, "id"))) {
                if ("1".equals(text(row, "Flag"))) {
                    Map<String, Object> item = Positions.listItem(store, row, null, null);
                    item.put("SalaryName", Positions.label(Positions.SALARY, text(row, "SalaryID")));
                    item.put("UpdateDate", text(row, "UpdateDate"));
                    // the position card reads three tag entries and leaves an empty one off
                    @SuppressWarnings("unchecked")
                    List<Map<String, Object>> tags = (List<Map<String, Object>>) item.get("PosTagList");
                    while (tags.size() < 3) {
                        Map<String, Object> blank = new LinkedHashMap<>();
                        blank.put("Tag", "");
                        tags.add(blank);
                    }
                    list.add(item);
                }
            }
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("ComName", text(c, "ComName"));
            r.put("LogoName", text(c, "LogoName"));
            r.put("PosList", list);
            return list.isEmpty() ? ApiReply.fail("暂无在招职位") : ApiReply.ok(r);
        });

        // 关联人才（网页）：投递过本企业职位的求职者
        server.register("Mobile/GuanLian.aspx", p -> {
            Map<String, Object> c = Positions.company(store, p.get("comUserId"));
            StringBuilder body = new StringBuilder("<ul>");
            if (c != null) {
                for (Map<String, Object> a : store.findAll(Positions.APPLICATIONS, "ComId", text(c, "id"))) {
                    Map<String, Object> r = ResumeActions.resume(store, text(a, "userId"));
                    body.append("<li>").append(html(text(r, "MyName"))).append(" · ")
                            .append(html(text(Positions.find(store, text(a, "PosID")), "PosName"))).append("</li>");
                }
            }
            return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>关联人才</title></head><body><h3>关联人才</h3>"
                    + body.append("</ul>") + "</body></html>";
        });

        // 消息通知：收到的简历
        server.register(CHAT, "GetNoticeChatList", p -> withCompany(store, p, c -> {
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> a : store.findAll(Positions.APPLICATIONS, "ComId", text(c, "id"))) {
                Map<String, Object> r = ResumeActions.view(ResumeActions.resume(store, text(a, "userId")));
                Map<String, Object> n = new LinkedHashMap<>();
                n.put("ID", text(a, "id"));
                n.put("Flag", 1);
                n.put("OperationID", text(a, "id"));
                n.put("GetFlag", "投递了简历");
                n.put("GetAddTime", text(a, "ApplyDate"));
                n.put("ComUserID", text(c, "id"));
                n.put("MyUserID", text(a, "userId"));
                n.put("PhotoName", text(r, "PhotoName"));
                n.put("MyName", text(r, "MyName"));
                n.put("PosName", text(Positions.find(store, text(a, "PosID")), "PosName"));
                n.put("LatelyWork", text(r, "LatelyWork"));
                n.put("WorkYearName", text(r, "WorkName"));
                items.add(0, n);
            }
            return items.isEmpty() ? ApiReply.fail("暂无消息") : ApiReply.ok(items);
        }));

        // 面试红包：设红包的职位、可设红包的职位、添加或修改
        server.register(RED, "MyRedPosList", p -> withCompany(store, p, c -> {
            String state = nz(p.get("state"));
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> red : store.findAll(RED_POSITIONS, "ComId", text(c, "id"))) {
                Map<String, Object> item = redItem(store, red);
                String s = text(item, "State");
                if (state.isEmpty() || "0".equals(state) || ("1".equals(state) && "0".equals(s)) || state.equals(s)) {
                    items.add(0, item);
                }
            }
            return items.isEmpty() ? ApiReply.fail("暂无红包职位") : ApiReply.ok(items);
        }));
        server.register(RED, "GetRedPosList", p -> withCompany(store, p, c -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> row : store.findAll(Positions.TABLE, "ComId", text(c, "id"))) {
                if ("1".equals(text(row, "Flag")) && redOf(store, text(row, "id")) == null) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("PosID", text(row, "id"));
                    item.put("PosName", text(row, "PosName"));
                    list.add(item);
                }
            }
            return list.isEmpty() ? ApiReply.fail("没有可以设置红包的职位") : ApiReply.ok(list);
        }));
        server.register(RED, "AddOrEditPos", p -> withCompany(store, p, c -> {
            Map<String, Object> red;
            if ("0".equals(nz(p.get("Rid"))) || nz(p.get("Rid")).isEmpty()) {
                Map<String, Object> pos = Positions.find(store, nz(p.get("posid")));
                if (pos == null || !text(pos, "ComId").equals(text(c, "id"))) {
                    return ApiReply.fail("请选择职位");
                }
                if (redOf(store, text(pos, "id")) != null) {
                    return ApiReply.fail("该职位已设置红包");
                }
                if (positive(p.get("GiftMoney")) <= 0 || positive(p.get("LimitNumber")) <= 0) {
                    return ApiReply.fail("请填写红包金额和数量");
                }
                red = new LinkedHashMap<>();
                red.put("ComId", text(c, "id"));
                red.put("PosID", text(pos, "id"));
                red.put("PosName", text(pos, "PosName"));
                red.put("OneRedMonery", nz(p.get("GiftMoney")));
                red.put("RedAllCount", nz(p.get("LimitNumber")));
                red.put("BeginDate", nz(p.get("BeginDate")));
                red.put("EndDate", nz(p.get("EndDate")));
                red.put("IsEnd", "1".equals(p.get("IsEnd")) ? "1" : "0");
                store.insert(RED_POSITIONS, red);
                return ApiReply.ok(null, "红包设置成功");
            }
            red = store.find(RED_POSITIONS, "id", nz(p.get("Rid")));
            if (red == null || !text(red, "ComId").equals(text(c, "id"))) {
                return ApiReply.fail("红包不存在");
            }
            red.put("EndDate", nz(p.get("EndDate")));
            red.put("IsEnd", "1".equals(p.get("IsEnd")) ? "1" : "0");
            return ApiReply.ok(null, "修改成功");
        }));

        // 面试红包的求职者：列表、标记、删除
        server.register(RED, "GetRedResumeList", p -> withCompany(store, p, c -> {
            String flag = nz(p.get("flag"));
            String posId = nz(p.get("posID"));
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> a : store.findAll(Positions.APPLICATIONS, "ComId", text(c, "id"))) {
                Map<String, Object> red = redOf(store, text(a, "PosID"));
                if (red == null || "1".equals(text(a, "RedHidden")) || (!posId.isEmpty() && !posId.equals(text(a, "PosID")))) {
                    continue;
                }
                Map<String, Object> item = giftItem(store, a, red);
                if ("9".equals(flag) && !"12".equals(text(item, "DoFlag"))) {
                    continue;
                }
                items.add(0, item);
            }
            return page(items, p.get("PageIndex"), "9".equals(flag) ? "暂无领取记录" : "暂无面试红包简历");
        }));
        // the record id alone names the company's applicant (the app sends no company id here)
        server.register(RED, "setResumeFlag", p -> {
            Map<String, Object> a = store.find(Positions.APPLICATIONS, "id", nz(p.get("id")));
            Map<String, Object> red = a == null ? null : redOf(store, text(a, "PosID"));
            if (red == null) {
                return ApiReply.fail("记录不存在");
            }
            String flag = nz(p.get("flag"));
            switch (flag) {
                case "15":
                    a.put("IsEntry", "1");
                    break;
                case "16":
                    a.put("IsEntry", "2");
                    break;
                case "9":
                    // 已面试：红包还有剩余时发给求职者
                    if (given(store, red) < positive(text(red, "RedAllCount")) && "0".equals(text(redItem(store, red), "State"))) {
                        a.put("RedDoFlag", "12");
                        a.put("RedMoney", text(red, "OneRedMonery"));
                        a.put("IsEntry", "0");
                    } else {
                        a.put("RedDoFlag", "9");
                    }
                    break;
                case "3":
                case "10":
                    a.put("RedDoFlag", flag);
                    break;
                default:
                    return ApiReply.fail("参数错误");
            }
            a.put("RedDoTime", LocalDate.now().toString());
            return ApiReply.ok(null, "设置成功");
        });
        server.register(RED, "DelResume", p -> {
            Map<String, Object> a = store.find(Positions.APPLICATIONS, "id", nz(p.get("id")));
            if (a == null || redOf(store, text(a, "PosID")) == null) {
                return ApiReply.fail("记录不存在");
            }
            a.put("RedHidden", "1");
            return ApiReply.ok(null, "删除成功");
        });
    }

    /**
     * A fresh login for a company row, in the shape of UserLogin's answer (the older layer reads it
     * after registering and after setting a new password too).
     */
    public static Map<String, Object> login(Map<String, Object> row) {
        String token = UUID.randomUUID().toString().replace("-", "");
        row.put("token", token);
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("comUserId", text(row, "ComUserID"));
        user.put("myUserId", text(row, "ComUserID"));
        user.put("ComName", text(row, "ComName"));
        user.put("ComLogo", text(row, "LogoName"));
        user.put("LoginMd5", token);
        user.put("token", token);
        user.put("account", text(row, "UserName"));
        return user;
    }

    private interface CompanyHandler {
        String handle(Map<String, Object> company) throws Exception;
    }

    private static String withCompany(Store store, Map<String, String> p, CompanyHandler handler) throws Exception {
        Map<String, Object> c = CompanyActions.company(store, p);
        if (c == null) {
            // the red-packet requests name the company "ComID"
            c = Positions.company(store, p.get("ComID"));
        }
        return c == null ? ApiReply.expired("请重新登录") : handler.handle(c);
    }

    private static String deleteOwn(Store store, String table, Map<String, Object> c, String ids) {
        int n = 0;
        for (String id : nz(ids).split(",")) {
            Map<String, Object> row = store.find(table, "id", id.trim());
            if (row != null && text(row, "ComId").equals(text(c, "id"))) {
                store.table(table).remove(row);
                n++;
            }
        }
        return n == 0 ? ApiReply.fail("记录不存在") : ApiReply.ok(null, "删除成功");
    }

    private static Map<String, Object> city(String[] city) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("CityId", city[0]);
        row.put("CityName", city[1]);
        return row;
    }

    /** The position's red packet, or null. */
    private static Map<String, Object> redOf(Store store, String posId) {
        return store.find(RED_POSITIONS, "PosID", posId);
    }

    /** How many packets of this red position have been given. */
    private static int given(Store store, Map<String, Object> red) {
        int n = 0;
        for (Map<String, Object> a : store.findAll(Positions.APPLICATIONS, "PosID", text(red, "PosID"))) {
            n += "12".equals(text(a, "RedDoFlag")) ? 1 : 0;
        }
        return n;
    }

    /** A red position in the shape of RedPosGsonModel (State "0" running, "2" not started, "3" ended). */
    private static Map<String, Object> redItem(Store store, Map<String, Object> red) {
        String today = LocalDate.now().toString();
        int count = positive(text(red, "RedAllCount"));
        int one = positive(text(red, "OneRedMonery"));
        int given = given(store, red);
        String state;
        if ("1".equals(text(red, "IsEnd")) || given >= count
                || (!text(red, "EndDate").isEmpty() && text(red, "EndDate").compareTo(today) < 0)) {
            state = "3";
        } else if (!text(red, "BeginDate").isEmpty() && text(red, "BeginDate").compareTo(today) > 0) {
            state = "2";
        } else {
            state = "0";
        }
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("ID", text(red, "id"));
        item.put("PosID", text(red, "PosID"));
        item.put("PosName", text(red, "PosName"));
        item.put("BeginDate", text(red, "BeginDate"));
        item.put("EndDate", text(red, "EndDate"));
        item.put("OneRedMonery", text(red, "OneRedMonery"));
        item.put("RedAllCount", text(red, "RedAllCount"));
        item.put("PeopleCount", String.valueOf(given));
        item.put("AllMonery", String.valueOf(one * count));
        item.put("ToMonery", String.valueOf(one * given));
        item.put("State", state);
        item.put("StateStr", "0".equals(state) ? "进行中" : "2".equals(state) ? "未开始" : "已结束");
        return item;
    }

    /** An application to a red position in the shape of InterviewgiftGsonModel. */
    private static Map<String, Object> giftItem(Store store, Map<String, Object> a, Map<String, Object> red) {
        Map<String, Object> r = ResumeActions.view(ResumeActions.resume(store, text(a, "userId")));
        String doFlag = text(a, "RedDoFlag").isEmpty() ? ("1".equals(text(a, "InviteFlag")) ? "8" : "1") : text(a, "RedDoFlag");
        String sex = text(r, "Sex").startsWith("2") ? "女" : "男";
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("ID", text(a, "id"));
        item.put("MyUserID", text(a, "userId"));
        item.put("MyName", text(r, "MyName"));
        item.put("PhotoName", text(r, "PhotoName"));
        item.put("Sex", sex);
        item.put("SexStr", sex);
        item.put("PosID", text(a, "PosID"));
        item.put("PosName", text(red, "PosName"));
        item.put("ApplyTime", text(a, "ApplyDate"));
        item.put("InterviewTime", text(a, "InviteDate"));
        item.put("DoFlag", doFlag);
        item.put("DoTime", text(a, "RedDoTime"));
        item.put("GetDoFlagStr", label(doFlag));
        item.put("RedMoney", text(a, "RedMoney").isEmpty() ? "0" : text(a, "RedMoney"));
        item.put("IsEntry", text(a, "IsEntry").isEmpty() ? "0" : text(a, "IsEntry"));
        return item;
    }

    private static String label(String doFlag) {
        for (String[] f : DO_FLAGS) {
            if (f[0].equals(doFlag)) {
                return f[1];
            }
        }
        return "";
    }

    /** One page (PageIndex from 1) of the items; an empty page fails with the message. */
    private static String page(List<Map<String, Object>> items, String pgIndex, String empty) {
        int index;
        try {
            index = Math.max(1, Integer.parseInt(nz(pgIndex).trim()));
        } catch (NumberFormatException e) {
            index = 1;
        }
        int from = (index - 1) * CompanyActions.PAGE_SIZE;
        if (from >= items.size()) {
            return ApiReply.fail(index == 1 ? empty : "没有更多了");
        }
        return ApiReply.ok(new ArrayList<>(items.subList(from, Math.min(items.size(), from + CompanyActions.PAGE_SIZE))));
    }

    private static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static int positive(String s) {
        try {
            return Math.max(0, (int) Double.parseDouble(nz(s).trim()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String text(Map<String, Object> row, String key) {
        return Positions.text(row, key);
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }
}
