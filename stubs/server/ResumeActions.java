/*
 * Part of the server stand-in (the app's backend): the personal resume (Person/MyResumeCenter.ashx,
 * the avatar upload of Person/PersonHandler.ashx, and the resume's settings of
 * Person/SetingHandler.ashx: the open flags and the auto delivery); for the older layer also
 * CreateResume (resume and account in one) and the anonymous names (see registerOlder).
 *
 * "resumes" (one row per person; id = MyUserID = the persons row's id), in the shape of the app's
 * ResumeBean: MyName, Sex (Integer 1 man, 2 woman), BirthdayDate (yyyy/MM/dd), Address, WorkYearID
 * and WorkName (R.array.workYearId/workYear), CurrentStateID and CurrentStateName
 * (R.array.qiuzhiId/qiuzhi), MobilePhone, IsCheckMobile, Email, Tencentqq, WeChart, Location_P,
 * Location_C, PhotoName (a stored file, "upload/<id>.<ext>"), Evaluation, HopePosID/HopePosName,
 * HopeSalaryID/HopeSalary, HopeCityID/HopeCity, IndustrysID/IndustrysName (ids and names comma
 * separated), LatelyWork, UpdateDate (yyyy-MM-dd); the lists WorkList, EducationList, TrainList,
 * AddedList, AlbumList, TagsList (rows in the fields of ResumeBean's *ListValues, each with its
 * own id); the settings IsOpenResume, IsShowPhoto, IsJobPlus, IsAutoDelivery, DeliveryDays,
 * DeliveryNumber. A person's row is made on first use from the persons row (name, phone).
 * Age, DegreeName and WriteFlag are computed when the resume is read (resume(store, id) + view()).
 */
package server;

