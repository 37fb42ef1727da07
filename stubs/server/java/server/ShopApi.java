/*
 * Serves the shop and order paths by binding each one, in register, to a handler that reads the
 * shared Store and either returns a value or throws AppServer.fail with a message. Free, flash and
 * gold entries each point at a catalogue product by prodId; the detail views show a deep copy of
 * that product repriced to the entry's price, so the catalogue itself is never changed. Buying
 * runs confirm, then submit, then the cashier: confirm parks one draft Order per member in
 * Store.drafts, submit removes that draft and files it under a new "P" code, so a second submit
 * without a new confirm fails. Upgrade orders skip the draft and are filed at once under a "U"
 * code. choosePayType and confirmPay accept only an unpaid order of the calling member, and a
 * gold-rice payment books a negative gold amount before Store.paid marks the order paid.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static server.AppServer.fail;
import static server.AppServer.map;
import static server.AppServer.page;

/**
 * The /product/... and /order/... paths of the app server stand-in (AppServer): products, free
 * items, flash sales, gold-rice items, the basket, orders (confirm, submit), member upgrade
 * orders, the cashier (pay ways, pay) and withdrawal orders. Paying with the gold (金米) account
 * deducts it; Alipay and WeChat pay answer unpaid and the order stays unpaid. Upgrade orders are
 * offered Alipay and WeChat only, so no upgrade is ever paid here; what a paid one does is in
 * Store.paid.
 */
final class ShopApi {

    private ShopApi() {
    }

