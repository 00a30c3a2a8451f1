/*
 * Part of the server stand-in: the wallet and red-packet actions of "Person/RedPacketHandler.ashx"
 * that the older layers' chat and wallet screens send (both the personal side, utype 1, and the
 * company side, utype 2; uid is the person's or company's id), and the company side's chat token
 * ("Company/ChatHandler.ashx" GetNewrongcloudToken).
 *
 * Tables: "wallets" (utype, uid, balance "0.00", payPwd, the bound WeChat account wxOpenId /
 * wxNickName / wxAvatar), "wallet_records" (one row per money movement: PayNO, typeid 1 red packet
 * sent, 2 recharge, 3 red packet received, 4 withdrawal; PayType 1 in, 2 out; Money, BeforeMoney,
 * AfterMoney, PayDate), "red_packets" (sender and receiver, money, leaveMsg, paymethod 1 wallet
 * or 2 WeChat, paystate 0 unpaid, 1 sent, 2 received, 3 returned), "recharges" (payState "0"
 * until WeChat pays, which it never does here), "withdrawals". Pay-password codes are kept in
 * "sms_codes" (phone, code) as AccountActions keeps its codes.
 * A failure replies Status 1 with RetrunValue "", so it never parses as the screen's model.
 */
package server;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class RedPacketActions {

    static final String RED_PACKET = "Person/RedPacketHandler.ashx";
    static final String CHAT = "Company/ChatHandler.ashx";
    static final String WALLETS = "wallets";
    static final String RECORDS = "wallet_records";
    static final String PACKETS = "red_packets";
    static final String RECHARGES = "recharges";
    static final String WITHDRAWALS = "withdrawals";
    static final String CODES = "sms_codes";

    private static final int PAGE_SIZE = 10;
    private static final Random RANDOM = new Random();

    private RedPacketActions() {
    }

    static void register(ServerStandIn server) {
        Store store = server.store;

        // 零钱余额
        server.register(RED_PACKET, "GetBalance", p -> withWallet(store, p, w -> ApiReply.ok(text(w, "balance"))));

        // 是否还没设置支付密码："True" 为没有
        server.register(RED_PACKET, "IsFirstSet", p -> withWallet(store, p,
                w -> ApiReply.ok(w.get("payPwd") == null ? "True" : "False")));

        // 第一次设置支付密码（6 位数字）
        server.register(RED_PACKET, "SetPaymentPwd", p -> withWallet(store, p, w -> {
            if (w.get("payPwd") != null) {
                return fail("支付密码已设置");
            }
            if (!nz(p.get("newPayPwd")).matches("\\d{6}")) {
                return fail("请输入6位数字密码");
            }
            w.put("payPwd", p.get("newPayPwd"));
            return ApiReply.ok("", "支付密码设置成功");
        }));

        // 发红包：钱包支付时验密码、扣余额；微信支付时红包等付款（这里永远未付）
        server.register(RED_PACKET, "SendRedPacket", p -> withWallet(store, p, w -> {
            BigDecimal money = amount(p.get("money"));
            if (money == null) {
                return fail("红包金额不正确");
            }
            String receiverName = name(store, p.get("recieverType"), p.get("recieverId"));
            if (receiverName == null) {
                return fail("接收人不存在");
            }
            Map<String, Object> packet = new LinkedHashMap<>();
            packet.put("senderId", p.get("uid"));
            packet.put("senderType", p.get("utype"));
            packet.put("senderName", name(store, p.get("utype"), p.get("uid")));
            packet.put("recieverId", p.get("recieverId"));
            packet.put("recieverType", p.get("recieverType"));
            packet.put("recieverName", receiverName);
            packet.put("money", money.toString());
            packet.put("leaveMsg", nz(p.get("leaveMsg")));
            packet.put("sendDate", now());
            packet.put("recieveDate", "");
            if ("2".equals(p.get("paymethod"))) {
                packet.put("paymethod", 2);
                packet.put("paystate", 0);
                packet = store.insert(PACKETS, packet);
                Map<String, Object> pay = new LinkedHashMap<>();
                pay.put("ReturnId", text(packet, "id"));
                pay.put("PayMethod", "2");
                // The PrePayId here is built from the packet id, and the sign and noncestr are
                // random hex. In WeChat Pay, by contrast, the prepay id is issued by WeChat's
                // unified order call and the sign is computed over the request parameters, so no
                // real payment order stands behind this reply.
                pay.put("PrePayId", "wx" + text(packet, "id"));
                pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                pay.put("noncestr", Long.toHexString(RANDOM.nextLong()));
                pay.put("sign", Long.toHexString(RANDOM.nextLong()));
                return ApiReply.ok(pay, "请完成微信支付");
            }
            if (w.get("payPwd") == null || !w.get("payPwd").equals(p.get("payPwd"))) {
                return fail("支付密码错误");
            }
            if (money.compareTo(balance(w)) > 0) {
                return fail("余额不足，请充值");
            }
            packet.put("paymethod", 1);
            packet.put("paystate", 1);
            packet = store.insert(PACKETS, packet);
            move(store, w, money.negate(), 1, "发红包", text(packet, "id"));
            Map<String, Object> sent = new LinkedHashMap<>();
            sent.put("PayMethod", 1);
            sent.put("ReturnId", Integer.parseInt(text(packet, "id")));
            return ApiReply.ok(sent, "红包已发出");
        }));

        // 红包状态
        server.register(RED_PACKET, "GetRedPacketStatus", p -> {
            Map<String, Object> packet = packet(store, p);
            if (packet == null) {
                return fail("红包不存在");
            }
            Map<String, Object> status = new LinkedHashMap<>();
            status.put("paystate", packet.get("paystate"));
            status.put("paymethod", packet.get("paymethod"));
            status.put("money", packet.get("money"));
            status.put("sendDate", packet.get("sendDate"));
            status.put("recieveuid", Integer.parseInt(text(packet, "recieverId")));
            status.put("recieveutype", Integer.parseInt(text(packet, "recieverType")));
            status.put("recieveDate", packet.get("recieveDate"));
            status.put("leaveMsg", packet.get("leaveMsg"));
            return ApiReply.ok(status);
        });

        // 拆红包：只有接收人能领，只能领一次，金额进接收人的零钱
        server.register(RED_PACKET, "RecieveRedPacket", p -> {
            Map<String, Object> packet = packet(store, p);
            if (packet == null) {
                return fail("红包不存在");
            }
            if (!text(packet, "recieverId").equals(p.get("uid")) || !text(packet, "recieverType").equals(p.get("utype"))) {
                return fail("这不是发给你的红包");
            }
            switch (text(packet, "paystate")) {
                case "1":
                    break;
                case "2":
                    return fail("红包已领取");
                case "3":
                    return fail("红包已退回");
                default:
                    return fail("红包还未支付");
            }
            Map<String, Object> w = wallet(store, p.get("utype"), p.get("uid"));
            packet.put("paystate", 2);
            packet.put("recieveDate", now());
            move(store, w, new BigDecimal(text(packet, "money")), 3, "收红包", text(packet, "id"));
            return ApiReply.ok("", "领取成功，" + text(packet, "money") + "元已存入零钱");
        });

        // 交易明细，新的在前，每页 10 条
        server.register(RED_PACKET, "GetPayDetailList", p -> withWallet(store, p, w -> {
            List<Map<String, Object>> mine = records(store, p);
            int page = Math.max(1, parseInt(p.get("pageindex")));
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(mine.size(), page * PAGE_SIZE); i++) {
                Map<String, Object> r = mine.get(i);
                Map<String, Object> item = new LinkedHashMap<>();
                for (String key : new String[]{"PayNO", "Name", "PayType", "Money", "BeforeMoney", "AfterMoney", "PayDate"}) {
                    item.put(key, r.get(key));
                }
                list.add(item);
            }
            return ApiReply.ok(list);
        }));

        // 一条明细
        server.register(RED_PACKET, "GetPayDetaiInfo", p -> withWallet(store, p, w -> {
            Map<String, Object> record = null;
            for (Map<String, Object> r : records(store, p)) {
                if (text(r, "PayNO").equals(p.get("payNo"))) {
                    record = r;
                }
            }
            if (record == null) {
                return fail("明细不存在");
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("typeid", text(record, "typeid"));
            info.put("payNO", text(record, "PayNO"));
            info.put("paymethod", text(record, "paymethod"));
            info.put("payDate", text(record, "PayDate"));
            info.put("paytype", text(record, "Name"));
            info.put("money", text(record, "Money"));
            info.put("balance", text(record, "AfterMoney"));
            info.put("payname", text(record, "Name"));
            Map<String, Object> packet = store.find(PACKETS, "id", record.get("redPacketId"));
            if (packet != null) {
                Map<String, Object> red = new LinkedHashMap<>();
                red.put("recieverId", text(packet, "recieverId"));
                red.put("recieverName", text(packet, "recieverName"));
                red.put("recieverType", text(packet, "recieverType"));
                red.put("senderId", text(packet, "senderId"));
                red.put("senderName", text(packet, "senderName"));
                red.put("senderType", text(packet, "senderType"));
                red.put("recieveDate", text(packet, "recieveDate"));
                red.put("msg", text(packet, "leaveMsg"));
                info.put("RedPacketInfo", red);
            }
            return ApiReply.ok(info);
        }));

        // 提现账户（微信）是否已绑定
        server.register(RED_PACKET, "CheckBind", p -> withWallet(store, p, w -> {
            Map<String, Object> bind = new LinkedHashMap<>();
            bind.put("nickName", text(w, "wxNickName"));
            bind.put("avartarPath", text(w, "wxAvatar"));
            bind.put("isbind", w.get("wxOpenId") == null ? "False" : "True");
            return ApiReply.ok(bind);
        }));

        // 绑定提现用的微信账户
        server.register(RED_PACKET, "BindCarryAccount", p -> withWallet(store, p, w -> {
            if (nz(p.get("openid")).isEmpty()) {
                return fail("授权信息不完整");
            }
            w.put("wxOpenId", p.get("openid"));
            w.put("wxUnionId", nz(p.get("unionid")));
            w.put("wxNickName", nz(p.get("nickname")));
            w.put("wxAvatar", nz(p.get("avatarPath")));
            return ApiReply.ok("", "绑定成功");
        }));

        // 申请提现：要已绑定微信、密码正确、不超过余额；回复提现单号
        server.register(RED_PACKET, "ApplyCarryCash", p -> withWallet(store, p, w -> {
            if (w.get("wxOpenId") == null) {
                return fail("请先绑定微信");
            }
            if (w.get("payPwd") == null || !w.get("payPwd").equals(p.get("payPwd"))) {
                return fail("支付密码错误");
            }
            BigDecimal money = amount(p.get("money"));
            if (money == null) {
                return fail("提现金额不正确");
            }
            if (money.compareTo(balance(w)) > 0) {
                return fail("余额不足");
            }
            String payNo = move(store, w, money.negate(), 4, "提现", null);
            Map<String, Object> carry = new LinkedHashMap<>();
            carry.put("utype", p.get("utype"));
            carry.put("uid", p.get("uid"));
            carry.put("payNO", payNo);
            carry.put("payState", "审核中");
            carry.put("payDate", now());
            carry.put("carryMethod", "微信钱包");
            carry.put("carryDate", now());
            carry.put("carryMoney", money.toString());
            carry = store.insert(WITHDRAWALS, carry);
            return ApiReply.ok(text(carry, "id"), "提现申请已提交");
        }));

        // 提现单
        server.register(RED_PACKET, "CarryPayDetail", p -> {
            Map<String, Object> carry = store.find(WITHDRAWALS, "id", p.get("carryId"));
            if (carry == null || !text(carry, "uid").equals(p.get("uid")) || !text(carry, "utype").equals(p.get("utype"))) {
                return fail("提现记录不存在");
            }
            Map<String, Object> value = new LinkedHashMap<>();
            for (String key : new String[]{"payNO", "payState", "payDate", "carryMethod", "carryDate", "carryMoney"}) {
                value.put(key, carry.get(key));
            }
            return ApiReply.ok(value);
        });

        // 重置支付密码前：账户绑定的手机号
        server.register(RED_PACKET, "SetPayPwdFirst", p -> {
            String phone = phone(store, p.get("utype"), p.get("uid"));
            if (phone == null) {
                return fail("用户不存在");
            }
            Map<String, Object> value = new LinkedHashMap<>();
            value.put("IsMobile", !phone.isEmpty());
            value.put("Mobile", phone);
            return ApiReply.ok(value);
        });

        // 重置支付密码的验证码，发到绑定的手机号（这里记在 sms_codes 里）
        server.register(RED_PACKET, "SendPayPwdCode", p -> {
            String phone = phone(store, p.get("utype"), p.get("uid"));
            if (phone == null || phone.isEmpty()) {
                return fail("请先绑定手机号");
            }
            store.delete(CODES, "phone", phone);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("phone", phone);
            row.put("code", String.format("%04d", RANDOM.nextInt(10000)));
            store.insert(CODES, row);
            return ApiReply.ok("", "验证码已发送");
        });

        // 用验证码重置支付密码
        server.register(RED_PACKET, "SetNewCodePayPwd", p -> withWallet(store, p, w -> {
            String phone = phone(store, p.get("utype"), p.get("uid"));
            Map<String, Object> code = phone == null || phone.isEmpty() ? null : store.find(CODES, "phone", phone);
            if (code == null || !text(code, "code").equals(p.get("code"))) {
                return fail("验证码错误");
            }
            if (!nz(p.get("newPayPwd")).matches("\\d{6}")) {
                return fail("请输入6位数字密码");
            }
            store.delete(CODES, "phone", phone);
            w.put("payPwd", p.get("newPayPwd"));
            return ApiReply.ok("", "支付密码已重置");
        }));

        // 充值：下一张未付款的充值单，交给微信支付
        server.register(RED_PACKET, "RechargeMoney", p -> withWallet(store, p, w -> {
            BigDecimal money = amount(p.get("money"));
            if (money == null) {
                return fail("充值金额不正确");
            }
            Map<String, Object> recharge = new LinkedHashMap<>();
            recharge.put("utype", p.get("utype"));
            recharge.put("uid", p.get("uid"));
            recharge.put("rechargeMoney", money.toString());
            recharge.put("rechargeMethod", nz(p.get("rechargeMethod")).isEmpty() ? "2" : p.get("rechargeMethod"));
            recharge.put("payState", "0");
            recharge.put("payDate", now());
            recharge.put("payTradeNO", "R" + System.currentTimeMillis() + RANDOM.nextInt(10));
            recharge = store.insert(RECHARGES, recharge);
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("RechargeId", text(recharge, "id"));
            order.put("RechargeMethod", text(recharge, "rechargeMethod"));
            order.put("PayTradeNO", text(recharge, "payTradeNO"));
            // As in SendRedPacket, this prepay id comes from the recharge row's id and the sign is
            // random hex. Real WeChat Pay issues a prepay id and signs over the parameters, so a
            // payment started with this order cannot settle, and payState stays "0".
            order.put("PrePayId", "wx" + text(recharge, "id"));
            order.put("sign", Long.toHexString(RANDOM.nextLong()));
            order.put("noncestr", Long.toHexString(RANDOM.nextLong()));
            order.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            return ApiReply.ok(order);
        }));

        // 充值单
        server.register(RED_PACKET, "GetRechargeInfo", p -> {
            Map<String, Object> recharge = store.find(RECHARGES, "id", p.get("rechargeId"));
            if (recharge == null || !text(recharge, "uid").equals(p.get("uid")) || !text(recharge, "utype").equals(p.get("utype"))) {
                return fail("充值记录不存在");
            }
            Map<String, Object> value = new LinkedHashMap<>();
            value.put("rechareId", text(recharge, "id"));
            for (String key : new String[]{"rechargeMethod", "payDate", "rechargeMoney", "payState", "payTradeNO"}) {
                value.put(key, recharge.get(key));
            }
            return ApiReply.ok(value);
        });

        // 企业端的聊天令牌（聊天服务在这里不可用，令牌只是标识）
        server.register(CHAT, "GetNewrongcloudToken", p -> {
            Map<String, Object> company = Positions.company(store, p.get("userId"));
            if (company == null) {
                return fail("用户不存在");
            }
            Map<String, Object> value = new LinkedHashMap<>();
            value.put("code", "200");
            value.put("userId", "com" + text(company, "id"));
            // The token is a fixed string built from the company id, and code "200" is set by
            // hand. RongCloud instead issues a user's token through its server API, so the chat
            // SDK has no real session behind this value.
            value.put("token", "token-com" + text(company, "id"));
            return ApiReply.ok(value, "");
        });
    }

    /** Runs the action with the wallet of (utype, uid); fails when that account does not exist. */
    private static String withWallet(Store store, Map<String, String> p, java.util.function.Function<Map<String, Object>, String> action) {
        if (name(store, p.get("utype"), p.get("uid")) == null) {
            return fail("用户不存在");
        }
        return action.apply(wallet(store, p.get("utype"), p.get("uid")));
    }

    /** The wallet of an account, made empty on first use. */
    static Map<String, Object> wallet(Store store, String utype, String uid) {
        for (Map<String, Object> w : store.findAll(WALLETS, "uid", uid)) {
            if (text(w, "utype").equals(utype)) {
                return w;
            }
        }
        Map<String, Object> w = new LinkedHashMap<>();
        w.put("utype", utype);
        w.put("uid", uid);
        w.put("balance", "0.00");
        return store.insert(WALLETS, w);
    }

    /** The name of a person (utype 1) or company (utype 2); null when there is no such account. */
    private static String name(Store store, String utype, String id) {
        if ("2".equals(utype)) {
            Map<String, Object> c = Positions.company(store, id);
            return c == null ? null : text(c, "ComName");
        }
        Map<String, Object> person = "1".equals(utype) ? AccountActions.find(store, "id", id) : null;
        return person == null ? null : text(person, "name");
    }

    /** The phone number of an account ("" when none is bound), null when there is no such account. */
    private static String phone(Store store, String utype, String id) {
        if ("2".equals(utype)) {
            Map<String, Object> c = Positions.company(store, id);
            return c == null ? null : text(c, "Mobile");
        }
        Map<String, Object> person = "1".equals(utype) ? AccountActions.find(store, "id", id) : null;
        return person == null ? null : text(person, "phone");
    }

    private static Map<String, Object> packet(Store store, Map<String, String> p) {
        String id = p.get("redPacketId") != null ? p.get("redPacketId") : p.get("redpacketId");
        return store.find(PACKETS, "id", id);
    }

    /** An account's records, newest first. */
    private static List<Map<String, Object>> records(Store store, Map<String, String> p) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> r : store.findAll(RECORDS, "uid", p.get("uid"))) {
            if (text(r, "utype").equals(p.get("utype"))) {
                mine.add(0, r);
            }
        }
        return mine;
    }

    /** Moves money into (positive) or out of (negative) a wallet and records it; returns the record's PayNO. */
    private static String move(Store store, Map<String, Object> w, BigDecimal change, int typeid, String label, String packetId) {
        BigDecimal before = balance(w);
        BigDecimal after = before.add(change);
        w.put("balance", after.toString());
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("utype", w.get("utype"));
        r.put("uid", w.get("uid"));
        r.put("PayNO", "P" + System.currentTimeMillis() + store.nextId());
        r.put("typeid", String.valueOf(typeid));
        r.put("PayType", change.signum() >= 0 ? "1" : "2");
        r.put("Name", label);
        r.put("Money", change.abs().toString());
        r.put("BeforeMoney", before.toString());
        r.put("AfterMoney", after.toString());
        r.put("PayDate", now());
        r.put("paymethod", "1");
        r.put("redPacketId", packetId);
        store.insert(RECORDS, r);
        return (String) r.get("PayNO");
    }

    private static BigDecimal balance(Map<String, Object> w) {
        return new BigDecimal(text(w, "balance").isEmpty() ? "0" : text(w, "balance")).setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    /** A positive amount with two decimals, or null. */
    private static BigDecimal amount(String value) {
        try {
            BigDecimal money = new BigDecimal(nz(value).trim()).setScale(2, BigDecimal.ROUND_HALF_UP);
            return money.signum() > 0 ? money : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static int parseInt(String value) {
        try {
            return Integer.parseInt(nz(value).trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private static String fail(String message) {
        return ApiReply.of(ApiReply.FAILED, message, "");
    }

    private static String nz(String value) {
        return value == null ? "" : value;
    }

    private static String text(Map<String, Object> row, String key) {
        Object value = row == null ? null : row.get(key);
        return value == null ? "" : String.valueOf(value);
    }
}