import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ResumeActions {

    public static final String TABLE = "resumes";
    static final String CENTER = "Person/MyResumeCenter.ashx";
    static final String[] STATES = {"", "离职-随时到岗", "在职-月内到岗", "在职-考虑机会", "在职-暂不考虑"};

    private ResumeActions() {
    }

    static void register(ServerStandIn server) {
        Store store = server.store;
        server.register(CENTER, "GetEditInfo", p -> ApiReply.ok(view(resume(store, p.get("userId")))));
        server.register(CENTER, "MyResumeCenter", p -> ApiReply.ok(view(resume(store, p.get("userId")))));
        for (String[] list : new String[][]{{"GetWorkList", "WorkList"}, {"GetEduList", "EducationList"},
                {"GetTrainList", "TrainList"}, {"GetAddedList", "AddedList"}, {"GetAlbumList", "AlbumList"},
                {"GetTagList", "TagsList"}}) {
            server.register(CENTER, list[0], p -> ApiReply.ok(list(resume(store, p.get("userId")), list[1])));
        }
        server.register(CENTER, "UpdateMyBaseInfo", p -> {
            if (blank(p.get("MyName"))) {
                return ApiReply.fail("请填写真实姓名");
            }
            Map<String, Object> r = resume(store, p.get("userId"));
            for (String[] f : new String[][]{{"MyName", "MyName"}, {"BirthdayDate", "BirthdayDate"},
                    {"Address", "Address"}, {"WorkYearID", "WorkYearID"}, {"CurrentState", "CurrentStateID"},
                    {"MobilePhone", "MobilePhone"}, {"Email", "Email"}, {"IMNumber", "Tencentqq"},
                    {"ZipCode", "WeChart"}, {"Location_P", "Location_P"}, {"Location_C", "Location_C"}}) {
                if (p.containsKey(f[0])) {
                    r.put(f[1], p.get(f[0]));
                }
            }
            r.put("Sex", "1".equals(p.get("Sex")) ? 1 : 2);
            r.put("BirthdayDate", birthday(str(r, "BirthdayDate")));
            r.put("WorkName", label(Positions.WORK_YEAR, str(r, "WorkYearID")));
            r.put("CurrentStateName", label(STATES, str(r, "CurrentStateID")));
            touch(r);
            return ApiReply.ok(null, "修改成功");
        });
        server.register(CENTER, "UpdateHopeJob", p -> {
            if (blank(p.get("jobFunction"))) {
                return ApiReply.fail("请选择期望职位");
            }
            Map<String, Object> r = resume(store, p.get("userId"));
            r.put("HopePosID", p.get("jobFunction"));
            r.put("HopePosName", names(Positions.JOB_FUNCTIONS, p.get("jobFunction")));
            r.put("IndustrysID", nz(p.get("jobInustry")));
            r.put("IndustrysName", names(Positions.INDUSTRIES, p.get("jobInustry")));
            r.put("HopeSalaryID", nz(p.get("salaryID")));
            r.put("HopeSalary", label(Positions.SALARY, p.get("salaryID")));
            r.put("HopeCityID", nz(p.get("jobLocation")));
            r.put("HopeCity", names(Positions.CITIES, p.get("jobLocation")));
            r.put("LatelyWork", nz(p.get("latelyWork")));
            touch(r);
            return ApiReply.ok(null, "保存成功");
        });
        server.register(CENTER, "EditEvaluation", p -> {
            Map<String, Object> r = resume(store, p.get("userId"));
            r.put("Evaluation", nz(p.get("Evaluation")));
            touch(r);
            return ApiReply.ok(null, "保存成功");
        });
        server.register(CENTER, "EditWork", p -> save(store, p, "WorkList", p.get("workid"), e -> {
            e.put("BeginDate", nz(p.get("BeginDate")));
            e.put("EndDate", nz(p.get("EndDate")));
            e.put("GetBeginDateNew", shown(p.get("BeginDate")));
            e.put("GetEndDateNew", shown(p.get("EndDate")));
            e.put("CompanyName", nz(p.get("ComName")));
            e.put("WorkName", nz(p.get("WorkName")));
            e.put("Salary", nz(p.get("Salary")));
            e.put("GetSalary", nz(p.get("Salary")));
            e.put("WorkIntro", nz(p.get("WorkInfo")));
            e.put("ComNature", nz(p.get("ComNature")));
            e.put("ComScale", nz(p.get("ComScale")));
            e.put("Department", nz(p.get("Department")));
        }));
        server.register(CENTER, "EditEdu", p -> save(store, p, "EducationList", p.get("EducID"), e -> {
            e.put("BeginDate", nz(p.get("BeginDate")));
            e.put("EndDate", nz(p.get("EndDate")));
            e.put("GetBeginDateNew", shown(p.get("BeginDate")));
            e.put("GetEndDateNew", shown(p.get("EndDate")));
            e.put("School", nz(p.get("School")));
            e.put("Speciality", nz(p.get("Speciality")));
            e.put("DegreeID", nz(p.get("DegreeID")));
            e.put("GetDegree", label(Positions.DEGREE, p.get("DegreeID")));
        }));
        server.register(CENTER, "EditTrain", p -> save(store, p, "TrainList", p.get("TrainID"), e -> {
            e.put("BeginDate", nz(p.get("BeginDate")));
            e.put("EndDate", nz(p.get("EndDate")));
            e.put("GetBeginDateNew", shown(p.get("BeginDate")));
            e.put("GetEndDateNew", shown(p.get("EndDate")));
            e.put("Organization", nz(p.get("Organization")));
            e.put("Course", nz(p.get("Course")));
            e.put("TrainIntro", nz(p.get("TrainIntro")));
        }));
        server.register(CENTER, "AddAdded", p -> {
            // 旧版的图片附加（ItemType img）带一张 Base64 图片 ImgFile；改文字时原有的图片不变
            String image = "";
            if ("img".equals(p.get("ItemType"))) {
                byte[] bytes;
                try {
                    bytes = Base64.getDecoder().decode(nz(p.get("ImgFile")).split(",")[0].trim());
                } catch (IllegalArgumentException e) {
                    return ApiReply.fail("图片格式不对");
                }
                if (bytes.length == 0) {
                    return ApiReply.fail("请选择图片");
                }
                image = store.putFile("added." + (blank(p.get("Extend")) ? "jpg" : p.get("Extend")), bytes).substring(1);
            }
            String imageUrl = image;
            return save(store, p, "AddedList", p.get("ID"), e -> {
                e.put("ItemID", nz(p.get("ItemID")));
                e.put("ItemName", nz(p.get("ItemName")));
                e.put("AddedContent", nz(p.get("AddedContent")));
                e.put("ImageUrl", imageUrl.isEmpty() ? nz((String) e.get("ImageUrl")) : imageUrl);
            });
        });
        server.register(CENTER, "DeleteWork", p -> remove(store, p, "WorkList", "ID", p.get("workids")));
        server.register(CENTER, "DeleteEdu", p -> remove(store, p, "EducationList", "ID", p.get("EducIDs")));
        server.register(CENTER, "DeleteTrain", p -> remove(store, p, "TrainList", "ID", p.get("trainids")));
        server.register(CENTER, "DelAdded", p -> remove(store, p, "AddedList", "ID", p.get("Addedids")));
        server.register(CENTER, "DelTag", p -> remove(store, p, "TagsList", "TagId", p.get("Tagids")));
        server.register(CENTER, "DelAlbum", p -> remove(store, p, "AlbumList", "Aid", p.get("Aids")));
        server.register(CENTER, "AddTag", p -> {
            String name = nz(p.get("TagName")).trim();
            Map<String, Object> r = resume(store, p.get("userId"));
            List<Map<String, Object>> tags = list(r, "TagsList");
            if (name.isEmpty()) {
                return ApiReply.fail("请添加技能标签");
            }
            if (tags.size() >= 10) {
                return ApiReply.fail("最多添加10个技能标签");
            }
            for (Map<String, Object> tag : tags) {
                if (name.equals(tag.get("TagName"))) {
                    return ApiReply.fail("已经存在");
                }
            }
            String id = String.valueOf(store.nextId());
            Map<String, Object> tag = entry(r, id);
            tag.put("TagId", id);
            tag.put("TagName", name);
            tag.put("sortId", String.valueOf(tags.size() + 1));
            tags.add(tag);
            touch(r);
            return ApiReply.ok(id, "添加成功");
        });
        server.register(CENTER, "UploadAlbum", p -> {
            Map<String, Object> r = resume(store, p.get("userId"));
            List<Map<String, Object>> album = list(r, "AlbumList");
            String ext = blank(p.get("Extend")) ? "jpg" : p.get("Extend");
            int added = 0;
            for (String part : nz(p.get("imgfile")).split(",")) {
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
                Map<String, Object> photo = new LinkedHashMap<>();
                photo.put("Aid", id);
                photo.put("ComUserID", r.get("id"));
                photo.put("ImageUrl", store.putFile("photo." + ext, image).substring(1));
                album.add(photo);
                added++;
            }
            if (added == 0) {
                return ApiReply.fail("请选择照片");
            }
            touch(r);
            // 旧版把返回值记作最后一张的 Aid
            return ApiReply.ok(album.get(album.size() - 1).get("Aid"), "上传成功");
        });
        server.register("Person/PersonHandler.ashx", "EditUPMyPhoto", p -> {
            String path = p.get("imgfile");
            if (blank(path) || !store.files.containsKey(path)) {
                return ApiReply.fail("请选择头像");
            }
            Map<String, Object> r = resume(store, p.get("userId"));
            r.put("PhotoName", path.substring(1));
            touch(r);
            return ApiReply.ok(r.get("PhotoName"), "头像上传成功");
        });
        server.register("Person/SetingHandler.ashx", "UserSecret", p -> {
            Map<String, Object> r = resume(store, settingsUser(p));
            Map<String, Object> delivery = new LinkedHashMap<>();
            delivery.put("DeliveryNumber", r.get("DeliveryNumber"));
            delivery.put("DeliveryDays", r.get("DeliveryDays"));
            delivery.put("IsAutoDelivery", r.get("IsAutoDelivery"));
            Map<String, Object> settings = new LinkedHashMap<>();
            settings.put("MyUserId", r.get("id"));
            settings.put("ResumeDelivery", delivery);
            settings.put("IsShowPhoto", r.get("IsShowPhoto"));
            settings.put("IsOpenResume", r.get("IsOpenResume"));
            settings.put("IsJobPlus", r.get("IsJobPlus"));
            return ApiReply.ok(settings);
        });
        server.register("Person/SetingHandler.ashx", "SetOpenFlag", p -> {
            String[] flags = {"", "IsOpenResume", "IsShowPhoto", "IsJobPlus"};
            int flag = blank(p.get("openFlag")) ? 0 : Integer.parseInt(p.get("openFlag"));
            if (flag < 1 || flag > 3) {
                return ApiReply.fail("设置项不存在");
            }
            boolean open = Boolean.parseBoolean(p.get("isOpen"));
            resume(store, settingsUser(p)).put(flags[flag], open);
            return ApiReply.ok(null, open ? "已开启" : "已关闭");
        });
        server.register("Person/SetingHandler.ashx", "OpenDelivery", p -> {
            String days = nz(p.get("deliveryDays"));
            String number = nz(p.get("deliveryNumber"));
            if (!days.matches("\\d+") || !number.matches("\\d+")) {
                return ApiReply.fail("请选择投递周期和份数");
            }
            Map<String, Object> r = resume(store, settingsUser(p));
            r.put("DeliveryDays", days);
            r.put("DeliveryNumber", number);
            r.put("IsAutoDelivery", true);
            return ApiReply.ok(null, "已开启自动投递");
        });
        server.register("Person/SetingHandler.ashx", "CloseDelivery", p -> {
            resume(store, settingsUser(p)).put("IsAutoDelivery", false);
            return ApiReply.ok(null, "已关闭自动投递");
        });
        registerOlder(server);
    }

    /** 旧版花名：编号, 花名, 昵称, 头像 */
    static final String[][] ANONYMOUS = {{"1", "清风", "不留名的清风", "upload/anony1.png"},
            {"2", "明月", "照大江的明月", "upload/anony2.png"}, {"3", "青竹", "雨后的青竹", "upload/anony3.png"},
            {"4", "白云", "自在的白云", "upload/anony4.png"}, {"5", "远山", "看不厌的远山", "upload/anony5.png"}};

    /**
     * 旧版个人端（cn.belbevia）的简历动作：填简历同时注册（Person/PersonHandler.ashx 的 CreateResume），
     * 以及摇一摇换花名（Person/MyFriendsHandler.ashx）。花名记在 persons 行的 AnonymousId、AnonymousName、
     * AnonyCName、AnonyPhoto，摇到还没用的记在 AnonymousOffer。
     */
    private static void registerOlder(ServerStandIn server) {
        Store store = server.store;
        server.register("Person/PersonHandler.ashx", "CreateResume", p -> {
            String phone = nz(p.get("MobilePhone")).trim();
            if (blank(p.get("MyName"))) {
                return OldAccountActions.fail("请填写姓名");
            }
            if (!phone.matches("1\\d{10}")) {
                return OldAccountActions.fail("手机格式不合法");
            }
            if (nz(p.get("Pwd")).length() < 6 || nz(p.get("Pwd")).length() > 16) {
                return OldAccountActions.fail("密码过长或过短");
            }
            if (AccountActions.find(store, "phone", phone) != null) {
                return OldAccountActions.fail("该手机号已注册");
            }
            Map<String, Object> person = new LinkedHashMap<>();
            person.put("phone", phone);
            person.put("password", p.get("Pwd"));
            person.put("name", p.get("MyName").trim());
            person.put("photo", "");
            person.put("isCheckMobile", true);
            person.put("isThirdReg", false);
            person = store.insert(AccountActions.PERSONS, person);
            Map<String, Object> r = resume(store, (String) person.get("id"));
            r.put("Sex", "2".equals(p.get("Sex")) ? 2 : 1);
            r.put("BirthdayDate", birthday(p.get("Birthday")));
            r.put("HopePosID", nz(p.get("JobFun")));
            r.put("HopePosName", names(Positions.JOB_FUNCTIONS, p.get("JobFun")));
            r.put("HopeCityID", nz(p.get("HopeCity")));
            r.put("HopeCity", names(Positions.CITIES, p.get("HopeCity")));
            String photo = p.get("imgfile");
            if (!blank(photo) && store.files.containsKey(photo)) {
                r.put("PhotoName", photo.substring(1));
                person.put("photo", photo.substring(1));
            }
            Map<String, Object> school = entry(r, String.valueOf(store.nextId()));
            school.put("School", nz(p.get("SchoolName")).trim());
            school.put("Speciality", nz(p.get("Speciality")).trim());
            school.put("DegreeID", "");
            school.put("GetDegree", "");
            for (String key : new String[]{"BeginDate", "EndDate", "GetBeginDateNew", "GetEndDateNew"}) {
                school.put(key, "");
            }
            list(r, "EducationList").add(school);
            touch(r);
            return ApiReply.ok(OldAccountActions.login(person), "创建简历成功");
        });
        server.register("Person/MyFriendsHandler.ashx", "GetAnonymousName", p -> {
            Map<String, Object> person = AccountActions.find(store, "id", p.get("MyUserID"));
            if (person == null) {
                return ApiReply.fail("用户不存在");
            }
            // 轮到下一个与现在不同的花名
            String current = nz((String) person.get("AnonymousOffer"));
            if (current.isEmpty()) {
                current = nz((String) person.get("AnonymousId"));
            }
            int next = 0;
            for (int i = 0; i < ANONYMOUS.length; i++) {
                if (ANONYMOUS[i][0].equals(current)) {
                    next = (i + 1) % ANONYMOUS.length;
                }
            }
            String[] a = ANONYMOUS[next];
            person.put("AnonymousOffer", a[0]);
            Map<String, Object> value = new LinkedHashMap<>();
            value.put("id", a[0]);
            value.put("name", a[1]);
            value.put("nickname", a[2]);
            value.put("AnonyPhotoName", a[3]);
            value.put("type", "1");
            value.put("GetTypeName", "花名");
            return ApiReply.ok(value);
        });
        server.register("Person/MyFriendsHandler.ashx", "UpdateMyAnonymousName", p -> {
            Map<String, Object> person = AccountActions.find(store, "id", p.get("MyUserID"));
            if (person == null) {
                return ApiReply.fail("用户不存在");
            }
            for (String[] a : ANONYMOUS) {
                if (a[0].equals(p.get("AnonymousId"))) {
                    person.put("AnonymousId", a[0]);
                    person.put("AnonymousName", a[1]);
                    person.put("AnonyCName", a[2]);
                    person.put("AnonyPhoto", a[3]);
                    person.remove("AnonymousOffer");
                    return ApiReply.ok(null, "修改花名成功");
                }
            }
            return ApiReply.fail("花名不存在");
        });
    }

    /** 生日统一存成 yyyy/MM/dd（旧版发 1994-1-1 或 1994-01-01） */
    private static String birthday(String date) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d{4})\\D(\\d{1,2})\\D(\\d{1,2})").matcher(nz(date).trim());
        return m.matches() ? String.format("%s/%02d/%02d", m.group(1), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3))) : nz(date);
    }

    /** 经历时间的显示值：旧版发的 2016-05 显示成 2016.05，9999-99 是至今；新版发的显示值不变 */
    private static String shown(String date) {
        String d = nz(date).trim();
        if (d.equals("9999-99")) {
            return "至今";
        }
        return d.matches("\\d{4}-\\d{2}") ? d.replace('-', '.') : d;
    }

    /** 设置请求里的用户编号：新版发 myUserId，旧版也发 MyUserId */
    private static String settingsUser(Map<String, String> p) {
        return blank(p.get("myUserId")) ? p.get("MyUserId") : p.get("myUserId");
    }

    /** 这个人的简历行；第一次用时按 persons 行建一份空简历 */
    public static Map<String, Object> resume(Store store, String userId) {
        if (blank(userId)) {
            throw new IllegalArgumentException("no userId");
        }
        Map<String, Object> row = store.find(TABLE, "id", userId);
        if (row != null) {
            return row;
        }
        Map<String, Object> person = store.find("persons", "id", userId);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", userId);
        r.put("MyUserID", userId);
        r.put("MyName", person == null ? "" : nz((String) person.get("name")));
        r.put("MobilePhone", person == null ? "" : nz((String) person.get("phone")));
        r.put("IsCheckMobile", person != null && !blank((String) person.get("phone")));
        r.put("Sex", 1);
        for (String key : new String[]{"BirthdayDate", "Address", "WorkYearID", "WorkName", "CurrentStateID",
                "CurrentStateName", "Email", "Tencentqq", "WeChart", "Location_P", "Location_C", "PhotoName",
                "Evaluation", "HopePosID", "HopePosName", "HopeSalaryID", "HopeSalary", "HopeCityID", "HopeCity",
                "IndustrysID", "IndustrysName", "LatelyWork"}) {
            r.put(key, "");
        }
        for (String key : new String[]{"WorkList", "EducationList", "TrainList", "AddedList", "AlbumList", "TagsList"}) {
            r.put(key, new ArrayList<Map<String, Object>>());
        }
        r.put("IsOpenResume", true);
        r.put("IsShowPhoto", true);
        r.put("IsJobPlus", false);
        r.put("IsAutoDelivery", false);
        r.put("DeliveryDays", "1");
        r.put("DeliveryNumber", "5");
        touch(r);
        return store.insert(TABLE, r);
    }

    /** 给应用看的简历：加上年龄、最高学历和完整度 */
    public static Map<String, Object> view(Map<String, Object> r) {
        Map<String, Object> out = new LinkedHashMap<>(r);
        String birthday = str(r, "BirthdayDate");
        try {
            LocalDate born = LocalDate.parse(birthday, DateTimeFormatter.ofPattern("yyyy/MM/dd"));
            out.put("Age", Period.between(born, LocalDate.now()).getYears() + "岁");
        } catch (RuntimeException e) {
            out.put("Age", "");
        }
        String degree = "";
        int best = -1;
        for (Map<String, Object> e : list(r, "EducationList")) {
            int id = blank(str(e, "DegreeID")) ? 0 : Integer.parseInt(str(e, "DegreeID"));
            if (id > best) {
                best = id;
                degree = str(e, "GetDegree");
            }
        }
        out.put("DegreeName", degree);
        int filled = 0;
        String[] parts = {"MyName", "BirthdayDate", "Address", "WorkYearID", "MobilePhone", "HopePosID",
                "Evaluation", "PhotoName", "WorkList", "EducationList"};
        for (String key : parts) {
            Object v = r.get(key);
            filled += v instanceof List ? (((List<?>) v).isEmpty() ? 0 : 1) : (blank(String.valueOf(v)) ? 0 : 1);
        }
        out.put("WriteFlag", String.valueOf(filled * 100 / parts.length));
        return out;
    }

    interface Fill {
        void fill(Map<String, Object> entry);
    }

    /** 新加（Flagid 1 或编号 0）或修改一条经历 */
    private static String save(Store store, Map<String, String> p, String listName, String id, Fill fill) {
        Map<String, Object> r = resume(store, p.get("userId"));
        List<Map<String, Object>> list = list(r, listName);
        Map<String, Object> entry = null;
        if (!"1".equals(p.get("Flagid")) && !blank(id) && !"0".equals(id)) {
            for (Map<String, Object> e : list) {
                if (id.equals(e.get("ID"))) {
                    entry = e;
                }
            }
            if (entry == null) {
                return ApiReply.fail("这条记录不存在");
            }
        } else {
            entry = entry(r, String.valueOf(store.nextId()));
            list.add(entry);
        }
        fill.fill(entry);
        touch(r);
        // 旧版把返回的编号记作新条目的 ID
        return ApiReply.ok(entry.get("ID"), "保存成功");
    }

    /** 按逗号隔开的编号删掉列表里的条目 */
    private static String remove(Store store, Map<String, String> p, String listName, String idField, String ids) {
        Map<String, Object> r = resume(store, p.get("userId"));
        List<Map<String, Object>> list = list(r, listName);
        int before = list.size();
        for (String id : nz(ids).split(",")) {
            list.removeIf(e -> id.trim().equals(e.get(idField)));
        }
        if (list.size() == before) {
            return ApiReply.fail("要删除的记录不存在");
        }
        touch(r);
        return ApiReply.ok(null, "删除成功");
    }

    private static Map<String, Object> entry(Map<String, Object> r, String id) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("ID", id);
        e.put("MyUserID", r.get("id"));
        return e;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> list(Map<String, Object> r, String name) {
        return (List<Map<String, Object>>) r.get(name);
    }

    private static void touch(Map<String, Object> r) {
        r.put("UpdateDate", LocalDate.now().toString());
    }

    /** 编号在数组里对应的名称 */
    private static String label(String[] names, String id) {
        try {
            return names[Integer.parseInt(id)];
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** 逗号隔开的编号在字典行（编号, 名称, ...）里的名称；职能字典的一行是一类带多个职位 */
    private static String names(String[][] rows, String ids) {
        List<String> out = new ArrayList<>();
        for (String id : nz(ids).split(",")) {
            for (String[] row : rows) {
                for (int i = 0; i + 1 < row.length; i += 2) {
                    if (row[i].equals(id.trim()) && (rows != Positions.CITIES || i == 0)) {
                        out.add(row[i + 1]);
                    }
                }
            }
        }
        return String.join(",", out);
    }

    private static String str(Map<String, Object> row, String key) {
        Object v = row.get(key);
        return v == null ? "" : String.valueOf(v);
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
