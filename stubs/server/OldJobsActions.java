/*
 * Part of the server stand-in: the older personal layer's job actions that no other area answers:
 * the job categories of "all positions" (Person/DictHandler.ashx GetTopJobFunList), job fairs and
 * campus talks (Person/SchoolHandler.ashx GetSchMeetingList / GetSchMeetingInfo), clearing what the
 * person browsed and the assistant's notices (Person/MyResumeCenter.ashx ClearMyLooks /
 * GetChatNoticeList), the service number's QR code (Mobile/Res/GetImgHandler.ashx getQcImg) and the
 * salary page (Mobile/SalarySearch.aspx). Search, detail, apply and favourites are JobsActions'
 * (the same actions as the newest layer), on Positions' tables.
 *
 * "meetings" (job fairs, campus talks, company days; nothing in the app adds them): meetingId,
 *   meetingName, meetingDesc (HTML), meetingType, meetingDate, meetingAddress, flag (the list they
 *   belong to: 1 campus talks, 5 job fairs, 23 companies).
 * The assistant's notices are read from what other screens saved: the person's applications
 * (Flag 5, and Flag 4 once the company invites), resume downloads (1), resume favourites (2) and
 * resume views (3).
 * A failure replies Status 1 with RetrunValue "", which the older layer reads as a plain message.
 */
