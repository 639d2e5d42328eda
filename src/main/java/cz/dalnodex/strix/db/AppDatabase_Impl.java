/*
 * Room database with six tables at schema version 1, created on first open by createAllTables. The
 * open helper built in createOpenHelper runs the callbacks below. onOpen hands the opened
 * connection to the base class and starts the invalidation tracker. TABLES drives dropping,
 * clearing and change tracking, so a new table must be added there as well as to createAllTables.
 * Each DAO accessor builds its implementation on the first call and returns that same object
 * afterwards.
 */
package cz.dalnodex.strix.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import cz.dalnodex.strix.db.dao.AnalyzyDao;
import cz.dalnodex.strix.db.dao.AnalyzyDao_Impl;
import cz.dalnodex.strix.db.dao.HodnoceniDao;
import cz.dalnodex.strix.db.dao.HodnoceniDao_Impl;
import cz.dalnodex.strix.db.dao.KriteriumDao;
import cz.dalnodex.strix.db.dao.KriteriumDao_Impl;
import cz.dalnodex.strix.db.dao.LokTypyDao;
import cz.dalnodex.strix.db.dao.LokTypyDao_Impl;
import cz.dalnodex.strix.db.dao.UsekStranyDao;
import cz.dalnodex.strix.db.dao.UsekStranyDao_Impl;
import cz.dalnodex.strix.db.dao.UserDao;
import cz.dalnodex.strix.db.dao.UserDao_Impl;

import java.util.HashMap;
import java.util.Set;

/**
 * The database Room.databaseBuilder finds by name. Its tables hold the columns that the *Dao_Impl
 * classes read and write.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Shared by dropAllTables, clearAllTables and the invalidation tracker. A table left out here
  // would survive clearing and dropping and would not be watched for changes.
  private static final String[] TABLES = {"users", "LokTyp", "UsekStrany", "Analyza", "Kriterium", "Hodnoceni"};

  // Each DAO field is volatile, so the double-checked creation in its accessor shows other threads
  // a fully built object.
  private volatile UserDao _userDao;

  private volatile LokTypyDao _lokTypyDao;

  private volatile UsekStranyDao _usekStranyDao;

  private volatile AnalyzyDao _analyzyDao;

  private volatile KriteriumDao _kriteriumDao;

  private volatile HodnoceniDao _hodnoceniDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // Delegate(1) carries the schema version. A database file at another version goes through
    // Room's migration handling instead of createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // IF NOT EXISTS leaves an existing table and its rows untouched.
        db.execSQL("CREATE TABLE IF NOT EXISTS `users` (`id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `LokTyp` (`id` INTEGER NOT NULL, `poradi` INTEGER NOT NULL, `barva` INTEGER NOT NULL, `usekMaStaniceni` INTEGER NOT NULL, `nazev` TEXT NOT NULL, `popis` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `UsekStrany` (`id` INTEGER NOT NULL, `typLokalityId` INTEGER NOT NULL, `poradi` INTEGER NOT NULL, `nazev` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Analyza` (`id` INTEGER NOT NULL, `poradi` INTEGER NOT NULL, `lokTypId` INTEGER NOT NULL, `presk` INTEGER NOT NULL, `vyluc` INTEGER NOT NULL, `nazev` TEXT NOT NULL, `zkratka` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Kriterium` (`id` INTEGER NOT NULL, `poradi` INTEGER NOT NULL, `okruh` INTEGER NOT NULL, `urceni` TEXT, `nazev` TEXT, `popis` TEXT, `varianty` TEXT, `vybraneId` INTEGER NOT NULL, `analyzaIds` TEXT, PRIMARY KEY(`id`))");
        // No key: HodnoceniDao_Impl writes id 0 for every evaluation, and each one is kept.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Hodnoceni` (`id` INTEGER NOT NULL, `lokTypID` INTEGER NOT NULL, `usekID` INTEGER NOT NULL, `vybraneVariantyIds` TEXT, `photos` TEXT)");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        // Drops each table named in TABLES. IF EXISTS turns a table that is already gone into no
        // error.
        for (String table : TABLES) {
          db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // Keeps the open connection for the base class before the tracker is set up on it.
        mDatabase = db;
        internalInitInvalidationTracker(db);
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        // Reports the stored schema as valid in every case, so no column check runs on open.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "strix-1", "strix-1");
    // The file name comes from config.name, the name given to Room.databaseBuilder.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty, so there are no views and no shadow tables, and observers hear only
    // about the six tables in TABLES.
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), TABLES);
  }

  @Override
  public void clearAllTables() {
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // All the DELETEs share one transaction. If one throws, endTransaction in finally runs without
    // setTransactionSuccessful, and every table keeps its rows.
    try {
      super.beginTransaction();
      for (String table : TABLES) {
        _db.execSQL("DELETE FROM `" + table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public UserDao userDao() {
    // The unlocked read skips the lock once the DAO exists. The second read inside the lock stops
    // two threads from each building one.
    if (_userDao == null) {
      synchronized (this) {
        if (_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
      }
    }
    return _userDao;
  }

  @Override
  public LokTypyDao lokTypyDao() {
    if (_lokTypyDao == null) {
      synchronized (this) {
        if (_lokTypyDao == null) {
          _lokTypyDao = new LokTypyDao_Impl(this);
        }
      }
    }
    return _lokTypyDao;
  }

  @Override
  public UsekStranyDao usekStranyDao() {
    if (_usekStranyDao == null) {
      synchronized (this) {
        if (_usekStranyDao == null) {
          _usekStranyDao = new UsekStranyDao_Impl(this);
        }
      }
    }
    return _usekStranyDao;
  }

  @Override
  public AnalyzyDao analyzyDao() {
    if (_analyzyDao == null) {
      synchronized (this) {
        if (_analyzyDao == null) {
          _analyzyDao = new AnalyzyDao_Impl(this);
        }
      }
    }
    return _analyzyDao;
  }

  @Override
  public KriteriumDao kriteriumDao() {
    if (_kriteriumDao == null) {
      synchronized (this) {
        if (_kriteriumDao == null) {
          _kriteriumDao = new KriteriumDao_Impl(this);
        }
      }
    }
    return _kriteriumDao;
  }

  @Override
  public HodnoceniDao hodnoceniDao() {
    if (_hodnoceniDao == null) {
      synchronized (this) {
        if (_hodnoceniDao == null) {
          _hodnoceniDao = new HodnoceniDao_Impl(this);
        }
      }
    }
    return _hodnoceniDao;
  }
}
