/*
 * Part of the server stand-in (the app's backend): the company side (Company/CompanyHandler.ashx,
 * Company/PositionHandler.ashx, Company/PositionManageHandler.ashx, Company/ResumeHandler.ashx,
 * Company/ResumeManageHandler.ashx, Company/DictHandler.ashx).
 *
 * "companies" (one row per company account; id = ComId = ComUserID): UserName, Password, token,
 *   ComName, Linkman, Mobile, Phone, Email, Address_C (city id), AddressCName, Address, IndustryID,
 *   IndustryName, PropertyID, PropertyName, LogoName, License, IDCard, Authorization, AuditStatus
 *   ("0" none, "1" in review, "2" certified, "3" refused), ComFlag ("非正式会员" until a paid VIP
 *   order), userEndTime, MaxResume (resume downloads left), MaxPos, RefreshLeft (position
 *   refreshes left), and the lists Departments, Tags (ResumeBean.TagsListValues), Pics
 *   (ResumeBean.AlbumListValues).
 * Positions are rows of Positions.TABLE (Positions.insert/update); the company reads the
 * applications of Positions.APPLICATIONS (adds ApplyState "0".."4" as R.array.stateId: a new one is
 * "1" 未查看 until a detail is opened, then "3" 已查看; as a filter "0" means all) and the
 * persons' resumes through ResumeActions.
 * "company_codes": comUserId, mobile, code (password retrieval).
 * "resume_favorites": ComId, userId, PosID, FavorDate.  "resume_downloads": ComId, userId, DownDate.
 * "resume_reports": ComId, ResumeID, TypeId, Desc.
 * "vip_orders": ComId, ServiceFlag, Name, Refreshes (granted once paid), PayMoney, PayType, TradeNO, Paid ("0" until paid), StartDate,
 *   EndDate. Payments cannot be had: GetPreID hands out the order, and the payment stand-ins
 *   (Alipay's PayTask, WeChat without its app) leave it unpaid; a test alone may mark one paid
 *   with paid().
 * A company is found by the ComId the app sends (ComId, comId, comid or ComUserId), else by the
 * "token" common parameter.
 */
