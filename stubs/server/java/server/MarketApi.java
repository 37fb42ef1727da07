package server;

import com.google.gson.JsonElement;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static server.AppServer.esc;
import static server.AppServer.fail;
import static server.AppServer.map;

/**
 * The /market/... paths of the app server stand-in (AppServer): daily sign-in and the reward
 * videos counted towards it, red packets, the share link and pictures, version info with the APK
 * download, and the operation manual.
 */
final class MarketApi {

    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    private MarketApi() {
    }

    static void register(final AppServer server) {
        server.route("/market/sign-in/findSign", r -> {
            LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
            List<Object> week = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                String day = monday.plusDays(i).toString();
                week.add(map("day", WEEK[i], "date", day, "flag", server.store.signs.contains(r.me.id + "/" + day) ? "1" : "0"));
            }
            return week;
        });

        server.route("/market/sign-in/sign", r -> {
            String key = r.me.id + "/" + Store.today();
            if (server.store.signs.contains(key)) throw fail("今日已签到");
            if (videos(server.store, r.me) < Integer.parseInt(server.store.rule("signMinCount"))) throw fail("今日观看视频次数不足，无法签到");
            server.store.signs.add(key);
            server.store.book(r.me, Store.GOLD, Store.FROM_SIGN, "签到奖励", new BigDecimal(server.store.rule("signReward")));
            return new AppServer.Reply(null, "签到成功");
        });

        // one reward video watched to the end: counted towards today's sign-in, and paid for
        server.route("/market/sign-log/addSignLog", r -> {
            int count = videos(server.store, r.me);
            if (count >= Integer.parseInt(server.store.rule("signMaxCount"))) throw fail("今日观看视频次数已达到上限！");
            server.store.videos.put(r.me.id + "/" + Store.today(), count + 1);
            BigDecimal reward = new BigDecimal(server.store.rule("adReward"));
            Store.AdLog l = new Store.AdLog();
            l.id = server.store.nextId();
            l.memberId = r.me.id;
            l.amount = Store.money(reward);
            l.state = 1;
            l.createTime = Store.now();
            server.store.adLogs.add(0, l);
            server.store.book(r.me, Store.BALANCE, Store.FROM_AD, "广告收益", reward);
            return map("count", count + 1);
        });

        server.route("/market/sign-log/findSignLog", r -> map("count", videos(server.store, r.me),
                "maxCount", Integer.parseInt(server.store.rule("signMaxCount")),
                "minCount", Integer.parseInt(server.store.rule("signMinCount"))));

        // ------------------------------------------------------------ red packets

        server.route("/market/hb-record/get/new", r -> {
            if (server.store.packets.isEmpty()) throw fail("暂无红包");
            Store.RedPacket p = server.store.packets.get(server.store.packets.size() - 1);
            return map("id", p.id, "title", p.title, "content", p.content, "num", p.num,
                    "totalAmount", Store.money(p.totalAmount), "remainAmount", Store.money(p.remainAmount));
        });

        server.route("/market/hb-record/grab", r -> {
            Store.RedPacket p = null;
            for (Store.RedPacket x : server.store.packets) if (x.id.equals(r.text("hbId"))) p = x;
            if (p == null) throw fail("红包不存在");
            if (p.num <= 0) throw fail("红包已经被抢光了");
            if (!server.store.grabs.add(r.me.id + "/" + p.id)) throw fail("您已经抢过这个红包了");
            // an even share of what is left; the last one takes the rest
            BigDecimal share = p.num == 1 ? p.remainAmount
                    : p.remainAmount.divide(BigDecimal.valueOf(p.num), 2, RoundingMode.DOWN);
            p.num--;
            p.remainAmount = p.remainAmount.subtract(share);
            server.store.book(r.me, Store.BALANCE, Store.FROM_RED_PACKET, "红包", share);
            return new AppServer.Reply(map("amount", Store.money(share)), "恭喜您抢到" + Store.money(share) + "元");
        });

        // ------------------------------------------------------------ share

        server.route("/market/share/getShareUrl", r -> server.base + "/market/share/page?shareCode=" + r.me.inviteCode);

        server.open("/market/share/page", r -> {
            String code = r.text("shareCode");
            String apk = server.store.apk == null ? "" : "<p><a href=\"" + server.base + "/market/appDownUrl/app.apk\">下载App</a></p>";
            return AppServer.Page.html(server.store.catalogue.get("appName").getAsString(),
                    "<p>" + esc(server.store.rule("shareText")) + "</p><p>邀请码：" + esc(code) + "</p>" + apk);
        });

        server.route("/market/shareImg/all", r -> {
            List<Object> out = new ArrayList<>();
            for (JsonElement e : server.store.catalogue.getAsJsonArray("shareImages")) out.add(map("imgPath", e.getAsString()));
            return out;
        });

        // ------------------------------------------------------------ version

        server.route("/market/appDownUrl/down", r -> map("name", server.store.catalogue.get("appName").getAsString(),
                "versionAndroid", server.store.version,
                "downloadAndroidUrl", server.store.apk == null ? "" : server.base + "/market/appDownUrl/app.apk"));

        server.open("/market/appDownUrl/app.apk", r -> server.store.apk == null
                ? new AppServer.Page(404, "text/plain", "no apk".getBytes(StandardCharsets.UTF_8))
                : new AppServer.Page(200, "application/vnd.android.package-archive", server.store.apk));

        // the app reads "content" beside the envelope's fields
        server.route("/market/operation-manual/findOperationManual", r -> {
            String content = server.store.catalogue.get("operationManual").getAsString();
            AppServer.Reply reply = new AppServer.Reply(map("content", content), "操作成功");
            reply.top.put("content", content);
            return reply;
        });
    }

    private static int videos(Store store, Store.Member me) {
        Integer n = store.videos.get(me.id + "/" + Store.today());
        return n == null ? 0 : n;
    }
}
