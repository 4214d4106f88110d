/*
 * Implements OfferSchemaDao on a Room database: it stores offer schemas in the DbOfferSchema table
 * and reads category-to-template links from DbCategory. Every public method takes a Continuation
 * and returns through CoroutinesRoom.execute or RoomDatabaseKt.withTransaction, so callers suspend
 * until the work completes. Reads take a pooled RoomSQLiteQuery and release it in finally, while
 * writes reuse shared statements inside a transaction. updateWith, getSchemaByCategoryId and
 * isEmpty run the interface's default implementations with this object as receiver, and the first
 * two of these are wrapped in a transaction.
 */
package app.offer.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.category.state.OfferSchemaRepository;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import converters.TypeConverters;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import ru.syneren.youfix.data.db.template.DbOfferComponents;
import ru.syneren.youfix.domain.category.data.LibraryOfferSchema;
import ru.syneren.youfix.entity.offer.ChooseCommunicationTypeComponent;

public final class OfferSchemaDaoImpl implements OfferSchemaDao {
    /**
     * bind and getSchemaById share this to turn the two component columns into strings and back. A
     * null string is bound as SQL NULL, and a NULL column reaches the converter as null.
     */
    private final TypeConverters converters = new TypeConverters();
    private final RoomDatabase database;
    /**
     * This is the reusable DELETE statement for clear. Each acquire must be paired with a release
     * so that the next call can reuse the statement.
     */
    private final SharedSQLiteStatement deleteAdapter;
    /**
     * The adapter binds one DbOfferSchema to the four placeholders in column order: schema_id,
     * sig, the converted communication-type component and the converted components.
     */
    private final EntityInsertionAdapter<DbOfferSchema> insertionAdapter;