package server;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class OldJobsActions {

    static final String DICT = "Person/DictHandler.ashx";
    static final String SCHOOL = "Person/SchoolHandler.ashx";
    static final String CENTER = "Person/MyResumeCenter.ashx";
    static final String IMAGE = "Mobile/Res/GetImgHandler.ashx";
    static final String SALARY_PAGE = "Mobile/SalarySearch.aspx";
    static final String MEETINGS = "meetings";
    /** 招聘会每页条数（少于这个数，列表就不再加载更多） */
    static final int MEETING_PAGE = 20;
    /** 小助手通知每页条数 */
    static final int NOTICE_PAGE = 20;
    /** 全部职位每个大类给出的常用职位格数 */
    static final int TOP_SLOTS = 6;
    /** 全部职位里各大类（Positions.JOB_FUNCTIONS 的编号）的 OrderID，即 App 给它的标题 */
    static final Map<String, Object> TOP_ORDERS = map("1", "2", "2", "4", "4", "10");

    private OldJobsActions() {
    }

    static void register(ServerStandIn server) {
        Store store = server.store;

        // 全部职位：App 按 OrderID 定每类的标题和图标（1 热门职位，2 IT/通讯，4 商贸零售，10 餐饮酒店……），
        // 大类带与其职位相符的编号（TOP_ORDERS）；没有相符标题的大类（行政）只在热门职位里出它的头一个职位。
        // 每类固定 6 格，不够的格子为空
        server.register(DICT, "GetTopJobFunList", p -> {
            List<Map<String, Object>> out = new ArrayList<>();
            List<Map<String, Object>> hot = new ArrayList<>();
            out.add(map("JobFunBigID", "0", "JobFunBigName", "热门职位", "OrderID", "1", "JobFuncName", hot));
            for (String[] group : Positions.JOB_FUNCTIONS) {
                if (hot.size() < TOP_SLOTS) {
                    hot.add(map("JobFuncID", group[2], "JobFuncName", group[3]));
                }
                List<Map<String, Object>> jobs = new ArrayList<>();
                for (int i = 2; i + 1 < group.length && jobs.size() < TOP_SLOTS; i += 2) {
                    jobs.add(map("JobFuncID", group[i], "JobFuncName", group[i + 1]));
                }
                if (TOP_ORDERS.containsKey(group[0])) {
                    out.add(map("JobFunBigID", group[0], "JobFunBigName", group[1], "OrderID", TOP_ORDERS.get(group[0]),
                            "JobFuncName", jobs));
                }
            }
            for (Map<String, Object> row : out) {
                List<?> jobs = (List<?>) row.get("JobFuncName");
                while (jobs.size() < TOP_SLOTS) {
                    jobs.add(null);
                }
            }
            return ApiReply.ok(out);
        });

        // 招聘会 / 宣讲会列表：按 flag 分类，新的在前，pgIndex 从 1 起
        server.register(SCHOOL, "GetSchMeetingList", p -> {
            List<Map<String, Object>> rows = new ArrayList<>(store.findAll(MEETINGS, "flag", p.getOrDefault("flag", "1")));
            rows.sort(Comparator.comparing((Map<String, Object> r) -> Positions.text(r, "meetingDate")).reversed());
            int page = number(p.get("pgIndex"), 1);
            List<Map<String, Object>> out = new ArrayList<>();
            for (int i = (page - 1) * MEETING_PAGE; i < Math.min(rows.size(), page * MEETING_PAGE); i++) {
                out.add(meeting(rows.get(i)));
            }
            return ApiReply.ok(out);
        });
        server.register(SCHOOL, "GetSchMeetingInfo", p -> {
            Map<String, Object> row = store.find(MEETINGS, "meetingId", p.getOrDefault("meetingId", ""));
            return row == null ? fail("该活动不存在") : ApiReply.ok(meeting(row));
        });

        // 清空我浏览过的职位
        server.register(CENTER, "ClearMyLooks", p -> {
            String userId = p.getOrDefault("myUserId", "");
            if (userId.isEmpty() || "0".equals(userId)) {
                return fail("请先登录");
            }
            store.delete(Positions.FOOTPRINTS, "userId", userId);
            return ApiReply.ok("", "清空成功");
        });

        // 小助手通知：投递、面试邀请、简历被下载 / 收藏 / 查看，新的在前，pageCount 从 1 起
        server.register(CENTER, "GetChatNoticeList", p -> {
            String userId = p.getOrDefault("userId", "");
            List<Map<String, Object>> notices = notices(store, userId);
            int page = number(p.get("pageCount"), 1);
            List<Map<String, Object>> out = new ArrayList<>();
            for (int i = (page - 1) * NOTICE_PAGE; i < Math.min(notices.size(), page * NOTICE_PAGE); i++) {
                out.add(notices.get(i));
            }
            return ApiReply.ok(out);
        });

        // 服务号二维码：Base64 的 PNG，码里是个人（flag 1）或企业的 id
        server.register(IMAGE, "getQcImg", p -> {
            String id = p.getOrDefault("id", "");
            if (id.isEmpty()) {
                return fail("参数错误");
            }
            return ApiReply.ok(Base64.getEncoder().encodeToString(qrPng("jobservice:" + p.getOrDefault("flag", "1") + ":" + id)));
        });

        // 薪酬查询页：所选城市、行业、职位在招岗位的薪资分布
        server.register(SALARY_PAGE, p -> salaryPage(store, p));
    }

    private static Map<String, Object> meeting(Map<String, Object> row) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String key : new String[]{"meetingId", "meetingName", "meetingDesc", "meetingType", "meetingDate", "meetingAddress"}) {
            out.put(key, Positions.text(row, key));
        }
        return out;
    }

    /** 一个人的小助手通知（ChatNoticeGsonModel 的字段），按时间新的在前 */
    private static List<Map<String, Object>> notices(Store store, String userId) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (userId.isEmpty() || "0".equals(userId)) {
            return out;
        }
        for (Map<String, Object> app : store.findAll(Positions.APPLICATIONS, "userId", userId)) {
            Map<String, Object> pos = Positions.find(store, Positions.text(app, "PosID"));
            out.add(notice(store, userId, 5, Positions.text(app, "ComId"), Positions.text(pos, "PosName"), Positions.text(app, "ApplyDate")));
            if ("1".equals(Positions.text(app, "InviteFlag"))) {
                out.add(notice(store, userId, 4, Positions.text(app, "ComId"), Positions.text(pos, "PosName"),
                        Positions.text(app, "InviteDate").isEmpty() ? Positions.text(app, "ApplyDate") : Positions.text(app, "InviteDate")));
            }
        }
        for (Map<String, Object> row : store.findAll(CompanyActions.DOWNLOADS, "userId", userId)) {
            out.add(notice(store, userId, 1, Positions.text(row, "ComId"), "", Positions.text(row, "DownDate")));
        }
        for (Map<String, Object> row : store.findAll(CompanyActions.FAVORITES, "userId", userId)) {
            out.add(notice(store, userId, 2, Positions.text(row, "ComId"), Positions.text(Positions.find(store, Positions.text(row, "PosID")), "PosName"),
                    Positions.text(row, "FavorDate")));
        }
        for (Map<String, Object> row : store.findAll(Positions.VISITORS, "userId", userId)) {
            out.add(notice(store, userId, 3, Positions.text(row, "ComId"), "", Positions.text(row, "ViewDate")));
        }
        out.sort(Comparator.comparing((Map<String, Object> n) -> Positions.text(n, "AddTime")).reversed());
        return out;
    }

    private static Map<String, Object> notice(Store store, String userId, int flag, String comId, String posName, String date) {
        Map<String, Object> company = Positions.company(store, comId);
        Map<String, Object> pos = company == null ? store.find(Positions.TABLE, "ComId", comId) : null;
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("Flag", flag);
        out.put("RecordTypeID", 0);
        out.put("MyUserID", userId);
        out.put("ComUserID", company != null ? Positions.text(company, "ComUserID") : Positions.text(pos, "ComUserID"));
        out.put("ComName", company != null ? Positions.text(company, "ComName") : Positions.text(pos, "ComName"));
        out.put("LogoName", company != null ? Positions.text(company, "LogoName") : Positions.text(pos, "LogoName"));
        out.put("PosName", posName);
        out.put("AddTime", date);
        out.put("GetAddTime", date);
        out.put("Content", "");
        out.put("comMs", "");
        return out;
    }

    /** 薪酬查询页：城市 cityId、行业 industryId、职位 fucId 都相符的在招岗位，各薪资段的岗位数 */
    private static String salaryPage(Store store, Map<String, String> p) {
        String cityId = p.getOrDefault("cityId", ""), industryId = p.getOrDefault("industryId", ""), fucId = p.getOrDefault("fucId", "");
        int[] counts = new int[Positions.SALARY.length];
        int total = 0;
        String jobName = "", cityName = "";
        for (Map<String, Object> row : store.table(Positions.TABLE)) {
            if ("1".equals(Positions.text(row, "Flag")) && !Positions.isExpired(row)
                    && cityId.equals(Positions.text(row, "JobLocationID")) && fucId.equals(Positions.text(row, "JobFunctionID"))
                    && industryId.equals(Positions.text(row, "IndustryID"))) {
                int salary = number(Positions.text(row, "SalaryID"), 0);
                if (salary >= 0 && salary < counts.length) {
                    counts[salary]++;
                    total++;
                }
                jobName = Positions.text(row, "JobFunction");
                cityName = Positions.text(row, "JobLocation");
            }
        }
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>薪酬查询</title></head><body><h3>");
        if (total == 0) {
            b.append("薪酬查询</h3><p>暂无该职位的薪酬数据</p>");
        } else {
            b.append(html(cityName)).append(" ").append(html(jobName)).append(" 薪酬</h3><p>在招岗位 ").append(total).append(" 个</p><ul>");
            for (int i = 0; i < counts.length; i++) {
                if (counts[i] > 0) {
                    b.append("<li>").append(Positions.SALARY[i]).append("：").append(counts[i]).append(" 个</li>");
                }
            }
            b.append("</ul>");
        }
        return b.append("</body></html>").toString();
    }

    /** 文字的二维码，黑白 PNG（每个码点 8 像素，四周留白） */
    static byte[] qrPng(String text) throws WriterException, IOException {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 0, 0);
        int scale = 8, quiet = 4;
        int size = (matrix.getWidth() + 2 * quiet) * scale;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < size; y++) {
                z.write(0);
                for (int x = 0; x < size; x++) {
                    int mx = x / scale - quiet, my = y / scale - quiet;
                    boolean dark = mx >= 0 && my >= 0 && mx < matrix.getWidth() && my < matrix.getHeight() && matrix.get(mx, my);
                    z.write(dark ? 0 : 255);
                }
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 0)
                .put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(png, "IDAT", raw.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes("US-ASCII");
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(name);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    private static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text == null ? "" : text.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static String fail(String message) {
        return ApiReply.of(ApiReply.FAILED, message, "");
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
