// Stand-in for the bus backend's request handlers: computes each reply of the stand-in server from
// the request and the in-memory data (one method per endpoint group; see ENDPOINTS.md §2).
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.qrcode.QRCodeWriter;

import standin.server.Data.City;
import standin.server.Data.CouponRule;
import standin.server.Data.Line;
import standin.server.Data.Order;
import standin.server.Data.Station;
import standin.server.Data.Ticket;
import standin.server.Data.Trip;
import standin.server.Data.User;
import standin.server.Data.UserCoupon;
import standin.server.StandInServer.Req;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unchecked")
final class Dispatcher {

    private final Data d;

    Dispatcher(Data d) {
        this.d = d;
    }

    /** Builds an object from key/value pairs: obj("code", 1, "message", ""). */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int k = 0; k + 1 < kv.length; k += 2) {
            m.put((String) kv[k], kv[k + 1]);
        }
        return m;
    }

    /** JSON text of a reply; nulls are written, a value met twice is written twice. */
    static String write(Object v) {
        return JSON.toJSONString(v, SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect);
    }

    static Map<String, Object> ok(Object ret) {
        Map<String, Object> m = obj("code", 1, "message", "");
        if (ret != null) {
            m.put("return", ret);
        }
        return m;
    }

    static Map<String, Object> ok(Object ret, String message) {
        Map<String, Object> m = ok(ret);
        m.put("message", message);
        return m;
    }

    static Map<String, Object> fail(String message) {
        return obj("code", 0, "message", message);
    }

    synchronized Map<String, Object> handle(String method, Req r) {
        Map<String, Object> m;
        if ((m = search(method, r)) != null || (m = recommend(method, r)) != null
                || (m = content(method, r)) != null || (m = logs(method)) != null) {
            return m;
        }
        if (r.user == null) {
            return fail("请先登录");
        }
        User u = d.user(r.user);
        d.expire(u);
        if ((m = orders(method, r, u)) != null || (m = coupons(method, r, u)) != null
                || (m = mileage(method, r, u)) != null || (m = chat(method, r, u)) != null
                || (m = monitors(method, r, u)) != null) {
            return m;
        }
        System.err.println("stand-in: unknown method " + method + " " + r.path);
        return fail("未知接口: " + method);
    }

    // ---------------------------------------------------------------- helpers

    /** yyyy-MM-dd or yyyyMMdd (anything after the day is ignored); empty = today; bad = null. */
    LocalDate date(String s) {
        s = s.trim();
        if (s.isEmpty()) {
            return d.today();
        }
        try {
            if (s.length() >= 8 && Character.isDigit(s.charAt(4))) {
                return LocalDate.parse(s.substring(0, 4) + "-" + s.substring(4, 6) + "-" + s.substring(6, 8));
            }
            return LocalDate.parse(s.length() > 10 ? s.substring(0, 10) : s);
        } catch (RuntimeException e) {
            return null;
        }
    }

    static String money(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.format("%.2f", v);
    }

    static String hm(long minutes) {
        return minutes >= 60 ? (minutes / 60) + "小时" + (minutes % 60 > 0 ? (minutes % 60) + "分" : "") : minutes + "分钟";
    }

    static double km(double x1, double y1, double x2, double y2) {
        double la1 = Math.toRadians(y1), la2 = Math.toRadians(y2);
        double a = Math.pow(Math.sin((la2 - la1) / 2), 2)
                + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(Math.toRadians(x2 - x1) / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    /** Departures from→to on a date, optionally at one from station, not yet departed. */
    List<Trip> search(String from, String to, LocalDate date, List<String> fromStations) {
        List<Trip> out = new ArrayList<Trip>();
        for (Trip t : d.trips(from, to, date)) {
            if (fromStations.isEmpty() || fromStations.contains(t.line.fromStation)) {
                if (t.departs().isAfter(d.now())) {
                    out.add(t);
                }
            }
        }
        return out;
    }

    List<String> stationFilter(String city, String station) {
        List<String> l = new ArrayList<String>();
        if (!station.isEmpty() && !station.equals(city)) {
            l.add(station);
        }
        return l;
    }

    String ticketInfo(Trip t) {
        String why = d.notBookable(t);
        if (why != null) {
            return why.startsWith("该班次已停售") ? "已停售" : "暂未开售";
        }
        int n = d.seats(t);
        return n > 0 ? "余票" + n + "张" : "已售完";
    }

    /** BusModel (E04 list items, E05/E11/E12 detail). */
    Map<String, Object> bus(Trip t) {
        Line l = t.line;
        Station s = d.station(l.fromCity, l.fromStation);
        boolean bookable = d.notBookable(t) == null && d.seats(t) > 0;
        int toDays = (int) (t.arrives().toLocalDate().toEpochDay() - t.date.toEpochDay());
        Map<String, Object> m = obj("fromCityName", l.fromCity, "toCityName", l.toCity,
                "fromStationName", l.fromStation, "toStationName", l.toStation, "toStationShow", l.toStation,
                "fromTime", t.time, "toTime", t.arrives().toLocalTime().toString(), "startTime", t.time,
                "busNumber", t.busNumber(), "busType", l.busType, "fullPrice", money(l.price),
                "marketPrice", money(l.price), "halfPrice", money(l.price * d.settingD("childDiscount")),
                "showTicketInfo", ticketInfo(t), "showTicketStyle", bookable ? 1 : 0, "supportPassengerTypes", "成人票,儿童票",
                "fromStationPhoneNumber", s.tel, "fromStationAddress", s.address, "fromStationNote", "",
                "coordinateX", String.valueOf(s.x), "coordinateY", String.valueOf(s.y),
                "hashkey", Integer.toHexString(t.key().hashCode()), "symbol", "",
                "lineType", 1, "shift_type", 0, "bookable", bookable ? 1 : 0,
                "isPresale", t.date.isAfter(d.today().plusDays(d.setting("presaleDays"))) ? 1 : 0,
                "toDays", toDays, "use_minutes", l.minutes, "use_time_about", "约" + hm(l.minutes),
                "frontOrderFlag", 0, "ticketChild", 1, "ticketTakeChild", 1, "takeChildNum", 1, "ticketReturn", 0,
                "bookHint", d.settings.get("bookHint"), "checkTicketRule", d.settings.get("checkTicketRule"),
                "couponNote", "", "isWayStation", false, "wayStation", false);
        m.put("haveOtherStations", d.cities.get(l.fromCity).stations.size() > 1);
        m.putAll(extras(l));
        return m;
    }

    /** What the data adds to a line's buses (lineExtras): line type, packages, insurance, delivery, sign-in first. */
    Map<String, Object> extras(Line l) {
        Object e = ((Map<String, Object>) d.content.get("lineExtras")).get(l.code);
        return e == null ? new LinkedHashMap<String, Object>() : (Map<String, Object>) e;
    }

    /** The notice for a route on a date (list scope), or null. */
    Map<String, Object> routeNotice(String from, String to, LocalDate date) {
        for (Object o : (List<Object>) d.content.get("notices")) {
            Map<String, Object> n = (Map<String, Object>) o;
            if (!"list".equals(n.get("scope")) || !active(n, date)) {
                continue;
            }
            String city = Data.str(n.get("city"));
            if ((!city.isEmpty() && (city.equals(from) || city.equals(to)))
                    || (from.equals(n.get("fromCity")) && to.equals(n.get("toCity")))) {
                return obj("title", n.get("title"), "link", n.get("link"), "content", n.get("content"));
            }
        }
        return null;
    }

    /** Active if date lies within today+from .. today+to (day offsets in the data). */
    boolean active(Map<String, Object> n, LocalDate date) {
        return !date.isBefore(d.today().plusDays((long) Data.num(n.get("from"))))
                && !date.isAfter(d.today().plusDays((long) Data.num(n.get("to"))));
    }

    // ---------------------------------------------------------------- bus search and booking

    private Map<String, Object> search(String method, Req r) {
        if (method.equals("product.getBusList") || method.equals("getBusList")) {
            boolean soa = method.equals("getBusList");
            String from = r.p("fromCity"), to = r.p("toCity");
            LocalDate date = date(r.p("fromDate"));
            if (from.isEmpty() || to.isEmpty() || date == null) {
                return fail("请选择出发城市、到达城市和日期");
            }
            List<String> stations = stationFilter(from, r.p("fromStation"));
            if (!stations.isEmpty() && search(from, to, date, stations).isEmpty()) {
                // no bus leaves the asked station: the city's other stations are offered (the app says so)
                stations.clear();
            }
            if (r.body.get("fromStationList") instanceof List) {
                for (Object o : (List<Object>) r.body.get("fromStationList")) {
                    stations.add(Data.str(o));
                }
            }
            List<Trip> trips = search(from, to, date, stations);
            if (!soa) {
                List<Object> list = new ArrayList<Object>();
                double min = 0;
                for (Trip t : trips) {
                    list.add(bus(t));
                    min = min == 0 ? t.line.price : Math.min(min, t.line.price);
                }
                Map<String, Object> m = ok(list);
                m.put("bus_line_notice", trips.isEmpty() ? ""
                        : "共<font color=\"#ff7d13\">" + trips.size() + "</font>个班次，最低¥" + money(min) + "起");
                Map<String, Object> notice = routeNotice(from, to, date);
                if (notice != null) {
                    m.put("notices", notice);
                }
                return m;
            }
            return soaBusList(r, from, to, trips);
        }
        if (method.equals("product.getBusDetail") || method.equals("product.getWhereToGo")
                || method.equals("product.getBusBaseInfo") || method.equals("product.checkBook")) {
            LocalDate date = date(r.p("fromDate"));
            Trip t = date == null ? null : d.trip(r.p("busNumber"), date);
            if (t == null || !t.line.fromCity.equals(r.p("fromCity"))
                    || (!r.p("fromTime").isEmpty() && !t.time.equals(r.p("fromTime")))) {
                return fail("班次不存在或已调整，请重新查询");
            }
            if (!method.equals("product.checkBook")) {
                Map<String, Object> bus = bus(t);
                Map<String, Object> notice = routeNotice(t.line.fromCity, t.line.toCity, date);
                if (notice != null) {
                    bus.put("notices", notice);
                }
                return ok(bus);
            }
            String why = d.notBookable(t);
            int n = d.seats(t);
            if (why == null && n <= 0) {
                why = "该班次余票不足";
            }
            Map<String, Object> m = ok(obj("yupiaoCnt", Math.max(n, 0), "yupiaoNote", n > 0 ? "余票" + n + "张" : "已售完"));
            if (why != null) {
                m.put("code", 0);
                m.put("message", why);
            }
            return m;
        }
        if (method.equals("product.checkBookDates")) {
            String from = r.p("fromCity"), to = r.p("toCity");
            List<Object> list = new ArrayList<Object>();
            for (String s : r.p("fromDates").split(",")) {
                LocalDate date = date(s);
                if (s.trim().isEmpty() || date == null) {
                    continue;
                }
                int seats = 0;
                boolean presale = false;
                for (Trip t : search(from, to, date, stationFilter(from, r.p("fromStation")))) {
                    String why = d.notBookable(t);
                    presale |= why != null && !why.startsWith("该班次已停售");
                    seats += why == null ? d.seats(t) : 0;
                }
                list.add(obj("fromDate", s.trim(), "cnt", seats > 0 ? "有票" : presale ? "未开售" : "无票"));
            }
            return ok(list);
        }
        if (method.equals("order.getNearestStationByXY")) {
            double x, y;
            try {
                x = Double.parseDouble(r.p("x"));
                y = Double.parseDouble(r.p("y"));
            } catch (NumberFormatException e) {
                return fail("定位失败");
            }
            Station best = null;
            for (City c : d.cities.values()) {
                for (Station s : c.stations) {
                    if (best == null || km(x, y, s.x, s.y) < km(x, y, best.x, best.y)) {
                        best = s;
                    }
                }
            }
            return ok(obj("city_name", best.city, "station_name", best.name));
        }
        if (method.equals("product.getCityStationList")) {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            for (City c : d.cities.values()) {
                if (r.p("cityName").isEmpty() || c.name.equals(r.p("cityName"))) {
                    List<Object> names = new ArrayList<Object>();
                    for (Station s : c.stations) {
                        names.add(s.name);
                    }
                    m.put(c.name, names);
                }
            }
            return m.isEmpty() ? fail("没有该城市的车站") : ok(m);
        }
        return null;
    }

    /** E03 (soa2 13906 getBusList): reply {code, message, data: BusListModel2}. */
    private Map<String, Object> soaBusList(Req r, String from, String to, List<Trip> trips) {
        double ux = 0, uy = 0;
        boolean located = false;
        Object ext = r.body.get("busListExtendParams");
        String loc = ext instanceof Map ? Data.str(((Map<String, Object>) ext).get("userLocation")) : "";
        if (loc.contains(",")) {
            try {
                ux = Double.parseDouble(loc.split(",")[0].trim());
                uy = Double.parseDouble(loc.split(",")[1].trim());
                located = true;
            } catch (NumberFormatException ignored) {
                located = false;
            }
        }
        List<String> types = new ArrayList<String>();
        Set<String> toStations = new LinkedHashSet<String>();
        List<Object> buses = new ArrayList<Object>();
        for (Trip t : trips) {
            Line l = t.line;
            if (!types.contains(l.busType)) {
                types.add(l.busType);
            }
            toStations.add(l.toStation);
            Station s = d.station(l.fromCity, l.fromStation);
            int n = d.seats(t);
            List<Object> tags = new ArrayList<Object>();
            tags.add("type_" + types.indexOf(l.busType));
            Map<String, Object> info = obj("showX", false, "originalFromCity", l.fromCity, "originalToCity", l.toCity,
                    "originalFromStation", l.fromStation, "webiste", "", "runMinutes", l.minutes, "presaleMinutes", "",
                    "stationDistance", located ? String.format("%.1f", km(ux, uy, s.x, s.y)) : "", "filterTagIdList", tags);
            Map<String, Object> b = obj("fromCity", l.fromCity, "toCity", l.toCity, "fromStation", l.fromStation,
                    "toStation", l.toStation, "toStationShow", l.toStation, "startTime", t.time, "fromTime", t.time,
                    "busNumber", t.busNumber(), "symbol", "", "ticketUnitSalePrice", money(l.price),
                    "ticketUnitOriginalPrice", money(l.price), "ticketStock", String.valueOf(Math.max(n, 0)),
                    "ticketStockStyle", d.notBookable(t) == null && n > 0 ? 1 : 0, "shiftType", 0, "costTime", hm(l.minutes),
                    "busType", l.busType, "shiftDesc", "", "businessType", "bus",
                    "bookable", d.notBookable(t) == null && n > 0, "presale", false, "wayStation", false,
                    "frontOrderFlag", (int) Data.num(extras(l).get("frontOrderFlag")), "tempFields", info);
            buses.add(b);
        }
        List<Object> fromInfo = new ArrayList<Object>();
        City c = d.cities.get(from);
        if (c != null) {
            for (Station s : c.stations) {
                if (!search(from, to, d.today().plusDays(1), stationFilter(from, s.name)).isEmpty()) {
                    fromInfo.add(obj("name", s.name, "address", s.address, "telPhone", s.tel,
                            "amapX", String.valueOf(s.x), "amapY", String.valueOf(s.y), "baiduX", String.valueOf(s.x),
                            "baiduY", String.valueOf(s.y), "serviceTimeRange", "05:30-21:00"));
                }
            }
        }
        List<Object> tagList = new ArrayList<Object>();
        for (int i = 0; i < types.size(); i++) {
            tagList.add(obj("id", "type_" + i, "name", types.get(i)));
        }
        return obj("code", 1, "message", "", "data", obj("busList", buses, "fromStationInfoList", fromInfo,
                "toStationList", new ArrayList<Object>(toStations), "filterTagList", tagList));
    }

    // ---------------------------------------------------------------- recommendations and transfers

    private Map<String, Object> recommend(String method, Req r) {
        if (method.equals("recommend.connectRecommend") || method.equals("recommend.getAllConnectCity")
                || method.equals("recommend.getConnectDetail")) {
            String from = r.p("fromCity"), to = r.p("toCity");
            LocalDate date = date(r.p(method.endsWith("Detail") ? "fromDate" : "date"));
            if (date == null) {
                return fail("日期格式不正确");
            }
            List<Object> plans = new ArrayList<Object>();
            for (City mid : d.cities.values()) {
                if (mid.name.equals(from) || mid.name.equals(to)
                        || (method.endsWith("Detail") && !mid.name.equals(r.p("connectCity")))) {
                    continue;
                }
                List<Trip[]> pairs = connections(from, stationFilter(from, r.p("fromStation")), mid.name, to, date);
                if (pairs.isEmpty()) {
                    continue;
                }
                if (method.endsWith("Detail")) {
                    for (Trip[] p : pairs) {
                        plans.add(unionTrip(Collections.singletonList(p)));
                    }
                } else {
                    Map<String, Object> plan = unionTrip(pairs);
                    plans.add(method.endsWith("AllConnectCity") ? obj("cityName", mid.name,
                            "price", Math.round((Float) plan.get("price")), "useTime", plan.get("allUseTime")) : plan);
                }
            }
            Collections.sort(plans, new Comparator<Object>() {
                public int compare(Object a, Object b) {
                    Map<String, Object> x = (Map<String, Object>) a, y = (Map<String, Object>) b;
                    String k = x.containsKey("allUseTime") ? "allUseTime" : "useTime";
                    return (Integer) x.get(k) - (Integer) y.get(k);
                }
            });
            return ok(plans);
        }
        if (method.equals("product.recommendBus")) {
            LocalDate date = date(r.p("date"));
            Trip best = null;
            for (Trip t : date == null ? new ArrayList<Trip>() : search(r.p("from"), r.p("to"), date, new ArrayList<String>())) {
                if (d.notBookable(t) == null && d.seats(t) > 0 && (best == null
                        || ("true".equals(r.p("ischeapest")) && t.line.price < best.line.price))) {
                    best = t;
                }
            }
            if (best == null) {
                return fail("暂无可推荐的班次");
            }
            Line l = best.line;
            List<Object> list = new ArrayList<Object>();
            list.add(obj("bus_number", best.busNumber(), "bus_type", l.busType, "from_city_name", l.fromCity,
                    "source_from_city_name", l.fromCity, "from_station_name", l.fromStation,
                    "source_from_station_name", l.fromStation, "from_station_id", l.code, "website", "",
                    "from_city_id", d.cities.get(l.fromCity).pinyin, "to_city_name", l.toCity,
                    "to_station_name", l.toStation, "full_price", money(l.price), "from_time", best.time,
                    "mileage", l.km, "use_minutes", l.minutes, "to_time", best.arrives().toLocalTime().toString(),
                    "to_day", (int) (best.arrives().toLocalDate().toEpochDay() - date.toEpochDay()),
                    "is_way_station", "0", "leftNum", d.seats(best), "hashkey", Integer.toHexString(best.key().hashCode())));
            return ok(list);
        }
        if (method.equals("product.recommendBusReturnTicket")) {
            for (Line l : d.lines) {
                if (l.fromCity.equals(r.p("fromCity")) && l.toCity.equals(r.p("toCity"))) {
                    return obj("code", 1, "message", "可购买返程票");
                }
            }
            return fail("没有提供可购买返程的票");
        }
        if (method.equals("product.recommendTrain") || method.equals("product.getRecommend")) {
            boolean train = method.equals("product.recommendTrain");
            String from = r.p(train ? "fromCity" : "from"), to = r.p(train ? "toCity" : "to");
            String date = r.p(train ? "fromDate" : "date");
            Map<String, Object> best = null;
            for (Map<String, Object> o : other(from, to)) {
                if ((train ? "train".equals(o.get("type")) : !"play".equals(o.get("type")))
                        && (best == null || Data.num(o.get("minutes")) < Data.num(best.get("minutes")))) {
                    best = o;
                }
            }
            if (best == null) {
                return fail("暂无推荐");
            }
            int minutes = (int) Data.num(best.get("minutes"));
            String url = url(best, date);
            if (train) {
                int busMinutes = 0;
                for (Line l : d.lines) {
                    if (l.fromCity.equals(from) && l.toCity.equals(to) && (busMinutes == 0 || l.minutes < busMinutes)) {
                        busMinutes = l.minutes;
                    }
                }
                return ok(obj("recommendType", "train", "title", best.get("title"),
                        "subTitle", "约" + hm(minutes) + " · ¥" + money(Data.num(best.get("price"))) + "起",
                        "remark", busMinutes > minutes ? "比汽车快" + hm(busMinutes - minutes) : "",
                        "content", from + "→" + to + " " + date, "urlSchema", url));
            }
            String sub = "约" + hm(minutes);
            if (r.p("price").matches("\\d+(\\.\\d+)?")) {
                double diff = Data.num(best.get("price")) - Double.parseDouble(r.p("price"));
                sub += diff > 0 ? "，仅比汽车贵¥" + money(diff) : "，比汽车便宜¥" + money(-diff);
            }
            return ok(obj("from", from, "to", to, "price", money(Data.num(best.get("price"))), "url", url,
                    "imgUrl", "", "picUrl", "", "title", best.get("title"), "subtitle", sub,
                    "recommendType", best.get("type")));
        }
        if (method.equals("recommend.noResultRecommend")) {
            String from = r.p("from"), to = r.p("to");
            LocalDate date = date(r.p("date"));
            if (date == null) {
                return fail("日期格式不正确");
            }
            List<Object> a = new ArrayList<Object>(), b = new ArrayList<Object>(), c = new ArrayList<Object>();
            for (int k = 1; k <= 3; k++) {
                LocalDate other = date.plusDays(k);
                int n = 0;
                for (Trip t : search(from, to, other, new ArrayList<String>())) {
                    n += d.notBookable(t) == null && d.seats(t) > 0 ? 1 : 0;
                }
                if (n > 0) {
                    a.add(obj("from", from, "to", to, "desc", other.getMonthValue() + "月" + other.getDayOfMonth()
                            + "日有" + n + "个班次", "date", other.toString()));
                }
            }
            City target = d.cities.get(to);
            for (City near : d.cities.values()) {
                if (target != null && near != target && near.province.equals(target.province)
                        && !search(from, near.name, date, new ArrayList<String>()).isEmpty()) {
                    a.add(obj("from", from, "to", near.name, "desc", "可先到" + near.province + near.name, "date", date.toString()));
                }
            }
            for (Map<String, Object> o : other(from, to)) {
                String type = Data.str(o.get("type"));
                b.add(obj("from", from, "to", to, "recommendType", type, "recommendTypeDesc", "air".equals(type)
                        ? d.settings.get("flightLabel") : "train".equals(type) ? d.settings.get("trainLabel") : "玩乐",
                        "costTime", Data.num(o.get("minutes")) > 0 ? hm((long) Data.num(o.get("minutes"))) : "",
                        "price", money(Data.num(o.get("price"))), "imgUrl", "",
                        "url", url(o, date.toString())));
            }
            for (City mid : d.cities.values()) {
                if (!mid.name.equals(from) && !mid.name.equals(to)
                        && !connections(from, new ArrayList<String>(), mid.name, to, date).isEmpty()) {
                    c.add(obj("connectCity", mid.name));
                }
            }
            return ok(obj("plan_a", a.isEmpty() ? null : a, "plan_b", b.isEmpty() ? null : b, "plan_c", c.isEmpty() ? null : c));
        }
        if (method.equals("recommend.busList")) {
            City f = d.cities.get(r.p("from")), t = d.cities.get(r.p("to"));
            List<Object> list = new ArrayList<Object>();
            Set<String> seen = new LinkedHashSet<String>();
            for (Line l : d.lines) {
                City lf = d.cities.get(l.fromCity), lt = d.cities.get(l.toCity);
                if (f != null && t != null && lf.province.equals(f.province) && lt.province.equals(t.province)
                        && !(lf == f && lt == t) && seen.add(l.fromCity + l.toCity)) {
                    list.add(obj("from", l.fromCity, "to", l.toCity));
                }
            }
            return ok(list);
        }
        if (method.equals("recommend.homeRecommend")) {
            List<Object> list = new ArrayList<Object>();
            Set<String> seen = new LinkedHashSet<String>();
            List<Line> byRuns = new ArrayList<Line>(d.lines);
            Collections.sort(byRuns, new Comparator<Line>() {
                public int compare(Line a, Line b) {
                    return b.times.size() - a.times.size();
                }
            });
            if (r.user != null) {
                for (Order o : d.user(r.user).orders) {
                    byRuns.add(0, o.trip.line);
                }
            }
            for (Line l : byRuns) {
                if (list.size() < 6 && seen.add(l.fromCity + l.toCity)) {
                    list.add(obj("fromCity", l.fromCity, "toCity", l.toCity, "fromStation", l.fromStation, "toStation", l.toStation));
                }
            }
            return ok(list);
        }
        if (method.equals("product.getHomeRecommendConf")) {
            return ok(d.content.get("homeRecommendConf"));
        }
        if (method.equals("GetHotelRecommend")) {
            String place = r.p("arriveStation");
            List<Object> hotels = new ArrayList<Object>();
            for (Object o : (List<Object>) d.content.get("hotels")) {
                Map<String, Object> h = (Map<String, Object>) o;
                if (!place.isEmpty() && (place.contains(Data.str(h.get("city"))) || Data.str(h.get("city")).contains(place))) {
                    hotels.add(h);
                }
            }
            return obj("resultCode", hotels.isEmpty() ? 0 : 1, "data", hotels.isEmpty() ? null
                    : obj("cityName", place, "checkInDate", r.p("arriveTime"), "hotelList", hotels));
        }
        return null;
    }

    /** Link of another transport (train/air/play) page for a route and day. */
    static String url(Map<String, Object> o, String date) {
        // the query members the app reads from the address: a train's dStationName, aStationName,
        // dDate (members 1-3) and c3=yyyyMMdd; a flight's dcode, acode, ddate (members 2-4); a
        // ship's shipDate
        Object from = o.get("from"), to = o.get("to"), type = o.get("type");
        String base = "https://m.busapp.example/" + type + "?";
        if ("train".equals(type)) {
            return base + "dStationName=" + from + "&aStationName=" + to + "&dDate=" + date + "&c3=" + date.replace("-", "");
        }
        if ("air".equals(type)) {
            return base + "from=" + from + "&dcode=" + from + "&acode=" + to + "&ddate=" + date;
        }
        return base + "from=" + from + "&to=" + to + "&shipDate=" + date;
    }

    List<Map<String, Object>> other(String from, String to) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Object o : (List<Object>) d.content.get("otherTransport")) {
            Map<String, Object> m = (Map<String, Object>) o;
            if (from.equals(m.get("from")) && to.equals(m.get("to"))) {
                out.add(m);
            }
        }
        return out;
    }

    /** Each first-leg departure from→mid on the date paired with the first mid→to departure after it. */
    List<Trip[]> connections(String from, List<String> fromStations, String mid, String to, LocalDate date) {
        List<Trip[]> out = new ArrayList<Trip[]>();
        for (Trip a : search(from, mid, date, fromStations)) {
            if (d.notBookable(a) != null || d.seats(a) <= 0) {
                continue;
            }
            LocalDateTime ready = a.arrives().plusMinutes(d.setting("minTransferMinutes"));
            Trip best = null;
            for (int k = 0; k <= 1 && best == null; k++) {
                for (Trip b : d.trips(mid, to, ready.toLocalDate().plusDays(k))) {
                    if (!b.departs().isBefore(ready) && d.notBookable(b) == null && d.seats(b) > 0) {
                        best = b;
                        break;
                    }
                }
            }
            if (best != null) {
                out.add(new Trip[]{a, best});
            }
        }
        return out;
    }

    /** BusUnionTrip for a middle city: the fastest pairing gives the times, the lines the ranges. */
    Map<String, Object> unionTrip(List<Trip[]> pairs) {
        Trip[] best = pairs.get(0);
        double minPrice = Double.MAX_VALUE;
        for (Trip[] p : pairs) {
            if (total(p) < total(best)) {
                best = p;
            }
            minPrice = Math.min(minPrice, p[0].line.price + p[1].line.price);
        }
        int wait = (int) Duration.between(best[0].arrives(), best[1].departs()).toMinutes();
        List<Object> legs = new ArrayList<Object>();
        int seats = Integer.MAX_VALUE;
        for (int k = 0; k < 2; k++) {
            List<Trip> same = new ArrayList<Trip>();
            for (Trip[] p : pairs) {
                same.add(p[k]);
            }
            legs.add(leg(same));
            seats = Math.min(seats, d.seats(best[k]));
        }
        String type = Data.str(d.settings.get("lineTypeLabel"));
        List<Object> types = new ArrayList<Object>();
        types.add(type);
        types.add(type);
        List<Object> cityLine = new ArrayList<Object>();
        cityLine.add(best[0].line.fromCity);
        cityLine.add(best[0].line.toCity);
        cityLine.add(best[1].line.toCity);
        return obj("types", types, "price", (float) minPrice, "useTime", best[0].line.minutes + best[1].line.minutes,
                "comfort", Math.max(1, 5 - wait / 60), "connectTime", wait, "allUseTime", (int) total(best),
                "transCnt", 1, "book_cnt", seats, "cityLine", cityLine, "lineType", type, "line", legs);
    }

    static long total(Trip[] p) {
        return Duration.between(p[0].departs(), p[1].arrives()).toMinutes();
    }

    /** BusUnionTripModel: a summary of the departures of one leg. */
    Map<String, Object> leg(List<Trip> trips) {
        Trip f = trips.get(0), l = f;
        double pMin = Double.MAX_VALUE, pMax = 0;
        int tMin = Integer.MAX_VALUE, tMax = 0, kMin = Integer.MAX_VALUE, kMax = 0;
        Set<String> seen = new LinkedHashSet<String>();
        for (Trip t : trips) {
            seen.add(t.key());
            f = t.departs().isBefore(f.departs()) ? t : f;
            l = t.departs().isAfter(l.departs()) ? t : l;
            pMin = Math.min(pMin, t.line.price);
            pMax = Math.max(pMax, t.line.price);
            tMin = Math.min(tMin, t.line.minutes);
            tMax = Math.max(tMax, t.line.minutes);
            kMin = Math.min(kMin, t.line.km);
            kMax = Math.max(kMax, t.line.km);
        }
        return obj("id", f.key(), "from_point_code", f.line.fromStation, "to_point_code", f.line.toStation,
                "from_point", f.line.fromStation, "to_point", f.line.toStation, "search_from_name", f.line.fromCity,
                "search_to_name", f.line.toCity, "run_cnt", seen.size(), "first_time", f.time, "last_time", l.time,
                "search_date", f.date.toString(), "price_s", money(pMin), "price_e", money(pMax),
                "use_time_s", String.valueOf(tMin), "use_time_e", String.valueOf(tMax),
                "distance_s", String.valueOf(kMin), "distance_e", String.valueOf(kMax),
                "price_score", "", "time_score", "", "comfort_score", "", "line_state", "1",
                "line_type", d.settings.get("lineTypeLabel"), "dataChange_LastTime", "", "appLink", "", "h5Link", "", "h5Icon", "");
    }

    // ---------------------------------------------------------------- notices, config, home content

    private Map<String, Object> content(String method, Req r) {
        if (method.equals("notice.getHomeNotice")) {
            for (Object o : (List<Object>) d.content.get("notices")) {
                Map<String, Object> n = (Map<String, Object>) o;
                if ("home".equals(n.get("scope")) && active(n, d.today())) {
                    return ok(obj("title", n.get("title"), "link", n.get("link"), "content", n.get("content")));
                }
            }
            return ok(null);
        }
        if (method.equals("notice.getListNotice")) {
            LocalDate date = date(r.p("date"));
            return ok(date == null ? null : routeNotice(r.p("from"), r.p("to"), date));
        }
        if (method.equals("common.getConfig")) {
            Map<String, Object> config = (Map<String, Object>) d.content.get("config");
            String key = r.p("key");
            if (!config.containsKey(key)) {
                return fail("配置不存在: " + key);
            }
            return ok(obj(key, config.get(key)));
        }
        if (method.equals("GetAppConfigList")) {
            return obj("ResponseStatus", obj("Ack", "Success", "Timestamp", d.now().format(Data.STAMP)),
                    "resultCode", 1, "resultMessage", "", "appConfigs", changedSince("appConfigs", r.p("lastUpdateTime")));
        }
        if (method.equals("train.getTrainStationV3")) {
            // the stations changed since the caller's last update, and the update time to keep with them
            String latest = r.p("lastUpdateTime");
            List<Object> list = new ArrayList<Object>();
            for (Object o : changedSince("trainStations", latest)) {
                Map<String, Object> s = (Map<String, Object>) o;
                list.add(obj("name", s.get("name"), "code", s.get("code"), "pinyin", s.get("pinyin")));
                latest = Data.str(s.get("updateTime")).compareTo(latest) > 0 ? Data.str(s.get("updateTime")) : latest;
            }
            Map<String, Object> m = ok(list);
            m.put("lastUpdateTime", latest);
            return m;
        }
        if (method.equals("updatePromptService")) {
            // the app's version code (head cver) against the version code of the latest release
            Map<String, Object> up = (Map<String, Object>) d.content.get("upgrade");
            String cver = Data.str(r.head.get("cver")).isEmpty() ? r.p("cver") : Data.str(r.head.get("cver"));
            if (cver.matches("\\d{1,9}") && Integer.parseInt(cver) < Data.num(up.get("versionCode"))) {
                return obj("code", 1, "message", "", "data", up);
            }
            return fail("已是最新版本");
        }
        if (method.equals("product.getActivityList")) {
            int count = r.p("aCount").matches("\\d+") ? Integer.parseInt(r.p("aCount")) : 1;
            List<Object> list = new ArrayList<Object>();
            for (Object o : (List<Object>) d.content.get("activities")) {
                Map<String, Object> a = (Map<String, Object>) o;
                if (active(a, d.today()) && list.size() < count) {
                    list.add(obj("iName", a.get("iName"), "iTitle", a.get("iTitle"), "iGoUrl", a.get("iGoUrl"), "iUrl", picture(r, a.get("iUrl"))));
                }
            }
            return ok(list);
        }
        if (method.equals("activity.getActivity")) {
            return ok(d.content.get("market"));
        }
        if (method.equals("train.get12306CityList")) {
            return ok(d.content.get("cities12306"));
        }
        if (method.equals("train.get12306UniversityList")) {
            return ok(d.content.get("universities12306"));
        }
        if (method.equals("ad.getAdInfos")) {
            // The ads of the asked page (and of the asked type, when one is sent), as AdInMobiModel.
            List<Object> list = new ArrayList<Object>();
            Object ads = ((Map<String, Object>) d.content.get("ads")).get(r.p("pageId"));
            for (Object o : ads == null ? Collections.emptyList() : (List<Object>) ads) {
                Map<String, Object> a = (Map<String, Object>) o;
                if (r.p("type").isEmpty() || r.p("type").equals(Data.str(a.get("type")))) {
                    Map<String, Object> ad = obj("pageId", r.p("pageId"), "title", a.get("title"), "imgUrl", picture(r, a.get("imgUrl")),
                            "bigImgUrl", a.get("bigImgUrl"), "landingURL", a.get("landingURL"));
                    if (a.get("shareInfos") != null) {
                        ad.put("shareInfos", a.get("shareInfos"));
                    }
                    list.add(ad);
                }
            }
            return ok(list);
        }
        return null;
    }

    /** The address of a picture that the data names, on the stand-in the request came to; none stays empty. */
    static String picture(Req r, Object name) {
        return Data.str(name).isEmpty() ? "" : r.base + "/" + name;
    }

    /** A picture of the data, or null when there is none. */
    byte[] picture(String name) {
        try {
            return d.bytes(name);
        } catch (IllegalStateException e) {
            return null;
        }
    }

    /** The entries of a content list whose updateTime is later than the given time. */
    List<Object> changedSince(String key, String time) {
        List<Object> list = new ArrayList<Object>();
        for (Object o : (List<Object>) d.content.get(key)) {
            if (Data.str(((Map<String, Object>) o).get("updateTime")).compareTo(time) > 0) {
                list.add(o);
            }
        }
        return list;
    }

    private Map<String, Object> logs(String method) {
        if (method.equals("business.ocpc") || method.equals("log") || method.equals("test")) {
            return obj("code", 1, "message", "");
        }
        return null;
    }

    // ---------------------------------------------------------------- orders (signed in)

    Order find(User u, String number) {
        for (Order o : u.orders) {
            if (o.number.equals(number)) {
                return o;
            }
        }
        return null;
    }

    /** BusOrderDetailModel. */
    Map<String, Object> order(Order o) {
        Trip t = o.trip;
        Line l = t.line;
        Station s = d.station(l.fromCity, l.fromStation);
        boolean done = "已成交".equals(o.state);
        boolean refundable = done && t.departs().minusMinutes(d.setting("stopSaleMinutes")).isAfter(d.now());
        List<Object> tickets = new ArrayList<Object>(), codes = new ArrayList<Object>();
        for (Ticket k : o.tickets) {
            tickets.add(obj("identityCode", k.idCard, "ticketType", "成人票", "identityType", "身份证",
                    "identityName", k.name, "ticketPrice", money(k.price), "canRefund", refundable && !k.refunded ? 1 : 0,
                    "ticketId", k.id, "refundDesc", k.refunded ? "已退票，退款¥" + money(k.refundFee) : "",
                    "returnState", k.refunded ? 1 : 0, "ticketCheck", done ? "待检票" : "", "seatNumber", k.seat));
            if (done && !k.refunded) {
                codes.add(obj("passenger_name", k.name, "fetcher_qrcode", qrPng(takeCode(o)), "ticket_check_code", Math.abs(k.id.hashCode() % 900000) + 100000));
            }
        }
        List<Object> prices = new ArrayList<Object>();
        prices.add(obj("name", "车票", "desc", "¥" + money(l.price) + "×" + o.tickets.size()));
        for (Map.Entry<String, Double> a : o.addOns.entrySet()) {
            prices.add(obj("name", a.getKey(), "desc", "¥" + money(a.getValue()) + "×" + o.tickets.size()));
        }
        if (o.discount > 0) {
            prices.add(obj("name", "优惠券", "desc", "-¥" + money(o.discount)));
        }
        Map<String, Object> m = obj("orderNumber", o.number, "orderState", o.state, "orderDateTime", o.created.format(Data.STAMP),
                "orderBusinessType", "bus", "bookType", o.bookType, "ouid", o.user, "fromCityName", l.fromCity, "toCityName", l.toCity,
                "fromStationName", l.fromStation, "toStationName", l.toStation, "fromShowName", l.fromStation,
                "toShowName", l.toStation, "ticketDate", t.date.toString(), "ticketFromTime", t.time,
                "busNumber", t.busNumber(), "coordinateX", String.valueOf(s.x), "coordinateY", String.valueOf(s.y),
                "totalFee", money(o.total), "lastPayDateTime", "待支付".equals(o.state) ? o.payDeadline.format(Data.STAMP) : "",
                "refundInfoUrl", "", "acceptDiffBus", "0", "acceptDiffBusDesc", "", "returnTicketEndTime",
                t.departs().minusMinutes(d.setting("stopSaleMinutes")).format(Data.STAMP), "messageBox", "",
                "cancelBookNotice", "", "checkTicketRule", codes.isEmpty() ? "1" : "1|3",
                "processState", "购票中".equals(o.state) || "等待购票".equals(o.state) ? "1" : done ? "2" : "0",
                "payDttm", o.paid == null ? "" : o.paid.format(Data.STAMP), "lockDttm", o.created.format(Data.STAMP),
                "endBookingDttm", t.departs().minusMinutes(d.setting("stopSaleMinutes")).format(Data.STAMP),
                "openBooking", "1", "bookingWebsite", "",
                "canPay", "待支付".equals(o.state) ? 1 : 0, "canCancel", "待支付".equals(o.state) ? 1 : 0,
                "canReview", done && t.departs().isBefore(d.now()) ? 1 : 0,
                "ticketToDays", (int) (t.arrives().toLocalDate().toEpochDay() - t.date.toEpochDay()),
                "refundTicketType", 1, "takeChildCnt", o.children, "use_minutes", l.minutes,
                "stationInfo", obj("address", s.address, "tel", s.tel, "name", s.name),
                "contactInfo", obj("cardType", "身份证", "cardNum", o.tickets.isEmpty() ? "" : o.tickets.get(0).idCard,
                        "mobile", o.contactMobile, "name", o.contactName),
                "ticketInfo", tickets, "fetcherQrCodeInfo", codes, "priceList", prices);
        if (done) {
            m.put("takeInfoOther", obj("takeOrderNum", o.number, "takeNum", o.number.substring(4),
                    "takePass", String.valueOf(Math.abs(o.number.hashCode() % 9000) + 1000), "takeCode", takeCode(o)));
        }
        String[] delivery = o.delivery.split("\\|", 3);
        if (delivery.length == 3) {
            m.put("DispatchInfo", obj("Receiver", delivery[0], "ReceiverMobile", delivery[1],
                    "DisplayDispatchReceiverAddress", delivery[2]));
        }
        return m;
    }

    static String takeCode(Order o) {
        return "T" + o.number.substring(6);
    }

    /** A QR code of the text as a base-64 PNG (what the ticket page decodes); rule code 3 shows it. */
    static String qrPng(String text) {
        try {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            MatrixToImageWriter.writeToStream(new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240), "PNG", png);
            return Base64.getEncoder().encodeToString(png.toByteArray());
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The next trip of the user that still matters (unpaid, being ticketed, or sold and not yet over). */
    Order current(User u) {
        Order best = null;
        for (Order o : u.orders) {
            boolean live = "待支付".equals(o.state) || "购票中".equals(o.state) || "等待购票".equals(o.state) || "已成交".equals(o.state);
            if (live && o.trip.arrives().isAfter(d.now()) && (best == null || o.trip.departs().isBefore(best.trip.departs()))) {
                best = o;
            }
        }
        return best;
    }

    private Map<String, Object> orders(String method, Req r, User u) {
        if (method.equals("order.addOrder")) {
            return addOrder(r, u);
        }
        if (method.equals("order.list")) {
            List<Order> list = new ArrayList<Order>(u.orders);
            Collections.sort(list, new Comparator<Order>() {
                public int compare(Order a, Order b) {
                    return b.created.compareTo(a.created);
                }
            });
            List<Object> out = new ArrayList<Object>();
            for (Order o : list) {
                out.add(order(o));
            }
            return ok(out);
        }
        if (method.equals("order.getHomeOrder") || method.equals("order.getOrderTripStatus")) {
            Order o = current(u);
            if (method.equals("order.getHomeOrder")) {
                return ok(o == null ? null : obj("order", order(o), "weather", d.cities.get(o.trip.line.toCity).weather));
            }
            if (o == null) {
                return fail("暂无行程");
            }
            Line l = o.trip.line;
            Station s = d.station(l.fromCity, l.fromStation);
            long left = Duration.between(d.now(), o.trip.departs()).toMinutes();
            return ok(obj("fromStationName", l.fromStation, "fromStationAddress", s.address, "toStationName", l.toStation,
                    "fromDate", o.trip.date.toString(), "fromTime", o.trip.time, "orderState", o.state,
                    "orderStatusStr", left > 0 ? "距发车还有" + hm(left) : "行程中", "orderNumber", o.number,
                    "coordinateX", String.valueOf(s.x), "coordinateY", String.valueOf(s.y), "fromCityName", l.fromCity,
                    "toCityName", l.toCity, "busNumber", o.trip.busNumber(), "fromStationPhoneNumber", s.tel,
                    "shareUrl", d.settings.get("shareUrl") + o.number));
        }
        Order o = find(u, r.p("orderNumber").isEmpty() ? r.p("order_number") : r.p("orderNumber"));
        if (!method.startsWith("order.") && !method.equals("product.generateCouponShareLink")
                && !method.equals("get.urgeTicketButton") && !method.equals("ticket.doUrgeTicket")) {
            return null;
        }
        if (o == null) {
            return fail("订单不存在");
        }
        if (method.equals("order.detail")) {
            return ok(order(o));
        }
        if (method.equals("order.cancelOrder")) {
            if (!"待支付".equals(o.state)) {
                return fail("当前订单状态不可取消");
            }
            o.state = "已取消";
            d.release(o);
            return ok("订单已取消");
        }
        if (method.equals("order.delete")) {
            if (!"已取消".equals(o.state) && !"超时未支付".equals(o.state) && !"已退票".equals(o.state)) {
                return fail("当前订单不可删除");
            }
            u.orders.remove(o);
            return ok("删除成功");
        }
        if (method.equals("order.refundTicket")) {
            Ticket k = null;
            for (Ticket x : o.tickets) {
                k = x.id.equals(r.p("ticketId")) ? x : k;
            }
            if (!"已成交".equals(o.state) || k == null || k.refunded) {
                return fail("该车票不可退");
            }
            if (!o.trip.departs().minusMinutes(d.setting("stopSaleMinutes")).isAfter(d.now())) {
                return fail("已过退票时间，请到车站办理");
            }
            boolean early = o.trip.departs().minusHours(d.setting("refundEarlyHours")).isAfter(d.now());
            k.refunded = true;
            k.refundFee = Math.round(k.price * d.settingD(early ? "refundRateEarly" : "refundRateLate") * 100) / 100.0;
            k.refundTime = d.now();
            d.addSeats(o.trip, 1);
            boolean all = true;
            for (Ticket x : o.tickets) {
                all &= x.refunded;
            }
            if (all) {
                o.state = "已退票";
            }
            return ok(obj("refundFee", money(k.refundFee)));
        }
        if (method.equals("order.refundStatus")) {
            List<Object> list = new ArrayList<Object>();
            for (Ticket k : o.tickets) {
                if (k.refunded) {
                    List<Object> steps = new ArrayList<Object>();
                    steps.add(obj("process_desc", k.name + " 退票申请已受理", "process_time", k.refundTime.format(Data.STAMP), "process_state", "1"));
                    steps.add(obj("process_desc", "退款¥" + money(k.refundFee) + "将原路退回", "process_time",
                            k.refundTime.plusMinutes(1).format(Data.STAMP), "process_state", "1"));
                    list.add(obj("refund_fee", money(k.refundFee), "refund_status", steps));
                }
            }
            return ok(list);
        }
        if (method.equals("order.getPayToken")) {
            if (!"待支付".equals(o.state)) {
                return fail("订单当前不可支付");
            }
            String type = r.p("paymentType").toLowerCase();
            if (type.contains("wx") || type.contains("weixin") || type.contains("wechat")) {
                return ok(write(obj("appId", "wx_standin", "partnerId", "1900000001", "prepayId", "prepay_" + o.number,
                        "nonceStr", Integer.toHexString(o.number.hashCode()), "timeStamp", String.valueOf(System.currentTimeMillis() / 1000),
                        "packageValue", "Sign=WXPay", "sign", Integer.toHexString((o.number + o.total).hashCode()))));
            }
            return ok("token_" + o.number + "_" + money(o.total));
        }
        if (method.equals("order.payProcessing")) {
            if (!"待支付".equals(o.state)) {
                return fail("订单当前不可支付");
            }
            if (!r.p("realPay").isEmpty()) {
                try {
                    if (Math.abs(Double.parseDouble(r.p("realPay")) - o.total) > 0.001) {
                        return fail("支付金额与订单金额不符");
                    }
                } catch (NumberFormatException e) {
                    return fail("支付金额不正确");
                }
            }
            o.state = "已成交";
            o.paid = d.now();
            return ok("支付成功");
        }
        if (method.equals("product.generateCouponShareLink")) {
            return ok(obj("url", d.settings.get("shareUrl") + o.number));
        }
        boolean ticketing = "购票中".equals(o.state) || "等待购票".equals(o.state);
        if (method.equals("get.urgeTicketButton")) {
            return ok(obj("tryNumber", ticketing && !o.urged ? "0" : "1"));
        }
        if (method.equals("ticket.doUrgeTicket")) {
            if (!ticketing) {
                return fail("订单不在出票中");
            }
            if (o.urged) {
                return fail("您已催过票了，请耐心等待");
            }
            o.urged = true;
            return ok(obj("clickShow", "已为您加急出票，请耐心等待"));
        }
        return fail("未知订单操作: " + method);
    }

    private Map<String, Object> addOrder(Req r, User u) {
        LocalDate date = date(r.p("ticketDate"));
        Trip t = date == null ? null : d.trip(r.p("busNumber"), date);
        if (t == null || !t.line.fromCity.equals(r.p("fromCityName"))
                || (!r.p("ticketTime").isEmpty() && !t.time.equals(r.p("ticketTime")))) {
            return fail("班次不存在或已调整，请重新查询");
        }
        List<String[]> passengers = new ArrayList<String[]>();
        for (int k = 1; r.params.containsKey("identityInfo" + k); k++) {
            String[] f = r.p("identityInfo" + k).split("[|,;#]");
            List<String> parts = new ArrayList<String>();
            for (String x : f) {
                if (!x.trim().isEmpty()) {
                    parts.add(x.trim());
                }
            }
            if (!parts.isEmpty()) {
                passengers.add(new String[]{parts.get(0), parts.size() > 1 ? parts.get(parts.size() - 1) : "",
                        parts.contains("儿童票") ? "child" : "adult"});
            }
        }
        if (passengers.isEmpty()) {
            return fail("请添加乘车人");
        }
        String why = d.notBookable(t);
        if (why != null) {
            return fail(why);
        }
        if (d.seats(t) < passengers.size()) {
            return fail("余票不足，仅剩" + Math.max(d.seats(t), 0) + "张");
        }
        UserCoupon coupon = null;
        String code = r.p("couponCode").isEmpty() || r.p("couponCode").equals("-1") ? r.p("couponId") : r.p("couponCode");
        if (!code.isEmpty() && !code.equals("-1")) {
            for (UserCoupon c : u.coupons) {
                coupon = c.id.equals(code) ? c : coupon;
            }
            String bad = coupon == null ? "优惠券不存在" : usable(coupon, t.line.price * passengers.size(), "bus");
            if (bad != null) {
                return fail("优惠券不可用：" + bad);
            }
        }
        int children = r.p("takeChildCnt").matches("\\d+") ? Integer.parseInt(r.p("takeChildCnt")) : 0;
        Order o = d.newOrder(u, t, passengers, children, coupon);
        // the insurance and the package chosen on the form are charged per passenger
        Map<String, Object> extra = extras(t.line);
        for (Object x : list(extra.get("servicePackage"))) {
            Map<String, Object> service = (Map<String, Object>) x;
            if (r.p("selectServicePackage2").equals(service.get("serviceID"))) {
                addOn(o, Data.str(service.get("name")), Data.num(service.get("amount")));
            }
        }
        List<Object> packages = list(extra.get("productPackage"));
        if (r.p("productPackageId").matches("\\d{1,3}") && Integer.parseInt(r.p("productPackageId")) < packages.size()) {
            Map<String, Object> p = (Map<String, Object>) packages.get(Integer.parseInt(r.p("productPackageId")));
            addOn(o, Data.str(p.get("title")), Data.num(p.get("packagePrice")));
        }
        o.contactName = r.p("contactName").isEmpty() ? u.name : r.p("contactName");
        o.contactMobile = r.p("contactMobile").isEmpty() ? u.phone : r.p("contactMobile");
        o.delivery = r.p("DispatchTicketInfo");
        Map<String, Object> m = ok(obj("orderId", o.number, "orderNumber", o.number));
        m.put("message", "下单成功");
        return m;
    }

    static List<Object> list(Object o) {
        return o instanceof List ? (List<Object>) o : new ArrayList<Object>();
    }

    static void addOn(Order o, String name, double price) {
        o.addOns.put(name, price);
        o.total += price * o.tickets.size();
    }

    // ---------------------------------------------------------------- coupons (signed in)

    /** Why a coupon can not pay a price now (null = usable). price < 0 = any price. */
    String usable(UserCoupon c, double price, String type) {
        if (c.used) {
            return "已使用";
        }
        if (d.today().isAfter(c.end)) {
            return "已过期";
        }
        if (d.today().isBefore(c.start)) {
            return "未到使用时间";
        }
        if (type != null && !type.equals(c.rule.type)) {
            return "不适用于该业务";
        }
        if (price >= 0 && price < c.rule.minPrice) {
            return "满" + money(c.rule.minPrice) + "元可用";
        }
        return null;
    }

    Map<String, Object> coupon(UserCoupon c) {
        List<Object> strategy = new ArrayList<Object>();
        strategy.add(obj("deductionType", 0, "deductionAmount", c.rule.amount));
        Map<String, Object> m = obj("couponCode", c.id, "name", c.rule.name, "displayName", c.rule.name,
                "couponStartDate", c.start.toString(), "couponEndDate", c.end.toString(),
                "displayCouponStartDate", c.start.toString().replace('-', '.'),
                "displayCouponEndDate", c.end.toString().replace('-', '.'), "remark", c.rule.remark,
                "profitsAgainst", c.rule.minPrice, "deductionStrategy", strategy);
        m.put("CouponType", c.rule.type);
        return m;
    }

    private Map<String, Object> coupons(String method, Req r, User u) {
        if (method.equals("coupon.getUserCouponListWeltarex") || method.equals("user.getAvailableCouponList")) {
            boolean busOnly = method.startsWith("user.");
            double price = -1;
            if (r.p("price").matches("\\d+(\\.\\d+)?")) {
                price = Double.parseDouble(r.p("price"));
            }
            List<Object> list = new ArrayList<Object>();
            for (UserCoupon c : u.coupons) {
                if (usable(c, price, busOnly ? "bus" : null) == null) {
                    list.add(coupon(c));
                }
            }
            return ok(list);
        }
        if (method.equals("user.getAllCouponList")) {
            List<Object> list = new ArrayList<Object>();
            String status = r.p("CouponStatus");
            for (UserCoupon c : u.coupons) {
                String s = c.used ? "1" : d.today().isAfter(c.end) ? "2" : "0";
                if (status.isEmpty() || status.equals(s)) {
                    Map<String, Object> m = coupon(c);
                    list.add(obj("couponCode", c.id, "name", c.rule.name, "displayName", c.rule.name,
                            "startDate", c.start.toString(), "disableDate", c.end.toString(), "remark", c.rule.remark,
                            "deductionStrategy", m.get("deductionStrategy")));
                }
            }
            // a page of pageSize coupons, the first page being 1
            int size = r.p("pageSize").matches("\\d+") ? Integer.parseInt(r.p("pageSize")) : list.size();
            int from = r.p("pageIndex").matches("\\d+") ? Math.max(Integer.parseInt(r.p("pageIndex")) - 1, 0) * size : 0;
            return ok(obj("promotionStrategyList", list.subList(Math.min(from, list.size()), Math.min(from + size, list.size()))));
        }
        if (method.equals("product.ticketPrivilege")) {
            List<Object> codes = new ArrayList<Object>();
            double sum = 0;
            for (CouponRule rule : d.couponRules.values()) {
                if (rule.privilege && !has(u, rule)) {
                    codes.add(rule.code);
                    sum += rule.amount;
                }
            }
            return ok(obj("title", codes.isEmpty() ? "特权券已全部领取" : "送你" + codes.size() + "张出行特权券",
                    "num", String.valueOf(codes.size()), "sendflag", codes.isEmpty() ? 0 : 1, "cancelButton", "以后再说",
                    "confirmButton", "立即领取", "desc", "共¥" + money(sum) + "，下单自动抵扣", "couponCode", codes));
        }
        if (method.equals("product.ticketPrivilegeSendCoupon") || method.equals("activity.sendKy12308Coupon")) {
            CouponRule rule = null;
            if (method.startsWith("activity.")) {
                for (CouponRule x : d.couponRules.values()) {
                    rule = x.home ? x : rule;
                }
            } else {
                rule = d.couponRules.get(r.p("couponCode"));
            }
            if (rule == null) {
                return fail("优惠券不存在");
            }
            boolean byMileage = "mileage".equals(r.p("sendType"));
            if (byMileage) {
                if (rule.mileage <= 0) {
                    return fail("该券不能用里程兑换");
                }
                if (u.mileage < rule.mileage) {
                    return fail("里程不足，还差" + (rule.mileage - u.mileage) + "里程");
                }
                u.mileage -= rule.mileage;
            } else if (!rule.privilege && !rule.home) {
                return fail("该券不能直接领取");
            } else if (has(u, rule)) {
                // the home coupon answers with its status: 2 = already taken
                return method.startsWith("activity.") ? ok(obj("status", 2), "您已领取过" + rule.name) : fail("您已领取过该券");
            }
            UserCoupon c = d.giveCoupon(u, rule, d.today());
            Map<String, Object> sent = obj("couponTitle", rule.name, "couponDesc", rule.remark, "couponDate",
                    c.start + "至" + c.end, "couponPrice", money(rule.amount), "couponCode", c.id);
            if (method.startsWith("activity.")) {
                return ok(obj("status", 1, "couponCode", c.id, "name", rule.name, "amount", money(rule.amount),
                        "endDate", c.end.toString()), "领取成功，" + rule.name + "已放入您的账户");
            }
            List<Object> list = new ArrayList<Object>();
            list.add(sent);
            Map<String, Object> m = ok(list);
            m.put("message", byMileage ? "兑换成功" : "领取成功");
            return m;
        }
        return null;
    }

    static boolean has(User u, CouponRule rule) {
        for (UserCoupon c : u.coupons) {
            if (c.rule == rule) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- mileage (signed in)

    private Map<String, Object> mileage(String method, Req r, User u) {
        Map<String, Object> ack = obj("Ack", "Success", "Timestamp", d.now().format(Data.STAMP));
        if (method.equals("product.getUserClockMileage")) {
            List<Object> list = new ArrayList<Object>();
            for (CouponRule rule : d.couponRules.values()) {
                if (rule.mileage > 0) {
                    list.add(obj("couponTitle", rule.name, "couponDesc", rule.remark,
                            "couponDate", "兑换后" + (rule.days > 0 ? rule.days : 30) + "天内有效", "couponCode", rule.code));
                }
            }
            String notes = Data.str(d.settings.get("mileageNotes"));
            Map<String, Object> m = ok(obj("clockMileage", String.valueOf(u.mileage), "notes", notes));
            m.put("notes", notes);
            m.put("couponList", list);
            return m;
        }
        if (method.equals("product.giveClockMileage")) {
            Map<String, Object> m = giveMileage(r, u);
            m.put("ResponseStatus", ack);
            return m;
        }
        if (method.equals("product.addClockMileage")) {
            Order o = find(u, r.p("order_number"));
            Map<String, Object> m;
            if (o == null) {
                m = fail("订单不存在");
            } else if (!"已成交".equals(o.state) || o.trip.departs().isAfter(d.now())) {
                m = fail("发车后才能打卡");
            } else if (o.clocked) {
                m = fail("该行程已打过卡");
            } else {
                o.clocked = true;
                u.mileage += o.trip.line.km;
                m = ok(obj("addMileage", String.valueOf(o.trip.line.km), "clockMileage", String.valueOf(u.mileage)));
                m.put("message", "打卡成功，获得" + o.trip.line.km + "里程");
            }
            m.put("ResponseStatus", ack);
            return m;
        }
        return null;
    }

    private Map<String, Object> giveMileage(Req r, User u) {
        String mobile = r.p("mobile");
        if (!mobile.matches("1\\d{10}")) {
            return fail("请输入正确的手机号");
        }
        if (mobile.equals(u.phone)) {
            return fail("不能赠送给自己");
        }
        if (!r.p("mileage").matches("\\d{1,9}") || Integer.parseInt(r.p("mileage")) <= 0) {
            return fail("请输入赠送的里程数");
        }
        int n = Integer.parseInt(r.p("mileage"));
        if (n > u.mileage) {
            return fail("里程不足，当前可用" + u.mileage + "里程");
        }
        u.mileage -= n;
        d.user(mobile).mileage += n;
        Map<String, Object> m = ok(obj("clockMileage", String.valueOf(u.mileage)));
        m.put("message", "赠送成功");
        return m;
    }

    // ---------------------------------------------------------------- train ticket monitors (signed in)

    private Map<String, Object> monitors(String method, Req r, User u) {
        if (!method.equals("train.getMonitorList")) {
            return null;
        }
        // the user's monitors of the asked type; days are offsets from today
        List<Object> list = new ArrayList<Object>();
        for (Object o : (List<Object>) d.content.get("monitors")) {
            Map<String, Object> m = (Map<String, Object>) o;
            if (u.phone.equals(m.get("phone")) && r.p("type").equals(Data.str(m.get("type")))) {
                list.add(obj("trainNumber", m.get("trainNumber"), "fromStation", m.get("from"), "toStation", m.get("to"),
                        "departDate", d.today().plusDays((long) Data.num(m.get("day"))).toString(),
                        "seckillTime", d.today().plusDays((long) Data.num(m.get("seckillDay"))) + " " + m.get("seckillTime"),
                        "alarmClock", m.get("alarmClock")));
            }
        }
        return ok(list);
    }

    // ---------------------------------------------------------------- chat rooms (signed in)

    private Map<String, Object> chat(String method, Req r, User u) {
        String imId = "im" + u.phone;
        if (method.equals("chatRoom.registerAccount")) {
            String token = Integer.toHexString(("token" + u.phone).hashCode());
            return ok(obj("token", token, "imId", imId, "appid", "standin", "openId", "o" + u.phone,
                    "ticket", Integer.toHexString(("ticket" + u.phone).hashCode()), "userName", u.phone,
                    "nickName", u.name.isEmpty() ? u.phone.substring(0, 3) + "****" + u.phone.substring(Math.max(3, u.phone.length() - 4)) : u.name,
                    "avatar", "", "secret", Integer.toHexString(("secret" + u.phone).hashCode())));
        }
        if (method.equals("chatRoom.list")) {
            List<Object> list = new ArrayList<Object>();
            for (Object o : (List<Object>) d.content.get("chatGroups")) {
                Map<String, Object> g = (Map<String, Object>) o;
                Set<String> members = d.members(Data.str(g.get("group_id")));
                Map<String, Object> group = obj("group_id", g.get("group_id"), "bizType", g.get("bizType"),
                        "group_state", members.size() >= Data.num(g.get("max_group_people")) ? 2 : 1, "title", g.get("title"),
                        "desc", g.get("desc"), "group_people_num", members.size(), "max_group_people", g.get("max_group_people"),
                        "user_in_group", members.contains(imId), "tag", g.get("tag"), "group_people_avatar", new ArrayList<Object>());
                List<Object> desc = new ArrayList<Object>();
                desc.add(obj("title", "群主", "content", g.get("city") + "出行顾问"));
                list.add(obj("group", group, "admin", obj("imid", "admin_" + g.get("group_id"), "name", g.get("city") + "小巴",
                        "icon", "", "tag", g.get("tag"), "desc", desc, "photos", new ArrayList<Object>())));
            }
            return ok(list);
        }
        if (method.equals("chatRoom.joinGroup")) {
            for (Object o : (List<Object>) d.content.get("chatGroups")) {
                Map<String, Object> g = (Map<String, Object>) o;
                if (r.p("group_id").equals(g.get("group_id"))) {
                    Set<String> members = d.members(r.p("group_id"));
                    String who = r.p("im_id").isEmpty() ? imId : r.p("im_id");
                    if (!members.contains(who) && members.size() >= Data.num(g.get("max_group_people"))) {
                        return fail("群成员已满");
                    }
                    members.add(who);
                    return obj("code", 1, "message", "加入成功");
                }
            }
            return fail("群不存在");
        }
        return null;
    }
}
