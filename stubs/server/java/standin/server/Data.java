// Stand-in for the bus backend's database: loads the stand-in server's data files (geography, bus
// lines, users with orders/coupons/mileage, notices, config) and keeps the mutable state in memory.
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unchecked")
final class Data {

    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static final class Station {
        String city, name, address, tel;
        double x, y;
    }

    static final class City {
        String name, pinyin, province, weather;
        List<Station> stations = new ArrayList<Station>();
    }

    static final class Line {
        String code, fromCity, fromStation, toCity, toStation, busType;
        List<String> times;
        int minutes, km, seats;
        double price;
    }

    /** One departure of a line on one day. */
    static final class Trip {
        final Line line;
        final LocalDate date;
        final String time;

        Trip(Line line, LocalDate date, String time) {
            this.line = line;
            this.date = date;
            this.time = time;
        }

        String busNumber() {
            return line.code + time.replace(":", "");
        }

        String key() {
            return busNumber() + "|" + date;
        }

        LocalDateTime departs() {
            return LocalDateTime.of(date, LocalTime.parse(time));
        }

        LocalDateTime arrives() {
            return departs().plusMinutes(line.minutes);
        }
    }

    static final class CouponRule {
        String code, name, type, remark;
        double amount, minPrice;
        int mileage, days;
        boolean privilege, home;
    }

    static final class UserCoupon {
        String id;
        CouponRule rule;
        LocalDate start, end;
        boolean used;
    }

    static final class Ticket {
        String id, name, idCard, seat;
        double price;
        boolean refunded;
        double refundFee;
        LocalDateTime refundTime;
    }

    static final class Order {
        String number, user, state, contactName, contactMobile, bookType = "1";
        /** The ticket delivery sent with the order: name|phone|address, or empty. */
        String delivery = "";
        Trip trip;
        /** Insurance and package chosen on the order form: name -> price per passenger. */
        Map<String, Double> addOns = new LinkedHashMap<String, Double>();
        List<Ticket> tickets = new ArrayList<Ticket>();
        int children;
        double total, discount;
        UserCoupon coupon;
        LocalDateTime created, payDeadline, paid;
        boolean urged, clocked;
    }

    static final class User {
        String phone, name, idCard;
        int mileage;
        List<UserCoupon> coupons = new ArrayList<UserCoupon>();
        List<Order> orders = new ArrayList<Order>();
    }

    final Map<String, City> cities = new LinkedHashMap<String, City>();
    final List<Line> lines = new ArrayList<Line>();
    final Map<String, CouponRule> couponRules = new LinkedHashMap<String, CouponRule>();
    final Map<String, User> users = new LinkedHashMap<String, User>();
    final Map<String, Integer> seatsLeft = new HashMap<String, Integer>();
    final Map<String, Set<String>> groupMembers = new HashMap<String, Set<String>>();
    final Map<String, Object> content;
    final Map<String, Object> settings;
    private int orderSeq = 1;
    private int couponSeq = 1;
    private final String dir;

