/*
 * Part of the server stand-in (the app's backend): the personal side's job actions (search,
 * nearby and recommended positions, position detail, apply, favourites, blocked companies, the
 * city / industry / job type dictionaries) and the web pages its screens show (position, company,
 * map, favourites, footprints, visitors, interview invitations, application records). Row formats
 * and dictionaries: Positions.
 */
package server;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class JobsActions {

    private static final String POSITION = "Person/PositionHandler.ashx";
    private static final String CENTER = "Person/MyResumeCenter.ashx";
    private static final String DICT = "Person/DictHandler.ashx";
    private static final String SETTING = "Person/SetingHandler.ashx";
    /** Positions per page of a list. */
    private static final int PAGE = 10;

    private JobsActions() {
    }

    static void register(ServerStandIn server) {
        Store store = server.store;
        server.register(POSITION, "GetSearchPosList", p -> ApiReply.ok(page(store, p, false, false)));
        server.register(POSITION, "GetNearSearchPosList", p -> ApiReply.ok(page(store, p, true, false)));
        server.register(POSITION, "GetRecommendPosition", p -> ApiReply.ok(page(store, p, true, true)));
        server.register(POSITION, "GetJobFunTopList", p -> ApiReply.ok(jobFunTop(store)));
        server.register(POSITION, "GetSearchKeyWords", p -> ApiReply.ok(keyWords(store, p.getOrDefault("KeyWords", ""))));
        server.register(POSITION, "verifyExpiry", p -> {
            Map<String, Object> pos = Positions.find(store, p.get("posId"));
            return pos == null ? ApiReply.fail("职位不存在") : ApiReply.ok(Positions.isExpired(pos) ? "1" : "0");
        });
        server.register(POSITION, "AddApply", p -> apply(store, p.get("posId"), p.get("userId")));
        server.register(CENTER, "IsOnLineNew", p -> detail(store, p));
        server.register(CENTER, "EditPosFav", p -> favourite(store, p));

        server.register(DICT, "GetProvice", p -> ApiReply.ok(provinces()));
        server.register(DICT, "GetCity", p -> ApiReply.ok(cities(p.getOrDefault("proId", ""), null)));
        server.register(DICT, "GetSearchCity", p -> ApiReply.ok(cities(null, p.getOrDefault("key", ""))));
        server.register(DICT, "GetIndustry", p -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (String[] i : Positions.INDUSTRIES) {
                out.add(map("IndustryId", i[0], "IndustryName", i[1]));
            }
            return ApiReply.ok(out);
        });
        server.register(DICT, "GetAllJobFunList", p -> ApiReply.ok(jobFunctions()));

        server.register(SETTING, "GetComBlackList", p -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> row : store.findAll(Positions.BLACKLIST, "userId", p.get("myUserId"))) {
                out.add(map("Item1", Positions.text(row, "ComId"), "Item2", Positions.text(row, "ComName")));
            }
            return ApiReply.ok(out);
        });
        server.register(SETTING, "GetSearchCom", p -> ApiReply.ok(searchCompanies(store, p.getOrDefault("key", ""))));
        server.register(SETTING, "AddBlackComList", p -> {
            // 旧版个人端写作 MyUserId
            String userId = p.getOrDefault("myUserId", p.getOrDefault("MyUserId", ""));
            if (userId.isEmpty()) {
                return ApiReply.fail("请先登录");
            }
            for (String comId : p.getOrDefault("comIds", "").split(",")) {
                if (!comId.trim().isEmpty() && blocked(store, userId, comId.trim()) == null) {
                    store.insert(Positions.BLACKLIST, map("userId", userId, "ComId", comId.trim(),
                            "ComName", companyName(store, comId.trim()), "AddDate", LocalDate.now().toString()));
                }
            }
            return ApiReply.ok(null, "添加成功");
        });
        server.register(SETTING, "DelBlackComList", p -> {
            for (String comId : p.getOrDefault("comIds", "").split(",")) {
                Map<String, Object> row = blocked(store, p.getOrDefault("myUserId", p.getOrDefault("MyUserId", "")), comId.trim());
                if (row != null) {
                    store.table(Positions.BLACKLIST).remove(row);
                }
            }
            return ApiReply.ok(null, "移除成功");
        });

        server.register("Mobile/PositionInfo.aspx", p -> positionPage(store, p));
        server.register("Mobile/JobDetail1.aspx", p -> positionPage(store, p));
        server.register("Mobile/CompanyInfo.aspx", p -> companyPage(store, p));
        server.register("Search/CompanyInfo.aspx", p -> companyPage(store, p));
        server.register("Mobile/MyMap.aspx", p -> mapPage(store, p));
        server.register("Mobile/Collect.aspx", p -> {
            List<String> links = new ArrayList<>();
            for (Map<String, Object> fav : store.findAll(Positions.FAVORITES, "userId", p.get("userId"))) {
                links.add(positionLink(store, Positions.text(fav, "PosID"), "收藏于 " + Positions.text(fav, "AddDate")));
            }
            return page("我的收藏", links, "还没有收藏职位");
        });
        server.register("Mobile/History.aspx", p -> {
            List<String> links = new ArrayList<>();
            for (Map<String, Object> seen : store.findAll(Positions.FOOTPRINTS, "userId", p.get("userId"))) {
                links.add(positionLink(store, Positions.text(seen, "PosID"), "浏览于 " + Positions.text(seen, "ViewDate")));
            }
            return page("我浏览过", links, "还没有浏览记录");
        });
        server.register("Mobile/Visitor.aspx", p -> {
            List<String> links = new ArrayList<>();
            for (Map<String, Object> visit : store.findAll(Positions.VISITORS, "userId", p.get("userId"))) {
                Map<String, Object> company = Positions.company(store, Positions.text(visit, "ComId"));
                if (company == null) {
                    company = store.find(Positions.TABLE, "ComId", Positions.text(visit, "ComId"));
                }
                String comUserId = Positions.text(company, "ComUserID");
                links.add("<li><a href=\"/Mobile/CompanyInfo.aspx?comUserId=" + comUserId + "\">"
                        + html(companyName(store, Positions.text(visit, "ComId"))) + "</a> 查看了你的简历 "
                        + Positions.text(visit, "ViewDate") + "</li>");
            }
            return page("谁看过我", links, "还没有企业看过你的简历");
        });
        server.register("Mobile/Invite.aspx", p -> {
            List<String> links = new ArrayList<>();
            for (Map<String, Object> app : store.findAll(Positions.APPLICATIONS, "userId", p.get("userId"))) {
                if ("1".equals(Positions.text(app, "InviteFlag"))) {
                    links.add(positionLink(store, Positions.text(app, "PosID"), "面试时间 " + Positions.text(app, "InviteDate")
                            + " " + Positions.text(app, "InviteHour") + "，地点 " + html(Positions.text(app, "Inviteplace"))
                            + "，联系人 " + html(Positions.text(app, "Linkman")) + " " + html(Positions.text(app, "Phone"))
                            + " " + html(Positions.text(app, "InviteInfo"))));
                }
            }
            return page("面试邀请", links, "还没有面试邀请");
        });
        server.register("Mobile/Apply.aspx", p -> {
            List<String> links = new ArrayList<>();
            for (Map<String, Object> app : store.findAll(Positions.APPLICATIONS, "userId", p.get("userId"))) {
                String state = "1".equals(Positions.text(app, "InviteFlag")) ? "邀请面试"
                        : "1".equals(Positions.text(app, "IsRead")) ? "已查看" : "已投递";
                links.add(positionLink(store, Positions.text(app, "PosID"), "投递于 " + Positions.text(app, "ApplyDate") + " " + state));
            }
            return page("应聘记录", links, "还没有应聘记录");
        });
    }

    /**
     * A page of positions: search filters, newest first (nearest first when near; when recommending,
     * those that fit the person's resume hopes first), after EndPosID.
     */
    private static Map<String, Object> page(Store store, Map<String, String> p, boolean near, boolean recommend) {
        String x = p.getOrDefault("xpoint", ""), y = p.getOrDefault("ypoint", "");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> row : store.table(Positions.TABLE)) {
            if (Positions.matches(row, p)) {
                found.add(row);
            }
        }
        Comparator<Map<String, Object>> newest = Comparator.comparingLong(r -> -Long.parseLong(Positions.text(r, "id")));
        if (recommend) {
            Map<String, Object> resume = store.find("resumes", "id", p.getOrDefault("userId", ""));
            found.sort(Comparator.<Map<String, Object>>comparingInt(r -> -fit(resume, r)).thenComparingDouble(r -> {
                Double d = Positions.distance(r, x, y);
                return d == null ? Double.MAX_VALUE : d;
            }).thenComparing(newest));
        } else if (near) {
            found.sort(Comparator.<Map<String, Object>>comparingDouble(r -> {
                Double d = Positions.distance(r, x, y);
                return d == null ? Double.MAX_VALUE : d;
            }).thenComparing(newest));
        } else {
            found.sort(newest);
        }
        // EndPosID is how many rows the earlier pages held ("0" or empty: the first page)
        int from = 0;
        try {
            from = Math.max(0, Integer.parseInt(p.getOrDefault("EndPosID", "0").trim()));
        } catch (NumberFormatException ignored) {
            // first page
        }
        List<Map<String, Object>> items = new ArrayList<>();
        for (int i = from; i < found.size() && items.size() < PAGE; i++) {
            items.add(Positions.listItem(store, found.get(i), x, y));
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("EndPosID", String.valueOf(from + items.size()));
        out.put("GetPhotoUrl", "");
        out.put("PosList", items);
        return out;
    }

    /** How well a position fits a resume's hopes: job type 2, industry 1, city 1. */
    private static int fit(Map<String, Object> resume, Map<String, Object> row) {
        if (resume == null) {
            return 0;
        }
        int score = 0;
        if (among(Positions.text(row, "JobFunctionID"), Positions.text(resume, "HopePosID"))) {
            score += 2;
        }
        if (among(Positions.text(row, "IndustryID"), Positions.text(resume, "IndustrysID"))) {
            score++;
        }
        if (among(Positions.text(row, "JobLocationID"), Positions.text(resume, "HopeCityID"))) {
            score++;
        }
        return score;
    }

    /** Whether the id is one of the comma separated ids. */
    private static boolean among(String id, String ids) {
        return !id.isEmpty() && ("," + ids.replace(" ", "") + ",").contains("," + id + ",");
    }

    /** The job types most positions are posted under (the dictionary's first ones when none). */
    private static List<Map<String, Object>> jobFunTop(Store store) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        Map<String, String> names = new LinkedHashMap<>();
        for (Map<String, Object> row : store.table(Positions.TABLE)) {
            String id = Positions.text(row, "JobFunctionID");
            if (!id.isEmpty() && "1".equals(Positions.text(row, "Flag"))) {
                counts.merge(id, 1, Integer::sum);
                names.put(id, Positions.text(row, "JobFunction"));
            }
        }
        for (String[] group : Positions.JOB_FUNCTIONS) {
            for (int i = 2; i + 1 < group.length; i += 2) {
                counts.putIfAbsent(group[i], 0);
                names.putIfAbsent(group[i], group[i + 1]);
            }
        }
        List<String> ids = new ArrayList<>(counts.keySet());
        ids.sort(Comparator.comparingInt(id -> -counts.get(id)));
        List<Map<String, Object>> out = new ArrayList<>();
        for (String id : ids.subList(0, Math.min(8, ids.size()))) {
            out.add(map("JobFuncID", id, "JobFuncName", names.get(id)));
        }
        return out;
    }

    /** Search words that contain the typed text: position and job type names, with their counts. */
    private static List<Map<String, Object>> keyWords(Store store, String typed) {
        Map<String, Integer> words = new LinkedHashMap<>();
        String key = typed.trim();
        for (Map<String, Object> row : store.table(Positions.TABLE)) {
            if (!"1".equals(Positions.text(row, "Flag"))) {
                continue;
            }
            for (String word : new String[]{Positions.text(row, "PosName"), Positions.text(row, "JobFunction")}) {
                if (!key.isEmpty() && word.contains(key)) {
                    words.merge(word, 1, Integer::sum);
                }
            }
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map.Entry<String, Integer> e : words.entrySet()) {
            out.add(map("Word", e.getKey(), "TextCount", String.valueOf(e.getValue()),
                    "SearchKey", e.getKey(), "SearchCounts", String.valueOf(e.getValue())));
        }
        return out;
    }

    /** AddApply: one application per person and position. */
    private static String apply(Store store, String posId, String userId) {
        if (userId == null || userId.isEmpty()) {
            return ApiReply.fail("请先登录");
        }
        Map<String, Object> pos = Positions.find(store, posId);
        if (pos == null || !"1".equals(Positions.text(pos, "Flag"))) {
            return ApiReply.fail("该职位已停止招聘");
        }
        if (Positions.isExpired(pos)) {
            return ApiReply.fail("该职位已过期");
        }
        if (Positions.application(store, posId, userId) != null) {
            return ApiReply.fail("您已投递过该职位，请勿重复投递");
        }
        Positions.apply(store, pos, userId);
        return ApiReply.ok(null, "投递成功");
    }

    /** IsOnLineNew: the position's company for the detail screens; counts the view and leaves a footprint. */
    private static String detail(Store store, Map<String, String> p) {
        String userId = p.getOrDefault("userId", "");
        Map<String, Object> pos = Positions.find(store, p.getOrDefault("PosID", ""));
        Map<String, Object> company;
        if (pos != null) {
            company = Positions.company(store, Positions.text(pos, "ComId"));
            pos.put("HitCounts", String.valueOf(Long.parseLong("0" + Positions.text(pos, "HitCounts")) + 1));
            // 旧版未登录时 userId 为 "0"：不留足迹
            if (!userId.isEmpty() && !"0".equals(userId)) {
                store.delete(Positions.FOOTPRINTS, "id", footprintId(store, userId, Positions.text(pos, "id")));
                store.insert(Positions.FOOTPRINTS, map("userId", userId, "PosID", Positions.text(pos, "id"),
                        "ViewDate", LocalDate.now().toString()));
            }
        } else {
            company = companyByUser(store, p.getOrDefault("ComUserID", ""));
            if (company == null) {
                return ApiReply.fail("该企业不存在");
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("IsShow", "1");
        out.put("CollectFlag", pos != null && favourite(store, userId, Positions.text(pos, "id")) != null ? "1" : "0");
        out.put("ComUserID", company != null ? Positions.text(company, "ComUserID") : Positions.text(pos, "ComUserID"));
        out.put("PosName", Positions.text(pos, "PosName"));
        out.put("ComName", company != null ? Positions.text(company, "ComName") : Positions.text(pos, "ComName"));
        String phone = pos != null ? Positions.text(pos, "ContactPhone") : "";
        out.put("Phone", phone.isEmpty() && company != null ? Positions.text(company, "Phone") : phone);
        out.put("LogoName", company != null ? Positions.text(company, "LogoName") : Positions.text(pos, "LogoName"));
        out.put("Ronglist", new ArrayList<>());
        return ApiReply.ok(out);
    }

    /** EditPosFav: PosFavFlag "1" adds the favourite, "2" removes it. */
    private static String favourite(Store store, Map<String, String> p) {
        String userId = p.getOrDefault("userId", ""), posId = p.getOrDefault("posId", "");
        if (userId.isEmpty()) {
            return ApiReply.fail("请先登录");
        }
        if (Positions.find(store, posId) == null) {
            return ApiReply.fail("职位不存在");
        }
        Map<String, Object> fav = favourite(store, userId, posId);
        if ("2".equals(p.get("PosFavFlag"))) {
            if (fav != null) {
                store.table(Positions.FAVORITES).remove(fav);
            }
            return ApiReply.ok(null, "已取消收藏");
        }
        if (fav == null) {
            store.insert(Positions.FAVORITES, map("userId", userId, "PosID", posId, "AddDate", LocalDate.now().toString()));
        }
        // 旧版（请求不带 signature）按这句话认定已收藏
        return ApiReply.ok(null, p.containsKey("signature") ? "收藏成功" : "职位收藏成功");
    }

    private static Map<String, Object> favourite(Store store, String userId, String posId) {
        for (Map<String, Object> row : store.findAll(Positions.FAVORITES, "userId", userId)) {
            if (Positions.text(row, "PosID").equals(posId)) {
                return row;
            }
        }
        return null;
    }

    private static String footprintId(Store store, String userId, String posId) {
        for (Map<String, Object> row : store.findAll(Positions.FOOTPRINTS, "userId", userId)) {
            if (Positions.text(row, "PosID").equals(posId)) {
                return Positions.text(row, "id");
            }
        }
        return "";
    }

    private static Map<String, Object> blocked(Store store, String userId, String comId) {
        for (Map<String, Object> row : store.findAll(Positions.BLACKLIST, "userId", userId)) {
            if (Positions.text(row, "ComId").equals(comId)) {
                return row;
            }
        }
        return null;
    }

    /** Companies whose name contains the key: the companies table and the companies of positions. */
    private static List<Map<String, Object>> searchCompanies(Store store, String key) {
        Map<String, String> found = new LinkedHashMap<>();
        for (Map<String, Object> row : store.table("companies")) {
            found.putIfAbsent(Positions.text(row, "id"), Positions.text(row, "ComName"));
        }
        for (Map<String, Object> row : store.table(Positions.TABLE)) {
            found.putIfAbsent(Positions.text(row, "ComId"), companyName(store, Positions.text(row, "ComId")));
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map.Entry<String, String> e : found.entrySet()) {
            if (!e.getKey().isEmpty() && !key.trim().isEmpty() && e.getValue().contains(key.trim())) {
                out.add(map("Item1", e.getKey(), "Item2", e.getValue()));
            }
        }
        return out;
    }

    /** A company's name from the companies table, else from one of its positions. */
    private static String companyName(Store store, String comId) {
        Map<String, Object> company = Positions.company(store, comId);
        if (company != null && !Positions.text(company, "ComName").isEmpty()) {
            return Positions.text(company, "ComName");
        }
        Map<String, Object> pos = store.find(Positions.TABLE, "ComId", comId);
        return Positions.text(pos, "ComName");
    }

    /** The companies row with this ComUserID (or id); a position's company fields when there is none. */
    private static Map<String, Object> companyByUser(Store store, String comUserId) {
        if (comUserId.isEmpty()) {
            return null;
        }
        Map<String, Object> company = store.find("companies", "ComUserID", comUserId);
        if (company == null) {
            company = Positions.company(store, comUserId);
        }
        if (company == null) {
            Map<String, Object> pos = store.find(Positions.TABLE, "ComUserID", comUserId);
            if (pos != null) {
                company = map("id", Positions.text(pos, "ComId"), "ComUserID", comUserId,
                        "ComName", Positions.text(pos, "ComName"), "LogoName", Positions.text(pos, "LogoName"));
            }
        }
        return company;
    }

    private static Map<String, Object> provinces() {
        List<Map<String, Object>> provinces = new ArrayList<>();
        for (String[] p : Positions.PROVINCES) {
            provinces.add(map("ProviceId", p[0], "ProviceName", p[1]));
        }
        List<Map<String, Object>> hot = new ArrayList<>();
        for (String[] c : Positions.CITIES) {
            if ("1".equals(c[5])) {
                hot.add(map("CityId", c[0], "CityName", c[1]));
            }
        }
        return map("Item1", provinces, "Item2", hot);
    }

    /** The cities of a province, or those whose name contains the key. */
    private static List<Map<String, Object>> cities(String provinceId, String key) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String[] c : Positions.CITIES) {
            if ((provinceId != null && c[2].equals(provinceId))
                    || (key != null && !key.trim().isEmpty() && (c[1].contains(key.trim()) || key.contains(c[1])))) {
                String provinceName = "";
                for (String[] p : Positions.PROVINCES) {
                    if (p[0].equals(c[2])) {
                        provinceName = p[1];
                    }
                }
                out.add(map("CityId", c[0], "CityName", c[1], "Provice", map("ProviceId", c[2], "ProviceName", provinceName)));
            }
        }
        return out;
    }

    private static List<Map<String, Object>> jobFunctions() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String[] group : Positions.JOB_FUNCTIONS) {
            List<Map<String, Object>> children = new ArrayList<>();
            for (int i = 2; i + 1 < group.length; i += 2) {
                children.add(map("JobFuncID", group[i], "JobFuncName", group[i + 1]));
            }
            out.add(map("JobFunBigID", group[0], "JobFunBigName", group[1], "JobFuncName", children));
        }
        return out;
    }

    // 网页

    /** The position page (the detail screen's web part); posId may carry the user id glued on. */
    private static String positionPage(Store store, Map<String, String> p) {
        Map<String, Object> pos = positionOf(store, p.getOrDefault("posId", ""));
        if (pos == null) {
            return page("职位详情", new ArrayList<>(), "该职位不存在");
        }
        Map<String, Object> item = Positions.listItem(store, pos, null, null);
        String id = Positions.text(pos, "id");
        List<String> lines = new ArrayList<>();
        lines.add("<li>" + html(Positions.text(pos, "PosName")) + " " + item.get("GetSalary") + "</li>");
        lines.add("<li>" + html(Positions.text(pos, "JobLocation")) + " | " + item.get("GetReqWorkYear") + " | "
                + item.get("GetReqDegree") + " | 招聘 " + html(Positions.text(pos, "PosNumber")) + " 人</li>");
        lines.add("<li>" + html(Positions.text(pos, "PosIntro")) + "</li>");
        lines.add("<li><a href=\"/Mobile/CompanyInfo.aspx?comUserId=" + Positions.text(pos, "ComUserID") + "&posId=" + id
                + "\">" + html(Positions.text(item, "ComName")) + "</a></li>");
        lines.add("<li><a href=\"/Mobile/MyMap.aspx?posId=" + id + "&comUserId=" + Positions.text(pos, "ComUserID")
                + "\">工作地点：" + html(Positions.text(pos, "JobLocation")) + "</a></li>");
        return page(Positions.text(pos, "PosName"), lines, "");
    }

    /** The company page: its name, industry, address and recruiting positions. */
    private static String companyPage(Store store, Map<String, String> p) {
        String comUserId = p.getOrDefault("comUserId", "");
        Map<String, Object> company = comUserId.isEmpty()
                ? Positions.company(store, p.getOrDefault("comid", "")) : companyByUser(store, comUserId);
        if (company == null) {
            return page("公司详情", new ArrayList<>(), "该企业不存在");
        }
        String comId = Positions.text(company, "id");
        List<String> lines = new ArrayList<>();
        lines.add("<li>" + html(Positions.text(company, "IndustryName")) + " " + html(Positions.text(company, "Address")) + "</li>");
        for (Map<String, Object> pos : store.findAll(Positions.TABLE, "ComId", comId)) {
            if ("1".equals(Positions.text(pos, "Flag"))) {
                lines.add("<li><a href=\"/Mobile/PositionInfo.aspx?posId=" + Positions.text(pos, "id") + "&comUserId="
                        + Positions.text(pos, "ComUserID") + "\">" + html(Positions.text(pos, "PosName")) + "</a> "
                        + html(Positions.text(pos, "JobLocation")) + "</li>");
            }
        }
        return page(companyName(store, comId), lines, "");
    }

    /** The map page: where the position is. */
    private static String mapPage(Store store, Map<String, String> p) {
        Map<String, Object> pos = positionOf(store, p.getOrDefault("posId", ""));
        if (pos == null) {
            return page("职位地图", new ArrayList<>(), "该职位不存在");
        }
        List<String> lines = new ArrayList<>();
        lines.add("<li>" + html(Positions.text(pos, "JobLocation")) + "</li>");
        lines.add("<li>经度 " + Positions.text(pos, "Xpoint") + "，纬度 " + Positions.text(pos, "Ypoint") + "</li>");
        return page(companyName(store, Positions.text(pos, "ComId")) + " " + Positions.text(pos, "PosName"), lines, "");
    }

    /** The position with this id, or the one whose id starts the value (an id with text glued on). */
    private static Map<String, Object> positionOf(Store store, String value) {
        Map<String, Object> best = Positions.find(store, value);
        if (best == null) {
            for (Map<String, Object> row : store.table(Positions.TABLE)) {
                String id = Positions.text(row, "id");
                if (value.startsWith(id) && (best == null || id.length() > Positions.text(best, "id").length())) {
                    best = row;
                }
            }
        }
        return best;
    }

    /** A list line linking to a position ("?posId=N" only: the screens take what follows '='). */
    private static String positionLink(Store store, String posId, String note) {
        Map<String, Object> pos = Positions.find(store, posId);
        return "<li><a href=\"/Mobile/PositionInfo.aspx?posId=" + posId + "\">" + html(Positions.text(pos, "PosName"))
                + "</a> " + html(companyName(store, Positions.text(pos, "ComId"))) + " " + note + "</li>";
    }

    private static String page(String title, List<String> lines, String empty) {
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(html(title)).append("</title></head><body><h3>").append(html(title)).append("</h3>");
        if (lines.isEmpty()) {
            b.append("<p>").append(empty).append("</p>");
        } else {
            b.append("<ul>");
            lines.forEach(b::append);
            b.append("</ul>");
        }
        return b.append("</body></html>").toString();
    }

    private static String html(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            m.put((String) pairs[i], pairs[i + 1]);
        }
        return m;
    }
}
