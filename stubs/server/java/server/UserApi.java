/*
 * Registers the handlers for the /user paths on an AppServer, mostly reading and changing the
 * in-memory Store that the server holds: members and login tokens, SMS codes, bank cards, team
 * counts, withdrawals, account and ad logs, addresses, coupons, and catalogue data such as
 * banners, notices and grades. Handlers added with open work from request fields alone, while
 * those added with route act on the caller given as r.me. A code from sendSmsCode is kept per
 * phone together with its type, and registration, password reset and card binding each consume it
 * through store.useSms with their own type, so the code must be sent first. Each rejected request
 * is thrown through fail with a message.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static server.AppServer.fail;
import static server.AppServer.map;
import static server.AppServer.page;
import static server.AppServer.slice;

/**
 * The /user/... paths of the app server stand-in (AppServer): SMS codes, registration, login,
 * passwords, real-name check, member details, bank cards, team, grades, withdrawals, account and
 * earnings logs, banners, notices, addresses, coupons, customer service and the update log.
 */
final class UserApi {

    private UserApi() {
    }

    static void register(final AppServer server) {
        server.open("/user/sms/sendSmsCode", r -> {
            String phone = r.text("phone"), type = r.text("smsTypeEnum");
            if (phone.isEmpty()) throw fail("请输入手机号");
            if ("REGISTER".equals(type) && server.store.byPhone(phone) != null) throw fail("该手机号已注册");
            if ("PORGRTPWD".equals(type) && server.store.byPhone(phone) == null) throw fail("该手机号未注册");
            String code = server.store.digits(6);
            server.store.sms.put(phone, new String[]{type, code});
            // the SMS gateway: the code goes to the server's log
            System.out.println("[sms] " + phone + " " + type + " code " + code);
            return new AppServer.Reply(null, "验证码已发送");
        });

        server.open("/user/member/register", r -> {
            String phone = r.text("phone"), password = r.text("password"), shareCode = r.text("shareCode");
            if (phone.isEmpty() || password.isEmpty()) throw fail("请输入手机号和密码");
            if (server.store.byPhone(phone) != null) throw fail("该手机号已注册");
            if (!server.store.useSms(phone, "REGISTER", r.text("smsCode"))) throw fail("验证码错误");
            Store.Member inviter = server.store.byInviteCode(shareCode);
            if (inviter == null) inviter = server.store.byPhone(shareCode);
            if (inviter == null) throw fail("邀请人不存在");
            server.store.newMember(phone, password, inviter.id);
            return new AppServer.Reply(null, "注册成功");
        });

        server.open("/user/member/login", r -> {
            Store.Member m = server.store.byPhone(r.text("phone"));
            if (m == null) throw fail("该手机号未注册");
            if (!m.password.equals(r.text("password"))) throw fail("密码错误");
            String token = java.util.UUID.randomUUID().toString().replace("-", "");
            server.store.tokens.put(token, m.id);
            return new AppServer.Reply(map("token", token, "id", m.id), "登录成功");
        });

        server.open("/user/member/userForgetPassword", r -> {
            Store.Member m = server.store.byPhone(r.text("phone"));
            if (m == null) throw fail("该手机号未注册");
            String password = r.text("password");
            if (password.isEmpty()) throw fail("请输入新密码");
            if (!server.store.useSms(m.phone, "PORGRTPWD", r.text("smsCode"))) throw fail("验证码错误");
            if ("1".equals(r.text("passwordType"))) m.payPassword = password;
            else m.password = password;
            return new AppServer.Reply(null, "密码修改成功");
        });

        // the identity check behind it (type JUHE) is stood in for by the ID-number checksum
        server.route("/user/realName/auth/realName", r -> {
            String name = r.text("userName"), idCard = r.text("idCard").toUpperCase();
            if ("1".equals(r.me.realStatus)) throw fail("您已完成实名认证");
            if (name.isEmpty()) throw fail("请输入姓名");
            if (!idCardValid(idCard)) throw fail("身份证号码有误");
            r.me.name = name;
            r.me.idCard = idCard;
            r.me.realStatus = "1";
            return new AppServer.Reply(null, "实名认证成功");
        });

        server.route("/user/member/appDetailById", r -> details(server.store, r.me));

        // ------------------------------------------------------------ bank cards

        server.route("/user/bankInfo/query/userId", r -> cards(server.store, r.me));

        server.route("/user/bankInfo/add", r -> {
            String cardNo = r.text("bankCard").replace(" ", ""), phone = r.text("phone");
            if (!cardNo.matches("\\d{12,19}")) throw fail("银行卡号有误");
            for (Store.Card c : cards(server.store, r.me)) if (c.cardNo.equals(cardNo)) throw fail("该银行卡已绑定");
            if (!server.store.useSms(phone, "BIND_CARD", r.text("smsCode"))) throw fail("验证码错误");
            Store.Card c = new Store.Card();
            c.memberId = r.me.id;
            c.cardNo = cardNo;
            c.phone = phone;
            c.userName = r.me.name;
            c.cardType = "储蓄卡";
            c.bankName = "银行卡";
            c.logo = "";
            for (JsonElement e : server.store.catalogue.getAsJsonArray("banks")) {
                JsonObject b = e.getAsJsonObject();
                if (cardNo.startsWith(b.get("prefix").getAsString())) {
                    c.bankName = b.get("bankName").getAsString();
                    c.logo = b.get("logo").getAsString();
                }
            }
            boolean first = cards(server.store, r.me).isEmpty();
            c.isDef = "0";
            server.store.cards.add(c);
            if (first || "1".equals(r.text("defSettle"))) makeDefault(server.store, r.me, cardNo);
            return null;
        });

        server.route("/user/bankInfo/def/updateBankIsDef", r -> {
            if (!makeDefault(server.store, r.me, r.text("cardNo"))) throw fail("银行卡不存在");
            return null;
        });

        server.route("/user/bankInfo/def/delBankInfo", r -> {
            Store.Card gone = null;
            for (Store.Card c : cards(server.store, r.me)) if (c.cardNo.equals(r.text("cardNo"))) gone = c;
            if (gone == null) throw fail("银行卡不存在");
            server.store.cards.remove(gone);
            List<Store.Card> left = cards(server.store, r.me);
            if ("1".equals(gone.isDef) && !left.isEmpty()) makeDefault(server.store, r.me, left.get(0).cardNo);
            return null;
        });

        // ------------------------------------------------------------ team

        server.route("/user/member/user/team", r -> counts(server.store, r.me, "", null));

        server.route("/user/member/user/downloadAppUsersysForDDSHNEW", r -> {
            Map<String, Object> out = counts(server.store, r.me, "today", LocalDate.now());
            out.putAll(counts(server.store, r.me, "yesterday", LocalDate.now().minusDays(1)));
            return out;
        });

        server.route("/user/member/user/teamDetail", r -> {
            List<Object> out = new ArrayList<>();
            for (Store.Member x : slice(server.store.invitees(r.me), r.number("page", 1), r.number("size", 10))) {
                Map<String, Object> row = counts(server.store, x, "", null);
                row.put("userInfo", map("name", x.name, "realStatus", x.realStatus, "phone", x.phone,
                        "createTime", x.createTime, "grade", x.grade));
                out.add(row);
            }
            return out;
        });

        server.route("/user/memberGrade/findUserGrade", r -> {
            List<Object> out = new ArrayList<>();
            for (JsonElement e : server.store.catalogue.getAsJsonArray("grades")) {
                if (e.getAsJsonObject().get("type").getAsString().equals(r.text("type"))) out.add(e);
            }
            return out;
        });

        // ------------------------------------------------------------ money

        server.route("/user/withdraw/pay", r -> {
            BigDecimal amount;
            try {
                amount = new BigDecimal(r.text("amount"));
            } catch (NumberFormatException e) {
                throw fail("提现金额有误");
            }
            if (amount.signum() <= 0) throw fail("提现金额有误");
            if (r.me.payPassword == null) throw fail("请先设置支付密码");
            if (!r.me.payPassword.equals(r.text("payPassword"))) throw fail("支付密码错误");
            Store.Card card = null;
            for (Store.Card c : cards(server.store, r.me)) if ("1".equals(c.isDef)) card = c;
            if (card == null) throw fail("请先绑定您的银行卡信息");
            if (amount.compareTo(r.me.balance) > 0) throw fail("余额不足");
            server.store.book(r.me, Store.BALANCE, Store.FROM_WITHDRAW, "提现", amount.negate());
            Store.Withdrawal w = new Store.Withdrawal();
            w.orderCode = server.store.code("W");
            w.memberId = r.me.id;
            String to = card.bankName + "(" + card.cardNo.substring(card.cardNo.length() - 4) + ")";
            w.amount = amount.setScale(2, RoundingMode.HALF_UP);
            w.orderStatus = "1";
            w.orderDesc = "提现到" + to;
            w.createTime = Store.now();
            server.store.withdrawals.add(0, w);
            return new AppServer.Reply(map("orderCode", w.orderCode, "form", "提现申请已提交：" + Store.money(amount)
                    + "元将转入" + to + "，" + server.store.rule("withdrawNote")), "提现申请已提交");
        });

        server.route("/user/member/account/log/findAccountRate", r -> {
            BigDecimal sum = BigDecimal.ZERO;
            for (Store.AccountLog l : server.store.accountLogs) {
                if (l.memberId == r.me.id && Store.BALANCE.equals(l.type) && l.operationType == 0) {
                    sum = sum.add(new BigDecimal(l.changeVal));
                }
            }
            return Store.money(sum);
        });

        server.route("/user/member/account/log/findAccountLogList", r -> {
            List<Store.AccountLog> out = new ArrayList<>();
            for (Store.AccountLog l : server.store.accountLogs) {
                if (l.memberId != r.me.id) continue;
                if (!r.text("type").isEmpty() && !r.text("type").equals(l.type)) continue;
                if (!r.text("sourceType").isEmpty() && !r.text("sourceType").equals(l.sourceType)) continue;
                if (!r.text("operationType").isEmpty() && !r.text("operationType").equals(String.valueOf(l.operationType))) continue;
                out.add(l);
            }
            return page(out, r.number("pageNo", 1), r.number("pageSize", 20));
        });

        server.route("/user/advertising-revenue-log/selectLogByMemberId", r -> {
            List<Store.AdLog> out = new ArrayList<>();
            for (Store.AdLog l : server.store.adLogs) if (l.memberId == r.me.id) out.add(l);
            return page(out, r.number("page", 1), r.number("size", 20));
        });

        // ------------------------------------------------------------ banners, notices

        server.route("/user/banner/selectInfo", r -> banners(server.store, "id", r.text("id")));

        server.route("/user/home/banner/selectListByType", r -> banners(server.store, "type", r.text("type")));

        server.route("/user/notice/list", r -> {
            List<JsonElement> all = new ArrayList<>();
            for (JsonElement e : server.store.catalogue.getAsJsonArray("notices")) all.add(e);
            return page(all, r.number("page", 1), r.number("size", 10));
        });

        server.route("/user/notice/last/get", r -> {
            JsonArray all = server.store.catalogue.getAsJsonArray("notices");
            if (all.size() == 0) throw fail("暂无公告");
            return all.get(0);
        });

        // ------------------------------------------------------------ addresses

        server.route("/user/receiver/addrList", r -> addresses(server.store, r.me));

        server.route("/user/receiver/addrDetail", r -> {
            Store.Address a = address(server.store, r.me, r.text("receiverId"));
            if (a == null) throw fail("地址不存在");
            return a;
        });

        server.route("/user/receiver/saveOrUpdateAddr", r -> {
            Store.Address a;
            if (r.text("id").isEmpty()) {
                a = new Store.Address();
                a.id = server.store.nextId();
                a.memberId = r.me.id;
            } else {
                a = address(server.store, r.me, r.text("id"));
                if (a == null) throw fail("地址不存在");
            }
            if (r.text("receiverName").isEmpty() || r.text("receiverPhone").length() < 7 || r.text("receiverAddress").isEmpty()) {
                throw fail("请填写完整的收货信息");
            }
            a.receiverName = r.text("receiverName");
            a.receiverPhone = r.text("receiverPhone");
            a.receiverProvince = r.text("receiverProvince");
            a.receiverCity = r.text("receiverCity");
            a.receiverArea = r.text("receiverArea");
            a.receiverAddress = r.text("receiverAddress");
            if ("1".equals(r.text("defaultAddr"))) {
                for (Store.Address x : addresses(server.store, r.me)) x.defaultAddr = 0;
            }
            a.defaultAddr = "1".equals(r.text("defaultAddr")) ? 1 : 0;
            if (!server.store.addresses.contains(a)) server.store.addresses.add(a);
            return null;
        });

        server.route("/user/receiver/batchDeleteAddr", r -> {
            JsonElement ids = r.params.get("addrIds");
            if (ids == null || !ids.isJsonArray()) throw fail("请选择地址");
            for (JsonElement id : ids.getAsJsonArray()) {
                Store.Address a = address(server.store, r.me, id.getAsString());
                if (a != null) server.store.addresses.remove(a);
            }
            return null;
        });

        // ------------------------------------------------------------ the rest

        server.route("/user/sms-coupon/queryCouponByMemberId", r -> {
            List<Store.Coupon> out = new ArrayList<>();
            for (Store.Coupon c : server.store.coupons) if (c.memberId == r.me.id) out.add(c);
            return out;
        });

        server.route("/user/userService/queryUserServiceAndUserId", r -> {
            JsonObject service = server.store.catalogue.getAsJsonObject("service").deepCopy();
            Store.Member inviter = r.me.inviterId == null ? null : server.store.members.get(r.me.inviterId);
            service.addProperty("inviterPhone", inviter == null ? "" : inviter.phone);
            service.addProperty("userId", r.me.id);
            return service;
        });

        server.route("/user/app/update/record/list", r -> {
            List<JsonElement> all = new ArrayList<>();
            for (JsonElement e : server.store.catalogue.getAsJsonArray("updateRecords")) all.add(e);
            return page(all, r.number("page", 1), r.number("size", 10));
        });
    }