    static void register(final AppServer server) {
        server.route("/product/product/prodInfo", r -> product(server.store, r.text("prodId")).deepCopy());

        server.route("/product/product/page/app", r -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement e : server.store.catalogue.getAsJsonArray("products")) all.add(Store.summary(e.getAsJsonObject()));
            return page(all, r.number("page", 1), r.number("size", 10));
        });

        server.route("/product/product/free/get/page", r -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement e : server.store.catalogue.getAsJsonArray("free")) all.add(free(server.store, e.getAsJsonObject(), false));
            return page(all, r.number("page", 1), r.number("size", 10));
        });

        server.route("/product/product/free/get/getItemInfo", r -> {
            JsonObject f = server.store.find("free", "freeId", r.text("freeId"));
            if (f == null) throw fail("商品不存在");
            return free(server.store, f, true);
        });

        server.route("/product/flash/promotion/home", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : server.store.catalogue.getAsJsonArray("flash")) list.add(flash(server.store, e.getAsJsonObject(), false));
            return map("productList", list);
        });

        server.route("/product/flash/promotion/getProductDetail", r -> {
            JsonObject f = server.store.find("flash", "id", r.text("id"));
            if (f == null) throw fail("商品不存在");
            return flash(server.store, f, true);
        });

        server.route("/product/gold/product/relation/list", r -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement e : server.store.catalogue.getAsJsonArray("gold")) all.add(gold(server.store, e.getAsJsonObject(), false));
            return page(all, r.number("pageNum", 1), r.number("pageSize", 10));
        });

        server.route("/product/gold/product/relation/getProductDetail", r -> {
            JsonObject g = server.store.find("gold", "id", r.text("id"));
            if (g == null) throw fail("商品不存在");
            return gold(server.store, g, true);
        });

        server.route("/product/basket/changeItem", r -> {
            int count = r.number("count", 0);
            if (count <= 0) throw fail("购买数量不能为0");
            String skuId = r.text("skuId");
            boolean known = false;
            for (JsonElement e : server.store.catalogue.getAsJsonArray("products")) {
                known |= Store.sku(e.getAsJsonObject(), skuId) != null;
            }
            if (!known) throw fail("商品规格不存在");
            Map<String, Integer> basket = server.store.baskets.get(r.me.id);
            if (basket == null) server.store.baskets.put(r.me.id, basket = new HashMap<>());
            Integer had = basket.get(skuId);
            basket.put(skuId, (had == null ? 0 : had) + count);
            return new AppServer.Reply(map("skuId", skuId, "count", basket.get(skuId)), "已加入购物车");
        });

        // ------------------------------------------------------------ orders

        server.route("/order/order/confirm", r -> {
            JsonObject item = r.object("orderItem");
            String type = r.text("type");
            int count = number(item, "prodCount");
            if (count <= 0) throw fail("购买数量不能为0");
            JsonObject product;
            BigDecimal extra = BigDecimal.ZERO;
            Store.Order o = new Store.Order();
            o.typeEnum = "PRODUCT";
            if ("0".equals(type)) {
                JsonObject f = server.store.find("free", "freeId", r.text("freeId"));
                if (f == null) throw fail("商品不存在");
                product = free(server.store, f, true);
                extra = new BigDecimal(f.get("transportPrice").getAsString());
            } else if ("1".equals(type)) {
                JsonObject f = server.store.find("flash", "id", r.text("fid"));
                if (f == null) throw fail("商品不存在");
                if (count > f.get("flashPromotionLimit").getAsInt()) {
                    throw fail("每人限购" + f.get("flashPromotionLimit").getAsString() + "件");
                }
                product = flash(server.store, f, true).getAsJsonObject("product");
            } else if ("3".equals(type)) {
                JsonObject g = server.store.find("gold", "id", r.text("gid"));
                if (g == null) throw fail("商品不存在");
                product = gold(server.store, g, true).getAsJsonObject("product");
                o.typeEnum = "GOLD";
            } else {
                product = product(server.store, text(item, "prodId"));
            }
            String skuId = text(item, "skuId");
            JsonObject sku = skuId.isEmpty() ? null : Store.sku(product, skuId);
            if (!skuId.isEmpty() && sku == null) throw fail("商品规格不存在");
            String price = (sku != null ? sku : product).get("price").getAsString();
            Store.Address addr = r.text("addrId").isEmpty() ? null : UserApi.address(server.store, r.me, r.text("addrId"));
            if (r.text("addrId").isEmpty()) {
                for (Store.Address a : UserApi.addresses(server.store, r.me)) if (a.defaultAddr == 1) addr = a;
            }
            if (addr == null) throw fail("请选择收货地址");
            o.memberId = r.me.id;
            o.type = type;
            o.total = new BigDecimal(price).multiply(BigDecimal.valueOf(count)).add(extra);
            o.userAddr = AppServer.GSON.toJsonTree(addr).getAsJsonObject();
            o.items = new JsonArray();
            o.items.add(AppServer.GSON.toJsonTree(map("prodId", product.get("prodId").getAsString(),
                    "skuId", skuId, "prodName", product.get("prodName").getAsString(),
                    "skuName", sku == null ? "" : sku.get("skuName").getAsString(), "price", price,
                    "prodCount", count, "pic", (sku != null ? sku : product).get("pic").getAsString())));
            server.store.drafts.put(r.me.id, o);
            return map("total", Store.money(o.total), "transportPrice", Store.money(extra),
                    "userAddr", o.userAddr, "shopCartItemVos", o.items);
        });

        server.route("/order/order/submit", r -> {
            Store.Order o = server.store.drafts.remove(r.me.id);
            if (o == null) throw fail("请先确认订单");
            o.orderCode = server.store.code("P");
            o.createTime = Store.now();
            server.store.orders.put(o.orderCode, o);
            return map("orderNumbers", o.orderCode, "totalAmount", Store.money(o.total));
        });

        server.route("/order/upgradeOrder/creatUpgradeOrder", r -> {
            JsonObject g = server.store.find("grades", "grade", r.text("upgrade"));
            if (g == null) throw fail("会员等级不存在");
            int grade = g.get("grade").getAsInt();
            if (r.me.grade >= grade) throw fail("您已是该等级或更高等级");
            Store.Order o = new Store.Order();
            o.orderCode = server.store.code("U");
            o.memberId = r.me.id;
            o.typeEnum = "USER_UPGRADE";
            o.upgrade = grade;
            o.total = new BigDecimal(g.get("price").getAsString());
            o.createTime = Store.now();
            server.store.orders.put(o.orderCode, o);
            return map("orderCode", o.orderCode, "totalAmount", Store.money(o.total));
        });

        server.route("/order/pay-way/choosePayType", r -> {
            Store.Order o = unpaid(server.store, r);
            List<JsonElement> ways = new ArrayList<>();
            for (JsonElement e : server.store.catalogue.getAsJsonArray("payWays")) {
                if (offered(o, e.getAsJsonObject().get("payType").getAsString())) ways.add(e);
            }
            return map("orderCode", o.orderCode, "payAmount", Store.money(o.total), "payWayVos", ways);
        });

        server.route("/order/pay-way/confirmPay", r -> {
            Store.Order o = unpaid(server.store, r);
            String payType = r.text("payType");
            if ("1".equals(payType) || "2".equals(payType) || "4".equals(payType)) {
                // Alipay and WeChat pay stand-ins: no payment is ever made, the order stays unpaid
                throw fail("支付未完成，订单未支付");
            }
            if (!"3".equals(payType) || !offered(o, payType)) throw fail("请选择支付方式");
            if (r.me.goldMeter.compareTo(o.total) < 0) throw fail("金米余额不足");
            server.store.book(r.me, Store.GOLD, Store.FROM_PAY, "GOLD".equals(o.typeEnum) ? "金米兑换" : "订单支付", o.total.negate());
            server.store.paid(o, payType);
            return new AppServer.Reply(map("orderCode", o.orderCode, "payAmount", Store.money(o.total)), "支付成功");
        });

        server.route("/order/withdrawOrder/queryWithdrawOrder", r -> {
            String status = r.text("paymentOrderStatus");
            String want = "SUCCESS".equals(status) ? "2" : "FAIL".equals(status) ? "3"
                    : "UNFINISHED".equals(status) || "PROCESSING".equals(status) ? "1" : null;
            List<Store.Withdrawal> out = new ArrayList<>();
            for (Store.Withdrawal w : server.store.withdrawals) {
                if (w.memberId == r.me.id && (want == null || want.equals(w.orderStatus))) out.add(w);
            }
            return page(out, r.number("page", 1), r.number("size", 20));
        });
    }

    private static JsonObject product(Store store, String prodId) {
        JsonObject p = store.product(prodId);
        if (p == null) throw fail("商品不存在");
        return p;
    }

    /** A copy of the product at another price (the promotion's), its specifications too. */
    private static JsonObject priced(JsonObject product, String price) {
        JsonObject p = product.deepCopy();
        p.addProperty("price", price);
        for (JsonElement sku : p.getAsJsonArray("skuList")) sku.getAsJsonObject().addProperty("price", price);
        return p;
    }

    private static JsonObject free(Store store, JsonObject f, boolean detail) {
        JsonObject product = product(store, f.get("prodId").getAsString());
        JsonObject o = detail ? priced(product, f.get("price").getAsString()) : Store.summary(product);
        o.add("freeId", f.get("freeId"));
        o.add("price", f.get("price"));
        o.add("transportPrice", f.get("transportPrice"));
        return o;
    }

    private static JsonObject flash(Store store, JsonObject f, boolean detail) {
        JsonObject product = priced(product(store, f.get("prodId").getAsString()), f.get("price").getAsString());
        JsonObject o = new JsonObject();
        o.add("id", f.get("id"));
        o.add("flashPromotionCount", f.get("flashPromotionCount"));
        o.add("flashPromotionLimit", f.get("flashPromotionLimit"));
        o.add("product", detail ? product : Store.summary(product));
        return o;
    }

    private static JsonObject gold(Store store, JsonObject g, boolean detail) {
        JsonObject product = priced(product(store, g.get("prodId").getAsString()), g.get("goldPrice").getAsString());
        JsonObject o = new JsonObject();
        o.add("id", g.get("id"));
        o.add("goldPrice", g.get("goldPrice"));
        o.add("product", detail ? product : Store.summary(product));
        return o;
    }

    /** Whether the cashier offers payType for o: gold-rice items gold rice (3) only; an upgrade, a purchase, never gold rice. */
    private static boolean offered(Store.Order o, String payType) {
        boolean gold = "3".equals(payType);
        return "GOLD".equals(o.typeEnum) ? gold : !(gold && "USER_UPGRADE".equals(o.typeEnum));
    }

    private static Store.Order unpaid(Store store, AppServer.Req r) {
        Store.Order o = store.orders.get(r.text("orderCode"));
        if (o == null || o.memberId != r.me.id) throw fail("订单不存在");
        if (o.paid) throw fail("订单已支付");
        return o;
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    private static int number(JsonObject o, String key) {
        try {
            return Integer.parseInt(text(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