    /** dir = a data directory, or null to read /server/... from the class path. */
    Data(String dir) {
        this.dir = dir;
        Map<String, Object> geo = (Map<String, Object>) parse(read("geo.json"));
        for (Object o : (List<Object>) geo.get("cities")) {
            Map<String, Object> m = (Map<String, Object>) o;
            City c = new City();
            c.name = str(m.get("name"));
            c.pinyin = str(m.get("pinyin"));
            c.province = str(m.get("province"));
            c.weather = str(m.get("weather"));
            for (Object so : (List<Object>) m.get("stations")) {
                Map<String, Object> sm = (Map<String, Object>) so;
                Station s = new Station();
                s.city = c.name;
                s.name = str(sm.get("name"));
                s.address = str(sm.get("address"));
                s.tel = str(sm.get("tel"));
                s.x = ((Number) sm.get("x")).doubleValue();
                s.y = ((Number) sm.get("y")).doubleValue();
                c.stations.add(s);
            }
            cities.put(c.name, c);
        }
        for (String row : read("lines.tsv").split("\n")) {
            if (row.trim().isEmpty() || row.startsWith("#")) {
                continue;
            }
            String[] f = row.trim().split("\t");
            Line l = new Line();
            l.code = f[0];
            l.fromCity = f[1];
            l.fromStation = f[2];
            l.toCity = f[3];
            l.toStation = f[4];
            l.times = Arrays.asList(f[5].split(","));
            l.minutes = Integer.parseInt(f[6]);
            l.km = Integer.parseInt(f[7]);
            l.price = Double.parseDouble(f[8]);
            l.seats = Integer.parseInt(f[9]);
            l.busType = f[10];
            lines.add(l);
        }
        content = (Map<String, Object>) parse(read("content.json"));
        settings = (Map<String, Object>) content.get("settings");
        for (Object o : (List<Object>) content.get("coupons")) {
            Map<String, Object> m = (Map<String, Object>) o;
            CouponRule r = new CouponRule();
            r.code = str(m.get("code"));
            r.name = str(m.get("name"));
            r.type = str(m.get("type"));
            r.remark = str(m.get("remark"));
            r.amount = num(m.get("amount"));
            r.minPrice = num(m.get("minPrice"));
            r.mileage = (int) num(m.get("mileage"));
            r.days = (int) num(m.get("days"));
            r.privilege = Boolean.TRUE.equals(m.get("privilege"));
            r.home = Boolean.TRUE.equals(m.get("home"));
            couponRules.put(r.code, r);
        }
        LocalDate today = today();
        for (Object o : (List<Object>) parse(read("users.json"))) {
            Map<String, Object> m = (Map<String, Object>) o;
            User u = user(str(m.get("phone")));
            u.name = str(m.get("name"));
            u.idCard = str(m.get("idCard"));
            u.mileage = (int) num(m.get("mileage"));
            for (Object co : (List<Object>) m.get("coupons")) {
                Map<String, Object> cm = (Map<String, Object>) co;
                UserCoupon uc = giveCoupon(u, couponRules.get(str(cm.get("code"))),
                        today.plusDays((long) num(cm.get("from"))));
                uc.end = today.plusDays((long) num(cm.get("to")));
            }
            for (Object oo : (List<Object>) m.get("orders")) {
                Map<String, Object> om = (Map<String, Object>) oo;
                Trip t = new Trip(line(str(om.get("line"))), today.plusDays((long) num(om.get("day"))),
                        str(om.get("time")));
                List<String[]> passengers = new ArrayList<String[]>();
                for (Object p : (List<Object>) om.get("passengers")) {
                    passengers.add(new String[]{str(p), p.equals(u.name) ? u.idCard : ""});
                }
                Order ord = newOrder(u, t, passengers, 0, null);
                ord.contactName = u.name;
                ord.state = str(om.get("state"));
                ord.bookType = om.containsKey("bookType") ? str(om.get("bookType")) : ord.bookType;
                LocalDateTime created = t.departs().minusDays(3);
                if ("待支付".equals(ord.state) || created.isAfter(now())) {
                    created = now().minusMinutes(1);
                }
                ord.created = created;
                ord.payDeadline = created.plusMinutes(setting("payMinutes"));
                if (!"待支付".equals(ord.state) && !"超时未支付".equals(ord.state) && !"已取消".equals(ord.state)) {
                    ord.paid = created.plusMinutes(5);
                }
                if ("超时未支付".equals(ord.state) || "已取消".equals(ord.state)) {
                    addSeats(t, ord.tickets.size());
                }
            }
        }
    }

    String read(String name) {
        return new String(bytes(name), StandardCharsets.UTF_8);
    }

