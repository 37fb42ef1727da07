/*
 * Holds all server state in plain maps and lists, filled by the constructor from catalogue.json,
 * in which every "{HOST}" is replaced by base; the constructor then creates the listed members and
 * red packets. A single counter supplies the ids of members, coupons and account logs, and also
 * the last part of order codes, starting at 1001. newMember gives each new member one coupon for
 * each coupon entry in the catalogue. book changes the balance or the gold account and puts the
 * log at the front of accountLogs, so logs read newest first. For an upgrade order, paid also
 * raises the member's grade and credits the inviter's balance with the order total times the
 * catalogue's shareRewardRate.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The in-memory state of the app server stand-in (AppServer): members and their tokens, SMS codes,
 * addresses, bank cards, account logs, orders, withdrawals, sign-ins and red packets, plus the
 * catalogue read from catalogue.json beside this class.
 */
final class Store {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    static final DateTimeFormatter CODE_TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    /** Account kinds as the app asks for them in findAccountLogList: 1 balance, 2 gold (金米). */
    static final String BALANCE = "1", GOLD = "2";
    /** Where an account change came from (sourceType; the app asks for "5", share earnings). */
    static final String FROM_AD = "1", FROM_RED_PACKET = "2", FROM_SIGN = "3", FROM_PAY = "4",
            FROM_SHARE = "5", FROM_WITHDRAW = "6";

    final String base;
    final JsonObject catalogue;
    private final SecureRandom random = new SecureRandom();
    private long seq = 1000;

    final Map<Long, Member> members = new LinkedHashMap<>();
    final Map<String, Long> tokens = new HashMap<>();
    /** phone -> {smsTypeEnum, code}: the last code sent to that phone. */
    final Map<String, String[]> sms = new HashMap<>();
    final List<Address> addresses = new ArrayList<>();
    final List<Card> cards = new ArrayList<>();
    final List<AccountLog> accountLogs = new ArrayList<>();
    final List<AdLog> adLogs = new ArrayList<>();
    final List<Coupon> coupons = new ArrayList<>();
    /** memberId -> (skuId -> count). */
    final Map<Long, Map<String, Integer>> baskets = new HashMap<>();
    /** memberId -> the order last confirmed, waiting for submit. */
    final Map<Long, Order> drafts = new HashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final List<Withdrawal> withdrawals = new ArrayList<>();
    /** memberId + "/" + date -> videos watched that day. */
    final Map<String, Integer> videos = new HashMap<>();
    /** memberId + "/" + date of each sign-in. */
    final Set<String> signs = new HashSet<>();
    final List<RedPacket> packets = new ArrayList<>();
    /** memberId + "/" + packet id of each grab. */
    final Set<String> grabs = new HashSet<>();

    String version = "1.0";
    byte[] apk;

    Store(String base) {
        this.base = base;
        this.catalogue = AppServer.GSON.fromJson(resource("catalogue.json").replace("{HOST}", base), JsonObject.class);
        for (JsonElement e : catalogue.getAsJsonArray("members")) {
            JsonObject o = e.getAsJsonObject();
            Member m = newMember(o.get("phone").getAsString(), o.get("password").getAsString(), null);
            m.inviteCode = o.get("inviteCode").getAsString();
            m.name = o.get("name").getAsString();
        }
        for (JsonElement e : catalogue.getAsJsonArray("redPackets")) {
            JsonObject o = e.getAsJsonObject();
            RedPacket p = new RedPacket();
            p.id = o.get("id").getAsString();
            p.title = o.get("title").getAsString();
            p.content = o.get("content").getAsString();
            p.num = o.get("num").getAsInt();
            p.totalAmount = new BigDecimal(o.get("totalAmount").getAsString());
            p.remainAmount = p.totalAmount;
            packets.add(p);
        }
    }

