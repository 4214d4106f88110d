/*
 * Defines and opens the SQLite database that stores locally created offers with their attachments,
 * addresses, categories and offer schemas, and hands out one lazily built DAO per table group.
 * createOpenHelper wires a RoomOpenHelper delegate that creates the five tables on a fresh file,
 * drops them on destructive migration, turns on foreign keys at every open, and checks that each
 * table's columns, keys and foreign keys match what the DAOs expect. The same five table names
 * feed the invalidation tracker, so observers of those tables can be told about changes.
 * clearAllTables empties every table in one transaction and then compacts the file, while each DAO
 * getter passes this instance to the DAO it builds as its database handle.
 */
package ru.syneren.youfix.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.data.localoffer.AddressDao;
import app.data.localoffer.AddressStore;
import app.data.localoffer.DbLocalCreatedOfferAttachmentDao;
import app.data.localoffer.DbLocalCreatedOfferDao;
import app.data.localoffer.LocalAttachmentDao;
import app.data.localoffer.LocalCreatedOfferDaoImpl;
import app.category.CategoryDaoImpl;
import app.category.DbCategoryDao;
import app.offer.db.OfferSchemaDao;
import app.offer.db.OfferSchemaDaoImpl;

public final class MainDb_Impl extends MainDb {
  /**
   * Holds the local-created-offer DAO once getCartDao builds it; volatile so that an instance
   * published under the lock is seen by later unlocked reads in other threads.
   */
  private volatile DbLocalCreatedOfferDao _cartDao;

  private volatile DbLocalCreatedOfferAttachmentDao _profileDao;

  private volatile AddressStore _offerDao;

  private volatile DbCategoryDao _clientDao;

