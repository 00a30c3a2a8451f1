/*
 * Part of the server stand-in (the app's backend): the row formats of the jobs tables, shared by
 * the personal side (JobsActions) and the company side, which posts positions through insert() and
 * reads applications. All values are Strings.
 *
 * "positions" (one row per position):
 *   id = PosID; ComId (the companies row's id); ComUserID, ComName, LogoName (copied from the
 *   companies row when the caller gives none); PosName; SalaryID (id of R.array.salaryId:
 *   0 面议 .. 6 20000以上); ReqDegreeID (educationId: 0 不限 .. 7 博士); ReqWorkYearID (workYearId:
 *   100 不限, 1 应届生 .. 6 10年以上); JobFunctionID, JobFunction (a job type of GetAllJobFunList, e.g. "101",
 *   "Java开发"); JobLocationID, JobLocation (a city of GetCity, e.g. "401", "杭州"); IndustryID (an
 *   industry of GetIndustry; from the companies row when not given); JobTypeID ("1" 全职, "2" 兼职,
 *   "3" 实习; default "1"); PosTags (ids of R.array.TagId, comma separated, may be empty);
 *   PosNumber; PosIntro; ContactPerson; ContactPhone; ReceiveEmail; Flag ("1" recruiting, "2"
 *   paused: search finds only "1"); UpdateDate, EndDate (yyyy-MM-dd; expired after EndDate,
 *   default 30 days on); HitCounts (detail views); Xpoint, Ypoint (longitude, latitude; default
 *   the city's).
 * "applications" (a person applied to a position; the company reads them as its resume list):
 *   id = RecordId; PosID; ComId; ComUserID; userId (the person); ApplyDate; IsRead ("0"/"1"); and
 *   once the company invites (invite()): InviteFlag "1", InviteDate, InviteHour, Inviteplace,
 *   InviteInfo, Linkman, Phone.
 * "favorites": userId, PosID, AddDate.   "blacklist": userId, ComId, ComName, AddDate.
 * "footprints": userId, PosID, ViewDate (the person opened the position).
 * "visitors": userId (the person), ComId, ViewDate (the company opened the person's resume; the
 *   company side adds these with visit()).
 */
