/*
 * Holds the Room schema migrations, here one step from version 1 to 2, as a public array. That
 * step creates the sign table and fills it with twelve fixed rows. It then creates the quote table
 * and the link table that ties quotes to signs, with an index on each link column.
 */
package app.database.dao;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class AppMigrations {
    /**
     * Room runs a migration whose start and end versions match the installed and target schema
     * versions. The tables and index names it leaves behind must match what the entities declare,
     * or Room rejects the database after migrating.
     */
    public static final Migration[] MIGRATIONS = {
            // Version 2 adds the signs, quotes and quote/sign join tables
            new Migration(1, 2) {
                @Override
                public void migrate(SupportSQLiteDatabase database) {
                    database.execSQL("CREATE TABLE IF NOT EXISTS `signs` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))");
                    // The fixed ids 1 to 12 are what quote_sign_join.sign_id points at, so link
                    // rows can reference a sign as soon as version 2 exists.
                    database.execSQL("INSERT INTO `signs` VALUES (1, 'B\u00e9lier');");
                    database.execSQL("INSERT INTO `signs` VALUES (2, 'Taureau');");
                    database.execSQL("INSERT INTO `signs` VALUES (3, 'G\u00e9meaux');");
                    database.execSQL("INSERT INTO `signs` VALUES (4, 'Cancer');");
                    database.execSQL("INSERT INTO `signs` VALUES (5, 'Lion');");
                    database.execSQL("INSERT INTO `signs` VALUES (6, 'Vierge');");
                    database.execSQL("INSERT INTO `signs` VALUES (7, 'Balance');");
                    database.execSQL("INSERT INTO `signs` VALUES (8, 'Scorpion');");
                    database.execSQL("INSERT INTO `signs` VALUES (9, 'Sagittaire');");
                    database.execSQL("INSERT INTO `signs` VALUES (10, 'Capricorne');");
                    database.execSQL("INSERT INTO `signs` VALUES (11, 'Verseau');");
                    database.execSQL("INSERT INTO `signs` VALUES (12, 'Poissons');");
                    database.execSQL("CREATE TABLE IF NOT EXISTS `quotes` (`id` INTEGER NOT NULL, `quote` TEXT NOT NULL, PRIMARY KEY(`id`))");
                    // Each link row is keyed by the pair, so one quote can carry several signs but
                    // each pair appears once. Deleting a quote or a sign cascades to its links.
                    database.execSQL("CREATE TABLE IF NOT EXISTS `quote_sign_join` (`quote_id` INTEGER NOT NULL, `sign_id` INTEGER NOT NULL, PRIMARY KEY(`quote_id`, `sign_id`), FOREIGN KEY(`quote_id`) REFERENCES `quotes`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`sign_id`) REFERENCES `signs`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                    database.execSQL("CREATE  INDEX `index_quote_sign_join_quote_id` ON `quote_sign_join` (`quote_id`)");
                    database.execSQL("CREATE  INDEX `index_quote_sign_join_sign_id` ON `quote_sign_join` (`sign_id`)");
                }
            }
    };
}
