package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static server.AppServer.esc;
import static server.AppServer.fail;
import static server.AppServer.map;
import static server.AppServer.slice;

/**
 * The /third-server/... paths of the app server stand-in (AppServer), where the real server hands
 * on to outside services. Here: the paid-feature check answers unpaid; the oil-card link is a page
 * of this server; the almanac hands on to cn.6tail lunar; star-sign fortune and phone-number luck
 * are computed from their input; star signs and the dream dictionary come from the catalogue.
 */
final class ThirdApi {

    private ThirdApi() {
    }

    static void register(final AppServer server) {
        // paid-feature check: no payment reaches this stand-in, so nothing is ever paid for
        server.route("/third-server/test-pay-log/payTest", r -> {
            throw fail("支付未完成");
        });

        server.route("/third-server/test-pay-log/findPayTest", r -> "0");

        server.route("/third-server/oilCard/returnOilCard", r -> server.base + "/third-server/oilCard/page?phone=" + r.text("phone"));

        server.open("/third-server/oilCard/page", r -> AppServer.Page.html("特惠加油",
                "<p>手机号：" + esc(r.text("phone")) + "</p><p>" + esc(server.store.rule("oilCardText")) + "</p>"));

        server.route("/third-server/jiSuApi/astroAll", r -> map("result", server.store.catalogue.getAsJsonArray("astros")));

        server.route("/third-server/jiSuApi/astroFortune", r -> {
            JsonObject astro = server.store.find("astros", "astroid", r.text("astroid"));
            if (astro == null) throw fail("星座不存在");
            String date = r.text("date").isEmpty() ? Store.today() : r.text("date");
            String year = date.substring(0, 4);
            return map("astroid", r.text("astroid"), "astroname", astro.get("astroname").getAsString(), "date", date,
                    "year", map("date", year,
                            "love", fortune(server.store, r.text("astroid"), year, "love"),
                            "money", fortune(server.store, r.text("astroid"), year, "money"),
                            "career", fortune(server.store, r.text("astroid"), year, "career"),
                            "summary", fortune(server.store, r.text("astroid"), year, "summary")));
        });

        server.route("/third-server/jiSuApi/getDate", r -> {
            Solar solar;
            try {
                solar = Solar.fromYmd(Integer.parseInt(r.text("year")), Integer.parseInt(r.text("month")), Integer.parseInt(r.text("day")));
            } catch (RuntimeException e) {
                throw fail("日期有误");
            }
            Lunar lunar = solar.getLunar();
            return map("year", solar.getYear(), "month", solar.getMonth(), "day", solar.getDay(),
                    "week", solar.getWeekInChinese(), "star", solar.getXingZuo() + "座",
                    "nongli", lunar.getYearInGanZhi() + "年" + lunar.getMonthInChinese() + "月" + lunar.getDayInChinese(),
                    "yi", String.join(",", lunar.getDayYi()), "ji", String.join(",", lunar.getDayJi()));
        });

        // the 81-number reckoning over the last four digits
        server.route("/third-server/jiSuApi/mobileLuck", r -> {
            String mobile = r.text("mobile");
            if (!mobile.matches("1\\d{10}")) throw fail("手机号码有误");
            int n = Integer.parseInt(mobile.substring(7)) % 80;
            if (n == 0) n = 80;
            boolean lucky = false;
            for (JsonElement e : server.store.catalogue.getAsJsonArray("luckyNumbers")) lucky |= e.getAsInt() == n;
            JsonObject text = server.store.catalogue.getAsJsonObject("mobileLuck").getAsJsonObject(lucky ? "吉" : "凶");
            return map("mobile", mobile, "province", "未知", "luck", lucky ? "吉" : "凶",
                    "content", "数理" + n + "：" + text.get("content").getAsString(),
                    "character", text.get("character").getAsString(),
                    "characterdetail", text.get("characterdetail").getAsString());
        });

        server.route("/third-server/jiSuApi/dream", r -> {
            String key = r.text("keyWord");
            List<JsonElement> found = new ArrayList<>();
            for (JsonElement e : server.store.catalogue.getAsJsonArray("dreams")) {
                JsonObject d = e.getAsJsonObject();
                if (d.get("name").getAsString().contains(key) || d.get("content").getAsString().contains(key)) found.add(d);
            }
            return slice(found, r.number("pageNum", 1), r.number("pageSize", 10));
        });
    }

    /** One line of a sign's fortune for a year: a rating from the three inputs, and its text. */
    private static String fortune(Store store, String astroid, String year, String field) {
        JsonArray levels = store.catalogue.getAsJsonArray("fortuneLevels");
        int level = Math.floorMod((astroid + "/" + year + "/" + field).hashCode(), levels.size());
        StringBuilder stars = new StringBuilder();
        for (int i = 0; i < levels.size(); i++) stars.append(i <= level ? '★' : '☆');
        return stars + " " + levels.get(level).getAsString();
    }
}