package server;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class Positions {

    public static final String TABLE = "positions";
    public static final String APPLICATIONS = "applications";
    public static final String FAVORITES = "favorites";
    public static final String BLACKLIST = "blacklist";
    public static final String FOOTPRINTS = "footprints";
    public static final String VISITORS = "visitors";

    /** The app's arrays salary/salaryId, education/educationId, workYear/workYearId, TagName/TagId. */
    public static final String[] SALARY = {"面议", "3000以下", "3000-5000", "5000-8000", "8000-12000", "12000-20000", "20000以上"};
    public static final String[] DEGREE = {"不限", "初中及以下", "高中", "中专", "大专", "本科", "硕士", "博士"};
    public static final String[] WORK_YEAR = {"不限", "应届生", "1年以下", "1-3年", "3-5年", "5-10年", "10年以上"};
    public static final String[] TAGS = {"", "五险一金", "包吃住", "周末双休", "年底双薪", "带薪年假", "交通补助", "餐补", "加班补助"};

    /** Provinces: id, name. */
    public static final String[][] PROVINCES = {{"1", "北京"}, {"2", "上海"}, {"3", "广东"}, {"4", "浙江"}, {"5", "江苏"}};
    /** Cities: id, name, province id, longitude, latitude, hot ("1" shown among the hot cities). */
    public static final String[][] CITIES = {
            {"101", "北京", "1", "116.40", "39.90", "1"},
            {"201", "上海", "2", "121.47", "31.23", "1"},
            {"301", "广州", "3", "113.26", "23.13", "1"},
            {"302", "深圳", "3", "114.06", "22.54", "1"},
            {"303", "东莞", "3", "113.75", "23.02", "0"},
            {"401", "杭州", "4", "120.16", "30.27", "1"},
            {"402", "宁波", "4", "121.55", "29.87", "0"},
            {"501", "南京", "5", "118.80", "32.06", "1"},
            {"502", "苏州", "5", "120.58", "31.30", "0"}};
    /** Industries: id, name. */
    public static final String[][] INDUSTRIES = {{"1", "互联网/IT"}, {"2", "金融"}, {"3", "教育培训"},
            {"4", "制造业"}, {"5", "餐饮服务"}, {"6", "房地产"}};
    /** Job types: group id, group name, then pairs of job id and name. */
    public static final String[][] JOB_FUNCTIONS = {
            {"1", "技术", "101", "Java开发", "102", "Android开发", "103", "软件测试"},
            {"2", "销售", "201", "销售代表", "202", "客户经理"},
            {"3", "行政", "301", "行政专员", "302", "前台"},
            {"4", "餐饮", "401", "厨师", "402", "服务员"}};

    private Positions() {
    }

    /**
     * Adds a position from the fields the company side sends with PostJob (the PositionPublishRequest
     * names: ComId, PosName, Salary, ReqDegree, ReqWorkYear as ids, JobFunctionID, JobFunction,
     * JobLocationID, JobLocation, PosNumber, PosIntro, ContactPerson, ContactPhone, ReceiveEmail;
     * row names as above are taken too). Returns the stored row.
     */
    public static Map<String, Object> insert(Store store, Map<String, String> fields) {
        Map<String, Object> row = new LinkedHashMap<>();
        String id = String.valueOf(store.nextId());
        row.put("id", id);
        row.put("PosID", id);
        row.put("JobTypeID", "1");
        row.put("PosTags", "");
        row.put("Flag", "1");
        row.put("EndDate", LocalDate.now().plusDays(30).toString());
        row.put("HitCounts", "0");
        update(store, row, fields);
        Map<String, Object> company = company(store, text(row, "ComId"));
        for (String key : new String[]{"ComUserID", "ComName", "LogoName", "IndustryID"}) {
            if (text(row, key).isEmpty() && company != null) {
                row.put(key, text(company, key));
            }
        }
        store.table(TABLE).add(row);
        return row;
    }

    /** Changes a position with the fields of EditJob (same names as insert); sets UpdateDate. */
    public static void update(Store store, Map<String, Object> row, Map<String, String> fields) {
        for (Map.Entry<String, String> e : fields.entrySet()) {
            String key = e.getKey();
            if (key.equals("Salary")) {
                key = "SalaryID";
            } else if (key.equals("ReqDegree")) {
                key = "ReqDegreeID";
            } else if (key.equals("ReqWorkYear")) {
                key = "ReqWorkYearID";
            } else if (key.equals("PosId") || key.equals("id") || key.equals("PosID") || key.equals("action")) {
                continue;
            }
            row.put(key, e.getValue() == null ? "" : e.getValue());
        }
        String[] city = city(text(row, "JobLocationID"));
        if (city != null) {
            if (text(row, "JobLocation").isEmpty()) {
                row.put("JobLocation", city[1]);
            }
            row.putIfAbsent("Xpoint", city[3]);
            row.putIfAbsent("Ypoint", city[4]);
        }
        row.put("UpdateDate", LocalDate.now().toString());
    }

    /** The position with this id, or null. */
    public static Map<String, Object> find(Store store, String posId) {
        return store.find(TABLE, "id", posId);
    }

    /** The companies row of a company id (its "id" or "ComId"), or null. */
    public static Map<String, Object> company(Store store, String comId) {
        if (comId == null || comId.isEmpty()) {
            return null;
        }
        Map<String, Object> row = store.find("companies", "id", comId);
        return row != null ? row : store.find("companies", "ComId", comId);
    }

    /** Whether the position is past its EndDate. */
    public static boolean isExpired(Map<String, Object> row) {
        String end = text(row, "EndDate");
        return !end.isEmpty() && LocalDate.parse(end).isBefore(LocalDate.now());
    }

    /** A person's application to a position; the company side lists it. */
    public static Map<String, Object> apply(Store store, Map<String, Object> position, String userId) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("PosID", text(position, "id"));
        row.put("ComId", text(position, "ComId"));
        row.put("ComUserID", text(position, "ComUserID"));
        row.put("userId", userId);
        row.put("ApplyDate", LocalDate.now().toString());
        row.put("IsRead", "0");
        return store.insert(APPLICATIONS, row);
    }

    /** The person's application to the position, or null. */
    public static Map<String, Object> application(Store store, String posId, String userId) {
        for (Map<String, Object> row : store.findAll(APPLICATIONS, "PosID", posId)) {
            if (text(row, "userId").equals(userId)) {
                return row;
            }
        }
        return null;
    }

    /** The company invites the applicant to an interview (InviteRequest's fields). */
    public static void invite(Map<String, Object> application, Map<String, String> fields) {
        for (String key : new String[]{"InviteDate", "InviteHour", "Inviteplace", "InviteInfo", "Linkman", "Phone"}) {
            application.put(key, fields.get(key) == null ? "" : fields.get(key));
        }
        application.put("InviteFlag", "1");
    }

    /** The company opened the person's resume: one visitors row per company, dated today. */
    public static void visit(Store store, String userId, String comId) {
        for (Map<String, Object> row : store.findAll(VISITORS, "userId", userId)) {
            if (text(row, "ComId").equals(comId)) {
                row.put("ViewDate", LocalDate.now().toString());
                return;
            }
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("userId", userId);
        row.put("ComId", comId);
        row.put("ViewDate", LocalDate.now().toString());
        store.insert(VISITORS, row);
    }

    /**
     * Whether the position fits a search (GetSearchPosList / GetNearSearchPosList parameters):
     * KeyWords in the position, company or job type name; LocationC the city; SalaryID, DegreeID,
     * WorkYearID, JobTypeID, PosTags ids ("0", "100" or empty: any); JobFunIDs industry ids and
     * JobFuncID job type ids (comma separated; empty: any). Only recruiting positions are found.
     */
    public static boolean matches(Map<String, Object> row, Map<String, String> params) {
        if (!"1".equals(text(row, "Flag"))) {
            return false;
        }
        String keyword = params.getOrDefault("KeyWords", "").trim().toLowerCase(Locale.ROOT);
        if (!keyword.isEmpty() && !(text(row, "PosName") + " " + text(row, "ComName") + " "
                + text(row, "JobFunction")).toLowerCase(Locale.ROOT).contains(keyword)) {
            return false;
        }
        return same(params.get("LocationC"), text(row, "JobLocationID"))
                && same(params.get("SalaryID"), text(row, "SalaryID"))
                && same(params.get("DegreeID"), text(row, "ReqDegreeID"))
                && same(params.get("WorkYearID"), text(row, "ReqWorkYearID"))
                && same(params.get("JobTypeID"), text(row, "JobTypeID"))
                && oneOf(params.get("PosTags"), text(row, "PosTags"))
                && oneOf(params.get("JobFunIDs"), text(row, "IndustryID"))
                && oneOf(params.get("JobFuncID"), text(row, "JobFunctionID"));
    }

    /** A position in the shape of the app's PositionList.Position; Distinct from (x, y) when given. */
    public static Map<String, Object> listItem(Store store, Map<String, Object> row, String x, String y) {
        Map<String, Object> company = company(store, text(row, "ComId"));
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("PosID", text(row, "id"));
        item.put("PosName", text(row, "PosName"));
        item.put("ComUserID", text(row, "ComUserID"));
        item.put("ComName", company != null && !text(company, "ComName").isEmpty() ? text(company, "ComName") : text(row, "ComName"));
        item.put("LogoName", company != null && !text(company, "LogoName").isEmpty() ? text(company, "LogoName") : text(row, "LogoName"));
        item.put("JobLocation", text(row, "JobLocation"));
        item.put("GetSalary", label(SALARY, text(row, "SalaryID")));
        item.put("GetReqDegree", label(DEGREE, text(row, "ReqDegreeID")));
        item.put("GetReqWorkYear", label(WORK_YEAR, text(row, "ReqWorkYearID")));
        item.put("JobPosIntro", text(row, "PosIntro"));
        item.put("GetUpdateDate", text(row, "UpdateDate"));
        item.put("PosNumber", text(row, "PosNumber"));
        item.put("IsGiftPosition", "0");
        item.put("IsOnlineApp", true);
        item.put("Authentication", company == null ? "0" : text(company, "AuditStatus"));
        // 旧版列表还读会员等级（"1" 会员，公司名后加标记）和距离（没有坐标时为 0，不显示）
        item.put("MemberRank", company != null && text(company, "ComFlag").contains("VIP") ? "1" : "0");
        item.put("Distinct", 0.0);
        Double distance = distance(row, x, y);
        if (distance != null) {
            item.put("Distinct", distance);
        }
        List<Map<String, Object>> tags = new ArrayList<>();
        for (String tag : text(row, "PosTags").split(",")) {
            String name = label(TAGS, tag.trim());
            if (!tag.trim().isEmpty() && !name.isEmpty()) {
                Map<String, Object> t = new LinkedHashMap<>();
                t.put("Tag", name);
                tags.add(t);
            }
        }
        item.put("PosTagList", tags);
        return item;
    }

    /** Kilometres from (x, y) = (longitude, latitude) to the position, or null without a point. */
    public static Double distance(Map<String, Object> row, String x, String y) {
        try {
            double lon1 = Double.parseDouble(x), lat1 = Double.parseDouble(y);
            double lon2 = Double.parseDouble(text(row, "Xpoint")), lat2 = Double.parseDouble(text(row, "Ypoint"));
            double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
            double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                    * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
            return Math.round(6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)) * 10) / 10.0;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The city row (see CITIES) of an id, or null. */
    public static String[] city(String id) {
        for (String[] c : CITIES) {
            if (c[0].equals(id)) {
                return c;
            }
        }
        return null;
    }

    /** The name of an id in one of the arrays above ("" when out of range; "100", the work years' 不限, is entry 0). */
    public static String label(String[] names, String id) {
        try {
            int i = "100".equals(id.trim()) ? 0 : Integer.parseInt(id.trim());
            return i >= 0 && i < names.length ? names[i] : "";
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** A field as text ("" when missing). */
    public static String text(Map<String, Object> row, String key) {
        Object v = row == null ? null : row.get(key);
        return v == null ? "" : String.valueOf(v);
    }

    private static boolean any(String wanted) {
        return wanted == null || wanted.trim().isEmpty() || wanted.equals("0") || wanted.equals("100");
    }

    private static boolean same(String wanted, String value) {
        return any(wanted) || wanted.trim().equals(value);
    }

    /** Any of the comma separated wanted ids is among the comma separated values. */
    private static boolean oneOf(String wanted, String values) {
        if (any(wanted)) {
            return true;
        }
        for (String w : wanted.split(",")) {
            for (String v : values.split(",")) {
                if (!w.trim().isEmpty() && w.trim().equals(v.trim())) {
                    return true;
                }
            }
        }
        return false;
    }
}
