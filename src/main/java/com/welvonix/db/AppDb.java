/*
 * Builds the app's Room database from the horoscope.db file and applies the migrations from
 * version 1. On the first creation of the database, a callback fills the signs table from the Sign
 * enum, which gives quote links rows to point at.
 */
package com.welvonix.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.database.dao.AppMigrations;
import app.database.dao.HoroscopeDao;
import app.database.dao.QuoteDao;
import app.database.dao.QuoteSignJoinDao;

import com.welvonix.model.Sign;

public abstract class AppDb extends RoomDatabase {
    public abstract HoroscopeDao horoscopeDao();

    public abstract QuoteSignJoinDao quoteSignJoinDao();

    public abstract QuoteDao quoteDao();

    /**
     * The app's database, migrated from version 1 and, on a fresh install, seeded with the signs
     * that quote links refer to.
     */
    public static AppDb build(Context context) {
        return Room.databaseBuilder(context, AppDb.class, "horoscope.db")
                .addMigrations(AppMigrations.MIGRATIONS)
                .addCallback(new Callback() {
                    @Override
                    public void onCreate(SupportSQLiteDatabase db) {
                        // Room runs onCreate only when the database is first created, not after a
                        // migration, so upgraded databases are not reseeded here.
                        for (Sign sign : Sign.values()) {
                            // Each row is the sign's id and its name read from a string resource,
                            // so names are stored in the locale that was active at creation.
                            db.execSQL("INSERT INTO `signs` VALUES (?, ?)", new Object[]{sign.getId(), context.getString(sign.getSign())});
                        }
                    }
                })
                .build();
    }
}