package server;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public final class CompanyActions {

    public static final String COMPANIES = "companies";
    public static final String CODES = "company_codes";
    public static final String FAVORITES = "resume_favorites";
    public static final String DOWNLOADS = "resume_downloads";
    public static final String REPORTS = "resume_reports";
    public static final String ORDERS = "vip_orders";

    static final String COMPANY = "Company/CompanyHandler.ashx";
    static final String POSITION = "Company/PositionHandler.ashx";
    static final String POSITION_MANAGE = "Company/PositionManageHandler.ashx";
    static final String RESUME = "Company/ResumeHandler.ashx";
    static final String RESUME_MANAGE = "Company/ResumeManageHandler.ashx";
    static final String DICT = "Company/DictHandler.ashx";

    static final int PAGE_SIZE = 10;
    static final String NOT_MEMBER = "非正式会员";
    /** R.array.stateName, by stateId */
    static final String[] STATES = {"待定", "未查看", "落选", "已查看", "邀请面试"};
    /** R.array.ComNature, by ComNatureId - 1 */
    static final String[] NATURES = {"私营企业", "国有企业", "外资企业", "合资企业", "事业单位", "其他"};
    /** R.array.TagName, by TagId */
    static final String[] WELFARE = Positions.TAGS;
    /** VIP services (ServiceFlag 1..4, as VipPayActivity names them): name, price, refreshes */
    static final String[][] SERVICES = {{"1", "置顶", "300", "0"}, {"2", "50次刷新", "100", "50"},
            {"3", "100次刷新", "180", "100"}, {"4", "200次刷新", "320", "200"}};
    /** The older layers' host (URLUtils.BASEURL) */
    static final String OLDER_HOST = "jobapp.example";
    /** The member services that the older company screens know (ServiceFlag 1..3, as OpenImmediateActivity
     * names them), served to requests for OLDER_HOST: name, price, refreshes, period */
    static final String[][] OLDER_SERVICES = {{"1", "半年会员", "600", "50", "半年"}, {"2", "年会员", "1000", "100", "一年"},
            {"3", "金牌年会员", "2000", "200", "一年"}};

    private CompanyActions() {
    }

    static void register(ServerStandIn server) {
        Store store = server.store;

        // 注册、登录、找回密码
        server.register(COMPANY, "ComRegister", p -> {
            String name = nz(p.get("uName")).trim();
            if (name.isEmpty() || nz(p.get("pwd")).isEmpty()) {
                return ApiReply.fail("请填写用户名和密码");
            }
            if (store.find(COMPANIES, "UserName", name) != null) {
                return ApiReply.fail("该用户名已被注册");
            }
            Map<String, Object> row = new LinkedHashMap<>();
            String id = String.valueOf(store.nextId());
            row.put("id", id);
            row.put("ComId", id);
            row.put("ComUserID", id);
            row.put("UserName", name);
            row.put("Password", p.get("pwd"));
            row.put("token", "");
            row.put("ComName", nz(p.get("comName")));
            row.put("Linkman", nz(p.get("linkman")));
            row.put("Mobile", nz(p.get("mobile")));
            row.put("Phone", nz(p.get("phone")));
            row.put("Email", "");
            String[] city = Positions.city(nz(p.get("addressC")));
            row.put("Address_C", city == null ? "" : city[0]);
            row.put("AddressCName", city == null ? "" : city[1]);
            for (String key : new String[]{"Address", "IndustryID", "IndustryName", "PropertyID", "PropertyName",
                    "LogoName", "License", "IDCard", "Authorization", "userEndTime"}) {
                row.put(key, "");
            }
            row.put("AuditStatus", "0");
            row.put("ComFlag", NOT_MEMBER);
            row.put("MaxResume", "0");
            row.put("MaxPos", "10");
            row.put("RefreshLeft", "20");
            row.put("Departments", new ArrayList<Map<String, Object>>());
            row.put("Tags", new ArrayList<Map<String, Object>>());
            row.put("Pics", new ArrayList<Map<String, Object>>());
            store.table(COMPANIES).add(row);
            return ApiReply.ok(OldCompanyActions.login(row), "注册成功");
        });
        server.register(COMPANY, "UserLogin", p -> {
            Map<String, Object> row = store.find(COMPANIES, "UserName", nz(p.get("uName")).trim());
            if (row == null || !text(row, "Password").equals(p.get("pwd"))) {
                return ApiReply.fail("用户名或密码错误");
            }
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
            return ApiReply.ok(user, "登录成功");
        });
        server.register(COMPANY, "GetComInfo", p -> {
            Map<String, Object> row = store.find(COMPANIES, "Mobile", nz(p.get("mobile")));
            if (row == null) {
                return ApiReply.fail("该手机号没有绑定企业账号");
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("ComUserId", text(row, "ComUserID"));
            info.put("ComName", text(row, "ComName"));
            info.put("UserName", text(row, "UserName"));
            info.put("Mobile", text(row, "Mobile"));
            return ApiReply.ok(info);
        });
        server.register(COMPANY, "sendPassCode", p -> {
            Map<String, Object> row = Positions.company(store, p.get("comUserId"));
            if (row == null || !text(row, "Mobile").equals(p.get("mobile"))) {
                return ApiReply.fail("手机号和账号不符");
            }
            store.delete(CODES, "comUserId", text(row, "ComUserID"));
            Map<String, Object> code = new LinkedHashMap<>();
            code.put("comUserId", text(row, "ComUserID"));
            code.put("mobile", text(row, "Mobile"));
            code.put("code", String.format("%04d", new Random().nextInt(10000)));
            store.insert(CODES, code);
            return ApiReply.ok(null, "验证码已发送");
        });
        server.register(COMPANY, "verifyCode", p -> codeMatches(store, p.get("comUserId"), p.get("code"))
                ? ApiReply.ok(null, "验证成功") : ApiReply.fail("验证码错误"));
        server.register(COMPANY, "setNewPwd", p -> {
            Map<String, Object> row = Positions.company(store, p.get("comUserId"));
            if (row == null || !codeMatches(store, p.get("comUserId"), p.get("code"))) {
                return ApiReply.fail("验证码错误");
            }
            if (nz(p.get("pwd")).isEmpty()) {
                return ApiReply.fail("请输入新密码");
            }
            row.put("Password", p.get("pwd"));
            store.delete(CODES, "comUserId", text(row, "ComUserID"));
            return ApiReply.ok(OldCompanyActions.login(row), "密码修改成功");
        });

        // 企业资料与认证
        server.register(COMPANY, "GetComViewInfo", p -> withCompany(store, p, c -> ApiReply.ok(comInfo(c))));
        server.register(COMPANY, "GetComInfoData", p -> withCompany(store, p, c -> ApiReply.ok(comInfo(c))));
        server.register(COMPANY, "GetComStatus", p -> withCompany(store, p, c -> ApiReply.ok(text(c, "AuditStatus"))));
        server.register(COMPANY, "UpdateComInfo", p -> withCompany(store, p, c -> {
            put(c, "IndustryID", p.get("IndustryID"));
            c.put("IndustryName", name(Positions.INDUSTRIES, text(c, "IndustryID")));
            put(c, "PropertyID", p.get("PropertyID"));
            c.put("PropertyName", label(NATURES, text(c, "PropertyID"), 1));
            String[] city = Positions.city(nz(p.get("Address_C")));
            if (city != null) {
                c.put("Address_C", city[0]);
                c.put("AddressCName", city[1]);
            }
            for (String key : new String[]{"Address", "Linkman", "Mobile", "Phone", "Email"}) {
                put(c, key, p.get(key));
            }
            return ApiReply.ok(null, "保存成功");
        }));
        server.register(COMPANY, "DataReview", p -> withCompany(store, p, c -> {
            String license = nz(p.get("BusinessLicense"));
            if (!store.files.containsKey(license)) {
                return ApiReply.fail("请上传营业执照");
            }
            c.put("License", license);
            c.put("IDCard", store.files.containsKey(nz(p.get("IDCard"))) ? p.get("IDCard") : "");
            c.put("Authorization", store.files.containsKey(nz(p.get("Authorizationfile"))) ? p.get("Authorizationfile") : "");
            c.put("AuditStatus", "1");
            return ApiReply.ok(null, "资料已提交，请等待审核");
        }));
        server.register(COMPANY, "uploadLicense", p -> withCompany(store, p, c -> upload(store, p, c, "License", "营业执照上传成功")));
        server.register(COMPANY, "UploadComLogo", p -> withCompany(store, p, c -> upload(store, p, c, "LogoName", "LOGO上传成功")));
        server.register(COMPANY, "getComLicense", p -> withCompany(store, p, c -> ApiReply.ok(text(c, "License"))));
        server.register(COMPANY, "GetComDepartMent", p -> withCompany(store, p, c -> ApiReply.ok(list(c, "Departments"))));
        server.register(COMPANY, "UpdateDeptName", p -> withCompany(store, p, c -> {
            String name = nz(p.get("DeptName")).trim();
            if (name.isEmpty()) {
                return ApiReply.fail("请输入部门名称");
            }
            String id = String.valueOf(store.nextId());
            Map<String, Object> dept = new LinkedHashMap<>();
            dept.put("ID", id);
            dept.put("TagId", id);
            dept.put("TagName", name);
            dept.put("Tag", name);
            list(c, "Departments").add(dept);
            return ApiReply.ok(id, "添加成功");
        }));
        server.register(COMPANY, "DeleteMulteDepart", p -> withCompany(store, p, c -> {
            List<String> ids = ids(p.get("DeptIds"));
            list(c, "Departments").removeIf(d -> ids.contains(text(d, "TagId")) || ids.contains(text(d, "ID")));
            return ApiReply.ok(null, "删除成功");
        }));
        server.register(COMPANY, "GetComTagInfo", p -> withCompany(store, p, c -> {
            Map<String, Object> tags = new LinkedHashMap<>();
            tags.put("MyTags", list(c, "Tags"));
            List<Map<String, Object>> common = new ArrayList<>();
            for (int i = 1; i < WELFARE.length; i++) {
                common.add(tag(String.valueOf(i)));
            }
            tags.put("CommonTags", common);
            return ApiReply.ok(tags);
        }));
        server.register(COMPANY, "UpdateComTag", p -> withCompany(store, p, c -> {
            List<Map<String, Object>> tags = list(c, "Tags");
            tags.clear();
            for (String id : ids(p.get("TagIds"))) {
                if (!label(WELFARE, id, 0).isEmpty()) {
                    tags.add(tag(id));
                }
            }
            return ApiReply.ok(null, "保存成功");
        }));
        server.register(COMPANY, "GetPicList", p -> withCompany(store, p, c -> ApiReply.ok(list(c, "Pics"))));
        server.register(COMPANY, "MulteUploadPic", p -> withCompany(store, p, c -> {
            String ext = nz(p.get("Extend")).isEmpty() ? "jpg" : p.get("Extend");
            int added = 0;
            for (String part : nz(p.get("MultePic")).split(",")) {
                byte[] image;
                try {
                    image = Base64.getDecoder().decode(part.trim());
                } catch (IllegalArgumentException e) {
                    return ApiReply.fail("图片格式不对");
                }
                if (image.length == 0) {
                    continue;
                }
                String id = String.valueOf(store.nextId());
                Map<String, Object> pic = new LinkedHashMap<>();
                pic.put("Pid", id);
                pic.put("Aid", id);
                pic.put("ComUserID", text(c, "ComUserID"));
                pic.put("getimgurl", store.putFile("pic." + ext, image).substring(1));
                pic.put("ImageUrl", pic.get("getimgurl"));
                list(c, "Pics").add(pic);
                added++;
            }
            return added == 0 ? ApiReply.fail("请选择照片") : ApiReply.ok(null, "上传成功");
        }));
        server.register(COMPANY, "MulteDeletePic", p -> withCompany(store, p, c -> {
            List<String> ids = ids(p.get("Pids"));
            list(c, "Pics").removeIf(pic -> ids.contains(text(pic, "Pid")));
            return ApiReply.ok(null, "删除成功");
        }));

        // 招聘服务（VIP）：套餐、下单、开通记录；这里没有一笔会被支付
        server.register(COMPANY, "GetMemberService", p -> withCompany(store, p, c -> {
            List<Map<String, Object>> services = new ArrayList<>();
            for (String[] s : services(server)) {
                services.add(service(s));
            }
            return ApiReply.ok(services);
        }));
        server.register(COMPANY, "StartOpenMemberService", p -> withCompany(store, p, c -> {
            String[] s = serviceOf(services(server), p.get("serviceFlag"));
            if (s == null) {
                return ApiReply.fail("请选择服务");
            }
            Map<String, Object> info = comInfo(c);
            info.put("ServiceMoney", s[2]);
            info.put("RechareMoney", s[2]);
            return ApiReply.ok(info);
        }));
        server.register(COMPANY, "OpenMemberService", p -> withCompany(store, p, c -> {
            String[] s = serviceOf(services(server), p.get("serviceFlag"));
            if (s == null) {
                return ApiReply.fail("请选择服务");
            }
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("ComId", text(c, "id"));
            order.put("ServiceFlag", s[0]);
            order.put("Name", s[1]);
            order.put("Refreshes", s[3]);
            order.put("PayMoney", s[2] + ".00");
            order.put("PayType", "");
            order.put("TradeNO", "T" + System.currentTimeMillis() + store.nextId());
            order.put("Paid", "0");
            order.put("StartDate", "");
            order.put("EndDate", "");
            store.insert(ORDERS, order);
            return ApiReply.ok(Double.parseDouble(s[2]));
        }));
        // 预支付：这里接不到支付宝和微信支付，订单留在未支付，应用不会进到支付 SDK（它会去连外网）
        server.register(COMPANY, "GetPreID", p -> withCompany(store, p, c -> {
            Map<String, Object> order = null;
            for (Map<String, Object> row : store.findAll(ORDERS, "ComId", text(c, "id"))) {
                if ("0".equals(text(row, "Paid"))) {
                    order = row;
                }
            }
            if (order == null) {
                return ApiReply.fail("没有待支付的订单");
            }
            order.put("PayType", nz(p.get("payType")));
            // The order handed to the payment SDK; the payment stand-ins leave it unpaid.
            String tradeNo = "VIP" + text(order, "id");
            if ("11".equals(p.get("payType"))) {
                Map<String, Object> wx = new LinkedHashMap<>();
                wx.put("PayTradeNO", tradeNo);
                wx.put("PrePayId", "wx" + tradeNo);
                wx.put("noncestr", Long.toHexString(store.nextId()));
                wx.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                wx.put("Package", "Sign=WXPay");
                // WeChat Pay's app payment needs the merchant side to sign the payment fields and
                // pass that sign on; here sign is always empty. The PrePayId is built from the
                // order id ("wx" + "VIP" + id) rather than taken from a prepay id that WeChat Pay
                // issued.
                wx.put("sign", "");
                return ApiReply.ok(wx);
            }
            // Alipay's app payment expects a signed order string carrying app_id, method, charset,
            // sign_type, timestamp, version, biz_content and sign. This reply holds only
            // out_trade_no and total_amount, with no signature. For an order with id 42 and
            // PayMoney "100.00" it is "out_trade_no=VIP42&total_amount=100.00".
            return ApiReply.ok("out_trade_no=" + tradeNo + "&total_amount=" + text(order, "PayMoney"));
        }));
        server.register(COMPANY, "GetComMemberService", p -> withCompany(store, p, c -> {
            Map<String, Object> last = new LinkedHashMap<>();
            for (String key : new String[]{"PayMoney", "StartDate", "EndDate", "PayMethod", "TradeNO"}) {
                last.put(key, "");
            }
            for (Map<String, Object> row : paidOrders(store, c)) {
                last = record(row);
            }
            return ApiReply.ok(last);
        }));
        server.register(COMPANY, "GetComMemberServiceList", p -> withCompany(store, p, c -> {
            List<Map<String, Object>> records = new ArrayList<>();
            for (Map<String, Object> row : paidOrders(store, c)) {
                records.add(record(row));
            }
            return page(records, p.get("pageindex"), "暂无开通记录");
        }));

        // 职位
        server.register(POSITION, "getAllPosList", p -> withCompany(store, p, c -> {
            String flag = "PosStop".equals(p.get("Flag")) ? "2" : "1";
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> row : positions(store, c)) {
                if (flag.equals(text(row, "Flag"))) {
                    items.add(posItem(store, row));
                }
            }
            return page(items, p.get("pgIndex"), "暂无职位");
        }));
        server.register(POSITION, "getRefreshCount", p -> withCompany(store, p, c -> ApiReply.ok(text(c, "RefreshLeft"))));
        server.register(POSITION_MANAGE, "GetPubPosComInfo", p -> withCompany(store, p, c -> {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("Linkman", text(c, "Linkman"));
            info.put("Phone", text(c, "Mobile").isEmpty() ? text(c, "Phone") : text(c, "Mobile"));
            info.put("Email", text(c, "Email"));
            info.put("IndustryName", text(c, "IndustryName"));
            info.put("IndustryID", text(c, "IndustryID"));
            info.put("Address_C", text(c, "Address_C"));
            info.put("AddressCName", text(c, "AddressCName"));
            return ApiReply.ok(info);
        }));
        server.register(POSITION_MANAGE, "GetPosIntroStr", p -> {
            String name = name(jobFunctions(), nz(p.get("JobFunctionID")));
            return ApiReply.ok(name.isEmpty() ? "" : "岗位职责：负责" + name + "相关工作。\n任职要求：有相关工作经验者优先。");
        });
        server.register(POSITION_MANAGE, "PostJob", p -> withCompany(store, p, c -> {
            if (nz(p.get("PosName")).trim().isEmpty()) {
                return ApiReply.fail("请填写职位名称");
            }
            Map<String, String> fields = new LinkedHashMap<>(p);
            fields.remove("token");
            fields.put("ComId", text(c, "id"));
            Positions.insert(store, fields);
            return ApiReply.ok(null, "发布成功");
        }));
        server.register(POSITION_MANAGE, "EditPosInfo", p -> withPosition(store, p, (c, row) -> {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("PosId", text(row, "id"));
            d.put("PosName", text(row, "PosName"));
            d.put("SalaryId", text(row, "SalaryID"));
            d.put("SalaryName", Positions.label(Positions.SALARY, text(row, "SalaryID")));
            d.put("ReqDegreeId", text(row, "ReqDegreeID"));
            d.put("ReqDegree", Positions.label(Positions.DEGREE, text(row, "ReqDegreeID")));
            d.put("ReqWorkYearId", text(row, "ReqWorkYearID"));
            d.put("ReqWorkYear", Positions.label(Positions.WORK_YEAR, text(row, "ReqWorkYearID")));
            d.put("PosNumber", text(row, "PosNumber"));
            d.put("JobFunction", text(row, "JobFunction"));
            d.put("jobFunctionId", text(row, "JobFunctionID"));
            d.put("JobLocationId", text(row, "JobLocationID"));
            d.put("JobLocation", text(row, "JobLocation"));
            d.put("ContactPerson", text(row, "ContactPerson"));
            d.put("ContactPhone", text(row, "ContactPhone"));
            d.put("ReceiveEmail", text(row, "ReceiveEmail"));
            d.put("PosIntro", text(row, "PosIntro"));
            return ApiReply.ok(d);
        }));
        server.register(POSITION_MANAGE, "EditJob", p -> withPosition(store, p, (c, row) -> {
            Map<String, String> fields = new LinkedHashMap<>(p);
            fields.remove("token");
            fields.put("ComId", text(c, "id"));
            Positions.update(store, row, fields);
            return ApiReply.ok(null, "保存成功");
        }));
        server.register(POSITION_MANAGE, "RefreshAllPos", p -> withCompany(store, p, c -> {
            int n = 0;
            for (Map<String, Object> row : positions(store, c)) {
                if ("1".equals(text(row, "Flag"))) {
                    refresh(row);
                    n++;
                }
            }
            return n == 0 ? ApiReply.fail("没有正在招聘的职位") : ApiReply.ok(null, "刷新成功");
        }));
        server.register(POSITION_MANAGE, "NowPosDo", p -> withCompany(store, p, c -> {
            List<Map<String, Object>> rows = ownPositions(store, c, p.get("PosId"));
            if (rows.isEmpty()) {
                return ApiReply.fail("职位不存在");
            }
            if ("StopPos".equals(p.get("Flag"))) {
                for (Map<String, Object> row : rows) {
                    row.put("Flag", "2");
                }
                return ApiReply.ok(null, "职位已暂停");
            }
            int left = Integer.parseInt(text(c, "RefreshLeft"));
            if (left < rows.size()) {
                return ApiReply.fail("刷新次数不足");
            }
            for (Map<String, Object> row : rows) {
                refresh(row);
            }
            c.put("RefreshLeft", String.valueOf(left - rows.size()));
            return ApiReply.ok(null, "刷新成功");
        }));
        server.register(POSITION_MANAGE, "StopPosDo", p -> withCompany(store, p, c -> {
            List<Map<String, Object>> rows = ownPositions(store, c, p.get("PosId"));
            if (rows.isEmpty()) {
                return ApiReply.fail("职位不存在");
            }
            if ("DelPos".equals(p.get("Flag"))) {
                for (Map<String, Object> row : rows) {
                    store.table(Positions.TABLE).remove(row);
                }
                return ApiReply.ok(null, "删除成功");
            }
            for (Map<String, Object> row : rows) {
                row.put("Flag", "1");
                row.put("UpdateDate", LocalDate.now().toString());
            }
            return ApiReply.ok(null, "发布成功");
        }));

        // 人才与简历
        server.register(RESUME, "GetIndexResume", p -> {
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> r : openResumes(store)) {
                items.add(resumeItem(store, text(r, "id")));
            }
            return page(items, p.get("pgIndex"), "暂无推荐人才");
        });
        server.register(RESUME, "GetJobFunTopList", p -> {
            List<Map<String, Object>> hot = new ArrayList<>();
            String[][] functions = jobFunctions();
            for (int i = 0; i < Math.min(6, functions.length); i++) {
                Map<String, Object> f = new LinkedHashMap<>();
                f.put("JobFuncID", functions[i][0]);
                f.put("JobFuncName", functions[i][1]);
                hot.add(f);
            }
            return ApiReply.ok(hot);
        });
        server.register(RESUME, "getKeywordTotal", p -> {
            String key = nz(p.get("keyWord")).trim();
            List<Map<String, Object>> words = new ArrayList<>();
            for (String[] f : jobFunctions()) {
                if (!key.isEmpty() && f[1].contains(key)) {
                    Map<String, Object> w = new LinkedHashMap<>();
                    w.put("SearchKey", f[1]);
                    w.put("Word", f[1]);
                    int count = search(store, params("keyWord", f[1])).size();
                    w.put("SearchCounts", String.valueOf(count));
                    w.put("TextCount", String.valueOf(count));
                    words.add(w);
                }
            }
            return ApiReply.ok(words);
        });
        server.register(RESUME, "SearchResume", p -> {
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> r : search(store, p)) {
                Map<String, Object> item = resumeItem(store, text(r, "id"));
                String[] city = Positions.city(text(r, "HopeCityID").split(",")[0]);
                Double distance = city == null ? null : Positions.distance(row("Xpoint", city[3], "Ypoint", city[4]),
                        nz(p.get("Xpoint")), nz(p.get("Ypoint")));
                item.put("Distinct", distance == null ? "" : String.valueOf(distance));
                items.add(item);
            }
            return page(items, p.get("pgIndex"), "没有找到相关的简历");
        });
        server.register(RESUME, "LookPosition", p -> withCompany(store, p, c -> {
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> look : store.table(Positions.FOOTPRINTS)) {
                Map<String, Object> pos = Positions.find(store, text(look, "PosID"));
                if (pos != null && text(pos, "ComId").equals(text(c, "id"))) {
                    Map<String, Object> item = resumeItem(store, text(look, "userId"));
                    item.put("LookDate", text(look, "ViewDate"));
                    item.put("LookPosName", text(pos, "PosName"));
                    items.add(item);
                }
            }
            return page(items, p.get("pgIndex"), "暂无来访人才");
        }));
        server.register(RESUME, "IsDownResume", p -> withCompany(store, p, c -> {
            String userId = personOf(store, c, p.get("Fromflag"), p.get("ResumeID"));
            if (userId == null) {
                return ApiReply.fail("简历不存在");
            }
            Map<String, Object> application = "Apply".equals(p.get("Fromflag"))
                    ? store.find(Positions.APPLICATIONS, "id", nz(p.get("ResumeID"))) : null;
            if (application != null && "0".equals(text(application, "IsRead"))) {
                application.put("IsRead", "1");
                if ("1".equals(state(application))) {
                    application.put("ApplyState", "3");
                }
            }
            Positions.visit(store, userId, text(c, "id"));
            Map<String, Object> r = ResumeActions.resume(store, userId);
            boolean contact = application != null || downloaded(store, c, userId);
            Map<String, Object> flag = new LinkedHashMap<>();
            flag.put("MyUserId", userId);
            flag.put("MyName", text(r, "MyName"));
            flag.put("Photo", text(r, "PhotoName"));
            flag.put("IsFavor", favorite(store, c, userId) != null ? "1" : "0");
            flag.put("CheckFlag", "0");
            flag.put("DoFlag", application == null ? "" : state(application));
            flag.put("PhoneFlag", contact ? "1" : "0");
            flag.put("SendSms", "0");
            flag.put("Mobile", contact ? text(r, "MobilePhone") : "");
            flag.put("Email", contact ? text(r, "Email") : "");
            flag.put("QQ", contact ? text(r, "Tencentqq") : "");
            flag.put("WeiXin", contact ? text(r, "WeChart") : "");
            flag.put("PosID", application == null ? "" : text(application, "PosID"));
            flag.put("PosName", application == null ? "" : text(Positions.find(store, text(application, "PosID")), "PosName"));
            return ApiReply.ok(flag);
        }));
        server.register(RESUME, "DownResume", p -> withCompany(store, p, c -> {
            String userId = personOf(store, c, p.get("Fromflag"), p.get("ResumeID"));
            if (userId == null) {
                return ApiReply.fail("简历不存在");
            }
            if (!downloaded(store, c, userId)) {
                int left = Integer.parseInt(text(c, "MaxResume"));
                if (left <= 0) {
                    return ApiReply.fail("您的简历下载数已用完");
                }
                c.put("MaxResume", String.valueOf(left - 1));
                Map<String, Object> down = new LinkedHashMap<>();
                down.put("ComId", text(c, "id"));
                down.put("userId", userId);
                down.put("DownDate", LocalDate.now().toString());
                store.insert(DOWNLOADS, down);
            }
            Map<String, Object> r = ResumeActions.resume(store, userId);
            Map<String, Object> flag = new LinkedHashMap<>();
            flag.put("MyUserId", userId);
            flag.put("Mobile", text(r, "MobilePhone"));
            flag.put("PhoneFlag", "1");
            return ApiReply.ok(flag, "下载成功");
        }));
        server.register(RESUME, "GetFavorPos", p -> withCompany(store, p, c -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> row : positions(store, c)) {
                if ("1".equals(text(row, "Flag"))) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("PosID", text(row, "id"));
                    item.put("PosName", text(row, "PosName"));
                    list.add(item);
                }
            }
            return list.isEmpty() ? ApiReply.fail("请先发布职位") : ApiReply.ok(list);
        }));
        server.register(RESUME, "FavorResume", p -> withCompany(store, p, c -> {
            String userId = personOf(store, c, p.get("FromFlag"), p.get("RecordId"));
            if (userId == null) {
                return ApiReply.fail("简历不存在");
            }
            if (favorite(store, c, userId) != null) {
                return ApiReply.fail("已经收藏过了");
            }
            Map<String, Object> fav = new LinkedHashMap<>();
            fav.put("ComId", text(c, "id"));
            fav.put("userId", userId);
            fav.put("PosID", nz(p.get("PosId")));
            fav.put("FavorDate", LocalDate.now().toString());
            store.insert(FAVORITES, fav);
            return ApiReply.ok(null, "收藏成功");
        }));
        server.register(RESUME, "GetInviteMsg", p -> withCompany(store, p, c -> {
            Map<String, Object> msg = new LinkedHashMap<>();
            msg.put("LinkMan", text(c, "Linkman"));
            msg.put("LinkPhone", text(c, "Mobile").isEmpty() ? text(c, "Phone") : text(c, "Mobile"));
            msg.put("InviteContent", "请携带简历准时参加面试");
            msg.put("InviteAddress", text(c, "AddressCName") + text(c, "Address"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> row : positions(store, c)) {
                if ("1".equals(text(row, "Flag"))) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("PosID", text(row, "id"));
                    item.put("PosName", text(row, "PosName"));
                    item.put("PosLinkMan", text(row, "ContactPerson"));
                    item.put("PosLinkPhone", text(row, "ContactPhone"));
                    list.add(item);
                }
            }
            msg.put("invitePosList", list);
            return ApiReply.ok(msg);
        }));
        server.register(RESUME, "SendInvite", p -> withCompany(store, p, c -> {
            Map<String, Object> application = null;
            if ("Apply".equals(p.get("Fromflag")) || "Invite".equals(p.get("Fromflag"))) {
                application = store.find(Positions.APPLICATIONS, "id", nz(p.get("RecordId")));
            } else {
                String userId = personOf(store, c, p.get("Fromflag"), p.get("RecordId"));
                Map<String, Object> pos = Positions.find(store, nz(p.get("PosId")));
                if (userId != null && pos != null && text(pos, "ComId").equals(text(c, "id"))) {
                    application = Positions.application(store, text(pos, "id"), userId);
                    if (application == null) {
                        application = Positions.apply(store, pos, userId);
                    }
                }
            }
            if (application == null || !text(application, "ComId").equals(text(c, "id"))) {
                return ApiReply.fail("请选择邀请的职位");
            }
            Positions.invite(application, p);
            application.put("ApplyState", "4");
            application.put("InviteTime", LocalDate.now().toString());
            return ApiReply.ok(null, "邀请已发送");
        }));
        server.register(RESUME, "SetResumeFlag", p -> withCompany(store, p, c -> {
            Map<String, Object> application = store.find(Positions.APPLICATIONS, "id", nz(p.get("RecordId")));
            if (application == null || !text(application, "ComId").equals(text(c, "id"))) {
                return ApiReply.fail("只有收到的简历可以标记");
            }
            application.put("ApplyState", label(STATES, nz(p.get("DoFlag")), 0).isEmpty() ? "0" : p.get("DoFlag"));
            return ApiReply.ok(null, "标记成功");
        }));
        server.register(RESUME, "AddComTips", p -> withCompany(store, p, c -> {
            Map<String, Object> report = new LinkedHashMap<>();
            report.put("ComId", text(c, "id"));
            report.put("ResumeID", nz(p.get("resumeId")));
            report.put("TypeId", nz(p.get("typeid")));
            report.put("Desc", nz(p.get("desc")));
            store.insert(REPORTS, report);
            return ApiReply.ok(null, "举报成功，我们会尽快处理");
        }));

        // 收到的简历、收藏、下载、邀请
        server.register(RESUME_MANAGE, "GetResumeQuery", p -> withCompany(store, p, c -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> row : positions(store, c)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("PosId", text(row, "id"));
                item.put("PosName", text(row, "PosName"));
                list.add(item);
            }
            return ApiReply.ok(list);
        }));
        server.register(RESUME_MANAGE, "GetApplyResumeList", p -> withCompany(store, p, c -> {
            String posId = nz(p.get("PosId"));
            String state = nz(p.get("ApplyState"));
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> a : store.findAll(Positions.APPLICATIONS, "ComId", text(c, "id"))) {
                if ((!posId.isEmpty() && !posId.equals("0") && !posId.equals(text(a, "PosID")))
                        || (!state.isEmpty() && !state.equals("0") && !state.equals(state(a)))) {
                    continue;
                }
                Map<String, Object> item = resumeItem(store, text(a, "userId"));
                item.put("RecordId", text(a, "id"));
                item.put("ApplyPosId", text(a, "PosID"));
                item.put("ApplyPosName", text(Positions.find(store, text(a, "PosID")), "PosName"));
                item.put("ApplyTime", text(a, "ApplyDate"));
                item.put("ApplyState", label(STATES, state(a), 0));
                items.add(0, item);
            }
            return page(items, p.get("pgIndex"), "暂无收到的简历");
        }));
        server.register(RESUME_MANAGE, "GetFavorResumeList", p -> withCompany(store, p, c -> {
            String posId = nz(p.get("PosId"));
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> f : store.findAll(FAVORITES, "ComId", text(c, "id"))) {
                if (!posId.isEmpty() && !posId.equals(text(f, "PosID"))) {
                    continue;
                }
                Map<String, Object> item = resumeItem(store, text(f, "userId"));
                item.put("RecordId", text(f, "id"));
                item.put("FavorDate", text(f, "FavorDate"));
                item.put("FavorPosName", text(Positions.find(store, text(f, "PosID")), "PosName"));
                item.put("FavorElapsedTime", elapsed(text(f, "FavorDate")));
                items.add(0, item);
            }
            return page(items, p.get("pgIndex"), "暂无收藏的简历");
        }));
        server.register(RESUME_MANAGE, "GetDownResumeList", p -> withCompany(store, p, c -> {
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> d : store.findAll(DOWNLOADS, "ComId", text(c, "id"))) {
                if (within(text(d, "DownDate"), p.get("date"))) {
                    Map<String, Object> item = resumeItem(store, text(d, "userId"));
                    item.put("RecordId", text(d, "id"));
                    item.put("DownDate", text(d, "DownDate"));
                    item.put("DownElapsedTime", elapsed(text(d, "DownDate")));
                    items.add(0, item);
                }
            }
            return page(items, p.get("pgIndex"), "暂无下载的简历");
        }));
        server.register(RESUME_MANAGE, "GetInviteResumeList", p -> withCompany(store, p, c -> {
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> a : store.findAll(Positions.APPLICATIONS, "ComId", text(c, "id"))) {
                if ("1".equals(text(a, "InviteFlag")) && within(text(a, "InviteTime"), p.get("date"))) {
                    Map<String, Object> item = resumeItem(store, text(a, "userId"));
                    item.put("RecordId", text(a, "id"));
                    item.put("InvitePosId", text(a, "PosID"));
                    item.put("InvitePosName", text(Positions.find(store, text(a, "PosID")), "PosName"));
                    item.put("InviteTime", text(a, "InviteDate") + " " + text(a, "InviteHour"));
                    item.put("InviteElapsedTime", elapsed(text(a, "InviteTime")));
                    item.put("ApplyState", label(STATES, state(a), 0));
                    items.add(0, item);
                }
            }
            return page(items, p.get("pgIndex"), "暂无邀请记录");
        }));

        // 企业端界面里的网页：简历、职位详情、公司地图
        server.register("Mobile/Resume.aspx", p -> {
            Map<String, Object> c = company(store, p);
            String userId = c == null ? null : personOf(store, c, p.get("Fromflag"), p.get("ResumeID"));
            if (userId == null) {
                return page("简历", "<p>简历不存在</p>");
            }
            Map<String, Object> r = ResumeActions.view(ResumeActions.resume(store, userId));
            boolean contact = "Apply".equals(p.get("Fromflag")) || downloaded(store, c, userId);
            return page(text(r, "MyName") + "的简历", "<ul><li>" + html(text(r, "Age")) + " " + html(text(r, "WorkName"))
                    + " " + html(text(r, "DegreeName")) + "</li><li>期望职位：" + html(text(r, "HopePosName"))
                    + "</li><li>期望城市：" + html(text(r, "HopeCity")) + "</li><li>联系电话："
                    + (contact ? html(text(r, "MobilePhone")) : "下载简历后可见") + "</li></ul>");
        });
        server.register("Mobile/JobDetail.aspx", p -> {
            Map<String, Object> pos = Positions.find(store, nz(p.get("posId")));
            if (pos == null) {
                return page("职位详情", "<p>职位不存在</p>");
            }
            return page(text(pos, "PosName"), "<ul><li>" + html(Positions.label(Positions.SALARY, text(pos, "SalaryID")))
                    + "</li><li>" + html(text(pos, "JobLocation")) + "</li><li>" + html(text(pos, "PosIntro"))
                    + "</li><li>联系人：" + html(text(pos, "ContactPerson")) + " " + html(text(pos, "ContactPhone")) + "</li></ul>");
        });
        server.register("Mobile/ComMap.aspx", p -> {
            Map<String, Object> c = company(store, p);
            return c == null ? page("公司地图", "<p>公司不存在</p>")
                    : page(text(c, "ComName"), "<p>" + html(text(c, "AddressCName") + text(c, "Address")) + "</p>");
        });

        // 城市的区域
        server.register(DICT, "GetCityGov", p -> {
            String[] city = Positions.city(nz(p.get("cityid")));
            List<Map<String, Object>> govs = new ArrayList<>();
            if (city != null) {
                String[] parts = {"市区", "新区"};
                for (int i = 0; i < parts.length; i++) {
                    Map<String, Object> gov = new LinkedHashMap<>();
                    gov.put("GovId", city[0] + (i + 1));
                    gov.put("GovName", city[1] + parts[i]);
                    List<Map<String, Object>> posList = new ArrayList<>();
                    for (int j = 1; j <= 2; j++) {
                        Map<String, Object> pos = new LinkedHashMap<>();
                        pos.put("PosId", city[0] + (i + 1) + j);
                        pos.put("PosName", city[1] + parts[i] + j + "街道");
                        posList.add(pos);
                    }
                    gov.put("govPosList", posList);
                    govs.add(gov);
                }
            }
            return ApiReply.ok(govs);
        });
    }

    /** Marks a VIP order paid (only a test calls this; the app never pays): the company becomes a member. */
    public static void paid(Store store, Map<String, Object> order) {
        order.put("Paid", "1");
        order.put("StartDate", LocalDate.now().toString());
        order.put("EndDate", LocalDate.now().plusYears(1).toString());
        Map<String, Object> company = Positions.company(store, text(order, "ComId"));
        if (company != null) {
            company.put("ComFlag", "VIP会员");
            company.put("userEndTime", text(order, "EndDate"));
            company.put("RefreshLeft", String.valueOf(Integer.parseInt(text(company, "RefreshLeft")) + Integer.parseInt(text(order, "Refreshes"))));
        }
    }

    interface CompanyHandler {
        String handle(Map<String, Object> company) throws Exception;
    }

    interface PositionHandler {
        String handle(Map<String, Object> company, Map<String, Object> position) throws Exception;
    }

    /** The company of the request, by its id parameter or by its login token. */
    static Map<String, Object> company(Store store, Map<String, String> p) {
        for (String key : new String[]{"ComId", "comId", "comid", "ComUserId", "comUserId"}) {
            Map<String, Object> row = Positions.company(store, p.get(key));
            if (row != null) {
                return row;
            }
        }
        String token = nz(p.get("token"));
        return token.isEmpty() ? null : store.find(COMPANIES, "token", token);
    }

    private static String withCompany(Store store, Map<String, String> p, CompanyHandler handler) throws Exception {
        Map<String, Object> c = company(store, p);
        return c == null ? ApiReply.expired("请重新登录") : handler.handle(c);
    }

    private static String withPosition(Store store, Map<String, String> p, PositionHandler handler) throws Exception {
        return withCompany(store, p, c -> {
            Map<String, Object> row = Positions.find(store, nz(p.get("PosId")));
            if (row == null || !text(row, "ComId").equals(text(c, "id"))) {
                return ApiReply.fail("职位不存在");
            }
            return handler.handle(c, row);
        });
    }

    private static Map<String, Object> comInfo(Map<String, Object> c) {
        Map<String, Object> info = new LinkedHashMap<>();
        for (String key : new String[]{"ComName", "ComFlag", "ComUserID", "PropertyID", "PropertyName", "IndustryID",
                "IndustryName", "Linkman", "Mobile", "Phone", "Email", "Address", "LogoName", "AuditStatus",
                "MaxResume", "MaxPos", "userEndTime"}) {
            info.put(key, text(c, key));
        }
        info.put("Address_C", text(c, "AddressCName"));
        info.put("AddressCID", text(c, "Address_C"));
        info.put("CusServer", "招聘顾问(4000000000)");
        info.put("CusServerPhone", "4000000000");
        info.put("LitPhone", "4000000001");
        info.put("SkillQQ", "mqqwpa://im/chat?chat_type=wpa&uin=10000");
        info.put("Balance", "0");
        return info;
    }

    private static String upload(Store store, Map<String, String> p, Map<String, Object> c, String field, String message) {
        String path = nz(p.get("imgfile"));
        if (!store.files.containsKey(path)) {
            return ApiReply.fail("请选择图片");
        }
        c.put(field, path.substring(1));
        return ApiReply.ok(path.substring(1), message);
    }

    private static boolean codeMatches(Store store, String comUserId, String code) {
        Map<String, Object> row = store.find(CODES, "comUserId", nz(comUserId));
        return row != null && !nz(code).isEmpty() && text(row, "code").equals(code);
    }

    private static List<Map<String, Object>> positions(Store store, Map<String, Object> c) {
        return store.findAll(Positions.TABLE, "ComId", text(c, "id"));
    }

    /** The company's own positions among the comma separated ids. */
    private static List<Map<String, Object>> ownPositions(Store store, Map<String, Object> c, String ids) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String id : ids(ids)) {
            Map<String, Object> row = Positions.find(store, id);
            if (row != null && text(row, "ComId").equals(text(c, "id"))) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static void refresh(Map<String, Object> row) {
        row.put("UpdateDate", LocalDate.now().toString());
        row.put("RefreshCount", String.valueOf(Integer.parseInt(text(row, "RefreshCount").isEmpty() ? "0" : text(row, "RefreshCount")) + 1));
    }

    private static Map<String, Object> posItem(Store store, Map<String, Object> row) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("PosId", text(row, "id"));
        item.put("PosName", text(row, "PosName"));
        item.put("UpdateDate", text(row, "UpdateDate"));
        item.put("HitCounts", text(row, "HitCounts"));
        List<Map<String, Object>> applications = store.findAll(Positions.APPLICATIONS, "PosID", text(row, "id"));
        int unread = 0;
        for (Map<String, Object> a : applications) {
            unread += "0".equals(text(a, "IsRead")) ? 1 : 0;
        }
        item.put("ApplyCount", String.valueOf(applications.size()));
        item.put("UnreadApplyCount", String.valueOf(unread));
        return item;
    }

    /** Open resumes that have a name, the most recently updated first. */
    private static List<Map<String, Object>> openResumes(Store store) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> r : store.table(ResumeActions.TABLE)) {
            if (!Boolean.FALSE.equals(r.get("IsOpenResume")) && !text(r, "MyName").isEmpty()) {
                rows.add(r);
            }
        }
        rows.sort((a, b) -> text(b, "UpdateDate").compareTo(text(a, "UpdateDate")));
        return rows;
    }

    /** Resumes that fit a SearchResume request (keyWord, degree, workyear, gender, photo; 0/-1/100/empty: any). */
    private static List<Map<String, Object>> search(Store store, Map<String, String> p) {
        String key = nz(p.get("keyWord")).trim();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : openResumes(store)) {
            Map<String, Object> v = ResumeActions.view(r);
            String words = text(r, "MyName") + " " + text(r, "HopePosName") + " " + text(r, "LatelyWork") + " "
                    + text(r, "IndustrysName");
            if (!key.isEmpty() && !words.contains(key)) {
                continue;
            }
            if (!any(p.get("workyear")) && !p.get("workyear").equals(text(r, "WorkYearID"))) {
                continue;
            }
            if (!any(p.get("gender")) && !p.get("gender").equals(text(r, "Sex").replace(".0", ""))) {
                continue;
            }
            if (!any(p.get("photo")) && ("1".equals(p.get("photo")) == text(r, "PhotoName").isEmpty())) {
                continue;
            }
            if (!any(p.get("degree")) && !text(v, "DegreeName").equals(Positions.label(Positions.DEGREE, p.get("degree")))) {
                continue;
            }
            out.add(r);
        }
        return out;
    }

    private static boolean any(String wanted) {
        return wanted == null || wanted.trim().isEmpty() || wanted.equals("0") || wanted.equals("-1") || wanted.equals("100");
    }

    /** A person's resume in the shape of the app's ApplyResumeBean. */
    private static Map<String, Object> resumeItem(Store store, String userId) {
        Map<String, Object> r = ResumeActions.view(ResumeActions.resume(store, userId));
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("MyUserId", userId);
        item.put("ResumeId", userId);
        item.put("MyName", text(r, "MyName"));
        item.put("Photo", text(r, "PhotoName"));
        item.put("Sex", text(r, "Sex").startsWith("2") ? "女" : "男");
        item.put("Age", text(r, "Age"));
        item.put("AddressC", text(r, "Address"));
        item.put("HopeJobCity", text(r, "HopeCity"));
        item.put("Degree", text(r, "DegreeName"));
        item.put("DegreeName", text(r, "DegreeName"));
        item.put("WorkYear", text(r, "WorkName"));
        item.put("WorkYears", text(r, "WorkName"));
        item.put("WorkName", text(r, "LatelyWork"));
        item.put("FuncName", text(r, "HopePosName"));
        item.put("UpdateDate", text(r, "UpdateDate"));
        item.put("IsOnlineApp", true);
        item.put("ApplyState", ""); // the older layer shows it on every resume list; applications set their own
        return item;
    }

    /** The person a resume screen is about: the "id" is a record of the list it came from, or the person. */
    private static String personOf(Store store, Map<String, Object> c, String fromFlag, String id) {
        Map<String, Object> row = null;
        if ("Apply".equals(fromFlag) || "Invite".equals(fromFlag)) {
            row = store.find(Positions.APPLICATIONS, "id", nz(id));
        } else if ("Favor".equals(fromFlag)) {
            row = store.find(FAVORITES, "id", nz(id));
        } else if ("Down".equals(fromFlag)) {
            row = store.find(DOWNLOADS, "id", nz(id));
        }
        if (row != null) {
            return text(row, "userId");
        }
        if (store.find(ResumeActions.TABLE, "id", nz(id)) != null || store.find("persons", "id", nz(id)) != null) {
            return id;
        }
        // The older layer downloads without naming the list: the id may be any record (ids are unique).
        for (String table : new String[]{Positions.APPLICATIONS, FAVORITES, DOWNLOADS}) {
            row = store.find(table, "id", nz(id));
            if (row != null) {
                return text(row, "userId");
            }
        }
        return null;
    }

    private static Map<String, Object> favorite(Store store, Map<String, Object> c, String userId) {
        for (Map<String, Object> f : store.findAll(FAVORITES, "ComId", text(c, "id"))) {
            if (text(f, "userId").equals(userId)) {
                return f;
            }
        }
        return null;
    }

    private static boolean downloaded(Store store, Map<String, Object> c, String userId) {
        for (Map<String, Object> d : store.findAll(DOWNLOADS, "ComId", text(c, "id"))) {
            if (text(d, "userId").equals(userId)) {
                return true;
            }
        }
        return false;
    }

    private static String state(Map<String, Object> application) {
        String s = text(application, "ApplyState");
        return s.isEmpty() ? "1" : s;
    }

    private static Map<String, Object> service(String[] s) {
        Map<String, Object> service = new LinkedHashMap<>();
        service.put("Name", s[1]);
        service.put("Price", s[2]);
        service.put("ServiceDate", s.length > 4 ? s[4] : "一年");
        service.put("ResumeNumbers", "0".equals(s[3]) ? "10" : s[3]);
        service.put("PosExpiry", "12");
        service.put("PosNumbers", "20");
        service.put("ResumeExpiry", 12);
        service.put("Intro", "0".equals(s[3]) ? "职位置顶显示" : "职位刷新" + s[3] + "次");
        return service;
    }

    /** The services that the screens asking know: the older ones for the older layers' host */
    private static String[][] services(ServerStandIn server) {
        return OLDER_HOST.equals(server.host()) ? OLDER_SERVICES : SERVICES;
    }

    private static String[] serviceOf(String[][] services, String flag) {
        for (String[] s : services) {
            if (s[0].equals(flag)) {
                return s;
            }
        }
        return null;
    }

    private static List<Map<String, Object>> paidOrders(Store store, Map<String, Object> c) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : store.findAll(ORDERS, "ComId", text(c, "id"))) {
            if ("1".equals(text(row, "Paid"))) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static Map<String, Object> record(Map<String, Object> order) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("Name", text(order, "Name"));
        r.put("PayMoney", text(order, "PayMoney"));
        r.put("StartDate", text(order, "StartDate"));
        r.put("EndDate", text(order, "EndDate"));
        r.put("PayMethod", "11".equals(text(order, "PayType")) ? "微信支付" : "支付宝");
        r.put("TradeNO", text(order, "TradeNO"));
        String end = text(order, "EndDate");
        r.put("IsExpire", !end.isEmpty() && LocalDate.parse(end).isBefore(LocalDate.now()) ? "已过期" : "未过期");
        return r;
    }

    /** One page (pgIndex from 1) of the items; an empty page fails with the message. */
    private static String page(List<Map<String, Object>> items, String pgIndex, String empty) {
        int index;
        try {
            index = Math.max(1, Integer.parseInt(nz(pgIndex).trim()));
        } catch (NumberFormatException e) {
            index = 1;
        }
        int from = (index - 1) * PAGE_SIZE;
        if (from >= items.size()) {
            return ApiReply.fail(index == 1 ? empty : "没有更多了");
        }
        return ApiReply.ok(new ArrayList<>(items.subList(from, Math.min(items.size(), from + PAGE_SIZE))));
    }

    /** Whether the date (yyyy-MM-dd) is within the last days ("0" or empty: any). */
    private static boolean within(String date, String days) {
        if (any(days) || date.length() < 10) {
            return true;
        }
        return ChronoUnit.DAYS.between(LocalDate.parse(date.substring(0, 10)), LocalDate.now()) <= Integer.parseInt(days.trim());
    }

    private static String elapsed(String date) {
        if (date.length() < 10) {
            return "";
        }
        long days = ChronoUnit.DAYS.between(LocalDate.parse(date.substring(0, 10)), LocalDate.now());
        return days == 0 ? "今天" : days + "天前";
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + html(title) + "</title></head><body><h3>"
                + html(title) + "</h3>" + body + "</body></html>";
    }

    private static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static Map<String, String> params(String key, String value) {
        Map<String, String> p = new LinkedHashMap<>();
        p.put(key, value);
        return p;
    }

    private static Map<String, Object> row(String k1, Object v1, String k2, Object v2) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put(k1, v1);
        row.put(k2, v2);
        return row;
    }

    private static Map<String, Object> tag(String id) {
        Map<String, Object> tag = new LinkedHashMap<>();
        tag.put("ID", id);
        tag.put("TagId", id);
        tag.put("TagName", label(WELFARE, id, 0));
        tag.put("Tag", label(WELFARE, id, 0));
        return tag;
    }

    /** Job types of Positions.JOB_FUNCTIONS as id, name pairs. */
    private static String[][] jobFunctions() {
        List<String[]> out = new ArrayList<>();
        for (String[] group : Positions.JOB_FUNCTIONS) {
            for (int i = 2; i + 1 < group.length; i += 2) {
                out.add(new String[]{group[i], group[i + 1]});
            }
        }
        return out.toArray(new String[0][]);
    }

    private static String name(String[][] rows, String id) {
        for (String[] row : rows) {
            if (row[0].equals(id)) {
                return row[1];
            }
        }
        return "";
    }

    private static String label(String[] names, String id, int first) {
        try {
            int i = Integer.parseInt(nz(id).trim()) - first;
            return i >= 0 && i < names.length ? names[i] : "";
        } catch (NumberFormatException e) {
            return "";
        }
    }

    private static List<String> ids(String ids) {
        List<String> out = new ArrayList<>();
        for (String id : nz(ids).split(",")) {
            if (!id.trim().isEmpty()) {
                out.add(id.trim());
            }
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(Map<String, Object> row, String key) {
        return (List<Map<String, Object>>) row.computeIfAbsent(key, k -> new ArrayList<Map<String, Object>>());
    }

    private static void put(Map<String, Object> row, String key, String value) {
        if (value != null) {
            row.put(key, value);
        }
    }

    static String text(Map<String, Object> row, String key) {
        return Positions.text(row, key);
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }
}