  private volatile OfferSchemaDao _settingsDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Schema version 6 goes to the delegate; on open the file's stored version is compared with it
    // to choose between creating the tables, migrating, or just opening.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(6) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS lets the statement run against a file that already has the table without
        // failing; the id is TEXT, so callers supply the key, unlike the attachment table's
        // autoincrement id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbLocalCreatedOffer` (`id` TEXT NOT NULL, `createdAt` TEXT NOT NULL, `action` TEXT NOT NULL, `chooseCommunicationTypeComponent` TEXT NOT NULL, `components` TEXT NOT NULL, `categoryId` INTEGER NOT NULL, `syncStatus` TEXT NOT NULL, `creationSchemaSig` TEXT, `offerId` INTEGER, `offer` TEXT, `error` TEXT, PRIMARY KEY(`id`))");
        // Each attachment row must point at an existing DbLocalCreatedOffer id; ON DELETE CASCADE
        // removes an offer's attachments when the offer is deleted, which takes effect only
        // because onOpen enables foreign keys.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbLocalCreatedOfferAttachment` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `uri` TEXT, `url` TEXT, `selectedAt` TEXT, `localOfferId` TEXT NOT NULL, `componentId` INTEGER NOT NULL, `kind` TEXT NOT NULL, `status` TEXT NOT NULL, `size` REAL, `name` TEXT, `mayContainsPhoneNumber` INTEGER NOT NULL, FOREIGN KEY(`localOfferId`) REFERENCES `DbLocalCreatedOffer`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbAddress` (`id` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `country` TEXT, `state` TEXT, `postcode` TEXT, `area` TEXT, `colony` TEXT, `details` TEXT, `description` TEXT, `formattedAddress` TEXT, `isExecutorAddress` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // `index` is quoted because it is an SQL keyword; without the backticks this statement
        // would not parse.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbCategory` (`category_id` INTEGER NOT NULL, `parentId` INTEGER, `index` INTEGER NOT NULL, `templateId` INTEGER, `name` TEXT NOT NULL, `description` TEXT, `iconPng` TEXT, `iconSvg` TEXT, `warrantyDuration` INTEGER NOT NULL, `responseFee` REAL, `maxPrematchesCount` INTEGER, `childrenNumber` INTEGER, `verificationLevel` TEXT NOT NULL, `discountedResponseFee` REAL, `phoneUnlockPrice` REAL, `discountedPhoneUnlockPrice` REAL, `isPhoneUnlockPriceDiscounted` INTEGER NOT NULL, `isRespondFeeDiscounted` INTEGER NOT NULL, `creationPrice` REAL, PRIMARY KEY(`category_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbOfferSchema` (`schema_id` INTEGER NOT NULL, `sig` TEXT NOT NULL, `chooseCommunicationTypeComponent` TEXT NOT NULL, `components` TEXT NOT NULL, PRIMARY KEY(`schema_id`))");
        // The master table holds a single identity row; the hash written here must equal the first
        // hash passed to RoomOpenHelper below, or the next open rejects the file as having a
        // changed schema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fe2cd28b9f86ba6c3d03d1f2a023b55f')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs when a destructive migration wipes the schema, after which createAllTables rebuilds
        // it; registered callbacks are then told that the old data is gone.
        _db.execSQL("DROP TABLE IF EXISTS `DbLocalCreatedOffer`");
        _db.execSQL("DROP TABLE IF EXISTS `DbLocalCreatedOfferAttachment`");
        _db.execSQL("DROP TABLE IF EXISTS `DbAddress`");
        _db.execSQL("DROP TABLE IF EXISTS `DbCategory`");
        _db.execSQL("DROP TABLE IF EXISTS `DbOfferSchema`");
        // The guard skips notification when no callback list is set; the indexed loop walks the
        // callbacks in list order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Runs after createAllTables on a fresh file, so the tables already exist and this only
        // forwards the event to registered callbacks.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open handle in the base class first, so later queries and the invalidation
        // tracker use this connection.
        mDatabase = _db;
        // SQLite leaves foreign key enforcement off for each new connection, so it is switched on
        // at every open; without it the attachment reference check and cascade from
        // createAllTables would be ignored.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up the tracker's bookkeeping on this connection so that changes to the five tables
        // named in createInvalidationTracker can be detected.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        // Removes any full-text-search sync triggers that a migration left behind; no table here
        // is FTS, so this schema adds none of its own.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected shape of each table and compares it with what TableInfo.read finds
        // in the file; the first table that differs ends the check with a failure message holding
        // both descriptions, so tables after it are not examined. Column arguments are name, type,
        // not-null flag, primary-key position (0 for none), default value and origin.
        final HashMap<String, TableInfo.Column> _columnsDbLocalCreatedOffer = new HashMap<String, TableInfo.Column>(11);
        // Example: id is TEXT, not null and position 1 of the primary key, matching PRIMARY
        // KEY(`id`) in createAllTables.
        _columnsDbLocalCreatedOffer.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsDbLocalCreatedOffer.put("createdAt", new TableInfo.Column("createdAt", "TEXT", true, 0, null, 1));
        _columnsDbLocalCreatedOffer.put("action", new TableInfo.Column("action", "TEXT", true, 0, null, 1));
        _columnsDbLocalCreatedOffer.put("chooseCommunicationTypeComponent", new TableInfo.Column("chooseCommunicationTypeComponent", "TEXT", true, 0, null, 1));
        _columnsDbLocalCreatedOffer.put("components", new TableInfo.Column("components", "TEXT", true, 0, null, 1));
        _columnsDbLocalCreatedOffer.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0, null, 1));
        _columnsDbLocalCreatedOffer.put("syncStatus", new TableInfo.Column("syncStatus", "TEXT", true, 0, null, 1));
        // Columns declared without NOT NULL in createAllTables carry false here; flipping either
        // side alone makes validation fail.
        _columnsDbLocalCreatedOffer.put("creationSchemaSig", new TableInfo.Column("creationSchemaSig", "TEXT", false, 0, null, 1));
        _columnsDbLocalCreatedOffer.put("offerId", new TableInfo.Column("offerId", "INTEGER", false, 0, null, 1));
        _columnsDbLocalCreatedOffer.put("offer", new TableInfo.Column("offer", "TEXT", false, 0, null, 1));
        _columnsDbLocalCreatedOffer.put("error", new TableInfo.Column("error", "TEXT", false, 0, null, 1));
        // Empty sets mean this table is expected to have no foreign keys and no indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbLocalCreatedOffer = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbLocalCreatedOffer = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDbLocalCreatedOffer = new TableInfo("DbLocalCreatedOffer", _columnsDbLocalCreatedOffer, _foreignKeysDbLocalCreatedOffer, _indicesDbLocalCreatedOffer);
        final TableInfo _existingDbLocalCreatedOffer = TableInfo.read(_db, "DbLocalCreatedOffer");
        // A mismatch returns at once; the message names the entity class and prints the expected
        // and found shapes.
        if (!_infoDbLocalCreatedOffer.equals(_existingDbLocalCreatedOffer)) {
          return new RoomOpenHelper.ValidationResult(false, "DbLocalCreatedOffer(ru.syneren.youfix.data.db.create.DbLocalCreatedOffer).\n"
                  + " Expected:\n" + _infoDbLocalCreatedOffer + "\n"
                  + " Found:\n" + _existingDbLocalCreatedOffer);
        }
        final HashMap<String, TableInfo.Column> _columnsDbLocalCreatedOfferAttachment = new HashMap<String, TableInfo.Column>(11);
        // The autoincrement id is declared without NOT NULL in createAllTables, so its not-null
        // flag is false even though it is primary-key position 1.
        _columnsDbLocalCreatedOfferAttachment.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsDbLocalCreatedOfferAttachment.put("uri", new TableInfo.Column("uri", "TEXT", false, 0, null, 1));
        _columnsDbLocalCreatedOfferAttachment.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
        _columnsDbLocalCreatedOfferAttachment.put("selectedAt", new TableInfo.Column("selectedAt", "TEXT", false, 0, null, 1));
        _columnsDbLocalCreatedOfferAttachment.put("localOfferId", new TableInfo.Column("localOfferId", "TEXT", true, 0, null, 1));
        _columnsDbLocalCreatedOfferAttachment.put("componentId", new TableInfo.Column("componentId", "INTEGER", true, 0, null, 1));
        _columnsDbLocalCreatedOfferAttachment.put("kind", new TableInfo.Column("kind", "TEXT", true, 0, null, 1));
        _columnsDbLocalCreatedOfferAttachment.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
        _columnsDbLocalCreatedOfferAttachment.put("size", new TableInfo.Column("size", "REAL", false, 0, null, 1));
        _columnsDbLocalCreatedOfferAttachment.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsDbLocalCreatedOfferAttachment.put("mayContainsPhoneNumber", new TableInfo.Column("mayContainsPhoneNumber", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbLocalCreatedOfferAttachment = new HashSet<TableInfo.ForeignKey>(1);
        // Arguments are parent table, on-delete action, on-update action, child columns and parent
        // columns; this must mirror the FOREIGN KEY clause in createAllTables, including CASCADE
        // on delete and NO ACTION on update.
        _foreignKeysDbLocalCreatedOfferAttachment.add(new TableInfo.ForeignKey("DbLocalCreatedOffer", "CASCADE", "NO ACTION",Arrays.asList("localOfferId"),Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesDbLocalCreatedOfferAttachment = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDbLocalCreatedOfferAttachment = new TableInfo("DbLocalCreatedOfferAttachment", _columnsDbLocalCreatedOfferAttachment, _foreignKeysDbLocalCreatedOfferAttachment, _indicesDbLocalCreatedOfferAttachment);
        final TableInfo _existingDbLocalCreatedOfferAttachment = TableInfo.read(_db, "DbLocalCreatedOfferAttachment");
        if (!_infoDbLocalCreatedOfferAttachment.equals(_existingDbLocalCreatedOfferAttachment)) {
          return new RoomOpenHelper.ValidationResult(false, "DbLocalCreatedOfferAttachment(ru.syneren.youfix.data.db.create.DbLocalCreatedOfferAttachment).\n"
                  + " Expected:\n" + _infoDbLocalCreatedOfferAttachment + "\n"
                  + " Found:\n" + _existingDbLocalCreatedOfferAttachment);
        }
        // The initial capacity of 12 matches the twelve columns put below; it only sizes the map
        // and does not limit it.
        final HashMap<String, TableInfo.Column> _columnsDbAddress = new HashMap<String, TableInfo.Column>(12);
        _columnsDbAddress.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsDbAddress.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, 1));
        _columnsDbAddress.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, 1));
        _columnsDbAddress.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, 1));
        _columnsDbAddress.put("state", new TableInfo.Column("state", "TEXT", false, 0, null, 1));
        _columnsDbAddress.put("postcode", new TableInfo.Column("postcode", "TEXT", false, 0, null, 1));
        _columnsDbAddress.put("area", new TableInfo.Column("area", "TEXT", false, 0, null, 1));
        _columnsDbAddress.put("colony", new TableInfo.Column("colony", "TEXT", false, 0, null, 1));
        _columnsDbAddress.put("details", new TableInfo.Column("details", "TEXT", false, 0, null, 1));
        _columnsDbAddress.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsDbAddress.put("formattedAddress", new TableInfo.Column("formattedAddress", "TEXT", false, 0, null, 1));
        _columnsDbAddress.put("isExecutorAddress", new TableInfo.Column("isExecutorAddress", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbAddress = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbAddress = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDbAddress = new TableInfo("DbAddress", _columnsDbAddress, _foreignKeysDbAddress, _indicesDbAddress);
        final TableInfo _existingDbAddress = TableInfo.read(_db, "DbAddress");
        if (!_infoDbAddress.equals(_existingDbAddress)) {
          return new RoomOpenHelper.ValidationResult(false, "DbAddress(ru.syneren.youfix.data.db.create.DbAddress).\n"
                  + " Expected:\n" + _infoDbAddress + "\n"
                  + " Found:\n" + _existingDbAddress);
        }
        final HashMap<String, TableInfo.Column> _columnsDbCategory = new HashMap<String, TableInfo.Column>(19);
        _columnsDbCategory.put("category_id", new TableInfo.Column("category_id", "INTEGER", true, 1, null, 1));
        _columnsDbCategory.put("parentId", new TableInfo.Column("parentId", "INTEGER", false, 0, null, 1));
        // The key is the plain column name here; the backticks are needed only in SQL text.
        _columnsDbCategory.put("index", new TableInfo.Column("index", "INTEGER", true, 0, null, 1));
        _columnsDbCategory.put("templateId", new TableInfo.Column("templateId", "INTEGER", false, 0, null, 1));
        _columnsDbCategory.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsDbCategory.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsDbCategory.put("iconPng", new TableInfo.Column("iconPng", "TEXT", false, 0, null, 1));
        _columnsDbCategory.put("iconSvg", new TableInfo.Column("iconSvg", "TEXT", false, 0, null, 1));
        _columnsDbCategory.put("warrantyDuration", new TableInfo.Column("warrantyDuration", "INTEGER", true, 0, null, 1));
        _columnsDbCategory.put("responseFee", new TableInfo.Column("responseFee", "REAL", false, 0, null, 1));
        _columnsDbCategory.put("maxPrematchesCount", new TableInfo.Column("maxPrematchesCount", "INTEGER", false, 0, null, 1));
        _columnsDbCategory.put("childrenNumber", new TableInfo.Column("childrenNumber", "INTEGER", false, 0, null, 1));
        _columnsDbCategory.put("verificationLevel", new TableInfo.Column("verificationLevel", "TEXT", true, 0, null, 1));
        _columnsDbCategory.put("discountedResponseFee", new TableInfo.Column("discountedResponseFee", "REAL", false, 0, null, 1));
        _columnsDbCategory.put("phoneUnlockPrice", new TableInfo.Column("phoneUnlockPrice", "REAL", false, 0, null, 1));
        _columnsDbCategory.put("discountedPhoneUnlockPrice", new TableInfo.Column("discountedPhoneUnlockPrice", "REAL", false, 0, null, 1));
        _columnsDbCategory.put("isPhoneUnlockPriceDiscounted", new TableInfo.Column("isPhoneUnlockPriceDiscounted", "INTEGER", true, 0, null, 1));
        _columnsDbCategory.put("isRespondFeeDiscounted", new TableInfo.Column("isRespondFeeDiscounted", "INTEGER", true, 0, null, 1));
        _columnsDbCategory.put("creationPrice", new TableInfo.Column("creationPrice", "REAL", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbCategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbCategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDbCategory = new TableInfo("DbCategory", _columnsDbCategory, _foreignKeysDbCategory, _indicesDbCategory);
        final TableInfo _existingDbCategory = TableInfo.read(_db, "DbCategory");
        if (!_infoDbCategory.equals(_existingDbCategory)) {
          return new RoomOpenHelper.ValidationResult(false, "DbCategory(ru.syneren.youfix.data.db.categories.DbCategory).\n"
                  + " Expected:\n" + _infoDbCategory + "\n"
                  + " Found:\n" + _existingDbCategory);
        }
        final HashMap<String, TableInfo.Column> _columnsDbOfferSchema = new HashMap<String, TableInfo.Column>(4);
        _columnsDbOfferSchema.put("schema_id", new TableInfo.Column("schema_id", "INTEGER", true, 1, null, 1));
        _columnsDbOfferSchema.put("sig", new TableInfo.Column("sig", "TEXT", true, 0, null, 1));
        _columnsDbOfferSchema.put("chooseCommunicationTypeComponent", new TableInfo.Column("chooseCommunicationTypeComponent", "TEXT", true, 0, null, 1));
        _columnsDbOfferSchema.put("components", new TableInfo.Column("components", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbOfferSchema = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbOfferSchema = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDbOfferSchema = new TableInfo("DbOfferSchema", _columnsDbOfferSchema, _foreignKeysDbOfferSchema, _indicesDbOfferSchema);
        final TableInfo _existingDbOfferSchema = TableInfo.read(_db, "DbOfferSchema");
        if (!_infoDbOfferSchema.equals(_existingDbOfferSchema)) {
          return new RoomOpenHelper.ValidationResult(false, "DbOfferSchema(ru.syneren.youfix.data.db.template.DbOfferSchema).\n"
                  + " Expected:\n" + _infoDbOfferSchema + "\n"
                  + " Found:\n" + _existingDbOfferSchema);
        }
        // Reached only when all five tables matched; a true result lets the open continue.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "fe2cd28b9f86ba6c3d03d1f2a023b55f", "4e0f25415478287977cdafdf4dedb9ec");
    // The configuration carries the app context, the file name from the builder configuration and
    // the callback above, so every create, upgrade and open of the file runs through the delegate.
    final SupportSQLiteOpenHelper.Configuration _sqliteBuilder = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory comes from the builder configuration, so the concrete SQLite helper is chosen
    // there; this method only returns what the factory makes.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteBuilder);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because no table has an FTS shadow table and the schema declares no
    // views, so the five names listed are the only tables observers can watch.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "DbLocalCreatedOffer","DbLocalCreatedOfferAttachment","DbAddress","DbCategory","DbOfferSchema");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries, since
    // this runs several deletes, a checkpoint and a VACUUM.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // With foreign keys on, deleting the offers first also cascades to their attachments, and
      // the next statement clears any attachment rows still left.
      _db.execSQL("DELETE FROM `DbLocalCreatedOffer`");
      _db.execSQL("DELETE FROM `DbLocalCreatedOfferAttachment`");
      _db.execSQL("DELETE FROM `DbAddress`");
      _db.execSQL("DELETE FROM `DbCategory`");
      _db.execSQL("DELETE FROM `DbOfferSchema`");
      // Without this mark, endTransaction in the finally block rolls all five deletes back.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Once the transaction has ended, a full WAL checkpoint copies the log back into the main
      // file; the cursor is closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open on this connection, such as when clearAllTables was called inside one;
      // otherwise it rebuilds the file to reclaim the freed pages.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No automatic migrations are declared, so moving between schema versions relies on migrations
    // or fallback behaviour given to the builder.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty because there are no automatic migrations that could need a spec class.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO type to the converter classes its implementation needs, taken from static
    // methods on the implementing classes; the database checks this list against the converters
    // supplied to the builder.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(DbLocalCreatedOfferDao.class, LocalCreatedOfferDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(DbLocalCreatedOfferAttachmentDao.class, LocalAttachmentDao.getRequiredConverters());
    _typeConvertersMap.put(AddressStore.class, AddressDao.getRequiredConverters());
    _typeConvertersMap.put(DbCategoryDao.class, CategoryDaoImpl.emptyClassList());
    _typeConvertersMap.put(OfferSchemaDao.class, OfferSchemaDaoImpl.getRequiredTypes());
    return _typeConvertersMap;
  }

  /**
   * Builds the DAO lazily with double-checked locking: the unlocked read returns an existing
   * instance without synchronizing, and the second null check under the lock stops two threads
   * that both saw null from building two instances. Every call after the first returns the same
   * LocalCreatedOfferDaoImpl, bound to this database.
   */
  @Override
  public DbLocalCreatedOfferDao getCartDao() {
    if (_cartDao != null) {
      return _cartDao;
    } else {
      synchronized(this) {
        if(_cartDao == null) {
          _cartDao = new LocalCreatedOfferDaoImpl(this);
        }
        return _cartDao;
      }
    }
  }

  @Override
  public DbLocalCreatedOfferAttachmentDao getProfileDao() {
    // Same lazy pattern as getCartDao; the attachment DAO is built once as a LocalAttachmentDao
    // and reused.
    if (_profileDao != null) {
      return _profileDao;
    } else {
      synchronized(this) {
        if(_profileDao == null) {
          _profileDao = new LocalAttachmentDao(this);
        }
        return _profileDao;
      }
    }
  }

  @Override
  public AddressStore getOfferDao() {
    // Same lazy pattern; the AddressStore handed out is an AddressDao built once on this database.
    if (_offerDao != null) {
      return _offerDao;
    } else {
      synchronized(this) {
        if(_offerDao == null) {
          _offerDao = new AddressDao(this);
        }
        return _offerDao;
      }
    }
  }

  @Override
  public DbCategoryDao getClientDao() {
    // Same lazy pattern; the category DAO is a CategoryDaoImpl created on the first call and
    // shared afterwards.
    if (_clientDao != null) {
      return _clientDao;
    } else {
      synchronized(this) {
        if(_clientDao == null) {
          _clientDao = new CategoryDaoImpl(this);
        }
        return _clientDao;
      }
    }
  }

  @Override
  public OfferSchemaDao getSettingsDao() {
    // Same lazy pattern; the offer-schema DAO is an OfferSchemaDaoImpl created on the first call
    // and returned unchanged on later calls.
    if (_settingsDao != null) {
      return _settingsDao;
    } else {
      synchronized(this) {
        if(_settingsDao == null) {
          _settingsDao = new OfferSchemaDaoImpl(this);
        }
        return _settingsDao;
      }
    }
  }
}