    static Map<String, Object> details(Store store, Store.Member me) {
        Store.Member inviter = me.inviterId == null ? null : store.members.get(me.inviterId);
        return map("id", me.id, "phone", me.phone, "name", me.name, "realStatus", me.realStatus,
                "grade", String.valueOf(me.grade), "isVip", me.grade > 0 ? "1" : "0",
                "shareCode", me.inviteCode, "inviterPhone", inviter == null ? "" : inviter.phone,
                "createTime", me.createTime,
                "memberAccount", map("balance", Store.money(me.balance), "goldMeter", Store.money(me.goldMeter)));
    }

    /** GB 11643: 17 digits and a check character. */
    static boolean idCardValid(String id) {
        if (!id.matches("\\d{17}[\\dX]")) return false;
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * weights[i];
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    static List<Store.Card> cards(Store store, Store.Member me) {
        List<Store.Card> out = new ArrayList<>();
        for (Store.Card c : store.cards) if (c.memberId == me.id) out.add(c);
        return out;
    }

    private static boolean makeDefault(Store store, Store.Member me, String cardNo) {
        boolean found = false;
        for (Store.Card c : cards(store, me)) found |= c.cardNo.equals(cardNo);
        if (!found) return false;
        for (Store.Card c : cards(store, me)) c.isDef = c.cardNo.equals(cardNo) ? "1" : "0";
        return true;
    }

    /** Team counts of me (all of it, or those who joined on day), keys prefixed with prefix. */
    private static Map<String, Object> counts(Store store, Store.Member me, String prefix, LocalDate day) {
        int person = 0, realName = 0, vip = 0, down = 0;
        for (Store.Member x : store.team(me)) {
            if (day != null && !x.createTime.startsWith(day.toString())) continue;
            person++;
            if ("1".equals(x.realStatus)) realName++;
            if (x.grade > 0) vip++;
            if (me.id.equals(x.inviterId)) down++;
        }
        return map(key(prefix, "personCount"), person, key(prefix, "realNameCount"), realName,
                key(prefix, "VIPCount"), vip, key(prefix, "downUserCount"), down);
    }

    private static String key(String prefix, String name) {
        if (prefix.isEmpty()) return name;
        return prefix + Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    private static List<JsonElement> banners(Store store, String key, String value) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement e : store.catalogue.getAsJsonArray("banners")) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) out.add(e);
        }
        return out;
    }

    static List<Store.Address> addresses(Store store, Store.Member me) {
        List<Store.Address> out = new ArrayList<>();
        for (Store.Address a : store.addresses) if (a.memberId == me.id) out.add(a);
        return out;
    }

    static Store.Address address(Store store, Store.Member me, String id) {
        for (Store.Address a : addresses(store, me)) if (String.valueOf(a.id).equals(id)) return a;
        return null;
    }
}