    static String resource(String name) {
        try (InputStream in = Store.class.getResourceAsStream(name)) {
            if (in == null) throw new IllegalStateException("missing resource server/" + name);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    long nextId() {
        return ++seq;
    }

    String code(String prefix) {
        return prefix + LocalDateTime.now().format(CODE_TIME) + nextId();
    }

    String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(random.nextInt(10));
        return b.toString();
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static String today() {
        return LocalDate.now().toString();
    }

    static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    String rule(String key) {
        return catalogue.getAsJsonObject("rules").get(key).getAsString();
    }

    // ---------------------------------------------------------------- members

    Member newMember(String phone, String password, Long inviterId) {
        Member m = new Member();
        m.id = nextId();
        m.phone = phone;
        m.password = password;
        m.inviterId = inviterId;
        m.createTime = now();
        String code;
        do {
            code = digits(6);
        } while (byInviteCode(code) != null);
        m.inviteCode = code;
        members.put(m.id, m);
        for (JsonElement e : catalogue.getAsJsonArray("coupons")) {
            JsonObject o = e.getAsJsonObject();
            Coupon c = new Coupon();
            c.id = nextId();
            c.memberId = m.id;
            c.name = o.get("name").getAsString();
            c.amount = o.get("amount").getAsString();
            c.type = o.get("type").getAsInt();
            c.createTime = m.createTime;
            coupons.add(c);
        }
        return m;
    }

    Member byToken(String token) {
        Long id = token == null ? null : tokens.get(token);
        return id == null ? null : members.get(id);
    }

    Member byPhone(String phone) {
        for (Member m : members.values()) if (m.phone.equals(phone)) return m;
        return null;
    }

    Member byInviteCode(String code) {
        for (Member m : members.values()) if (m.inviteCode.equals(code)) return m;
        return null;
    }

    List<Member> invitees(Member m) {
        List<Member> out = new ArrayList<>();
        for (Member x : members.values()) if (m.id.equals(x.inviterId)) out.add(x);
        return out;
    }

    /** Everyone below m: invitees, their invitees, and so on. */
    List<Member> team(Member m) {
        List<Member> out = new ArrayList<>();
        for (Member x : invitees(m)) {
            out.add(x);
            out.addAll(team(x));
        }
        return out;
    }

    /** Checks and uses up the SMS code last sent to phone for that purpose. */
    boolean useSms(String phone, String type, String code) {
        String[] sent = sms.get(phone);
        if (sent == null || !sent[0].equals(type) || !sent[1].equals(code)) return false;
        sms.remove(phone);
        return true;
    }

    /** Changes one of m's accounts and records it; a negative amount is a withdrawal from it. */
    void book(Member m, String type, String sourceType, String desc, BigDecimal amount) {
        if (BALANCE.equals(type)) m.balance = m.balance.add(amount);
        else m.goldMeter = m.goldMeter.add(amount);
        AccountLog l = new AccountLog();
        l.id = nextId();
        l.memberId = m.id;
        l.type = type;
        l.sourceType = sourceType;
        l.sourceDesc = desc;
        l.operationType = amount.signum() < 0 ? 1 : 0;
        l.changeVal = money(amount.abs());
        l.createTime = now();
        accountLogs.add(0, l);
    }

    /**
     * What the server does when an order is paid: marks it paid with its pay type; a paid upgrade
     * raises its member to the order's grade and books the inviter's share earning (分享收益).
     */
    void paid(Order o, String payType) {
        o.paid = true;
        o.payType = payType;
        if (!"USER_UPGRADE".equals(o.typeEnum)) return;
        Member m = members.get(o.memberId);
        m.grade = Math.max(m.grade, o.upgrade);
        Member inviter = m.inviterId == null ? null : members.get(m.inviterId);
        BigDecimal reward = o.total.multiply(new BigDecimal(rule("shareRewardRate")));
        if (inviter != null && reward.signum() > 0) book(inviter, BALANCE, FROM_SHARE, "分享收益", reward);
    }

    // ---------------------------------------------------------------- catalogue

    JsonObject find(String list, String key, String value) {
        for (JsonElement e : catalogue.getAsJsonArray(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && o.get(key).getAsString().equals(value)) return o;
        }
        return null;
    }

    JsonObject product(String prodId) {
        return find("products", "prodId", prodId);
    }

    static JsonObject sku(JsonObject product, String skuId) {
        for (JsonElement e : product.getAsJsonArray("skuList")) {
            if (e.getAsJsonObject().get("skuId").getAsString().equals(skuId)) return e.getAsJsonObject();
        }
        return null;
    }

    /** A product without its detail fields, as lists show it. */
    static JsonObject summary(JsonObject product) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"prodId", "prodName", "price", "oriPrice", "pic", "totalStocks"}) {
            o.add(k, product.get(k));
        }
        o.add("id", product.get("prodId"));
        return o;
    }

    static JsonArray array(List<?> list) {
        return AppServer.GSON.toJsonTree(list).getAsJsonArray();
    }

    // ---------------------------------------------------------------- records

    static final class Member {
        Long id;
        String phone;
        String password;
        String payPassword;
        String inviteCode;
        Long inviterId;
        String name = "";
        String idCard = "";
        String realStatus = "0";
        int grade;
        String createTime;
        BigDecimal balance = BigDecimal.ZERO;
        BigDecimal goldMeter = BigDecimal.ZERO;
    }

    static final class Address {
        long id;
        transient long memberId;
        String receiverName;
        String receiverPhone;
        String receiverProvince;
        String receiverCity;
        String receiverArea;
        String receiverAddress;
        int defaultAddr;
    }

    static final class Card {
        transient long memberId;
        String cardNo;
        String bankName;
        String userName;
        String isDef;
        String cardType;
        String logo;
        String phone;
    }

    static final class AccountLog {
        long id;
        transient long memberId;
        String type;
        String sourceType;
        String sourceDesc;
        int operationType;
        String changeVal;
        String createTime;
    }

    static final class AdLog {
        long id;
        transient long memberId;
        String amount;
        int state;
        String createTime;
    }

    static final class Coupon {
        long id;
        transient long memberId;
        String name;
        String amount;
        int type;
        String createTime;
    }

    static final class Order {
        String orderCode;
        long memberId;
        /** PRODUCT, GOLD or USER_UPGRADE, as the cashier names them. */
        String typeEnum;
        String type;
        BigDecimal total;
        JsonObject userAddr;
        JsonArray items;
        int upgrade;
        boolean paid;
        String payType;
        String createTime;
    }

    static final class Withdrawal {
        String orderCode;
        transient long memberId;
        BigDecimal amount;
        String orderStatus;
        String orderDesc;
        String createTime;
    }

    static final class RedPacket {
        String id;
        String title;
        String content;
        int num;
        BigDecimal totalAmount;
        BigDecimal remainAmount;
    }
}