    public OfferSchemaDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<DbOfferSchema>(database) {
            @Override // androidx.room.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement statement, DbOfferSchema value) {
                statement.bindLong(1, value.getId());
                // bindNull is used for null values because bindString takes a non-null string.
                if (value.getSig() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getSig());
                }
                String stringValue = OfferSchemaDaoImpl.this.converters.fromChooseCommunicationTypeComponent(value.getChooseCommunicationTypeComponent());
                if (stringValue == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, stringValue);
                }
                String stringValue2 = OfferSchemaDaoImpl.this.converters.fromDbOfferComponents(value.getComponents());
                if (stringValue2 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, stringValue2);
                }
            }

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // With OR REPLACE, a row that collides on a unique key is replaced instead of
                // failing the insert, so inserting an existing key overwrites that row.
                return "INSERT OR REPLACE INTO `DbOfferSchema` (`schema_id`,`sig`,`chooseCommunicationTypeComponent`,`components`) VALUES (?,?,?,?)";
            }
        };
        this.deleteAdapter = new SharedSQLiteStatement(database) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "DELETE FROM DbOfferSchema";
            }
        };
    }

    /**
     * No externally supplied types are reported, since this DAO creates its own TypeConverters.
     */
    public static List<Class<?>> getRequiredTypes() {
        return Collections.emptyList();
    }

    /**
     * Runs the interface's default getSchemaByCategoryId with this DAO as receiver. It is only
     * called from getSchemaByCategoryId, inside that method's transaction.
     */
    private Object loadOfferInTransaction(int categoryId, Continuation continuation) {
        return OfferSchemaDao.DefaultImpls.getSchemaByCategoryId(this, categoryId, continuation);
    }

    /**
     * Runs the default updateWith. It is only called from updateWith, inside that method's
     * transaction.
     */
    private Object insertSchemasInTransaction(List list, Continuation continuation) {
        return OfferSchemaDao.DefaultImpls.updateWith(OfferSchemaDaoImpl.this, list, continuation);
    }

    @Override
    public Object count(Continuation<? super Integer> $completion) {
        // Reads DbOfferSchema, the table this DAO stores.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT count(*) FROM DbOfferSchema", 0);
        // The signal lets Room cancel the running query when the calling coroutine is cancelled.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // Passing false means the query runs on Room's query dispatcher without requiring a
        // transaction.
        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<Integer>() {
            @Override // java.util.concurrent.Callable
            public Integer call() throws Exception {
                Integer num = null;
                Cursor _cursor = DBUtil.query(OfferSchemaDaoImpl.this.database, statement, false, null);
                try {
                    // num is null only when the cursor has no first row or its value is NULL. An
                    // empty table still yields one row holding 0.
                    if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
                        num = Integer.valueOf(_cursor.getInt(0));
                    }
                    return num;
                } finally {
                    // Closing the cursor and releasing the query in finally returns the pooled
                    // statement even when reading throws, and neither object may be used
                    // afterwards.
                    _cursor.close();
                    statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Object updateWith(final List<LibraryOfferSchema> list, Continuation<? super Unit> $completion) {
        // withTransaction makes every database call in the default updateWith commit together, or
        // roll back together if any of them throws.
        return RoomDatabaseKt.withTransaction(this.database, new Function1<Continuation<? super Unit>, Object>() {
            public final Object invoke(Continuation<? super Unit> $completion2) {
                return insertSchemasInTransaction(list, $completion2);
            }
        }, $completion);
    }

    @Override
    public Object isEmpty(Continuation<? super Boolean> $completion) {
        // Unlike updateWith and getSchemaByCategoryId, the default isEmpty runs here with no
        // wrapping transaction.
        return OfferSchemaDao.DefaultImpls.isEmpty(this, $completion);
    }

    @Override
    public Object getSchemaIdByCategoryId(final int categoryId, Continuation<? super Integer> $completion) {
        // This reads the DbCategory table, not DbOfferSchema. For categoryId 12 it binds 12 to the
        // single placeholder and yields that category's templateId, or null when no row matches or
        // templateId is NULL.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT templateId FROM DbCategory WHERE category_id = ?", 1);
        statement.bindLong(1, categoryId);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<Integer>() {
            @Override // java.util.concurrent.Callable
            public Integer call() throws Exception {
                Integer num = null;
                Cursor _cursor = DBUtil.query(OfferSchemaDaoImpl.this.database, statement, false, null);
                try {
                    if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
                        num = Integer.valueOf(_cursor.getInt(0));
                    }
                    Integer num2 = num;
                    return num2;
                } finally {
                    _cursor.close();
                    statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Object getSchemaByCategoryId(final int categoryId, Continuation<? super OfferSchemaRepository.SchemaResult> $completion) {
        // Wrapped in a transaction so the lookups made by the default implementation cannot
        // interleave with a concurrent updateWith.
        return RoomDatabaseKt.withTransaction(this.database, new Function1<Continuation<? super OfferSchemaRepository.SchemaResult>, Object>() {
            public final Object invoke(Continuation<? super OfferSchemaRepository.SchemaResult> $completion2) {
                return loadOfferInTransaction(categoryId, $completion2);
            }
        }, $completion);
    }

    @Override // app.offer.db.OfferSchemaDao
    public Object clear(Continuation<? super Unit> $completion) {
        // Passing true routes the work to Room's transaction dispatcher, and the transaction
        // itself is opened inside the callable.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                SupportSQLiteStatement _stmt = OfferSchemaDaoImpl.this.deleteAdapter.acquire();
                OfferSchemaDaoImpl.this.database.beginTransaction();
                try {
                    // If the delete throws, setTransactionSuccessful is skipped and endTransaction
                    // rolls the transaction back. The statement is released only after the
                    // transaction has ended.
                    _stmt.executeUpdateDelete();
                    OfferSchemaDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    OfferSchemaDaoImpl.this.database.endTransaction();
                    OfferSchemaDaoImpl.this.deleteAdapter.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override // app.offer.db.OfferSchemaDao
    public Object getSchemaById(final int schemaId, Continuation<? super DbOfferSchema> $completion) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM DbOfferSchema WHERE schema_id = ?", 1);
        statement.bindLong(1, schemaId);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<DbOfferSchema>() {
            @Override // java.util.concurrent.Callable
            public DbOfferSchema call() throws Exception {
                ChooseCommunicationTypeComponent _tmpChooseCommunicationTypeComponent;
                String _tmpSig;
                DbOfferSchema _tmpErrorMsg;
                DbOfferSchema dbOfferSchema = null;
                Cursor _cursor = DBUtil.query(OfferSchemaDaoImpl.this.database, statement, false, null);
                try {
                    // Columns are found by name, so the column order of SELECT * does not matter.
                    // A missing column throws IllegalArgumentException before any row is read.
                    int _cursorIndexOfSchemaId = CursorUtil.getColumnIndexOrThrow(_cursor, "schema_id");
                    int _cursorIndexOfSig = CursorUtil.getColumnIndexOrThrow(_cursor, "sig");
                    int _cursorIndexOfChooseCommunicationTypeComponent = CursorUtil.getColumnIndexOrThrow(_cursor, "chooseCommunicationTypeComponent");
                    int _cursorIndexOfComponents = CursorUtil.getColumnIndexOrThrow(_cursor, "components");
                    // Only the first matching row is read, and no match gives null.
                    if (_cursor.moveToFirst()) {
                        int _tmpSchemaId = _cursor.getInt(_cursorIndexOfSchemaId);
                        if (_cursor.isNull(_cursorIndexOfSig)) {
                            _tmpSig = null;
                        } else {
                            String _tmpSig2 = _cursor.getString(_cursorIndexOfSig);
                            _tmpSig = _tmpSig2;
                        }
                        // A NULL column is handed to the converter as null, and the converter's
                        // result goes into the entity unchanged.
                        String _tmp = _cursor.isNull(_cursorIndexOfChooseCommunicationTypeComponent) ? null : _cursor.getString(_cursorIndexOfChooseCommunicationTypeComponent);
                        _tmpChooseCommunicationTypeComponent = OfferSchemaDaoImpl.this.converters.toChooseCommunicationTypeComponent(_tmp);
                        String _tmp2 = _cursor.isNull(_cursorIndexOfComponents) ? null : _cursor.getString(_cursorIndexOfComponents);
                        _tmpErrorMsg = new DbOfferSchema(_tmpSchemaId, _tmpSig, _tmpChooseCommunicationTypeComponent, OfferSchemaDaoImpl.this.converters.toDbOfferComponents(_tmp2));
                        dbOfferSchema = _tmpErrorMsg;
                        return dbOfferSchema;
                    }
                    return dbOfferSchema;
                } finally {
                    _cursor.close();
                    statement.release();
                }
            }
        }, $completion);
    }

    @Override // app.offer.db.OfferSchemaDao
    public Object insertAll(final List<DbOfferSchema> list, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                // The whole list is inserted under one transaction. If any row fails,
                // endTransaction runs without setTransactionSuccessful and rolls back every row
                // inserted so far. An empty list inserts nothing and still commits.
                OfferSchemaDaoImpl.this.database.beginTransaction();
                try {
                    OfferSchemaDaoImpl.this.insertionAdapter.insert(list);
                    OfferSchemaDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    OfferSchemaDaoImpl.this.database.endTransaction();
                }
            }
        }, $completion);
    }
}
