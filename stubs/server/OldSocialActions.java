/*
 * Part of the server stand-in: the older personal layer's circle, anonymous posts and contacts
 * (Person/MyFriendsHandler.ashx), the encrypted id for the contacts map (Person/PersonHandler.ashx
 * GetEncryptId), the campus beauties (Person/SchoolHandler.ashx GetSchFlower), the interview red
 * packets as the person sees them (Person/RedHandler.ashx) and the circle's web pages
 * (Mobile/Community/*.aspx, Mobile/RelationShip.aspx, Mobile/RelChart.aspx). The blacklist
 * (Person/SetingHandler.ashx) is JobsActions', the anonymous names ResumeActions'.
 *
 * Store tables:
 *   "talks" (posts; id = DynamicID): MyUserID, TalkStatus ("1" real name, "2" anonymous), AnonyID,
 *     AnonyName, AnonyPhoto ("****" and "" when the name is hidden), Contents (mentions written
 *     "@name:id:"), TopicNames, FromNotices (ids of the people mentioned), GetImageUrls (stored
 *     files, comma separated), AddTime (yyyy/MM/dd HH:mm:ss).
 *   "talk_comments" (id = CommentID): DynamicID, MyUserID, ToUserID, ParentID ("0" on the post),
 *     Contents, OperFlag, TalkFlag, AddTime.
 *   "talk_praises": DynamicID, MyUserID, ToUserID, TalkFlag, AddTime.
 *   "talk_notices": userId (who is told), FromUserID, DynamicID, Flag ("mention"), AddTime.
 *   "phone_books" (the phone book a person uploaded): userId, ContactName, Mobile.
 *   "invitations": userId, ToUserID, Phone, AddTime.
 * Contacts: two people are first-degree contacts when either has the other's phone number in the
 * uploaded phone book; second-degree contacts are the contacts of one's contacts. A person's name,
 * photo, company and job come from the "persons" row and the resume.
 * Interview red packets are the person's applications to positions that have a red packet
 * (OldCompanyActions.RED_POSITIONS); the state is kept on the application row (RedDoFlag, RedHidden,
 * InvolvedReason, ...), as the company side keeps it.
 * A failure replies Status 1 with RetrunValue "", which the older layer reads as a plain message.
 */
