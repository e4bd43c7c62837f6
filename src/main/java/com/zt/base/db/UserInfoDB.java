package com.zt.base.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zt.base.config.ZTConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The user's own data, in ZTConfig.USER_INFO_DATABASE_FILEPATH: the search histories (bus, train, train common stations,
 * table search_history, see TrainDBUtil) and the traffic search history (table traffic_search).
 * Lists read newest first. The file and its tables are created on first use.
 */
public class UserInfoDB {

    /**
     * One traffic search: departure and arrival station, name and code.
     */
    public static class TrafficSearch {
        public String departName;
        public String departCode;
        public String arriveName;
        public String arriveCode;
    }

    /**
     * Opens user_info.db, creating it when the file is missing. The caller closes it.
     */
    static SQLiteDatabase open() {
        synchronized (TrainDBUtil.class) {
            File file = new File(ZTConfig.USER_INFO_DATABASE_FILEPATH);
            boolean create = !file.exists();
            SQLiteDatabase db = TrainDBUtil.openFile(file);
            if (create) {
                db.execSQL("CREATE TABLE search_history (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " type INTEGER, from_station TEXT, to_station TEXT)");
                db.execSQL("CREATE TABLE traffic_search (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " depart_name TEXT, depart_code TEXT, arrive_name TEXT, arrive_code TEXT)");
            }
            return db;
        }
    }

    /**
     * Puts the search on top of the history; an earlier entry for the same stations is removed.
     */
    public synchronized void updateTrafficSearchHistory(TrafficSearch search) {
        SQLiteDatabase db = open();
        try {
            delete(db, search);
            insert(db, search);
        } finally {
            db.close();
        }
    }

    /**
     * Adds a list given newest first, so that its first entry ends up on top.
     */
    public synchronized void updateTrafficSearchHistory(List<TrafficSearch> list) {
        SQLiteDatabase db = open();
        try {
            db.beginTransaction();
            try {
                for (int i = list.size() - 1; i >= 0; i--) {
                    delete(db, list.get(i));
                    insert(db, list.get(i));
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } finally {
            db.close();
        }
    }

    public synchronized List<TrafficSearch> getTrafficSearchHistoryList() {
        List<TrafficSearch> list = new ArrayList<TrafficSearch>();
        SQLiteDatabase db = open();
        try {
            Cursor cursor = db.rawQuery("SELECT depart_name, depart_code, arrive_name, arrive_code"
                    + " FROM traffic_search ORDER BY _id DESC", null);
            try {
                while (cursor.moveToNext()) {
                    TrafficSearch search = new TrafficSearch();
                    search.departName = cursor.getString(0);
                    search.departCode = cursor.getString(1);
                    search.arriveName = cursor.getString(2);
                    search.arriveCode = cursor.getString(3);
                    list.add(search);
                }
            } finally {
                cursor.close();
            }
        } finally {
            db.close();
        }
        return list;
    }

    public synchronized void deleteTrafficSearchHistory(TrafficSearch search) {
        SQLiteDatabase db = open();
        try {
            delete(db, search);
        } finally {
            db.close();
        }
    }

    public synchronized void clearTrafficSearchHistory() {
        SQLiteDatabase db = open();
        try {
            db.delete("traffic_search", null, null);
        } finally {
            db.close();
        }
    }

    private static void insert(SQLiteDatabase db, TrafficSearch search) {
        ContentValues values = new ContentValues();
        values.put("depart_name", search.departName);
        values.put("depart_code", search.departCode);
        values.put("arrive_name", search.arriveName);
        values.put("arrive_code", search.arriveCode);
        db.insert("traffic_search", null, values);
    }

    private static void delete(SQLiteDatabase db, TrafficSearch search) {
        db.delete("traffic_search", "IFNULL(depart_name, '') = ? AND IFNULL(arrive_name, '') = ?",
                new String[]{TrainDBUtil.text(search.departName), TrainDBUtil.text(search.arriveName)});
    }
}
