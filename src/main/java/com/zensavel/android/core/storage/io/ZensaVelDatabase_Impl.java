/*
 * Concrete Room database for ZensaVelDatabase: it creates, drops, validates and tracks the five
 * tables for users, user badges, roles, connected socials and offline videos. createOpenHelper
 * wraps a RoomOpenHelper delegate for schema version 2 inside the SQLite helper from the builder's
 * configuration; on first open the delegate creates the tables and writes the identity hash into
 * room_master_table, and on later opens Room compares the stored hash with the expected one.
 * onValidateSchema rebuilds the expected shape of each table and compares it with what SQLite
 * reports, stopping at the first mismatch. The invalidation tracker watches the same five tables,
 * clearAllTables empties them in one transaction, and getDao hands out one lazily built
 * OfflineVideoDao.
 */
package com.zensavel.android.core.storage.io;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.offline.dao.OfflineVideoDao;
import app.offline.dao.OfflineVideoDaoImpl;

import app.emptylist.ConverterType;
import app.emptylist.EmptyListProvider;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of ZensaVelDatabase. The CREATE statements, the validation tables and
 * the identity hash below must all describe the same schema as the entity classes, or opening the
 * database fails.
 */
public final class ZensaVelDatabase_Impl extends ZensaVelDatabase {
  /**
   * Cached DAO, built on the first getDao call; volatile so the unlocked fast path in getDao never
   * sees a partly constructed instance.
   */
  private volatile OfflineVideoDao _offlineVideoDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate reports version 2; the first hash after it must equal the one createAllTables
    // writes into room_master_table, and the second is an older-form hash that Room also accepts
    // when it checks a stored identity on open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Seventeen columns keyed by uuid; each NOT NULL here must line up with a true notNull
        // flag in onValidateSchema, e.g. email has no NOT NULL here and false there.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `rt_users` (`uuid` TEXT NOT NULL, `username` TEXT NOT NULL, `email` TEXT, `sex` TEXT, `location` TEXT, `about` TEXT, `member_tier` TEXT NOT NULL, `member_tier_i` INTEGER NOT NULL, `created_at` TEXT NOT NULL, `tb_profile` TEXT NOT NULL, `md_profile` TEXT NOT NULL, `sponsorship_starts_at` TEXT, `sponsorship_ends_at` TEXT, `sponsorship_type` TEXT, `double_gold_ends_at` TEXT, `is_trial` INTEGER, `user_color` TEXT NOT NULL, PRIMARY KEY(`uuid`))");
        // Badges, roles and connected socials share one shape: an auto-increment id, the owning
        // user's uuid and a text value; no foreign key is declared, so SQLite does not link these
        // rows to rt_users.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `rt_user_badges` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_uuid` TEXT NOT NULL, `value` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `rt_user_roles` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_uuid` TEXT NOT NULL, `value` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `rt_user_connected_socials` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_uuid` TEXT NOT NULL, `value` TEXT NOT NULL)");
        // Offline videos are keyed by vod_uuid, and every one of the twelve columns is NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `offline_videos` (`vod_uuid` TEXT NOT NULL, `video_uid` TEXT NOT NULL, `title` TEXT NOT NULL, `parent_title` TEXT NOT NULL, `display_title` TEXT NOT NULL, `description` TEXT NOT NULL, `number` INTEGER NOT NULL, `season_number` INTEGER NOT NULL, `display_date` TEXT NOT NULL, `length` INTEGER NOT NULL, `last_position` INTEGER NOT NULL, `thumbnail_path` TEXT NOT NULL, PRIMARY KEY(`vod_uuid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE under a fixed id keeps a single identity row, so recreating the tables
        // overwrites the hash instead of adding a second row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5b4df9a814ca30625deab55858527868')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // The five entity tables are dropped but room_master_table is not; the next
        // createAllTables overwrites its row. Order does not matter because no table references
        // another.
        _db.execSQL("DROP TABLE IF EXISTS `rt_users`");
        _db.execSQL("DROP TABLE IF EXISTS `rt_user_badges`");
        _db.execSQL("DROP TABLE IF EXISTS `rt_user_roles`");
        _db.execSQL("DROP TABLE IF EXISTS `rt_user_connected_socials`");
        _db.execSQL("DROP TABLE IF EXISTS `offline_videos`");
        // Each registered RoomDatabase callback hears of the destructive migration after the
        // tables are gone, in registration order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // RoomOpenHelper calls this after createAllTables, so callbacks run against tables that
        // already exist.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open database is stored and change tracking is set up before any callback runs, so a
        // callback that writes through this database is already tracked.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Runs before migration steps to drop Room's FTS sync triggers; this schema declares no
        // FTS tables, as the empty shadow-table map in createInvalidationTracker shows.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Builds the expected TableInfo for each table and compares it with the live table; a false
      // result makes Room fail the open with the message built here.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Capacity matches the column count. Column arguments are name, type affinity, notNull,
        // primary-key position (1 for the first key column, 0 for none) and default value; uuid is
        // thus TEXT, not null and the sole key column.
        final HashMap<String, TableInfo.Column> _columnsRtUsers = new HashMap<String, TableInfo.Column>(17);
        _columnsRtUsers.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRtUsers.put("username", new TableInfo.Column("username", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRtUsers.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRtUsers.put("sex", new TableInfo.Column("sex", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRtUsers.put("location", new TableInfo.Column("location", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRtUsers.put("about", new TableInfo.Column("about", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRtUsers.put("member_tier", new TableInfo.Column("member_tier", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRtUsers.put("member_tier_i", new TableInfo.Column("member_tier_i", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRtUsers.put("created_at", new TableInfo.Column("created_at", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRtUsers.put("tb_profile", new TableInfo.Column("tb_profile", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRtUsers.put("md_profile", new TableInfo.Column("md_profile", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRtUsers.put("sponsorship_starts_at", new TableInfo.Column("sponsorship_starts_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRtUsers.put("sponsorship_ends_at", new TableInfo.Column("sponsorship_ends_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRtUsers.put("sponsorship_type", new TableInfo.Column("sponsorship_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRtUsers.put("double_gold_ends_at", new TableInfo.Column("double_gold_ends_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // is_trial is INTEGER and nullable, matching the CREATE statement where it has no NOT
        // NULL.
        _columnsRtUsers.put("is_trial", new TableInfo.Column("is_trial", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRtUsers.put("user_color", new TableInfo.Column("user_color", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Both sets are empty, matching a table created with no foreign keys or indices; adding
        // either to the entity without updating these sets makes validation fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysRtUsers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRtUsers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRtUsers = new TableInfo("rt_users", _columnsRtUsers, _foreignKeysRtUsers, _indicesRtUsers);
        // Reads the live table's columns, keys and indices from SQLite for the comparison below.
        final TableInfo _existingRtUsers = TableInfo.read(_db, "rt_users");
        if (!_infoRtUsers.equals(_existingRtUsers)) {
          // The message names the table, its entity class, and prints expected then found shapes;
          // returning here means later tables are not checked.
          return new RoomOpenHelper.ValidationResult(false, "rt_users(com.zensavel.android.core.user.coreuser.data.storage.User).\n"
                  + " Expected:\n" + _infoRtUsers + "\n"
                  + " Found:\n" + _existingRtUsers);
        }
        // Same three-column shape as in createAllTables: id is the INTEGER key at position 1,
        // user_uuid and value are non-null TEXT.
        final HashMap<String, TableInfo.Column> _columnsRtUserBadges = new HashMap<String, TableInfo.Column>(3);
        _columnsRtUserBadges.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRtUserBadges.put("user_uuid", new TableInfo.Column("user_uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRtUserBadges.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRtUserBadges = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRtUserBadges = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRtUserBadges = new TableInfo("rt_user_badges", _columnsRtUserBadges, _foreignKeysRtUserBadges, _indicesRtUserBadges);
        final TableInfo _existingRtUserBadges = TableInfo.read(_db, "rt_user_badges");
        if (!_infoRtUserBadges.equals(_existingRtUserBadges)) {
          return new RoomOpenHelper.ValidationResult(false, "rt_user_badges(com.zensavel.android.core.user.coreuser.data.storage.UserBadge).\n"
                  + " Expected:\n" + _infoRtUserBadges + "\n"
                  + " Found:\n" + _existingRtUserBadges);
        }
        // Roles use the identical three-column layout as badges, so a change to one entity's shape
        // needs its own block here.
        final HashMap<String, TableInfo.Column> _columnsRtUserRoles = new HashMap<String, TableInfo.Column>(3);
        _columnsRtUserRoles.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRtUserRoles.put("user_uuid", new TableInfo.Column("user_uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRtUserRoles.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRtUserRoles = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRtUserRoles = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRtUserRoles = new TableInfo("rt_user_roles", _columnsRtUserRoles, _foreignKeysRtUserRoles, _indicesRtUserRoles);
        final TableInfo _existingRtUserRoles = TableInfo.read(_db, "rt_user_roles");
        if (!_infoRtUserRoles.equals(_existingRtUserRoles)) {
          return new RoomOpenHelper.ValidationResult(false, "rt_user_roles(com.zensavel.android.core.user.coreuser.data.storage.UserRole).\n"
                  + " Expected:\n" + _infoRtUserRoles + "\n"
                  + " Found:\n" + _existingRtUserRoles);
        }
        // Connected socials follow the same id, user_uuid, value layout and are compared the same
        // way.
        final HashMap<String, TableInfo.Column> _columnsRtUserConnectedSocials = new HashMap<String, TableInfo.Column>(3);
        _columnsRtUserConnectedSocials.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRtUserConnectedSocials.put("user_uuid", new TableInfo.Column("user_uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRtUserConnectedSocials.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRtUserConnectedSocials = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRtUserConnectedSocials = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRtUserConnectedSocials = new TableInfo("rt_user_connected_socials", _columnsRtUserConnectedSocials, _foreignKeysRtUserConnectedSocials, _indicesRtUserConnectedSocials);
        final TableInfo _existingRtUserConnectedSocials = TableInfo.read(_db, "rt_user_connected_socials");
        if (!_infoRtUserConnectedSocials.equals(_existingRtUserConnectedSocials)) {
          return new RoomOpenHelper.ValidationResult(false, "rt_user_connected_socials(com.zensavel.android.core.user.coreuser.data.storage.UserConnectedSocial).\n"
                  + " Expected:\n" + _infoRtUserConnectedSocials + "\n"
                  + " Found:\n" + _existingRtUserConnectedSocials);
        }
        // Twelve columns, each with notNull true, matching the all-NOT NULL offline_videos
        // statement; vod_uuid is the only key column.
        final HashMap<String, TableInfo.Column> _columnsOfflineVideos = new HashMap<String, TableInfo.Column>(12);
        _columnsOfflineVideos.put("vod_uuid", new TableInfo.Column("vod_uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineVideos.put("video_uid", new TableInfo.Column("video_uid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineVideos.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineVideos.put("parent_title", new TableInfo.Column("parent_title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineVideos.put("display_title", new TableInfo.Column("display_title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineVideos.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineVideos.put("number", new TableInfo.Column("number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineVideos.put("season_number", new TableInfo.Column("season_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineVideos.put("display_date", new TableInfo.Column("display_date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineVideos.put("length", new TableInfo.Column("length", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineVideos.put("last_position", new TableInfo.Column("last_position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineVideos.put("thumbnail_path", new TableInfo.Column("thumbnail_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOfflineVideos = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOfflineVideos = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOfflineVideos = new TableInfo("offline_videos", _columnsOfflineVideos, _foreignKeysOfflineVideos, _indicesOfflineVideos);
        final TableInfo _existingOfflineVideos = TableInfo.read(_db, "offline_videos");
        if (!_infoOfflineVideos.equals(_existingOfflineVideos)) {
          return new RoomOpenHelper.ValidationResult(false, "offline_videos(com.zensavel.android.core.coremodel.model.ondemand.OfflineVideo).\n"
                  + " Expected:\n" + _infoOfflineVideos + "\n"
                  + " Found:\n" + _existingOfflineVideos);
        }
        // Reached only when all five tables match their expected shape.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "5b4df9a814ca30625deab55858527868", "6d6de108948f0aa136df1df9a9114508");
    // The file name comes from the builder's configuration, which is "rooster_teeth_db" in
    // ZensaVelDatabase.getDatabase.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    // The factory comes from the builder's configuration; the returned helper invokes the
    // RoomOpenHelper callback above when the database is created, upgraded or opened.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables and no views, so both maps are empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Changes to these five tables notify observers of queries on them; a table left off this list
    // would never trigger a refresh.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "rt_users","rt_user_badges","rt_user_roles","rt_user_connected_socials","offline_videos");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries, since
    // deleting and vacuuming block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Starting the transaction through RoomDatabase rather than on _db directly lets the
      // invalidation tracker see the deletions and notify observers.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `rt_users`");
      _db.execSQL("DELETE FROM `rt_user_badges`");
      _db.execSQL("DELETE FROM `rt_user_roles`");
      _db.execSQL("DELETE FROM `rt_user_connected_socials`");
      _db.execSQL("DELETE FROM `offline_videos`");
      // Without this mark, endTransaction rolls back all five deletes together, leaving every
      // table as it was.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally, so even after a failed delete the write-ahead log is checkpointed into
      // the main file; the cursor is closed at once since no rows are needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller still holds an
      // outer one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public OfflineVideoDao getDao() {
    // Fast path without the lock once the DAO exists.
    if (_offlineVideoDao != null) {
      return _offlineVideoDao;
    } else {
      // Locks on this database; the second null check makes racing threads share one
      // OfflineVideoDaoImpl instead of each building its own.
      synchronized(this) {
        if(_offlineVideoDao == null) {
          _offlineVideoDao = new OfflineVideoDaoImpl(this);
        }
        return _offlineVideoDao;
      }
    }
  }

  @Override
  public List<Migration> getAutoMigrations(Map autoMigrationSpecsMap) {
    // No automatic migrations are declared, so a version change relies on the destructive fallback
    // set in ZensaVelDatabase.getDatabase.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty because no AutoMigrationSpec class is needed when there are no auto-migrations.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Room reads this map, keyed by class, to learn which type converter classes must be supplied
    // to the builder; it fails at initialisation if a listed converter is absent.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ConverterType.class, EmptyListProvider.emptyItems());
    _typeConvertersMap.put(OfflineVideoDao.class, OfflineVideoDaoImpl.emptyList());
    return _typeConvertersMap;
  }
}