package server;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class OldSocialActions {

    static final String FRIENDS = "Person/MyFriendsHandler.ashx";
    static final String PERSON = "Person/PersonHandler.ashx";
    static final String SCHOOL = "Person/SchoolHandler.ashx";
    static final String RED = "Person/RedHandler.ashx";
    static final String TALKS = "talks";
    static final String COMMENTS = "talk_comments";
    static final String PRAISES = "talk_praises";
    static final String NOTICES = "talk_notices";
    static final String PHONE_BOOKS = "phone_books";
    static final String INVITATIONS = "invitations";
    /** 动态每页条数 */
    static final int TALK_PAGE = 10;
    /** 人脉、校花、红包每页条数 */
    static final int LIST_PAGE = 20;
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss");
    /** 面试红包记录的状态（DoFlag）和文字 */
    static final String[][] RED_FLAGS = {{"1", "已报名"}, {"2", "已投递简历"}, {"3", "面试邀请"}, {"4", "App面试邀请"},
            {"5", "365面试邀请"}, {"6", "电话面试"}, {"7", "拒绝面试"}, {"8", "已面试"}, {"9", "红包已发放"},
            {"10", "不合适"}, {"11", "申请介入"}, {"12", "已领取红包"}, {"13", "已取消面试"}};

    private OldSocialActions() {
    }

    static void register(ServerStandIn server) {
        Store store = server.store;

        // 发表动态：TalkStatus 1 实名，2 匿名（AnonyID 为花名编号，"0" 为隐藏花名）
        server.register(FRIENDS, "AddOneMyTalk", p -> {
            String userId = param(p, "MyUserID");
            String contents = param(p, "Contents");
            if (person(store, userId) == null) {
                return fail("请先登录");
            }
            if (contents.trim().isEmpty()) {
                return fail("请填写内容");
            }
            Map<String, Object> talk = new LinkedHashMap<>();
            talk.put("MyUserID", userId);
            talk.put("TalkStatus", "2".equals(param(p, "TalkStatus")) ? "2" : "1");
            String anonyId = param(p, "AnonyID");
            String[] anony = anonymous(anonyId);
            talk.put("AnonyID", anony == null ? "0" : anonyId);
            talk.put("AnonyName", anony == null ? "****" : anony[1]);
            talk.put("AnonyPhoto", anony == null ? "" : anony[3]);
            talk.put("Contents", contents);
            talk.put("TopicNames", param(p, "TopicNames"));
            talk.put("FromNotices", param(p, "FromNotices"));
            talk.put("GetImageUrls", images(store, param(p, "imgfile"), param(p, "Extend")));
            talk.put("AddTime", now());
            talk = store.insert(TALKS, talk);
            for (String id : param(p, "FromNotices").split(",")) {
                if (!id.trim().isEmpty() && person(store, id.trim()) != null) {
                    store.insert(NOTICES, map("userId", id.trim(), "FromUserID", userId, "DynamicID", talk.get("id"),
                            "Flag", "mention", "AddTime", now()));
                }
            }
            return ApiReply.ok(talk.get("id"), "发表成功");
        });

        // 人脉圈（实名动态）：自己和一度人脉的动态，新的在前
        server.register(FRIENDS, "GetPubRealListByDynID", p -> {
            String userId = param(p, "MyUserId");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> talk : page(circle(store, userId), number(param(p, "pageCount"), 1), TALK_PAGE)) {
                out.add(post(store, talk, userId));
            }
            return ApiReply.ok(out);
        });
        // 吐槽（匿名动态）：所有人的，新的在前；第一页没有时回失败（界面在第一页要读第一条）
        server.register(FRIENDS, "GetPubAnonyListByDynID", p -> {
            String userId = param(p, "MyUserID");
            long page = number(param(p, "pageCount"), 1);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> talk : page(anonymousTalks(store), page, TALK_PAGE)) {
                out.add(post(store, talk, userId));
            }
            return out.isEmpty() && page == 1 ? fail("还没有吐槽") : ApiReply.ok(out);
        });
        // 上次看到的动态 / 吐槽之后新发的条数
        server.register(FRIENDS, "GetDynAnonyCounts", p -> {
            String userId = param(p, "MyUserId");
            long dynId = number(param(p, "dynId"), 0);
            long anonyId = number(param(p, "anonyId"), 0);
            int dyn = 0;
            for (Map<String, Object> talk : circle(store, userId)) {
                dyn += number(text(talk, "id"), 0) > dynId ? 1 : 0;
            }
            int anony = 0;
            for (Map<String, Object> talk : anonymousTalks(store)) {
                anony += number(text(talk, "id"), 0) > anonyId ? 1 : 0;
            }
            return ApiReply.ok(map("dyncount", dyn, "anonycount", anony));
        });
        // 一条动态的详情（赞和评论）
        server.register(FRIENDS, "GetPubOnePraListByDynID", p -> {
            Map<String, Object> talk = store.find(TALKS, "id", param(p, "DynamicID"));
            return talk == null ? fail("动态不存在") : ApiReply.ok(post(store, talk, param(p, "MyUserID")));
        });
        server.register(FRIENDS, "GetAnonyPraCommentsData", p -> {
            Map<String, Object> talk = store.find(TALKS, "id", param(p, "DynamicID"));
            return talk == null ? fail("吐槽不存在") : ApiReply.ok(post(store, talk, param(p, "MyUserID")));
        });
        // 删除自己的动态
        server.register(FRIENDS, "OperationMyTalk", p -> {
            Map<String, Object> talk = store.find(TALKS, "id", param(p, "DynamicID"));
            if (talk == null || !text(talk, "MyUserID").equals(param(p, "MyUserID"))) {
                return fail("只能删除自己的动态");
            }
            store.table(TALKS).remove(talk);
            store.delete(COMMENTS, "DynamicID", text(talk, "id"));
            store.delete(PRAISES, "DynamicID", text(talk, "id"));
            return ApiReply.ok("", "已删除");
        });

        // 评论：ParentID "0" 评论动态本身，否则回复 ToUserID 的评论
        server.register(FRIENDS, "AddOneComments", p -> {
            String userId = param(p, "MyUserID");
            if (person(store, userId) == null) {
                return fail("请先登录");
            }
            if (store.find(TALKS, "id", param(p, "DynamicID")) == null) {
                return fail("动态不存在");
            }
            if (param(p, "Contents").trim().isEmpty()) {
                return fail("请填写评论内容");
            }
            Map<String, Object> comment = store.insert(COMMENTS, map("DynamicID", param(p, "DynamicID"), "MyUserID", userId,
                    "ToUserID", param(p, "ToUserID"), "ParentID", param(p, "ParentID").isEmpty() ? "0" : param(p, "ParentID"),
                    "Contents", param(p, "Contents"), "OperFlag", param(p, "OperFlag"), "TalkFlag", param(p, "TalkFlag"),
                    "AddTime", now()));
            return ApiReply.ok(comment.get("id"), "评论成功");
        });
        server.register(FRIENDS, "DelCommentsInfo", p -> {
            Map<String, Object> comment = store.find(COMMENTS, "id", param(p, "CommentID"));
            if (comment == null || !text(comment, "MyUserID").equals(param(p, "MyUserID"))) {
                return fail("只能删除自己的评论");
            }
            store.table(COMMENTS).remove(comment);
            return ApiReply.ok("", "删除成功");
        });
        // 点赞（OperFlag 1）和取消（2）
        server.register(FRIENDS, "AddOnePraise", p -> {
            String userId = param(p, "MyUserID");
            String dynId = param(p, "DynamicID");
            if (person(store, userId) == null) {
                return fail("请先登录");
            }
            if (store.find(TALKS, "id", dynId) == null) {
                return fail("动态不存在");
            }
            Map<String, Object> mine = praise(store, dynId, userId);
            if ("2".equals(param(p, "OperFlag"))) {
                if (mine != null) {
                    store.table(PRAISES).remove(mine);
                }
                return ApiReply.ok("", "已取消");
            }
            if (mine == null) {
                store.insert(PRAISES, map("DynamicID", dynId, "MyUserID", userId, "ToUserID", param(p, "ToUserID"),
                        "TalkFlag", param(p, "TalkFlag"), "AddTime", now()));
            }
            return ApiReply.ok("", "点赞成功");
        });

        // @ 好友时的好友列表（一度人脉里已加入的）
        server.register(FRIENDS, "GetMyFriendList", p -> {
            String userId = param(p, "myUserId");
            List<Map<String, Object>> out = new ArrayList<>();
            for (String friend : contacts(store, userId)) {
                out.add(map("MyUserId", userId, "FriendUserId", friend, "MyName", name(store, friend),
                        "PhotoName", photo(store, friend), "ComName", comName(store, friend), "LatelyWork", latelyWork(store, friend),
                        "MobilePhone", text(person(store, friend), "phone"), "FriendLevel", "1",
                        "Counts", common(store, userId, friend), "ExData", new LinkedHashMap<>()));
            }
            return ApiReply.ok(out);
        });
        // 一度人脉：已加入的联系人和通讯录里还没加入的号码
        server.register(FRIENDS, "GetOneContacts", p -> {
            String userId = param(p, "MyUserId");
            List<Map<String, Object>> rows = new ArrayList<>();
            Set<String> listed = new LinkedHashSet<>();
            for (String friend : contacts(store, userId)) {
                listed.add(text(person(store, friend), "phone"));
                rows.add(contactRow(store, userId, friend, inBook(store, userId, text(person(store, friend), "phone")) ? "1" : "0"));
            }
            for (Map<String, Object> entry : store.findAll(PHONE_BOOKS, "userId", userId)) {
                if (listed.add(text(entry, "Mobile")) && AccountActions.find(store, "phone", text(entry, "Mobile")) == null) {
                    rows.add(map("MyUserId1", userId, "MyUserId2", "", "DesEnctyMobileName", text(entry, "ContactName"),
                            "MobilePhone", text(entry, "Mobile"), "IsJoin", "0", "ContactsFlag", "1", "FriendLevel", "",
                            "FullPhotoName", "", "ComName", "", "LatelyWork", "", "ExData", map("FriendCounts", "0")));
                }
            }
            return ApiReply.ok(page(rows, number(param(p, "pageIndex"), 1), LIST_PAGE));
        });
        // 二度人脉：人脉的人脉，带共同好友数
        server.register(FRIENDS, "GetTwoContacts", p -> {
            String userId = param(p, "MyUserId");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (String second : secondDegree(store, userId)) {
                rows.add(contactRow(store, userId, second, "0"));
            }
            return ApiReply.ok(page(rows, number(param(p, "pageIndex"), 1), LIST_PAGE));
        });
        // 上传通讯录："姓名|号码,姓名|号码"，同一号码只记一次
        server.register(FRIENDS, "UploadMobilePhone", p -> {
            String userId = param(p, "MyUserId");
            if (person(store, userId) == null) {
                return fail("请先登录");
            }
            int added = 0;
            for (String item : param(p, "mobileStr").split(",")) {
                int bar = item.indexOf('|');
                String mobile = bar < 0 ? "" : item.substring(bar + 1).replaceAll("[^0-9+]", "");
                if (mobile.isEmpty() || inBook(store, userId, mobile)) {
                    continue;
                }
                store.insert(PHONE_BOOKS, map("userId", userId, "ContactName", item.substring(0, bar), "Mobile", mobile));
                added++;
            }
            return ApiReply.ok("", "通讯录已同步，新增" + added + "位联系人");
        });
        // 人脉详情的姓名
        server.register(FRIENDS, "GetMyContactInfoNew", p -> {
            String toUser = param(p, "ToUserID");
            return person(store, toUser) == null ? fail("用户不存在") : ApiReply.ok(map("MyName", name(store, toUser)));
        });
        // 给还没加入的联系人发邀请
        server.register(FRIENDS, "SendInvitationMsg", p -> {
            String phone = param(p, "Phone").replaceAll("[^0-9]", "");
            if (!phone.matches("1\\d{10}")) {
                return fail("手机号不正确");
            }
            if (AccountActions.find(store, "phone", phone) != null) {
                return fail("对方已加入");
            }
            store.insert(INVITATIONS, map("userId", param(p, "MyUserID"), "ToUserID", param(p, "ToUserID"), "Phone", phone,
                    "AddTime", now()));
            return ApiReply.ok("", "邀请短信已发送");
        });

        // 人脉分布页用的加密 ID
        server.register(PERSON, "GetEncryptId", p -> {
            String userId = param(p, "myUserID");
            return person(store, userId) == null ? fail("用户不存在") : ApiReply.ok(encrypt(userId));
        });

        // 校花堂：填了学校的女生，按简历更新时间新的在前
        server.register(SCHOOL, "GetSchFlower", p -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            List<Map<String, Object>> resumes = new ArrayList<>(store.table(ResumeActions.TABLE));
            resumes.sort(Comparator.comparing((Map<String, Object> r) -> text(r, "UpdateDate")).reversed());
            for (Map<String, Object> r : resumes) {
                Map<String, Object> edu = latest(r, "EducationList");
                if (!"2".equals(text(r, "Sex")) || edu == null) {
                    continue;
                }
                rows.add(map("MyUserId", text(r, "id"), "MyName", text(r, "MyName"), "Photo", text(r, "PhotoName"),
                        "Age", age(text(r, "BirthdayDate")), "SchoolName", text(edu, "School"), "Height", text(r, "Height"),
                        "Speciality", text(edu, "Speciality")));
            }
            return ApiReply.ok(page(rows, number(param(p, "pgIndex"), 1), LIST_PAGE));
        });

        // 面试红包：投递了带红包职位的记录
        server.register(RED, "MyIViewRed", p -> {
            String userId = param(p, "myUserId");
            List<Map<String, Object>> rows = new ArrayList<>();
            List<Map<String, Object>> apps = new ArrayList<>(store.findAll(Positions.APPLICATIONS, "userId", userId));
            apps.sort(Comparator.comparing((Map<String, Object> a) -> number(text(a, "id"), 0)).reversed());
            for (Map<String, Object> a : apps) {
                Map<String, Object> red = store.find(OldCompanyActions.RED_POSITIONS, "PosID", text(a, "PosID"));
                if (red != null && !"1".equals(text(a, "RedHidden"))) {
                    rows.add(redRow(store, a, red));
                }
            }
            return ApiReply.ok(page(rows, number(param(p, "PageIndex"), 1), LIST_PAGE));
        });
        // 确认面试（doflag 8）或拒绝（7）
        server.register(RED, "DoAllow", p -> withRecord(store, p, a -> {
            String flag = param(p, "doflag");
            if (!"7".equals(flag) && !"8".equals(flag)) {
                return fail("操作不正确");
            }
            a.put("RedDoFlag", flag);
            a.put("RedDoTime", now());
            return ApiReply.ok("", "7".equals(flag) ? "已拒绝面试" : "已确认面试");
        }));
        // 申请平台介入
        server.register(RED, "PlaApplyJob", p -> withRecord(store, p, a -> {
            if (param(p, "involnedreason").trim().isEmpty()) {
                return fail("请填写申请理由");
            }
            a.put("RedDoFlag", "11");
            a.put("InvolvedReason", param(p, "involnedreason"));
            a.put("InvolvedTime", now());
            return ApiReply.ok("", "已提交申请");
        }));
        // 从列表删掉一条记录
        server.register(RED, "PosDel", p -> {
            Map<String, Object> a = store.find(Positions.APPLICATIONS, "id", param(p, "ID"));
            if (a == null) {
                return fail("记录不存在");
            }
            a.put("RedHidden", "1");
            return ApiReply.ok("", "删除成功");
        });
        // 领取红包的二维码页面地址
        server.register(RED, "CreateRedGiftQrcode", p -> {
            Map<String, Object> a = store.find(Positions.APPLICATIONS, "id", param(p, "ID"));
            if (a == null || !"9".equals(text(a, "RedDoFlag"))) {
                return fail("红包还不能领取");
            }
            return ApiReply.ok("https://jobapp.example/Mobile/RedGift.aspx?id=" + text(a, "id"), "");
        });

        registerPages(server);
    }

    /** 人脉圈、吐槽和人脉的网页 */
    private static void registerPages(ServerStandIn server) {
        Store store = server.store;
        server.register("Mobile/Community/PnlList.aspx", p -> {
            String userId = param(p, "u");
            List<String> lines = new ArrayList<>();
            for (Map<String, Object> talk : circle(store, userId)) {
                String author = text(talk, "MyUserID");
                lines.add("<li><a href=\"/Mobile/Community/PnlDetail.aspx?u=" + url(userId) + "&d=" + text(talk, "id")
                        + "&tk=" + url(param(p, "tk")) + "&userId=" + url(author) + "&name=" + url(name(store, author)) + "\">"
                        + html(name(store, author) + "：" + shown(text(talk, "Contents"))) + "</a> " + counts(store, talk) + "</li>");
            }
            return page("人脉圈", lines, "还没有动态");
        });
        server.register("Mobile/Community/PnlDetail.aspx", p -> detailPage(store, p, false));
        server.register("Mobile/Community/PnlAnonList.aspx", p -> {
            String userId = param(p, "u");
            List<String> lines = new ArrayList<>();
            for (Map<String, Object> talk : anonymousTalks(store)) {
                lines.add("<li><a href=\"/Mobile/Community/PnlAnonDetail.aspx?u=" + url(userId) + "&d=" + text(talk, "id")
                        + "&tk=" + url(param(p, "tk")) + "&userId=" + url(text(talk, "MyUserID")) + "&name="
                        + url(text(talk, "AnonyName")) + "\">" + html(text(talk, "AnonyName") + "：" + shown(text(talk, "Contents")))
                        + "</a> " + html(text(talk, "TopicNames")) + " " + counts(store, talk) + "</li>");
            }
            return page("吐槽", lines, "还没有吐槽");
        });
        server.register("Mobile/Community/PnlAnonDetail.aspx", p -> detailPage(store, p, true));
        server.register("Mobile/RelationShip.aspx", p -> {
            String viewer = param(p, "myUserId");
            String viewed = param(p, "veiwId");
            if (person(store, viewed) == null) {
                return page("人脉详情", new ArrayList<>(), "用户不存在");
            }
            String relation = contacts(store, viewer).contains(viewed) ? "一度人脉"
                    : secondDegree(store, viewer).contains(viewed) ? "二度人脉" : "还不是人脉";
            List<String> lines = new ArrayList<>();
            lines.add("<li>" + html(name(store, viewed)) + "</li>");
            lines.add("<li>" + html(comName(store, viewed) + " " + latelyWork(store, viewed)) + "</li>");
            lines.add("<li>" + relation + "，" + common(store, viewer, viewed) + "个共同好友</li>");
            return page("人脉详情", lines, "");
        });
        server.register("Mobile/RelChart.aspx", p -> {
            String userId = decrypt(param(p, "myUserId"));
            Map<String, Integer> cities = new LinkedHashMap<>();
            Map<String, Integer> companies = new LinkedHashMap<>();
            for (String friend : contacts(store, userId)) {
                Map<String, Object> r = store.find(ResumeActions.TABLE, "id", friend);
                String city = text(r, "Location_C").isEmpty() ? "未填写" : text(r, "Location_C");
                String company = comName(store, friend).isEmpty() ? "未填写" : comName(store, friend);
                cities.merge(city, 1, Integer::sum);
                companies.merge(company, 1, Integer::sum);
            }
            List<String> lines = new ArrayList<>();
            cities.forEach((k, v) -> lines.add("<li>地区 " + html(k) + "：" + v + "人</li>"));
            companies.forEach((k, v) -> lines.add("<li>公司 " + html(k) + "：" + v + "人</li>"));
            return page(name(store, userId) + "的人脉分布", lines, "还没有人脉");
        });
    }

    /** 动态或吐槽的详情页：正文、赞、评论，每条评论带回复链接（addComment.aspx） */
    private static String detailPage(Store store, Map<String, String> p, boolean anonymous) {
        Map<String, Object> talk = store.find(TALKS, "id", param(p, "d"));
        if (talk == null) {
            return page(anonymous ? "吐槽详情" : "动态详情", new ArrayList<>(), "内容已删除");
        }
        String author = anonymous ? text(talk, "AnonyName") : name(store, text(talk, "MyUserID"));
        List<String> lines = new ArrayList<>();
        lines.add("<li>" + html(author + "：" + shown(text(talk, "Contents"))) + " " + html(text(talk, "AddTime")) + "</li>");
        List<String> praised = new ArrayList<>();
        for (Map<String, Object> praise : store.findAll(PRAISES, "DynamicID", text(talk, "id"))) {
            praised.add(name(store, text(praise, "MyUserID")));
        }
        lines.add("<li>" + counts(store, talk) + (praised.isEmpty() ? "" : " " + html(String.join("，", praised)) + " 觉得很赞") + "</li>");
        for (Map<String, Object> c : store.findAll(COMMENTS, "DynamicID", text(talk, "id"))) {
            String who = anonymous ? "匿名网友" : name(store, text(c, "MyUserID"));
            lines.add("<li>" + html(who + "：" + text(c, "Contents")) + " <a href=\"/Mobile/Community/addComment.aspx?dyn="
                    + text(talk, "id") + "&user=" + url(text(c, "MyUserID")) + "&name=" + url(who) + "\">回复</a></li>");
        }
        return page(anonymous ? "吐槽详情" : "动态详情", lines, "");
    }

    /** 一条动态，按应用的动态模型（FriendsDynamicList / VomitRetrunValueList / 详情）给出 */
    private static Map<String, Object> post(Store store, Map<String, Object> talk, String viewer) {
        String id = text(talk, "id");
        String author = text(talk, "MyUserID");
        boolean anonymous = "2".equals(text(talk, "TalkStatus"));
        List<Map<String, Object>> comments = new ArrayList<>();
        for (Map<String, Object> c : store.findAll(COMMENTS, "DynamicID", id)) {
            String who = text(c, "MyUserID");
            String to = text(c, "ToUserID");
            comments.add(map("AddTime", text(c, "AddTime"), "CommentID", text(c, "id"), "ParentID", text(c, "ParentID"),
                    "DynamicID", id, "MyUserID", who, "Contents", text(c, "Contents"),
                    "CommentName", anonymous ? "匿名网友" : name(store, who), "CommentPhotoName", anonymous ? "" : photo(store, who),
                    "CommentComName", anonymous ? "" : comName(store, who), "CommentPosName", anonymous ? "" : latelyWork(store, who),
                    "PassiveComentID", to, "PassiveComentName", "0".equals(text(c, "ParentID")) || anonymous ? "" : name(store, to),
                    "IsCommentPra", 0, "ComPraiseCount", 0));
        }
        List<Map<String, Object>> praises = new ArrayList<>();
        for (Map<String, Object> pr : store.findAll(PRAISES, "DynamicID", id)) {
            String who = text(pr, "MyUserID");
            praises.add(map("ID", text(pr, "id"), "DynamicID", id, "MyUserID", who, "PraiseName", name(store, who),
                    "PraisePhotoName", photo(store, who), "PraiseComName", comName(store, who), "PraisePosName", latelyWork(store, who)));
        }
        Map<String, Object> out = map("DynamicID", id, "MyUserID", author, "RecordTypeID", 1,
                "AddTime", text(talk, "AddTime"), "GetAddTime", text(talk, "AddTime"), "GetAddTimeStr", text(talk, "AddTime"),
                "PubTalkContent", text(talk, "Contents"), "TopicNames", text(talk, "TopicNames"),
                "GetImageUrls", text(talk, "GetImageUrls"), "PubCommentsCount", comments.size(),
                "PubTalkPraiseCount", praises.size(), "IsTalkPraise", praise(store, id, viewer) == null ? 0 : 1,
                "ExData", map("PubCommentsList", comments, "PubTalkPraiseList", praises));
        if (anonymous) {
            out.put("AnonyName", text(talk, "AnonyName"));
            out.put("AnonyPhoto", text(talk, "AnonyPhoto"));
        } else {
            out.put("MyName", name(store, author));
            out.put("PhotoName", photo(store, author));
            out.put("ComName", comName(store, author));
            out.put("LatelyWork", latelyWork(store, author));
            out.put("IsFriends", author.equals(viewer) || contacts(store, viewer).contains(author) ? 1 : 0);
        }
        return out;
    }

    /** 一行人脉（RenmaiGsonModel.RetrunValueList） */
    private static Map<String, Object> contactRow(Store store, String userId, String other, String contactsFlag) {
        return map("MyUserId1", userId, "MyUserId2", other, "DesEnctyMobileName", name(store, other), "MyName", name(store, other),
                "MobilePhone", text(person(store, other), "phone"), "IsJoin", "1", "ContactsFlag", contactsFlag, "FriendLevel", "1",
                "FullPhotoName", photo(store, other), "PhotoName", photo(store, other), "ComName", comName(store, other),
                "LatelyWork", latelyWork(store, other), "Location_C", text(store.find(ResumeActions.TABLE, "id", other), "Location_C"),
                "ExData", map("FriendCounts", String.valueOf(common(store, userId, other))));
    }

    /** 一条面试红包记录（HongbaoRetrunValues） */
    private static Map<String, Object> redRow(Store store, Map<String, Object> a, Map<String, Object> red) {
        String flag = text(a, "RedDoFlag").isEmpty() ? "2" : text(a, "RedDoFlag");
        Map<String, Object> pos = store.find(Positions.TABLE, "id", text(a, "PosID"));
        String money = text(a, "RedMoney").isEmpty() ? text(red, "OneRedMonery") : text(a, "RedMoney");
        return map("ID", text(a, "id"), "RedMoney", money,
                "DoTime", text(a, "RedDoTime").isEmpty() ? applyTime(text(a, "ApplyDate")) : text(a, "RedDoTime"),
                "FlagStr", label(flag), "IsEntry", number(text(a, "IsEntry"), 0), "PosID", text(a, "PosID"),
                "PosName", text(pos, "PosName").isEmpty() ? text(red, "PosName") : text(pos, "PosName"),
                "ComID", text(a, "ComId"), "ComName", text(pos, "ComName"), "DoFlag", number(flag, 2),
                "InvolvedReason", text(a, "InvolvedReason"), "InvolvedResult", text(a, "InvolvedResult"),
                "InvolvedTime", text(a, "InvolvedTime"));
    }

    private static String withRecord(Store store, Map<String, String> p, java.util.function.Function<Map<String, Object>, String> action) {
        Map<String, Object> a = store.find(Positions.APPLICATIONS, "id", param(p, "ID"));
        if (a == null || !text(a, "userId").equals(param(p, "myUserId"))) {
            return fail("记录不存在");
        }
        return action.apply(a);
    }

    // ---- contacts ----

    /** 一度人脉：通讯录里有对方号码，或对方通讯录里有自己号码的已注册用户 */
    static Set<String> contacts(Store store, String userId) {
        Set<String> out = new LinkedHashSet<>();
        Map<String, Object> me = person(store, userId);
        if (me == null) {
            return out;
        }
        for (Map<String, Object> entry : store.findAll(PHONE_BOOKS, "userId", userId)) {
            Map<String, Object> other = AccountActions.find(store, "phone", text(entry, "Mobile"));
            if (other != null && !text(other, "id").equals(userId)) {
                out.add(text(other, "id"));
            }
        }
        String phone = text(me, "phone");
        if (!phone.isEmpty()) {
            for (Map<String, Object> entry : store.findAll(PHONE_BOOKS, "Mobile", phone)) {
                if (!text(entry, "userId").equals(userId) && person(store, text(entry, "userId")) != null) {
                    out.add(text(entry, "userId"));
                }
            }
        }
        return out;
    }

    /** 二度人脉：人脉的人脉（不含自己和一度人脉） */
    private static Set<String> secondDegree(Store store, String userId) {
        Set<String> first = contacts(store, userId);
        Set<String> out = new LinkedHashSet<>();
        for (String friend : first) {
            for (String second : contacts(store, friend)) {
                if (!second.equals(userId) && !first.contains(second)) {
                    out.add(second);
                }
            }
        }
        return out;
    }

    private static int common(Store store, String a, String b) {
        Set<String> mine = contacts(store, a);
        mine.retainAll(contacts(store, b));
        return mine.size();
    }

    private static boolean inBook(Store store, String userId, String mobile) {
        for (Map<String, Object> entry : store.findAll(PHONE_BOOKS, "userId", userId)) {
            if (text(entry, "Mobile").equals(mobile)) {
                return true;
            }
        }
        return false;
    }

    // ---- posts ----

    /** 人脉圈能看到的实名动态：自己和一度人脉的，新的在前 */
    private static List<Map<String, Object>> circle(Store store, String userId) {
        Set<String> authors = contacts(store, userId);
        authors.add(userId);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> talk : store.table(TALKS)) {
            if ("1".equals(text(talk, "TalkStatus")) && authors.contains(text(talk, "MyUserID"))) {
                out.add(talk);
            }
        }
        out.sort(Comparator.comparing((Map<String, Object> t) -> number(text(t, "id"), 0)).reversed());
        return out;
    }

    private static List<Map<String, Object>> anonymousTalks(Store store) {
        List<Map<String, Object>> out = new ArrayList<>(store.findAll(TALKS, "TalkStatus", "2"));
        out.sort(Comparator.comparing((Map<String, Object> t) -> number(text(t, "id"), 0)).reversed());
        return out;
    }

    private static Map<String, Object> praise(Store store, String dynId, String userId) {
        for (Map<String, Object> pr : store.findAll(PRAISES, "DynamicID", dynId)) {
            if (text(pr, "MyUserID").equals(userId)) {
                return pr;
            }
        }
        return null;
    }

    private static String counts(Store store, Map<String, Object> talk) {
        return "赞 " + store.findAll(PRAISES, "DynamicID", text(talk, "id")).size() + " 评论 "
                + store.findAll(COMMENTS, "DynamicID", text(talk, "id")).size();
    }

    /** 正文里的 "@名字:id:" 显示为 "@名字" */
    private static String shown(String contents) {
        return contents.replaceAll("@([^:@\\s]+):[^:]*:", "@$1");
    }

    /** 花名编号对应的花名（ResumeActions.ANONYMOUS 的一行），"0" 或未知为 null */
    private static String[] anonymous(String id) {
        for (String[] a : ResumeActions.ANONYMOUS) {
            if (a[0].equals(id)) {
                return a;
            }
        }
        return null;
    }

    /** 上传的图片：逗号分隔的 Base64，存成文件，返回逗号分隔的地址 */
    private static String images(Store store, String base64s, String ext) {
        List<String> paths = new ArrayList<>();
        for (String part : base64s.split(",")) {
            if (part.trim().isEmpty()) {
                continue;
            }
            try {
                paths.add(store.putFile("talk." + (ext.isEmpty() ? "jpg" : ext), Base64.getMimeDecoder().decode(part.trim())));
            } catch (IllegalArgumentException e) {
                // 不是 Base64 的部分不存
            }
        }
        return String.join(",", paths);
    }

    // ---- people ----

    static Map<String, Object> person(Store store, String id) {
        return AccountActions.find(store, "id", id);
    }

    static String name(Store store, String id) {
        Map<String, Object> r = store.find(ResumeActions.TABLE, "id", id);
        return !text(r, "MyName").isEmpty() ? text(r, "MyName") : text(person(store, id), "name");
    }

    private static String photo(Store store, String id) {
        Map<String, Object> r = store.find(ResumeActions.TABLE, "id", id);
        return !text(r, "PhotoName").isEmpty() ? text(r, "PhotoName") : text(person(store, id), "photo");
    }

    private static String comName(Store store, String id) {
        Map<String, Object> work = latest(store.find(ResumeActions.TABLE, "id", id), "WorkList");
        return work != null ? text(work, "CompanyName") : text(person(store, id), "comName");
    }

    private static String latelyWork(Store store, String id) {
        Map<String, Object> r = store.find(ResumeActions.TABLE, "id", id);
        Map<String, Object> work = latest(r, "WorkList");
        return !text(r, "LatelyWork").isEmpty() ? text(r, "LatelyWork")
                : work != null ? text(work, "WorkName") : text(person(store, id), "latelyWork");
    }

    /** 简历里某个经历列表的最后一条 */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> latest(Map<String, Object> resume, String list) {
        Object value = resume == null ? null : resume.get(list);
        if (value instanceof List && !((List<?>) value).isEmpty()) {
            List<Map<String, Object>> rows = (List<Map<String, Object>>) value;
            return rows.get(rows.size() - 1);
        }
        return null;
    }

    private static String age(String birthday) {
        try {
            return String.valueOf(Period.between(LocalDate.parse(birthday, DateTimeFormatter.ofPattern("yyyy/MM/dd")),
                    LocalDate.now()).getYears());
        } catch (RuntimeException e) {
            return "";
        }
    }

    private static String encrypt(String userId) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(("job" + userId).getBytes(StandardCharsets.UTF_8));
    }

    private static String decrypt(String value) {
        try {
            String plain = new String(Base64.getUrlDecoder().decode(value), StandardCharsets.UTF_8);
            return plain.startsWith("job") ? plain.substring(3) : "";
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    // ---- small helpers ----

    private static String label(String flag) {
        for (String[] f : RED_FLAGS) {
            if (f[0].equals(flag)) {
                return f[1];
            }
        }
        return "";
    }

    /** 投递日期（yyyy-MM-dd）写成 yyyy/MM/dd HH:mm:ss */
    private static String applyTime(String date) {
        return date.matches("\\d{4}-\\d{2}-\\d{2}") ? date.replace('-', '/') + " 00:00:00" : now();
    }

    /** 参数，名字不分大小写（各界面把 MyUserID 写成几种大小写） */
    static String param(Map<String, String> p, String name) {
        String value = p.get(name);
        if (value == null) {
            for (Map.Entry<String, String> e : p.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name)) {
                    value = e.getValue();
                    break;
                }
            }
        }
        return value == null ? "" : value;
    }

    private static <T> List<T> page(List<T> rows, long page, int size) {
        int from = (int) Math.max(0, (page - 1) * size);
        return new ArrayList<>(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())));
    }

    private static long number(String value, long fallback) {
        try {
            return Long.parseLong(value.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private static String text(Map<String, Object> row, String key) {
        Object value = row == null ? null : row.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    private static String fail(String message) {
        return ApiReply.of(ApiReply.FAILED, message, "");
    }

    private static String url(String value) {
        try {
            return java.net.URLEncoder.encode(value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String html(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String page(String title, List<String> lines, String empty) {
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(html(title)).append("</title></head><body><h3>").append(html(title)).append("</h3>");
        if (lines.isEmpty()) {
            b.append("<p>").append(html(empty)).append("</p>");
        } else {
            b.append("<ul>");
            lines.forEach(b::append);
            b.append("</ul>");
        }
        return b.append("</body></html>").toString();
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            m.put((String) pairs[i], pairs[i + 1]);
        }
        return m;
    }
}
