package com.welvonix.db;

import app.database.dao.HoroscopeDao;
import app.database.dao.QuoteDao;
import app.database.dao.QuoteSignJoinDao;

import persistence.BaseDatabase;

/**
 * Database with three DAOs; AppDb_Impl builds each lazily and caches it.
 */
public abstract class AppDb extends BaseDatabase {
    public abstract HoroscopeDao horoscopeDao();

    public abstract QuoteSignJoinDao quoteDao();

    public abstract QuoteDao signDao();
}
