/*
 * Stores locally drafted offers and their attachments in SQLite through Room, turning UUIDs,
 * timestamps, enums and nested objects into text with one shared TypeConverters instance. Writes
 * use insert and update adapters and reusable statements built once in the constructor, and each
 * runs inside a database transaction on Room's coroutine executor. Reads of one offer or of all
 * offers make two passes over a single cursor. The first pass collects offer ids into a map, then
 * a batched IN query fills each id's attachment list, and the second pass builds
 * LocalOfferWithAttachments values. The save, saveWithAttachments, findById and getAll calls hand
 * off to the interface's default implementations, and both saves are wrapped in one Room
 * transaction so their steps commit or roll back together.
 */
package app.data.localoffer;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.collection.ArrayMap;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import org.threeten.bp.ZonedDateTime;

import converters.TypeConverters;

import app.offer.SyncStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Callable;

import ru.syneren.youfix.data.db.template.DbOfferComponents;
import ru.syneren.youfix.domain.offer.creation.local.LocalCreatedOfferAttachment;
import ru.syneren.youfix.entity.offer.ChooseCommunicationTypeComponent;
import ru.syneren.youfix.entity.offer.LocalCreatedOffer;
import ru.syneren.youfix.entity.offer.Offer;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

/**
 * Room DAO over the DbLocalCreatedOffer and DbLocalCreatedOfferAttachment tables. Every adapter
 * and statement is bound to the single database passed to the constructor, so instances must not
 * be shared across databases.
 */
public final class LocalCreatedOfferDaoImpl implements app.data.localoffer.DbLocalCreatedOfferDao {
  /**
   * Used for transactions, cursor queries and coroutine dispatch. The adapters and statements
   * below also hold it.
   */
  private final RoomDatabase database;

  /**
   * Writes a full offer row with INSERT OR REPLACE, so a row with the same key is overwritten
   * rather than rejected.
   */
  private final EntityInsertionAdapter<DbLocalCreatedOffer> offerInsertionAdapter;

  /**
   * Writes attachment rows with INSERT OR IGNORE. A row that breaks a constraint is silently
   * skipped, and the existing row is left in place.
   */
  private final EntityInsertionAdapter<app.data.localoffer.DbLocalCreatedOfferAttachment> attachmentInsertionAdapter;

  /**
   * Rewrites every column of the offer row whose id matches the entity's id. Under OR ABORT, a
   * constraint violation aborts the statement instead of replacing data.
   */
  private final EntityDeletionOrUpdateAdapter<DbLocalCreatedOffer> offerUpdateAdapter;

  /**
   * Reusable delete-by-id statement. It is acquired per call and must be released afterwards so
   * later calls can reuse it.
   */
  private final SharedSQLiteStatement deleteOfferStatement;

  /**
   * Reusable statement that sets syncStatus and createdAt together for one id. It follows the same
   * acquire and release rule as the others.
   */
  private final SharedSQLiteStatement updateSyncStatusAndCreatedAtStatement;

  /**
   * Reusable statement that changes only syncStatus for one id, leaving createdAt untouched.
   */
  private final SharedSQLiteStatement updateSyncStatusStatement;

  /**
   * Shared by every bind and read path, so a value stored through one converter method is read
   * back through its matching inverse. Example: fromUuid on write pairs with toUuid on read.
   */
  private final TypeConverters converters = new TypeConverters();