    byte[] bytes(String name) {
        try {
            if (dir != null) {
                return Files.readAllBytes(Paths.get(dir, name));
            }
            InputStream in = Data.class.getResourceAsStream("/server/" + name);
            if (in == null) {
                throw new IOException("missing resource /server/" + name);
            }
            try {
                return StandInServer.readAll(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException("stand-in data: " + e.getMessage(), e);
        }
    }

    /** JSON text as maps (key order kept), lists, strings, numbers and booleans. */
    static Object parse(String text) {
        return JSON.parse(text, Feature.OrderedField);
    }

    static String str(Object o) {
        return o == null ? "" : o.toString();
    }

    static double num(Object o) {
        return o instanceof Number ? ((Number) o).doubleValue() : 0;
    }

    int setting(String key) {
        return (int) num(settings.get(key));
    }

    double settingD(String key) {
        return num(settings.get(key));
    }

    LocalDateTime now() {
        return LocalDateTime.now().withNano(0);
    }

    LocalDate today() {
        return LocalDate.now();
    }

    /** The user for a phone number; an unknown number becomes a new user with nothing yet. */
    User user(String phone) {
        User u = users.get(phone);
        if (u == null) {
            u = new User();
            u.phone = phone;
            u.name = "";
            u.idCard = "";
            users.put(phone, u);
        }
        return u;
    }

    Line line(String code) {
        for (Line l : lines) {
            if (l.code.equals(code)) {
                return l;
            }
        }
        throw new IllegalStateException("no line " + code);
    }

    Station station(String city, String name) {
        City c = cities.get(city);
        if (c != null) {
            for (Station s : c.stations) {
                if (s.name.equals(name)) {
                    return s;
                }
            }
        }
        return null;
    }

    /** Departures of every line from fromCity to toCity on a day, in departure order. */
    List<Trip> trips(String fromCity, String toCity, LocalDate date) {
        List<Trip> out = new ArrayList<Trip>();
        for (Line l : lines) {
            if (l.fromCity.equals(fromCity) && l.toCity.equals(toCity)) {
                for (String t : l.times) {
                    out.add(new Trip(l, date, t));
                }
            }
        }
        java.util.Collections.sort(out, new java.util.Comparator<Trip>() {
            public int compare(Trip a, Trip b) {
                int c = a.time.compareTo(b.time);
                return c != 0 ? c : a.line.code.compareTo(b.line.code);
            }
        });
        return out;
    }

    /** The departure named by bus number on a day, or null. */
    Trip trip(String busNumber, LocalDate date) {
        for (Line l : lines) {
            for (String t : l.times) {
                if ((l.code + t.replace(":", "")).equals(busNumber)) {
                    return new Trip(l, date, t);
                }
            }
        }
        return null;
    }

    int seats(Trip t) {
        Integer n = seatsLeft.get(t.key());
        return n == null ? t.line.seats : n;
    }

    void addSeats(Trip t, int n) {
        seatsLeft.put(t.key(), seats(t) + n);
    }

    /** Why a departure cannot be sold now, or null when it can. */
    String notBookable(Trip t) {
        if (!t.departs().minusMinutes(setting("stopSaleMinutes")).isAfter(now())) {
            return "该班次已停售";
        }
        if (t.date.isAfter(today().plusDays(setting("presaleDays")))) {
            return "该班次暂未开售，可购" + setting("presaleDays") + "天内车票";
        }
        return null;
    }

    UserCoupon giveCoupon(User u, CouponRule r, LocalDate start) {
        UserCoupon uc = new UserCoupon();
        uc.id = r.code + "-" + u.phone.substring(Math.max(0, u.phone.length() - 4)) + "-" + (couponSeq++);
        uc.rule = r;
        uc.start = start;
        uc.end = start.plusDays(r.days > 0 ? r.days : 30);
        u.coupons.add(uc);
        return uc;
    }

    /** Creates an unpaid order and takes its seats; passengers are {name, id card}. */
    Order newOrder(User u, Trip t, List<String[]> passengers, int children, UserCoupon coupon) {
        Order o = new Order();
        o.number = String.valueOf(8800000000L + orderSeq++);
        o.user = u.phone;
        o.trip = t;
        o.state = "待支付";
        o.contactName = u.name;
        o.contactMobile = u.phone;
        o.children = children;
        int sold = t.line.seats - seats(t);
        for (String[] p : passengers) {
            Ticket k = new Ticket();
            k.id = o.number + "-" + (o.tickets.size() + 1);
            k.name = p[0];
            k.idCard = p[1];
            k.price = p.length > 2 && "child".equals(p[2]) ? t.line.price * settingD("childDiscount") : t.line.price;
            k.seat = (++sold) + "号";
            o.tickets.add(k);
            o.total += k.price;
        }
        if (coupon != null) {
            o.coupon = coupon;
            o.discount = Math.min(coupon.rule.amount, o.total);
            o.total -= o.discount;
            coupon.used = true;
        }
        addSeats(t, -passengers.size());
        o.created = now();
        o.payDeadline = o.created.plusMinutes(setting("payMinutes"));
        u.orders.add(0, o);
        return o;
    }

    /** Unpaid orders past their pay deadline time out: seats and coupon go back. */
    void expire(User u) {
        for (Order o : u.orders) {
            if ("待支付".equals(o.state) && now().isAfter(o.payDeadline)) {
                o.state = "超时未支付";
                release(o);
            }
        }
    }

    void release(Order o) {
        int n = 0;
        for (Ticket k : o.tickets) {
            if (!k.refunded) {
                n++;
            }
        }
        addSeats(o.trip, n);
        if (o.coupon != null) {
            o.coupon.used = false;
        }
    }

    Set<String> members(String groupId) {
        Set<String> s = groupMembers.get(groupId);
        if (s == null) {
            s = new HashSet<String>();
            groupMembers.put(groupId, s);
        }
        return s;
    }
}
