/*
 * Room database implementation for schema version 2. Its open helper creates the horoscopes,
 * signs, quotes and quote_sign_join tables, turns on foreign keys on each open and forwards create
 * and open events to registered callbacks. After migrations, it checks the live schema table by
 * table against the expected columns, keys and indices. It also clears all tables in one
 * transaction and lazily creates one instance of each DAO on first request.
 */
package com.welvonix.db;

import android.content.Context;

import app.database.dao.HoroscopeDao;
import app.database.dao.HoroscopeDaoImpl;
import app.database.dao.QuoteDao;
import app.database.dao.QuoteDaoImpl;
import app.database.dao.QuoteSignJoinDao;
import app.database.dao.QuoteSignJoinDaoImpl;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import androidx.room.RoomDatabase;
import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;
import androidx.room.InvalidationTracker;

import androidx.sqlite.db.SupportSQLiteDatabase;

public final class AppDb_Impl extends AppDb {

    public volatile QuoteSignJoinDao cachedQuoteSignJoinDao;

    public volatile QuoteDao cachedQuoteDao;

    public volatile HoroscopeDao cachedHoroscopeDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Schema version 2; the two strings after the delegate are the identity hash and the
        // legacy hash checked against room_master_table.
        RoomOpenHelper schemaHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // The unique index allows at most one horoscope per sign and relative date.
                db.execSQL("CREATE TABLE IF NOT EXISTS `horoscopes` (`id` INTEGER NOT NULL, `sign_id` INTEGER NOT NULL, `title` TEXT NOT NULL, `content` TEXT NOT NULL, `relative_date` INTEGER NOT NULL, `date` TEXT NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_horoscopes_sign_id_relative_date` ON `horoscopes` (`sign_id`, `relative_date`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `signs` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `quotes` (`id` INTEGER NOT NULL, `quote` TEXT NOT NULL, PRIMARY KEY(`id`))");
                // Deleting a quote or a sign cascades to its join rows, but only while foreign
                // keys are on, which onOpen ensures.
                db.execSQL("CREATE TABLE IF NOT EXISTS `quote_sign_join` (`quote_id` INTEGER NOT NULL, `sign_id` INTEGER NOT NULL, PRIMARY KEY(`quote_id`, `sign_id`), FOREIGN KEY(`quote_id`) REFERENCES `quotes`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`sign_id`) REFERENCES `signs`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_quote_sign_join_quote_id` ON `quote_sign_join` (`quote_id`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_quote_sign_join_sign_id` ON `quote_sign_join` (`sign_id`)");
                // The identity hash is stored in this table in the row with id 42, and Room reads
                // it on later opens to detect a schema mismatch.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Keep this hash identical to the first hash passed to RoomOpenHelper below.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '87f3247f5308974aad32d333e3b3d27c')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `horoscopes`");
                db.execSQL("DROP TABLE IF EXISTS `signs`");
                db.execSQL("DROP TABLE IF EXISTS `quotes`");
                db.execSQL("DROP TABLE IF EXISTS `quote_sign_join`");
                List<RoomDatabase.Callback> list = AppDb_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        Objects.requireNonNull(AppDb_Impl.this.mCallbacks.get(i));
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                List<RoomDatabase.Callback> list = AppDb_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        // Room calls this after createAllTables, so the seeding callback in AppDb
                        // finds the signs table already present.
                        AppDb_Impl.this.mCallbacks.get(i).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // mDatabase is set before the invalidation tracker is initialised and before user
                // callbacks see the database.
                AppDb_Impl.this.mDatabase = db;
                db.execSQL("PRAGMA foreign_keys = ON");
                AppDb_Impl.this.internalInitInvalidationTracker(db);
                List<RoomDatabase.Callback> list = AppDb_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        AppDb_Impl.this.mCallbacks.get(i).onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
                // Room drops any FTS sync triggers after migrating; this schema declares no FTS
                // tables.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Each table is compared in turn, and the first mismatch ends validation with its
                // expected and found definitions.
                HashMap horoscopeColumns = new HashMap(6);
                // Column arguments are name, type, not null, primary key position (0 if not part
                // of the key) and default value.
                horoscopeColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                horoscopeColumns.put("sign_id", new TableInfo.Column("sign_id", "INTEGER", true, 0, null, 1));
                horoscopeColumns.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                horoscopeColumns.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, 1));
                horoscopeColumns.put("relative_date", new TableInfo.Column("relative_date", "INTEGER", true, 0, null, 1));
                horoscopeColumns.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, 1));
                HashSet horoscopeForeignKeys = new HashSet(0);
                HashSet horoscopeIndices = new HashSet(1);
                horoscopeIndices.add(new TableInfo.Index("index_horoscopes_sign_id_relative_date", true, Arrays.asList("sign_id", "relative_date")));
                TableInfo horoscopesExpected = new TableInfo("horoscopes", horoscopeColumns, horoscopeForeignKeys, horoscopeIndices);
                TableInfo horoscopesFound = TableInfo.read(db, "horoscopes");
                if (!horoscopesExpected.equals(horoscopesFound)) {
                    return new RoomOpenHelper.ValidationResult(false, "horoscopes(com.welvonix.model.Horoscope).\n Expected:\n" + horoscopesExpected + "\n Found:\n" + horoscopesFound);
                }
                HashMap signColumns = new HashMap(2);
                signColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                signColumns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                HashSet signForeignKeys = new HashSet(0);
                HashSet signIndices = new HashSet(0);
                TableInfo signsExpected = new TableInfo("signs", signColumns, signForeignKeys, signIndices);
                TableInfo signsFound = TableInfo.read(db, "signs");
                if (!signsExpected.equals(signsFound)) {
                    return new RoomOpenHelper.ValidationResult(false, "signs(com.welvonix.model.SignDb).\n Expected:\n" + signsExpected + "\n Found:\n" + signsFound);
                }
                HashMap quoteColumns = new HashMap(2);
                quoteColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                quoteColumns.put("quote", new TableInfo.Column("quote", "TEXT", true, 0, null, 1));
                HashSet quoteForeignKeys = new HashSet(0);
                HashSet quoteIndices = new HashSet(0);
                TableInfo quotesExpected = new TableInfo("quotes", quoteColumns, quoteForeignKeys, quoteIndices);
                TableInfo quotesFound = TableInfo.read(db, "quotes");
                if (!quotesExpected.equals(quotesFound)) {
                    return new RoomOpenHelper.ValidationResult(false, "quotes(com.welvonix.model.Quote).\n Expected:\n" + quotesExpected + "\n Found:\n" + quotesFound);
                }
                HashMap joinColumns = new HashMap(2);
                joinColumns.put("quote_id", new TableInfo.Column("quote_id", "INTEGER", true, 1, null, 1));
                // The positions 1 and 2 give the composite key's order, quote_id then sign_id.
                joinColumns.put("sign_id", new TableInfo.Column("sign_id", "INTEGER", true, 2, null, 1));
                HashSet joinForeignKeys = new HashSet(2);
                // The rules are given as delete then update, so this is ON DELETE CASCADE with ON
                // UPDATE NO ACTION.
                joinForeignKeys.add(new TableInfo.ForeignKey("quotes", "CASCADE", "NO ACTION", Arrays.asList("quote_id"), Arrays.asList("id")));
                joinForeignKeys.add(new TableInfo.ForeignKey("signs", "CASCADE", "NO ACTION", Arrays.asList("sign_id"), Arrays.asList("id")));
                HashSet joinIndices = new HashSet(2);
                joinIndices.add(new TableInfo.Index("index_quote_sign_join_quote_id", false, Arrays.asList("quote_id")));
                joinIndices.add(new TableInfo.Index("index_quote_sign_join_sign_id", false, Arrays.asList("sign_id")));
                TableInfo joinExpected = new TableInfo("quote_sign_join", joinColumns, joinForeignKeys, joinIndices);
                TableInfo joinFound = TableInfo.read(db, "quote_sign_join");
                if (!joinExpected.equals(joinFound)) {
                    return new RoomOpenHelper.ValidationResult(false, "quote_sign_join(com.welvonix.model.QuoteSignJoin).\n Expected:\n" + joinExpected + "\n Found:\n" + joinFound);
                }
                // All four tables matched, so the open proceeds.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "87f3247f5308974aad32d333e3b3d27c", "2870e1cf5de79e85bfca0b2580e33f39");
        Context context = config.context;
        String name = config.name;
        // Without a context no open helper can be built, so the call throws instead.
        if (context != null) {
            SupportSQLiteOpenHelper.Factory factory = config.sqliteOpenHelperFactory;
            return factory.create(SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(schemaHelper).build());
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // The tracker watches the four tables, and the empty maps mean no views or shadow tables
        // are involved.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "horoscopes", "signs", "quotes", "quote_sign_join");
    }

    @Override
    public void clearAllTables() {
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        // All four deletes run in one transaction, so either every table is emptied or none is.
        beginTransaction();
        try {
            // Join rows are deleted first so that deleting quotes and signs afterwards has no rows
            // left to cascade to.
            db.execSQL("DELETE FROM `quote_sign_join`");
            db.execSQL("DELETE FROM `horoscopes`");
            db.execSQL("DELETE FROM `signs`");
            db.execSQL("DELETE FROM `quotes`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public HoroscopeDao horoscopeDao() {
        HoroscopeDao horoscopeDao;
        // Double-checked locking on a volatile field means at most one DAO instance is created per
        // database, and later calls skip the lock.
        if (this.cachedHoroscopeDao != null) {
            return this.cachedHoroscopeDao;
        }
        synchronized (this) {
            if (this.cachedHoroscopeDao == null) {
                this.cachedHoroscopeDao = new HoroscopeDaoImpl(this);
            }
            horoscopeDao = this.cachedHoroscopeDao;
        }
        return horoscopeDao;
    }

    @Override
    public QuoteDao quoteDao() {
        QuoteDao quoteDao;
        if (this.cachedQuoteDao != null) {
            return this.cachedQuoteDao;
        }
        synchronized (this) {
            if (this.cachedQuoteDao == null) {
                this.cachedQuoteDao = new QuoteDaoImpl(this);
            }
            quoteDao = this.cachedQuoteDao;
        }
        return quoteDao;
    }

    @Override
    public QuoteSignJoinDao quoteSignJoinDao() {
        QuoteSignJoinDao quoteSignJoinDao;
        if (this.cachedQuoteSignJoinDao != null) {
            return this.cachedQuoteSignJoinDao;
        }
        synchronized (this) {
            if (this.cachedQuoteSignJoinDao == null) {
                this.cachedQuoteSignJoinDao = new QuoteSignJoinDaoImpl(this);
            }
            quoteSignJoinDao = this.cachedQuoteSignJoinDao;
        }
        return quoteSignJoinDao;
    }
}
