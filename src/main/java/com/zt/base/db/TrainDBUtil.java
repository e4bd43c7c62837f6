package com.zt.base.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zt.base.AppException;
import com.zt.base.config.ZTConfig;
import com.zt.base.model.CityModel;
import com.zt.base.model.CityStationModel;
import com.zt.base.model.FlightAirportModel;
import com.zt.base.model.OftenLineModel;
import com.zt.base.model.Station;
import com.zt.base.model.TrainStationModel;
import com.zt.base.model.hotel.HotelCityModel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The app's SQLite databases, each created with its tables (and seed data) when its file is
 * missing:
 * <ul>
 * <li>{@link ZTConfig#CONFIG_DATABASE_FILEPATH}: flight_city, hotel_city, filled by the launch
 * updates;</li>
 * <li>{@link ZTConfig#TRAIN_STATION_DATABASE_FILEPATH}: train_station, seeded with the sample
 * cities' stations;</li>
 * <li>{@link ZTConfig#BUS_CITY_DATABASE_FILEPATH}: bus_city and bus_station, seeded with the
 * sample cities and their stations. The launch may delete this file; the next use creates it
 * again;</li>
 * <li>{@link ZTConfig#USER_INFO_DATABASE_FILEPATH} ({@link UserInfoDB}): the search
 * histories.</li>
 * </ul>
 * Every call opens the file it needs and closes it again.
 */
public class TrainDBUtil {

    /** search_history types: train searches (the callers' 0), bus searches, train common stations. */
    private static final int TYPE_BUS_SEARCH = 1;
    private static final int TYPE_TRAIN_COMMON_STATION = 2;

    /** Hot cities are listed under this index key; BusCityChooseActivity moves them to its hot group. */
    private static final String HOT_INDEX_KEY = "热门";

    /** name, pinyin, short pinyin, province, hot (1 = hot city) */
    private static final String[][] BUS_CITIES = {
            {"北京", "beijing", "bj", "北京", "1"},
            {"天津", "tianjin", "tj", "天津", "0"},
            {"上海", "shanghai", "sh", "上海", "1"},
            {"杭州", "hangzhou", "hz", "浙江", "1"},
            {"南京", "nanjing", "nj", "江苏", "0"},
            {"苏州", "suzhou", "sz", "江苏", "0"},
            {"广州", "guangzhou", "gz", "广东", "1"},
            {"深圳", "shenzhen", "sz", "广东", "1"},
    };

    /** city, station, grade (higher is listed first) */
    private static final String[][] BUS_STATIONS = {
            {"北京", "六里桥客运站", "2"}, {"北京", "赵公口客运站", "1"},
            {"天津", "天津西站客运站", "1"},
            {"上海", "上海长途客运总站", "2"}, {"上海", "上海南站长途汽车站", "1"},
            {"杭州", "杭州汽车东站", "2"}, {"杭州", "杭州汽车西站", "1"},
            {"南京", "南京中央门长途汽车站", "2"}, {"南京", "南京汽车南站", "1"},
            {"苏州", "苏州汽车北站", "2"}, {"苏州", "苏州汽车南站", "1"},
            {"广州", "广东省汽车客运站", "2"}, {"广州", "天河客运站", "1"},
            {"深圳", "福田汽车站", "2"}, {"深圳", "罗湖汽车站", "1"},
    };

    /** name, telecode, pinyin */
    private static final String[][] TRAIN_STATIONS = {
            {"北京", "BJP", "beijing"},
            {"天津", "TJP", "tianjin"},
            {"上海", "SHH", "shanghai"},
            {"杭州", "HZH", "hangzhou"},
            {"南京", "NJH", "nanjing"},
            {"苏州", "SZH", "suzhou"},
            {"广州", "GZQ", "guangzhou"},
            {"深圳", "SZQ", "shenzhen"},
    };

    private static TrainDBUtil instance;

    private final UserInfoDB userInfoDB = new UserInfoDB();

    public static synchronized TrainDBUtil getInstance() {
        if (instance == null) {
            instance = new TrainDBUtil();
        }
        return instance;
    }

    public UserInfoDB getUserInfoDB() {
        return userInfoDB;
    }

    // ---- opening and creating

    static SQLiteDatabase openFile(File file) {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        return SQLiteDatabase.openOrCreateDatabase(file, null);
    }

    /** Values bound to "IFNULL(column, '') = ?": null is the same as "". */
    static String text(String value) {
        return value == null ? "" : value;
    }

    private static SQLiteDatabase openConfigDatabase() {
        synchronized (TrainDBUtil.class) {
            File file = new File(ZTConfig.CONFIG_DATABASE_FILEPATH);
            boolean create = !file.exists();
            SQLiteDatabase db = openFile(file);
            if (create) {
                db.execSQL("CREATE TABLE flight_city (airport_code TEXT PRIMARY KEY, airport_name TEXT,"
                        + " city_name TEXT, update_time TEXT)");
                db.execSQL("CREATE TABLE hotel_city (city_id TEXT PRIMARY KEY, city_name TEXT,"
                        + " update_time TEXT)");
            }
            return db;
        }
    }

    private static SQLiteDatabase openTrainStationDatabase() {
        synchronized (TrainDBUtil.class) {
            File file = new File(ZTConfig.TRAIN_STATION_DATABASE_FILEPATH);
            boolean create = !file.exists();
            SQLiteDatabase db = openFile(file);
            if (create) {
                db.beginTransaction();
                try {
                    db.execSQL("CREATE TABLE train_station (code TEXT PRIMARY KEY, name TEXT,"
                            + " pinyin TEXT, update_time TEXT)");
                    for (String[] row : TRAIN_STATIONS) {
                        ContentValues values = new ContentValues();
                        values.put("name", row[0]);
                        values.put("code", row[1]);
                        values.put("pinyin", row[2]);
                        values.put("update_time", "");
                        db.insert("train_station", null, values);
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            }
            return db;
        }
    }

    private static SQLiteDatabase openBusCityDatabase() {
        synchronized (TrainDBUtil.class) {
            File file = new File(ZTConfig.BUS_CITY_DATABASE_FILEPATH);
            boolean create = !file.exists();
            SQLiteDatabase db = openFile(file);
            if (create) {
                db.beginTransaction();
                try {
                    db.execSQL("CREATE TABLE bus_city (name TEXT PRIMARY KEY, pinyin TEXT,"
                            + " short_pinyin TEXT, province TEXT, hot INTEGER)");
                    db.execSQL("CREATE TABLE bus_station (city_name TEXT, name TEXT, grade INTEGER)");
                    for (String[] row : BUS_CITIES) {
                        ContentValues values = new ContentValues();
                        values.put("name", row[0]);
                        values.put("pinyin", row[1]);
                        values.put("short_pinyin", row[2]);
                        values.put("province", row[3]);
                        values.put("hot", Integer.valueOf(row[4]));
                        db.insert("bus_city", null, values);
                    }
                    for (String[] row : BUS_STATIONS) {
                        ContentValues values = new ContentValues();
                        values.put("city_name", row[0]);
                        values.put("name", row[1]);
                        values.put("grade", Integer.valueOf(row[2]));
                        db.insert("bus_station", null, values);
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            }
            return db;
        }
    }

    public boolean hasConifgDatabase() {
        return new File(ZTConfig.CONFIG_DATABASE_FILEPATH).exists();
    }

    /**
     * Creates the database file with its tables (the context is not needed).
     */
    public void initConfigDatabase(Context context) throws IOException {
        openConfigDatabase().close();
    }

    public boolean hasTrainStationDatabase() {
        return new File(ZTConfig.TRAIN_STATION_DATABASE_FILEPATH).exists();
    }

    public void initTrainStationDatabase(Context context) throws IOException {
        openTrainStationDatabase().close();
    }

    public boolean hasBusCityDatabase() {
        return new File(ZTConfig.BUS_CITY_DATABASE_FILEPATH).exists();
    }

    public void initBusCityDatabase(Context context) throws IOException {
        openBusCityDatabase().close();
    }

    // ---- train stations

    /**
     * The update time stored with the newest stations ("" before any update).
     */
    public String getTrainStatoionLastUpdateTime() {
        SQLiteDatabase db = openTrainStationDatabase();
        try {
            return maxUpdateTime(db, "train_station");
        } finally {
            db.close();
        }
    }

    /**
     * Adds or replaces (by code) the stations, stored with remain, the update time the server
     * sent with them.
     */
    public void updateStations(ArrayList<TrainStationModel> stations, String remain) {
        if (stations == null) {
            return;
        }
        SQLiteDatabase db = openTrainStationDatabase();
        try {
            db.beginTransaction();
            try {
                for (TrainStationModel station : stations) {
                    ContentValues values = new ContentValues();
                    values.put("code", station.getCode());
                    values.put("name", station.getName());
                    values.put("pinyin", station.getPinyin());
                    values.put("update_time", remain);
                    db.replace("train_station", null, values);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } finally {
            db.close();
        }
    }

    /**
     * The train station with this name, or null when there is none.
     */
    public Station getTrainStation(String name) {
        if (name == null) {
            return null;
        }
        SQLiteDatabase db = openTrainStationDatabase();
        try {
            Cursor cursor = db.rawQuery("SELECT name, code FROM train_station WHERE name = ? LIMIT 1",
                    new String[]{name});
            try {
                if (!cursor.moveToFirst()) {
                    return null;
                }
                Station station = new Station();
                station.setName(cursor.getString(0));
                station.setCode(cursor.getString(1));
                return station;
            } finally {
                cursor.close();
            }
        } finally {
            db.close();
        }
    }

    // ---- flight and hotel cities

    public String getFlightCityLastUpdateTime() {
        SQLiteDatabase db = openConfigDatabase();
        try {
            return maxUpdateTime(db, "flight_city");
        } finally {
            db.close();
        }
    }

    /**
     * Adds or replaces (by airport code) the airports.
     */
    public void updateFlightCity(ArrayList<FlightAirportModel> airports) {
        if (airports == null) {
            return;
        }
        SQLiteDatabase db = openConfigDatabase();
        try {
            db.beginTransaction();
            try {
                for (FlightAirportModel airport : airports) {
                    ContentValues values = new ContentValues();
                    values.put("airport_code", airport.getAirportCode());
                    values.put("airport_name", airport.getAirportName());
                    values.put("city_name", airport.getCityName());
                    values.put("update_time", airport.getUpdateTime());
                    db.replace("flight_city", null, values);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } finally {
            db.close();
        }
    }

    public String getHotelCityLastUpdateTime() {
        SQLiteDatabase db = openConfigDatabase();
        try {
            return maxUpdateTime(db, "hotel_city");
        } finally {
            db.close();
        }
    }

    /**
     * Adds or replaces (by city id) the cities, stored with updateTime.
     */
    public void updateHotelCity(ArrayList<HotelCityModel> cities, String updateTime) {
        if (cities == null) {
            return;
        }
        SQLiteDatabase db = openConfigDatabase();
        try {
            db.beginTransaction();
            try {
                for (HotelCityModel city : cities) {
                    ContentValues values = new ContentValues();
                    values.put("city_id", city.getCityId());
                    values.put("city_name", city.getCityName());
                    values.put("update_time", updateTime);
                    db.replace("hotel_city", null, values);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } finally {
            db.close();
        }
    }

    private static String maxUpdateTime(SQLiteDatabase db, String table) {
        Cursor cursor = db.rawQuery("SELECT MAX(update_time) FROM " + table, null);
        try {
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getString(0);
            }
            return "";
        } finally {
            cursor.close();
        }
    }

    // ---- bus cities

    /**
     * There is no server list of bus cities: this makes sure the bus city database is there
     * (the launch may have deleted it), creating it from the seed data. The flag is not used.
     */
    public void updateFromCityList(boolean update) {
        openBusCityDatabase().close();
    }

    /**
     * All departure cities, see {@link #readCities}.
     */
    public ArrayList<CityModel> getBusFromCityList(boolean withHotCities) throws AppException {
        SQLiteDatabase db = openBusCityDatabase();
        try {
            return readCities(db, null, withHotCities);
        } finally {
            db.close();
        }
    }

    /**
     * The destination cities for fromCity: every city but fromCity, see {@link #readCities}.
     */
    public ArrayList<CityModel> getBusToCityList(String fromCity, boolean withHotCities) throws AppException {
        SQLiteDatabase db = openBusCityDatabase();
        try {
            return readCities(db, fromCity, withHotCities);
        } finally {
            db.close();
        }
    }

    /**
     * The city list as BusCityChooseActivity shows it: first the hot cities (index key "热门")
     * when withHotCities, then per first letter of the pinyin a header row ("-B", index key "B")
     * followed by its cities (index key "B"). City rows carry name (nm), pinyin (py), short
     * pinyin (sp), province (pv) and their stations (sl, highest grade first); their "city" stays
     * empty, since the screen takes a row with a city for a station of that city.
     */
    private static ArrayList<CityModel> readCities(SQLiteDatabase db, String exceptCity, boolean withHotCities) {
        HashMap<String, List<CityStationModel>> stations = new HashMap<String, List<CityStationModel>>();
        Cursor cursor = db.rawQuery("SELECT city_name, name, grade FROM bus_station ORDER BY grade DESC", null);
        try {
            while (cursor.moveToNext()) {
                List<CityStationModel> list = stations.get(cursor.getString(0));
                if (list == null) {
                    list = new ArrayList<CityStationModel>();
                    stations.put(cursor.getString(0), list);
                }
                CityStationModel station = new CityStationModel();
                station.setNm(cursor.getString(1));
                station.setGd(cursor.getString(2));
                list.add(station);
            }
        } finally {
            cursor.close();
        }

        ArrayList<CityModel> hotCities = new ArrayList<CityModel>();
        ArrayList<CityModel> cities = new ArrayList<CityModel>();
        cursor = db.rawQuery("SELECT name, pinyin, short_pinyin, province, hot FROM bus_city"
                + " WHERE name <> ? ORDER BY pinyin", new String[]{text(exceptCity)});
        try {
            String letter = null;
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                String pinyin = cursor.getString(1);
                if (withHotCities && cursor.getInt(4) == 1) {
                    hotCities.add(city(cursor, HOT_INDEX_KEY, stations.get(name)));
                }
                String first = pinyin.substring(0, 1).toUpperCase();
                if (!first.equals(letter)) {
                    letter = first;
                    CityModel header = new CityModel();
                    header.setNm("-" + letter);
                    header.setPy("");
                    header.setSp("");
                    header.setIndexKey(letter);
                    cities.add(header);
                }
                cities.add(city(cursor, letter, stations.get(name)));
            }
        } finally {
            cursor.close();
        }
        hotCities.addAll(cities);
        return hotCities;
    }

    private static CityModel city(Cursor cursor, String indexKey, List<CityStationModel> stations) {
        CityModel city = new CityModel();
        city.setNm(cursor.getString(0));
        city.setPy(cursor.getString(1));
        city.setSp(cursor.getString(2));
        city.setPv(cursor.getString(3));
        city.setSl(stations == null ? new ArrayList<CityStationModel>() : new ArrayList<CityStationModel>(stations));
        city.setIndexKey(indexKey);
        return city;
    }

    // ---- search histories (user_info.db, table search_history)

    /**
     * Puts the bus line on top of the bus search history; an earlier entry for it is removed.
     */
    public void updateBusSearchHis(OftenLineModel line) {
        SQLiteDatabase db = UserInfoDB.open();
        try {
            deleteLine(db, TYPE_BUS_SEARCH, line.getFromStation(), line.getToStation());
            ContentValues values = new ContentValues();
            values.put("type", TYPE_BUS_SEARCH);
            values.put("from_station", line.getFromStation());
            values.put("to_station", line.getToStation());
            db.insert("search_history", null, values);
        } finally {
            db.close();
        }
    }

    public void deleteBusSearchHis(OftenLineModel line) {
        SQLiteDatabase db = UserInfoDB.open();
        try {
            deleteLine(db, TYPE_BUS_SEARCH, line.getFromStation(), line.getToStation());
        } finally {
            db.close();
        }
    }

    public void deleteAllBusSearchHis() {
        clearSearchHis(TYPE_BUS_SEARCH);
    }

    /**
     * The bus search history, newest first.
     */
    public ArrayList<OftenLineModel> getBusSearchHisList() {
        return getSearchHisList(TYPE_BUS_SEARCH);
    }

    /**
     * The search history of one type (0 = train searches), newest first.
     */
    public ArrayList<OftenLineModel> getSearchHisList(int type) {
        ArrayList<OftenLineModel> list = new ArrayList<OftenLineModel>();
        SQLiteDatabase db = UserInfoDB.open();
        try {
            Cursor cursor = db.rawQuery("SELECT from_station, to_station FROM search_history"
                    + " WHERE type = ? ORDER BY _id DESC", new String[]{String.valueOf(type)});
            try {
                while (cursor.moveToNext()) {
                    OftenLineModel line = new OftenLineModel();
                    line.setFromStation(cursor.getString(0));
                    line.setToStation(cursor.getString(1));
                    list.add(line);
                }
            } finally {
                cursor.close();
            }
        } finally {
            db.close();
        }
        return list;
    }

    public void clearSearchHis(int type) {
        SQLiteDatabase db = UserInfoDB.open();
        try {
            db.delete("search_history", "type = ?", new String[]{String.valueOf(type)});
        } finally {
            db.close();
        }
    }

    /**
     * Records a pair of train stations the user searched, newest first, once per pair.
     */
    public void saveTrainCommonStation(String fromStation, String toStation) {
        SQLiteDatabase db = UserInfoDB.open();
        try {
            deleteLine(db, TYPE_TRAIN_COMMON_STATION, fromStation, toStation);
            ContentValues values = new ContentValues();
            values.put("type", TYPE_TRAIN_COMMON_STATION);
            values.put("from_station", fromStation);
            values.put("to_station", toStation);
            db.insert("search_history", null, values);
        } finally {
            db.close();
        }
    }

    private static void deleteLine(SQLiteDatabase db, int type, String fromStation, String toStation) {
        db.delete("search_history",
                "type = ? AND IFNULL(from_station, '') = ? AND IFNULL(to_station, '') = ?",
                new String[]{String.valueOf(type), text(fromStation), text(toStation)});
    }
}