  /**
   * Builds all adapters and statements up front. Their SQL is only prepared when first used, and
   * each anonymous class captures the converters field.
   */
  public LocalCreatedOfferDaoImpl(final RoomDatabase __db) {
    this.database = __db;
    // Parameters 1 to 11 follow the column order in the INSERT text. Changing the column list
    // means renumbering every bind call below.
    this.offerInsertionAdapter = new EntityInsertionAdapter<DbLocalCreatedOffer>(__db) {
      @Override
      public String createQuery() {
        // Any nullable value whose converter returns null is bound as SQL NULL. The only
        // exceptions are categoryId, which is always bound as a long.
        return "INSERT OR REPLACE INTO `DbLocalCreatedOffer` (`id`,`createdAt`,`action`,`chooseCommunicationTypeComponent`,`components`,`categoryId`,`syncStatus`,`creationSchemaSig`,`offerId`,`offer`,`error`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final DbLocalCreatedOffer entity) {
        // The id is stored as the converter's string form of the UUID. The relation lookups later
        // match attachment localOfferId values against this same text.
        final String _tmp = converters.fromUuid(entity.getId());
        if (_tmp == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, _tmp);
        }
        final String _tmp_1 = converters.fromTimestamp(entity.getCreatedAt());
        if (_tmp_1 == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp_1);
        }
        final String _tmp_2 = converters.fromOfferStatusEnum(entity.getAction());
        if (_tmp_2 == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp_2);
        }
        final String _tmp_3 = converters.fromChooseCommunicationTypeComponent(entity.getChooseCommunicationTypeComponent());
        if (_tmp_3 == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp_3);
        }
        final String _tmp_4 = converters.fromDbOfferComponents(entity.getComponents());
        if (_tmp_4 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp_4);
        }
        // categoryId comes from a primitive getter, so it is always written as a number and never
        // as NULL.
        statement.bindLong(6, entity.getCategoryId());
        final String _tmp_5 = converters.fromRequestStatus(entity.getSyncStatus());
        if (_tmp_5 == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp_5);
        }
        // Plain String and Integer fields are null-checked directly, with no converter, before
        // binding.
        if (entity.getCreationSchemaSig() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getCreationSchemaSig());
        }
        if (entity.getOfferId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getOfferId());
        }
        final String _tmp_6 = converters.fromOffer(entity.getOffer());
        if (_tmp_6 == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, _tmp_6);
        }
        if (entity.getError() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getError());
        }
      }
    };
    // Attachment parameters follow the same positional rule. localOfferId at position 5 links each
    // attachment to its offer's id text.
    this.attachmentInsertionAdapter = new EntityInsertionAdapter<app.data.localoffer.DbLocalCreatedOfferAttachment>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `DbLocalCreatedOfferAttachment` (`id`,`uri`,`url`,`selectedAt`,`localOfferId`,`componentId`,`kind`,`status`,`size`,`name`,`mayContainsPhoneNumber`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final app.data.localoffer.DbLocalCreatedOfferAttachment entity) {
        // A null id is bound as NULL, so the database decides the key under its own column rules.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        if (entity.getUri() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getUri());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getUrl());
        }
        final String _tmp = converters.fromTimestamp(entity.getSelectedAt());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        final String _tmp_1 = converters.fromUuid(entity.getLocalOfferId());
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp_1);
        }
        statement.bindLong(6, entity.getComponentId());
        final String _tmp_2 = converters.fromContactKind(entity.getKind());
        if (_tmp_2 == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp_2);
        }
        final String _tmp_3 = converters.fromAttachmentType(entity.getStatus());
        if (_tmp_3 == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp_3);
        }
        if (entity.getSize() == null) {
          statement.bindNull(9);
        } else {
          statement.bindDouble(9, entity.getSize());
        }
        if (entity.getName() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getName());
        }
        // SQLite has no boolean type, so the flag is written as 1 or 0. The read side treats any
        // non-zero value as true.
        final int _tmp_4 = entity.getMayContainsPhoneNumber() ? 1 : 0;
        statement.bindLong(11, _tmp_4);
      }
    };
    // Binds 12 parameters: the 11 SET values, then the id again for the WHERE clause.
    this.offerUpdateAdapter = new EntityDeletionOrUpdateAdapter<DbLocalCreatedOffer>(__db) {
      @Override
      public String createQuery() {
        // Example: an entity with id X sets all columns of row X, including id = X again. If no
        // row has id X, nothing changes.
        return "UPDATE OR ABORT `DbLocalCreatedOffer` SET `id` = ?,`createdAt` = ?,`action` = ?,`chooseCommunicationTypeComponent` = ?,`components` = ?,`categoryId` = ?,`syncStatus` = ?,`creationSchemaSig` = ?,`offerId` = ?,`offer` = ?,`error` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final DbLocalCreatedOffer entity) {
        final String _tmp = converters.fromUuid(entity.getId());
        if (_tmp == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, _tmp);
        }
        final String _tmp_1 = converters.fromTimestamp(entity.getCreatedAt());
        if (_tmp_1 == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp_1);
        }
        final String _tmp_2 = converters.fromOfferStatusEnum(entity.getAction());
        if (_tmp_2 == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp_2);
        }
        final String _tmp_3 = converters.fromChooseCommunicationTypeComponent(entity.getChooseCommunicationTypeComponent());
        if (_tmp_3 == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp_3);
        }
        final String _tmp_4 = converters.fromDbOfferComponents(entity.getComponents());
        if (_tmp_4 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp_4);
        }
        statement.bindLong(6, entity.getCategoryId());
        final String _tmp_5 = converters.fromRequestStatus(entity.getSyncStatus());
        if (_tmp_5 == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp_5);
        }
        if (entity.getCreationSchemaSig() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getCreationSchemaSig());
        }
        if (entity.getOfferId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getOfferId());
        }
        final String _tmp_6 = converters.fromOffer(entity.getOffer());
        if (_tmp_6 == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, _tmp_6);
        }
        if (entity.getError() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getError());
        }
        // Parameter 12 repeats the id for WHERE `id` = ?. The update is therefore keyed by the
        // entity's current id, so it cannot move a row to a different key.
        final String _tmp_7 = converters.fromUuid(entity.getId());
        if (_tmp_7 == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, _tmp_7);
        }
      }
    };
    // This and the next two statements take no entity; callers bind raw parameters positionally
    // right after acquire().
    this.deleteOfferStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM DbLocalCreatedOffer WHERE id = ?";
      }
    };
    // Parameter order is syncStatus, createdAt, then id. The binding in updateStatusAndCreatedAt
    // follows exactly that order.
    this.updateSyncStatusAndCreatedAtStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE DbLocalCreatedOffer SET syncStatus = ?, createdAt = ? WHERE id = ?";
      }
    };
    // Parameter order is syncStatus, then id.
    this.updateSyncStatusStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE DbLocalCreatedOffer SET syncStatus = ? WHERE id = ?";
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Bridges saveWithAttachments to the interface's default body. It is called from inside
   * withTransaction, so that body's database calls share one transaction.
   */
  private Object insertOfferWithAttachmentsImpl(LocalCreatedOffer offer, List attachments,
      Continuation continuation) {
    return DbLocalCreatedOfferDao.DefaultImpls.saveWithAttachments(this, offer, attachments, continuation);
  }

  /**
   * Bridges save to the interface's default body. It is called only from inside the
   * withTransaction block in save.
   */
  private Object insertOfferImpl(LocalCreatedOffer offer, Continuation continuation) {
    return DbLocalCreatedOfferDao.DefaultImpls.save(this, offer, continuation);
  }

  /**
   * Fills each list in the map, keyed by offer id text, with the attachments whose localOfferId
   * equals that key. It adds to the lists passed in, and callers read the results from the same
   * map.
   */
  private void __fetchRelationshipDbLocalCreatedOfferAttachmentAsDbLocalCreatedOfferAttachment(
      final ArrayMap<String, ArrayList<app.data.localoffer.DbLocalCreatedOfferAttachment>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // With no keys there is nothing to fetch, and this return also avoids building an empty IN ()
    // clause.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Query in chunks so that no statement exceeds SQLite's bind parameter limit
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Splits the keys into sub-maps of at most the bind limit and recurses on each. The inner
      // maps share the same ArrayList values, so attachments land in the caller's lists. Example:
      // 2,000 keys with a limit of 999 go out as batches of 999, 999 and 2.
      ArrayMap<String, ArrayList<app.data.localoffer.DbLocalCreatedOfferAttachment>> _tmpInnerMap = new ArrayMap<String, ArrayList<app.data.localoffer.DbLocalCreatedOfferAttachment>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      // ArrayMap keeps keys in index order, so keyAt and valueAt walk every entry exactly once.
      while (_mapIndex < _map.size()) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // A full batch is flushed immediately, and a fresh map is started for the next keys.
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipDbLocalCreatedOfferAttachmentAsDbLocalCreatedOfferAttachment(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<app.data.localoffer.DbLocalCreatedOfferAttachment>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Flushes the final partial batch. When the key count is an exact multiple of the limit,
      // _tmpIndex is 0 here and no empty batch is sent.
      if (_tmpIndex > 0) {
        __fetchRelationshipDbLocalCreatedOfferAttachmentAsDbLocalCreatedOfferAttachment(_tmpInnerMap);
      }
      // The chunked path has done all the work, so the single-query path below is skipped.
      return;
    }
    // Builds one IN clause with one placeholder per key. Example: 3 keys produce IN (?,?,?).
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`uri`,`url`,`selectedAt`,`localOfferId`,`componentId`,`kind`,`status`,`size`,`name`,`mayContainsPhoneNumber` FROM `DbLocalCreatedOfferAttachment` WHERE `localOfferId` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    // The argument count equals the key count, so acquire sizes the bind array to match the
    // placeholders.
    final int _statementLength = 0 + _inputSize;
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _statementLength);
    // SQLite bind indexes start at 1. Keys are bound in key-set iteration order, which matches the
    // placeholder order.
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      // A null key in the map is bound as NULL. IN never matches NULL, so such a key's list stays
      // empty.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Runs outside any transaction of its own. Both callers already hold one, so parent rows and
    // attachments are read together.
    final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
    try {
      // Looks the key column up by name; the other columns below use fixed positions that follow
      // the SELECT list.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "localOfferId");
      // If the key column cannot be found, no lists are filled. The finally block still closes the
      // cursor.
      if (_itemKeyIndex == -1) {
        return;
      }
      // These fixed indexes depend on the exact column order in the SELECT text above, and must
      // change together with it.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfUri = 1;
      final int _cursorIndexOfUrl = 2;
      final int _cursorIndexOfSelectedAt = 3;
      final int _cursorIndexOfLocalOfferId = 4;
      final int _cursorIndexOfComponentId = 5;
      final int _cursorIndexOfKind = 6;
      final int _cursorIndexOfStatus = 7;
      final int _cursorIndexOfSize = 8;
      final int _cursorIndexOfName = 9;
      final int _cursorIndexOfMayContainsPhoneNumber = 10;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_itemKeyIndex);
        // Finds the caller's list for this attachment's offer id. Rows whose key is not in this
        // map are skipped.
        final ArrayList<app.data.localoffer.DbLocalCreatedOfferAttachment> _tmpRelation = _map.get(_tmpKey);
        // Only rows that match a requested key are materialised into attachment objects.
        if (_tmpRelation != null) {
          final Long _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getLong(_cursorIndexOfId);
          }
          final String _tmpUri;
          if (_cursor.isNull(_cursorIndexOfUri)) {
            _tmpUri = null;
          } else {
            _tmpUri = _cursor.getString(_cursorIndexOfUri);
          }
          final String _tmpUrl;
          if (_cursor.isNull(_cursorIndexOfUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
          }
          final ZonedDateTime _tmpSelectedAt;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfSelectedAt)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfSelectedAt);
          }
          // The selectedAt text, which may be null, is handed to the converter. A NULL column
          // reaches the converter as null.
          _tmpSelectedAt = converters.toTimestamp(_tmp);
          final UUID _tmpLocalOfferId;
          final String _tmp_1;
          if (_cursor.isNull(_cursorIndexOfLocalOfferId)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfLocalOfferId);
          }
          _tmpLocalOfferId = converters.toUuid(_tmp_1);
          final int _tmpComponentId;
          // componentId is read as a primitive int. Android's cursor returns 0 for a NULL value
          // here.
          _tmpComponentId = _cursor.getInt(_cursorIndexOfComponentId);
          final app.data.localoffer.DbLocalCreatedOfferAttachment.AttachmentKind _tmpKind;
          final String _tmp_2;
          if (_cursor.isNull(_cursorIndexOfKind)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfKind);
          }
          _tmpKind = converters.toContactKind(_tmp_2);
          final LocalCreatedOfferAttachment.AttachmentStatus _tmpStatus;
          final String _tmp_3;
          if (_cursor.isNull(_cursorIndexOfStatus)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getString(_cursorIndexOfStatus);
          }
          _tmpStatus = converters.toAttachmentType(_tmp_3);
          // size is kept as a nullable Float. NULL stays null rather than becoming 0, matching the
          // nullable bind on insert.
          final Float _tmpSize;
          if (_cursor.isNull(_cursorIndexOfSize)) {
            _tmpSize = null;
          } else {
            _tmpSize = _cursor.getFloat(_cursorIndexOfSize);
          }
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final boolean _tmpMayContainsPhoneNumber;
          final int _tmp_4;
          // Reverses the 1 or 0 encoding used by the attachment insert adapter.
          _tmp_4 = _cursor.getInt(_cursorIndexOfMayContainsPhoneNumber);
          _tmpMayContainsPhoneNumber = _tmp_4 != 0;
          // Appends to the shared list, so several rows for the same offer accumulate in one list
          // in cursor order.
          _tmpRelation.add(new app.data.localoffer.DbLocalCreatedOfferAttachment(_tmpId,_tmpUri,_tmpUrl,_tmpSelectedAt,_tmpLocalOfferId,_tmpComponentId,_tmpKind,_tmpStatus,_tmpSize,_tmpName,_tmpMayContainsPhoneNumber));
        }
      }
    } finally {
      // The cursor is closed on every path, including the early return when the key column is
      // missing.
      _cursor.close();
    }
  }

  /**
   * Inserts the whole list in one transaction. An exception rolls back every row of the batch,
   * while conflicting rows under OR IGNORE are only skipped.
   */
  @Override
  public Object insertAttachments(final List<app.data.localoffer.DbLocalCreatedOfferAttachment> attachments,
      final Continuation<? super Unit> $completion) {
    // The true flag runs the callable on Room's transaction executor and suspends the caller until
    // it finishes.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // setTransactionSuccessful is reached only if the insert does not throw. Otherwise
        // endTransaction rolls back.
        database.beginTransaction();
        try {
          attachmentInsertionAdapter.insert(attachments);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Delegates to the interface's default body. Any queries it makes go through the methods of this
   * class.
   */
  @Override
  public Object findById(final UUID localId,
      final Continuation<? super LocalCreatedOffer> $completion) {
    return DbLocalCreatedOfferDao.DefaultImpls.findById(LocalCreatedOfferDaoImpl.this, localId, $completion);
  }

  /**
   * Sets both the sync status and the creation time of one offer in a single statement, so the two
   * values never disagree after a partial write.
   */
  @Override
  public Object updateStatusAndCreatedAt(final UUID localId, final SyncStatus newStatus,
      final ZonedDateTime newCreatedAt, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // Parameters are bound before the transaction starts. The statement stays borrowed until
        // release in the finally block.
        final SupportSQLiteStatement _stmt = updateSyncStatusAndCreatedAtStatement.acquire();
        final String _tmp = converters.fromRequestStatus(newStatus);
        if (_tmp == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, _tmp);
        }
        final String _tmp_1 = converters.fromTimestamp(newCreatedAt);
        if (_tmp_1 == null) {
          _stmt.bindNull(2);
        } else {
          _stmt.bindString(2, _tmp_1);
        }
        final String _tmp_2 = converters.fromUuid(localId);
        if (_tmp_2 == null) {
          _stmt.bindNull(3);
        } else {
          _stmt.bindString(3, _tmp_2);
        }
        // Wraps the single update in a transaction. A missing id changes zero rows and is not
        // reported as an error.
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          // Released after endTransaction, even on failure, so the shared statement can be reused
          // by the next call.
          updateSyncStatusAndCreatedAtStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Removes only the offer row with this id. Attachment rows are not touched by this statement.
   */
  @Override
  public Object deleteById(final UUID localId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        final SupportSQLiteStatement _stmt = deleteOfferStatement.acquire();
        final String _tmp = converters.fromUuid(localId);
        if (_tmp == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, _tmp);
        }
        // Deleting an id that does not exist affects zero rows and completes normally.
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          deleteOfferStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Applies the update adapter, keyed by the offer's id, to one row inside a write transaction.
   */
  @Override
  public Object insertOffer(final DbLocalCreatedOffer offer, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        database.beginTransaction();
        try {
          offerUpdateAdapter.handle(offer);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * withTransaction opens a Room transaction around the default save body, so every database call
   * it makes commits or rolls back as one unit.
   */
  @Override
  public Object save(final LocalCreatedOffer offer, final Continuation<? super Unit> arg1) {
    // The lambda receives Room's continuation, and insertOfferImpl passes it on to the default
    // implementation.
    return RoomDatabaseKt.withTransaction(database, (__cont) -> LocalCreatedOfferDaoImpl.this.insertOfferImpl(offer, __cont), arg1);
  }

  /**
   * Saves the offer and its attachments under one transaction. A failure partway leaves neither
   * half written.
   */
  @Override
  public Object saveWithAttachments(final LocalCreatedOffer offer,
      final List<? extends LocalCreatedOfferAttachment> attachments,
      final Continuation<? super Unit> arg2) {
    // Same wrapping as save, with the attachment list passed through unchanged.
    return RoomDatabaseKt.withTransaction(database, (__cont) -> LocalCreatedOfferDaoImpl.this.insertOfferWithAttachmentsImpl(offer, attachments, __cont), arg2);
  }

  /**
   * Delegates to the interface's default body. The result is built from this DAO's own queries.
   */
  @Override
  public Object getAll(final Continuation<? super List<LocalCreatedOffer>> $completion) {
    return DbLocalCreatedOfferDao.DefaultImpls.getAll(LocalCreatedOfferDaoImpl.this, $completion);
  }

  /**
   * Returns the stored creation time for one id. If no row matches, the result is null.
   */
  @Override
  public Object getCreatedAt(final UUID localId, final Continuation<? super ZonedDateTime> $completion) {
    // The query is prepared and bound on the calling thread. Only the cursor work runs inside the
    // callable.
    final String _sql = "SELECT createdAt FROM DbLocalCreatedOffer WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp = converters.fromUuid(localId);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    // Lets Room cancel the running query when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag runs this read on Room's normal query executor rather than inside a
    // transaction.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<ZonedDateTime>() {
      @Override
      public ZonedDateTime call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final ZonedDateTime _result;
          // Only the first row is read. Since id is the key the offer adapters write on, at most
          // one row is expected.
          if (_cursor.moveToFirst()) {
            final String _tmp_1;
            if (_cursor.isNull(0)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(0);
            }
            _result = converters.toTimestamp(_tmp_1);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The RoomSQLiteQuery is released after the cursor is closed, so its pooled slot can be
          // reused.
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Loads one offer row together with all of its attachments. If the id is absent, the result is
   * null.
   */
  @Override
  public Object getLocalCreatedOfferById(final UUID localId,
      final Continuation<? super LocalOfferWithAttachments> $completion) {
    // SELECT * is resolved by column name below, so the table's column order does not matter here.
    final String _sql = "SELECT * FROM DbLocalCreatedOffer WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp = converters.fromUuid(localId);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Runs as a transaction, so the offer row and the later attachment query see the same database
    // state.
    return CoroutinesRoom.execute(database, true, _cancellationSignal, new Callable<LocalOfferWithAttachments>() {
      @Override
      public LocalOfferWithAttachments call() {
        // The explicit transaction also covers the nested relation query inside the relationship
        // helper.
        database.beginTransaction();
        try {
          // Column indexes below use getColumnIndexOrThrow. A renamed or missing column fails fast
          // instead of reading the wrong data.
          final Cursor _cursor = DBUtil.query(database, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
            final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
            final int _cursorIndexOfChooseCommunicationTypeComponent = CursorUtil.getColumnIndexOrThrow(_cursor, "chooseCommunicationTypeComponent");
            final int _cursorIndexOfComponents = CursorUtil.getColumnIndexOrThrow(_cursor, "components");
            final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
            final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "syncStatus");
            final int _cursorIndexOfCreationSchemaSig = CursorUtil.getColumnIndexOrThrow(_cursor, "creationSchemaSig");
            final int _cursorIndexOfOfferId = CursorUtil.getColumnIndexOrThrow(_cursor, "offerId");
            final int _cursorIndexOfOffer = CursorUtil.getColumnIndexOrThrow(_cursor, "offer");
            final int _cursorIndexOfError = CursorUtil.getColumnIndexOrThrow(_cursor, "error");
            // Maps offer id text to attachment lists, and is filled in two steps: keys first, then
            // attachments.
            final ArrayMap<String, ArrayList<app.data.localoffer.DbLocalCreatedOfferAttachment>> _collectionAttachments = new ArrayMap<String, ArrayList<app.data.localoffer.DbLocalCreatedOfferAttachment>>();
            while (_cursor.moveToNext()) {
              final String _tmpKey;
              // The raw id text from the row is used as the key, which is the same text the
              // attachment rows store in localOfferId.
              _tmpKey = _cursor.getString(_cursorIndexOfId);
              ArrayList<app.data.localoffer.DbLocalCreatedOfferAttachment> _tmpRelation = _collectionAttachments.get(_tmpKey);
              if (_tmpRelation == null) {
                _tmpRelation = new ArrayList<app.data.localoffer.DbLocalCreatedOfferAttachment>();
                _collectionAttachments.put(_tmpKey, _tmpRelation);
              }
            }
            // Rewinds to before the first row after the key-collection pass so the cursor can be
            // read again.
            _cursor.moveToPosition(-1);
            // Fills every collected list with one batched query before any result object is built.
            __fetchRelationshipDbLocalCreatedOfferAttachmentAsDbLocalCreatedOfferAttachment(_collectionAttachments);
            final LocalOfferWithAttachments _result;
            // An empty cursor means no offer has this id, so the method returns null.
            if (_cursor.moveToFirst()) {
              final DbLocalCreatedOffer _tmpOffer;
              final boolean _tmp_1;
              // A row whose 11 columns are all NULL yields a null offer object, while its
              // attachment list is still attached.
              _tmp_1 = _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfCreatedAt) && _cursor.isNull(_cursorIndexOfAction) && _cursor.isNull(_cursorIndexOfChooseCommunicationTypeComponent) && _cursor.isNull(_cursorIndexOfComponents) && _cursor.isNull(_cursorIndexOfCategoryId) && _cursor.isNull(_cursorIndexOfSyncStatus) && _cursor.isNull(_cursorIndexOfCreationSchemaSig) && _cursor.isNull(_cursorIndexOfOfferId) && _cursor.isNull(_cursorIndexOfOffer) && _cursor.isNull(_cursorIndexOfError);
              if (_tmp_1) {
                _tmpOffer = null;
              } else {
                final UUID _tmpId;
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfId)) {
                  _tmp_2 = null;
                } else {
                  _tmp_2 = _cursor.getString(_cursorIndexOfId);
                }
                _tmpId = converters.toUuid(_tmp_2);
                final ZonedDateTime _tmpCreatedAt;
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                  _tmp_3 = null;
                } else {
                  _tmp_3 = _cursor.getString(_cursorIndexOfCreatedAt);
                }
                _tmpCreatedAt = converters.toTimestamp(_tmp_3);
                final DbLocalCreatedOffer.OfferAction _tmpAction;
                final String _tmp_4;
                if (_cursor.isNull(_cursorIndexOfAction)) {
                  _tmp_4 = null;
                } else {
                  _tmp_4 = _cursor.getString(_cursorIndexOfAction);
                }
                _tmpAction = converters.toOfferStatusEnum(_tmp_4);
                final ChooseCommunicationTypeComponent _tmpChooseCommunicationTypeComponent;
                final String _tmp_5;
                if (_cursor.isNull(_cursorIndexOfChooseCommunicationTypeComponent)) {
                  _tmp_5 = null;
                } else {
                  _tmp_5 = _cursor.getString(_cursorIndexOfChooseCommunicationTypeComponent);
                }
                _tmpChooseCommunicationTypeComponent = converters.toChooseCommunicationTypeComponent(_tmp_5);
                final DbOfferComponents _tmpComponents;
                final String _tmp_6;
                if (_cursor.isNull(_cursorIndexOfComponents)) {
                  _tmp_6 = null;
                } else {
                  _tmp_6 = _cursor.getString(_cursorIndexOfComponents);
                }
                _tmpComponents = converters.toDbOfferComponents(_tmp_6);
                final int _tmpCategoryId;
                // A NULL categoryId reads as 0 through getInt.
                _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
                final SyncStatus _tmpSyncStatus;
                final String _tmp_7;
                if (_cursor.isNull(_cursorIndexOfSyncStatus)) {
                  _tmp_7 = null;
                } else {
                  _tmp_7 = _cursor.getString(_cursorIndexOfSyncStatus);
                }
                _tmpSyncStatus = converters.toRequestStatus(_tmp_7);
                final String _tmpCreationSchemaSig;
                if (_cursor.isNull(_cursorIndexOfCreationSchemaSig)) {
                  _tmpCreationSchemaSig = null;
                } else {
                  _tmpCreationSchemaSig = _cursor.getString(_cursorIndexOfCreationSchemaSig);
                }
                final Integer _tmpOfferId;
                if (_cursor.isNull(_cursorIndexOfOfferId)) {
                  _tmpOfferId = null;
                } else {
                  // offerId is read as a nullable Integer. A stored NULL stays null instead of
                  // becoming 0.
                  _tmpOfferId = _cursor.getInt(_cursorIndexOfOfferId);
                }
                final Offer _tmpOffer_1;
                final String _tmp_8;
                if (_cursor.isNull(_cursorIndexOfOffer)) {
                  _tmp_8 = null;
                } else {
                  _tmp_8 = _cursor.getString(_cursorIndexOfOffer);
                }
                _tmpOffer_1 = converters.toOffer(_tmp_8);
                final String _tmpError;
                if (_cursor.isNull(_cursorIndexOfError)) {
                  _tmpError = null;
                } else {
                  _tmpError = _cursor.getString(_cursorIndexOfError);
                }
                _tmpOffer = new DbLocalCreatedOffer(_tmpId,_tmpCreatedAt,_tmpAction,_tmpChooseCommunicationTypeComponent,_tmpComponents,_tmpCategoryId,_tmpSyncStatus,_tmpCreationSchemaSig,_tmpOfferId,_tmpOffer_1,_tmpError);
              }
              // Looks up the attachments under the same id text used as the map key. If the lookup
              // finds nothing, the value falls back to an empty list.
              final ArrayList<app.data.localoffer.DbLocalCreatedOfferAttachment> _tmpAttachmentsCollection = _collectionAttachments.get(_cursor.getString(_cursorIndexOfId));
              final ArrayList<app.data.localoffer.DbLocalCreatedOfferAttachment> _tmpAttachments;
              if (_tmpAttachmentsCollection != null) {
                _tmpAttachments = _tmpAttachmentsCollection;
              } else {
                _tmpAttachments = new ArrayList<app.data.localoffer.DbLocalCreatedOfferAttachment>();
              }
              // The result pairs the offer with its list. The list is never null, though the offer
              // may be, as shown above.
              _result = new LocalOfferWithAttachments(_tmpOffer,_tmpAttachments);
            } else {
              _result = null;
            }
            // Marks the read transaction successful so endTransaction commits rather than rolls
            // back. No data was changed.
            database.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Maps a global offer id back to the local UUID. If no row matches, the result is null.
   */
  @Override
  public Object findIdByGlobalId(final int globalOfferId,
      final Continuation<? super UUID> $completion) {
    final String _sql = "SELECT id FROM DbLocalCreatedOffer WHERE offerId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The global id is bound as a long. The int widens, so no value is lost.
    _statement.bindLong(_argIndex, globalOfferId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // A plain read that needs no transaction, since it reads a single column from one table.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<UUID>() {
      @Override
      public UUID call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final UUID _result;
          // Only the first matching row is used. If several rows share this offerId, which one is
          // returned depends on SQLite's row order.
          if (_cursor.moveToFirst()) {
            final String _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(0);
            }
            _result = converters.toUuid(_tmp);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Changes only syncStatus. createdAt and all other columns keep their stored values.
   */
  @Override
  public Object updateStatus(final UUID localId, final SyncStatus newStatus,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        final SupportSQLiteStatement _stmt = updateSyncStatusStatement.acquire();
        final String _tmp = converters.fromRequestStatus(newStatus);
        if (_tmp == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, _tmp);
        }
        final String _tmp_1 = converters.fromUuid(localId);
        if (_tmp_1 == null) {
          _stmt.bindNull(2);
        } else {
          _stmt.bindString(2, _tmp_1);
        }
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          updateSyncStatusStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Inserts the offer row alone with INSERT OR REPLACE. An existing row with the same key is
   * replaced, and no attachments are written.
   */
  @Override
  public Object insertOfferOnly(final DbLocalCreatedOffer offer,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        database.beginTransaction();
        try {
          // The insert adapter binds all 11 columns from the entity, using the same converters as
          // the update adapter.
          offerInsertionAdapter.insert(offer);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Loads every offer with its attachments. An empty table gives an empty list, not null.
   */
  @Override
  public Object getAllLocalCreatedOffers(
      final Continuation<? super List<LocalOfferWithAttachments>> $completion) {
    final String _sql = "SELECT * FROM DbLocalCreatedOffer";
    // No arguments are bound, so the query is acquired with a bind count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Runs in a transaction so the offer scan and the batched attachment query read one consistent
    // state.
    return CoroutinesRoom.execute(database, true, _cancellationSignal, new Callable<List<LocalOfferWithAttachments>>() {
      @Override
      public List<LocalOfferWithAttachments> call() {
        database.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(database, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
            final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
            final int _cursorIndexOfChooseCommunicationTypeComponent = CursorUtil.getColumnIndexOrThrow(_cursor, "chooseCommunicationTypeComponent");
            final int _cursorIndexOfComponents = CursorUtil.getColumnIndexOrThrow(_cursor, "components");
            final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
            final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "syncStatus");
            final int _cursorIndexOfCreationSchemaSig = CursorUtil.getColumnIndexOrThrow(_cursor, "creationSchemaSig");
            final int _cursorIndexOfOfferId = CursorUtil.getColumnIndexOrThrow(_cursor, "offerId");
            final int _cursorIndexOfOffer = CursorUtil.getColumnIndexOrThrow(_cursor, "offer");
            final int _cursorIndexOfError = CursorUtil.getColumnIndexOrThrow(_cursor, "error");
            final ArrayMap<String, ArrayList<app.data.localoffer.DbLocalCreatedOfferAttachment>> _collectionAttachments = new ArrayMap<String, ArrayList<app.data.localoffer.DbLocalCreatedOfferAttachment>>();
            // The first pass only collects distinct ids. Duplicate id text reuses one list through
            // the null check below.
            while (_cursor.moveToNext()) {
              final String _tmpKey;
              _tmpKey = _cursor.getString(_cursorIndexOfId);
              ArrayList<app.data.localoffer.DbLocalCreatedOfferAttachment> _tmpRelation = _collectionAttachments.get(_tmpKey);
              if (_tmpRelation == null) {
                _tmpRelation = new ArrayList<app.data.localoffer.DbLocalCreatedOfferAttachment>();
                _collectionAttachments.put(_tmpKey, _tmpRelation);
              }
            }
            // The rewind is required here because the second pass uses moveToNext, which would
            // otherwise start after the last row.
            _cursor.moveToPosition(-1);
            __fetchRelationshipDbLocalCreatedOfferAttachmentAsDbLocalCreatedOfferAttachment(_collectionAttachments);
            // The list is pre-sized to the row count, one result per offer row.
            final List<LocalOfferWithAttachments> _result = new ArrayList<LocalOfferWithAttachments>(_cursor.getCount());
            // The second pass builds one result per row in cursor order, with the same all-NULL
            // rule as the single-offer read.
            while (_cursor.moveToNext()) {
              final DbLocalCreatedOffer _item;
              final boolean _tmp;
              // If all 11 columns are NULL, the entry still gets a result whose offer is null.
              _tmp = _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfCreatedAt) && _cursor.isNull(_cursorIndexOfAction) && _cursor.isNull(_cursorIndexOfChooseCommunicationTypeComponent) && _cursor.isNull(_cursorIndexOfComponents) && _cursor.isNull(_cursorIndexOfCategoryId) && _cursor.isNull(_cursorIndexOfSyncStatus) && _cursor.isNull(_cursorIndexOfCreationSchemaSig) && _cursor.isNull(_cursorIndexOfOfferId) && _cursor.isNull(_cursorIndexOfOffer) && _cursor.isNull(_cursorIndexOfError);
              if (_tmp) {
                _item = null;
              } else {
                final UUID _tmpId;
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfId)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _cursor.getString(_cursorIndexOfId);
                }
                _tmpId = converters.toUuid(_tmp_1);
                final ZonedDateTime _tmpCreatedAt;
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                  _tmp_2 = null;
                } else {
                  _tmp_2 = _cursor.getString(_cursorIndexOfCreatedAt);
                }
                _tmpCreatedAt = converters.toTimestamp(_tmp_2);
                final DbLocalCreatedOffer.OfferAction _tmpAction;
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfAction)) {
                  _tmp_3 = null;
                } else {
                  _tmp_3 = _cursor.getString(_cursorIndexOfAction);
                }
                _tmpAction = converters.toOfferStatusEnum(_tmp_3);
                final ChooseCommunicationTypeComponent _tmpChooseCommunicationTypeComponent;
                final String _tmp_4;
                if (_cursor.isNull(_cursorIndexOfChooseCommunicationTypeComponent)) {
                  _tmp_4 = null;
                } else {
                  _tmp_4 = _cursor.getString(_cursorIndexOfChooseCommunicationTypeComponent);
                }
                _tmpChooseCommunicationTypeComponent = converters.toChooseCommunicationTypeComponent(_tmp_4);
                final DbOfferComponents _tmpComponents;
                final String _tmp_5;
                if (_cursor.isNull(_cursorIndexOfComponents)) {
                  _tmp_5 = null;
                } else {
                  _tmp_5 = _cursor.getString(_cursorIndexOfComponents);
                }
                _tmpComponents = converters.toDbOfferComponents(_tmp_5);
                final int _tmpCategoryId;
                _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
                final SyncStatus _tmpSyncStatus;
                final String _tmp_6;
                if (_cursor.isNull(_cursorIndexOfSyncStatus)) {
                  _tmp_6 = null;
                } else {
                  _tmp_6 = _cursor.getString(_cursorIndexOfSyncStatus);
                }
                _tmpSyncStatus = converters.toRequestStatus(_tmp_6);
                final String _tmpCreationSchemaSig;
                if (_cursor.isNull(_cursorIndexOfCreationSchemaSig)) {
                  _tmpCreationSchemaSig = null;
                } else {
                  _tmpCreationSchemaSig = _cursor.getString(_cursorIndexOfCreationSchemaSig);
                }
                final Integer _tmpOfferId;
                if (_cursor.isNull(_cursorIndexOfOfferId)) {
                  _tmpOfferId = null;
                } else {
                  _tmpOfferId = _cursor.getInt(_cursorIndexOfOfferId);
                }
                final Offer _tmpOffer;
                final String _tmp_7;
                if (_cursor.isNull(_cursorIndexOfOffer)) {
                  _tmp_7 = null;
                } else {
                  _tmp_7 = _cursor.getString(_cursorIndexOfOffer);
                }
                _tmpOffer = converters.toOffer(_tmp_7);
                final String _tmpError;
                if (_cursor.isNull(_cursorIndexOfError)) {
                  _tmpError = null;
                } else {
                  _tmpError = _cursor.getString(_cursorIndexOfError);
                }
                _item = new DbLocalCreatedOffer(_tmpId,_tmpCreatedAt,_tmpAction,_tmpChooseCommunicationTypeComponent,_tmpComponents,_tmpCategoryId,_tmpSyncStatus,_tmpCreationSchemaSig,_tmpOfferId,_tmpOffer,_tmpError);
              }
              // The attachment list is looked up by the row's id text and falls back to a new
              // empty list when there is no entry.
              final ArrayList<app.data.localoffer.DbLocalCreatedOfferAttachment> _tmpAttachmentsCollection = _collectionAttachments.get(_cursor.getString(_cursorIndexOfId));
              final ArrayList<app.data.localoffer.DbLocalCreatedOfferAttachment> _tmpAttachments;
              if (_tmpAttachmentsCollection != null) {
                _tmpAttachments = _tmpAttachmentsCollection;
              } else {
                _tmpAttachments = new ArrayList<app.data.localoffer.DbLocalCreatedOfferAttachment>();
              }
              // Rows that share an id receive the same list instance, since the map holds one list
              // per key.
              _result.add(new LocalOfferWithAttachments(_item,_tmpAttachments));
            }
            // Commits the read transaction before returning. The cursor and query are then
            // released in the finally blocks.
            database.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }
}
