/*
 * Stores and reads category rows in the DbCategory table of a Room database, converting each row
 * to a CategoryEntity of nineteen columns and back. Writes go through one reusable INSERT OR
 * REPLACE adapter and one shared DELETE statement. Each read builds a pooled RoomSQLiteQuery, runs
 * it on a cursor inside a Callable, and maps every row with the same column-by-column code. Every
 * public method returns Object because it is a suspending call seen from Java: the work is handed
 * to CoroutinesRoom.execute or RoomDatabaseKt.withTransaction together with the caller's
 * Continuation. Methods that return domain Category objects, and the body of replaceAll, delegate
 * to DbCategoryDao.DefaultImpls with this DAO as receiver.
 */
package app.category;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import converters.TypeConverters;

import ru.syneren.youfix.entity.model.Category;
import ru.syneren.youfix.entity.model.VerificationLevel;

import kotlin.Unit;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.category.state.CategoryWithSchemaId;

import kotlin.coroutines.Continuation;

/**
 * All query and statement objects hold the same RoomDatabase, so one instance serves exactly one
 * database. The adapter and the delete statement are reused across calls rather than rebuilt per
 * call.
 */
public final class CategoryDaoImpl implements DbCategoryDao {
   /**
    * Used in two ways: to run work through CoroutinesRoom, and directly for beginTransaction,
    * setTransactionSuccessful and endTransaction inside the write callables.
    */
   private final RoomDatabase database;
   /**
    * Binds one CategoryEntity per row to the INSERT OR REPLACE statement from createQuery;
    * insertAll passes it the whole list at once.
    */
   private final EntityInsertionAdapter<CategoryEntity> insertionAdapter;
   /**
    * One instance serves both directions: bind turns a VerificationLevel into the text for column
    * 13, and the read methods turn that text back. The null check after the call shows the
    * produced string may be null, and it is then stored as SQL NULL.
    */
   private final TypeConverters converters = new TypeConverters();
   /**
    * Shared DELETE statement; deleteAll acquires it and must release it after each use.
    */
   private final SharedSQLiteStatement deleteAllStatement;

   /**
    * Only builds the adapter and statement objects. No SQL is compiled or executed here, so the
    * statements are prepared the first time they are used.
    */
   public CategoryDaoImpl(RoomDatabase roomDatabase) {
      this.database = roomDatabase;
      this.insertionAdapter = new EntityInsertionAdapter<CategoryEntity>(roomDatabase) {
         @Override
         public void bind(SupportSQLiteStatement statement, CategoryEntity categoryEntity) {
            // SQLite binds every integer as a 64-bit value, so the int id is widened to long.
            statement.bindLong(1, (long)categoryEntity.getId());
            // A null parentId is stored as NULL, and that is exactly what getRootEntities selects
            // with IS NULL.
            if (categoryEntity.getParentId() == null) {
               statement.bindNull(2);
            } else {
               statement.bindLong(2, (long)categoryEntity.getParentId());
            }

            // Position among siblings; the parent and root queries sort on this column.
            statement.bindLong(3, (long)categoryEntity.getIndex());
            if (categoryEntity.getTemplateId() == null) {
               statement.bindNull(4);
            } else {
               statement.bindLong(4, (long)categoryEntity.getTemplateId());
            }

            if (categoryEntity.getName() == null) {
               statement.bindNull(5);
            } else {
               statement.bindString(5, categoryEntity.getName());
            }

            if (categoryEntity.getDescription() == null) {
               statement.bindNull(6);
            } else {
               statement.bindString(6, categoryEntity.getDescription());
            }

            if (categoryEntity.getIconPng() == null) {
               statement.bindNull(7);
            } else {
               statement.bindString(7, categoryEntity.getIconPng());
            }

            if (categoryEntity.getIconSvg() == null) {
               statement.bindNull(8);
            } else {
               statement.bindString(8, categoryEntity.getIconSvg());
            }

            // warrantyDuration is a primitive with no null case, so it is always bound as a
            // number.
            statement.bindLong(9, (long)categoryEntity.getWarrantyDuration());
            // Prices go in as REAL; for example, a fee of 150.0 is stored as 150.0, and a missing
            // fee is stored as NULL rather than 0.
            if (categoryEntity.getResponseFee() == null) {
               statement.bindNull(10);
            } else {
               statement.bindDouble(10, categoryEntity.getResponseFee());
            }

            if (categoryEntity.getMaxPrematchesCount() == null) {
               statement.bindNull(11);
            } else {
               statement.bindLong(11, (long)categoryEntity.getMaxPrematchesCount());
            }

            if (categoryEntity.getChildrenNumber() == null) {
               statement.bindNull(12);
            } else {
               statement.bindLong(12, (long)categoryEntity.getChildrenNumber());
            }

            // The converter runs before the null check because its output, not the enum itself,
            // decides whether column 13 gets text or NULL.
            String verificationLevel = CategoryDaoImpl.this.converters.fromVerificationLevel(categoryEntity.getVerificationLevel());
            if (verificationLevel == null) {
               statement.bindNull(13);
            } else {
               statement.bindString(13, verificationLevel);
            }

            if (categoryEntity.getDiscountedResponseFee() == null) {
               statement.bindNull(14);
            } else {
               statement.bindDouble(14, categoryEntity.getDiscountedResponseFee());
            }

            if (categoryEntity.getPhoneUnlockPrice() == null) {
               statement.bindNull(15);
            } else {
               statement.bindDouble(15, categoryEntity.getPhoneUnlockPrice());
            }

            if (categoryEntity.getDiscountedPhoneUnlockPrice() == null) {
               statement.bindNull(16);
            } else {
               statement.bindDouble(16, categoryEntity.getDiscountedPhoneUnlockPrice());
            }

            // Booleans are stored as 1 or 0. The readers treat any non-zero value as true, so true
            // is written as 1 and read back as true.
            statement.bindLong(17, categoryEntity.isPhoneUnlockPriceDiscounted() ? 1L : 0L);
            statement.bindLong(18, categoryEntity.isRespondFeeDiscounted() ? 1L : 0L);
            if (categoryEntity.getCreationPrice() == null) {
               statement.bindNull(19);
            } else {
               statement.bindDouble(19, categoryEntity.getCreationPrice());
            }

         }

         // The statement uses INSERT OR REPLACE. When a row with a conflicting key already exists,
         // SQLite deletes it and inserts the new one, so the new entity overwrites every column
         // instead of making the insert fail. If the same id appears twice in one list, the later
         // entry wins.
         @Override
         public String createQuery() {
            // `index` is back-quoted because INDEX is an SQL keyword. The nineteen question marks
            // must stay in step with the bind positions above.
            return "INSERT OR REPLACE INTO `DbCategory` (`category_id`,`parentId`,`index`,`templateId`,`name`,`description`,`iconPng`,`iconSvg`,`warrantyDuration`,`responseFee`,`maxPrematchesCount`,`childrenNumber`,`verificationLevel`,`discountedResponseFee`,`phoneUnlockPrice`,`discountedPhoneUnlockPrice`,`isPhoneUnlockPriceDiscounted`,`isRespondFeeDiscounted`,`creationPrice`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
         }
      };
      this.deleteAllStatement = new SharedSQLiteStatement(roomDatabase) {
         @Override
         public String createQuery() {
            // Has no WHERE clause, so it removes every category row: roots and subcategories
            // alike.
            return "DELETE FROM DbCategory";
         }
      };
   }

   public static List<Class<?>> emptyClassList() {
      return Collections.emptyList();
   }

   /**
    * Runs inside the transaction that replaceAll opens, and uses the continuation that
    * withTransaction supplies. It passes the list to the interface's default replaceAll, with this
    * DAO as receiver.
    */
   private Object upsertAll(List categories, Continuation continuation) {
      return DbCategoryDao.DefaultImpls.replaceAll(this, categories, continuation);
   }

   @Override
   public Object replaceAll(final List<CategoryWithSchemaId> categories, Continuation<? super Unit> continuation) {
      // withTransaction runs the block as one transaction: if the block completes, its DAO calls
      // commit together; if it throws, they roll back together. The lambda passes on
      // transactionContinuation and not the outer continuation, so the default body resumes inside
      // the transaction context.
      return RoomDatabaseKt.withTransaction(this.database, transactionContinuation -> CategoryDaoImpl.this.upsertAll(categories, transactionContinuation), continuation);
   }

   @Override
   public Object getCategoriesByParentId(int parentId, Continuation<? super List<Category>> continuation) {
      // Delegates to the interface's default body, which receives this DAO and yields domain
      // Category objects instead of CategoryEntity rows.
      return DbCategoryDao.DefaultImpls.getCategoriesByParentId(this, parentId, continuation);
   }

   @Override
   public Object searchSubcategoryEntities(String searchText, Continuation<? super List<CategoryEntity>> continuation) {
      // Matches only subcategories, meaning rows whose parentId is not NULL, whose name contains
      // the text anywhere. For example, searchText "lock" becomes the pattern '%lock%' and matches
      // the name "Door lock". SQLite LIKE ignores case for ASCII letters only. A % or _ typed into
      // searchText acts as a wildcard, because the text is not escaped. Rows with a NULL name
      // never match.
      final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM DbCategory WHERE parentId IS NOT NULL AND name LIKE '%' || ? || '%'", 1);
      // With a null searchText the concatenation yields NULL, so LIKE yields NULL for every row
      // and the query returns an empty list.
      if (searchText == null) {
         query.bindNull(1);
      } else {
         query.bindString(1, searchText);
      }

      CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
      // The false argument makes this a plain read with no transaction. Room runs the Callable off
      // the caller's thread and resumes the continuation with its return value.
      return CoroutinesRoom.execute(this.database, false, cancellationSignal, new Callable<List<CategoryEntity>>() {
         @Override
         public List<CategoryEntity> call() throws Exception {
            // The cursor is read in place rather than copied, so it must be closed in the finally
            // block below.
            Cursor cursor = DBUtil.query(CategoryDaoImpl.this.database, query, false, (CancellationSignal)null);
            List<CategoryEntity> result;
            try {
               // Column positions are resolved by name once, before the loop.
               // getColumnIndexOrThrow throws if any of these names is missing, so a renamed
               // column fails here instead of silently reading the wrong data.
               int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "category_id");
               int parentIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "parentId");
               int indexColumn = CursorUtil.getColumnIndexOrThrow(cursor, "index");
               int templateIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "templateId");
               int nameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "name");
               int descriptionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "description");
               int iconPngColumn = CursorUtil.getColumnIndexOrThrow(cursor, "iconPng");
               int iconSvgColumn = CursorUtil.getColumnIndexOrThrow(cursor, "iconSvg");
               int warrantyDurationColumn = CursorUtil.getColumnIndexOrThrow(cursor, "warrantyDuration");
               int responseFeeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "responseFee");
               int maxPrematchesCountColumn = CursorUtil.getColumnIndexOrThrow(cursor, "maxPrematchesCount");
               int childrenNumberColumn = CursorUtil.getColumnIndexOrThrow(cursor, "childrenNumber");
               int verificationLevelColumn = CursorUtil.getColumnIndexOrThrow(cursor, "verificationLevel");
               int discountedResponseFeeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "discountedResponseFee");
               int phoneUnlockPriceColumn = CursorUtil.getColumnIndexOrThrow(cursor, "phoneUnlockPrice");
               int discountedPhoneUnlockPriceColumn = CursorUtil.getColumnIndexOrThrow(cursor, "discountedPhoneUnlockPrice");
               int phoneUnlockPriceDiscountedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isPhoneUnlockPriceDiscounted");
               int respondFeeDiscountedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isRespondFeeDiscounted");
               int creationPriceColumn = CursorUtil.getColumnIndexOrThrow(cursor, "creationPrice");
               // Sized to the row count. When no row matches, the result is an empty list, never
               // null.
               result = new ArrayList<>(cursor.getCount());
               while (cursor.moveToNext()) {
                  // id, index and warrantyDuration are read without an isNull check, so a stored
                  // NULL would arrive as whatever getInt returns for NULL. Every other column is
                  // checked first, so NULL stays null instead of turning into 0 or 0.0.
                  int id = cursor.getInt(idColumn);
                  Integer parentId = cursor.isNull(parentIdColumn) ? null : Integer.valueOf(cursor.getInt(parentIdColumn));
                  int index = cursor.getInt(indexColumn);
                  Integer templateId = cursor.isNull(templateIdColumn) ? null : Integer.valueOf(cursor.getInt(templateIdColumn));
                  String name = cursor.isNull(nameColumn) ? null : cursor.getString(nameColumn);
                  String description = cursor.isNull(descriptionColumn) ? null : cursor.getString(descriptionColumn);
                  String iconPng = cursor.isNull(iconPngColumn) ? null : cursor.getString(iconPngColumn);
                  String iconSvg = cursor.isNull(iconSvgColumn) ? null : cursor.getString(iconSvgColumn);
                  int warrantyDuration = cursor.getInt(warrantyDurationColumn);
                  Double responseFee = cursor.isNull(responseFeeColumn) ? null : Double.valueOf(cursor.getDouble(responseFeeColumn));
                  Integer maxPrematchesCount = cursor.isNull(maxPrematchesCountColumn) ? null : Integer.valueOf(cursor.getInt(maxPrematchesCountColumn));
                  Integer childrenNumber = cursor.isNull(childrenNumberColumn) ? null : Integer.valueOf(cursor.getInt(childrenNumberColumn));
                  String verificationLevelValue = cursor.isNull(verificationLevelColumn) ? null : cursor.getString(verificationLevelColumn);
                  // The converter receives null whenever column 13 is NULL. The resulting enum
                  // value goes straight into the entity.
                  VerificationLevel verificationLevel = CategoryDaoImpl.this.converters.toVerificationLevel(verificationLevelValue);
                  Double discountedResponseFee = cursor.isNull(discountedResponseFeeColumn) ? null : Double.valueOf(cursor.getDouble(discountedResponseFeeColumn));
                  Double phoneUnlockPrice = cursor.isNull(phoneUnlockPriceColumn) ? null : Double.valueOf(cursor.getDouble(phoneUnlockPriceColumn));
                  Double discountedPhoneUnlockPrice = cursor.isNull(discountedPhoneUnlockPriceColumn) ? null : Double.valueOf(cursor.getDouble(discountedPhoneUnlockPriceColumn));
                  // Any non-zero integer counts as true, which matches the 1/0 that bind writes.
                  boolean phoneUnlockPriceDiscounted = cursor.getInt(phoneUnlockPriceDiscountedColumn) != 0;
                  boolean respondFeeDiscounted = cursor.getInt(respondFeeDiscountedColumn) != 0;
                  Double creationPrice = cursor.isNull(creationPriceColumn) ? null : Double.valueOf(cursor.getDouble(creationPriceColumn));
                  // Arguments are positional and must match the CategoryEntity constructor order.
                  // Swapping two neighbouring values of the same type, such as the Double prices,
                  // would compile without error and silently mix up the fields.
                  result.add(new CategoryEntity(id, parentId, index, templateId, name, description, iconPng, iconSvg, warrantyDuration, responseFee, maxPrematchesCount, childrenNumber, verificationLevel, discountedResponseFee, phoneUnlockPrice, discountedPhoneUnlockPrice, phoneUnlockPriceDiscounted, respondFeeDiscounted, creationPrice));
               }
            } finally {
               // Closing and releasing happen in finally, so even if a column lookup throws, the
               // cursor is closed and the query returns to Room's pool. The released query must
               // not be touched afterwards, which holds because each call acquires its own.
               cursor.close();
               query.release();
            }

            return result;
         }
      }, continuation);
   }

   @Override
   public Object getCategoryById(int id, Continuation<? super Category> continuation) {
      // Delegates to the interface's default body with this DAO as receiver; the body yields a
      // single domain Category.
      return DbCategoryDao.DefaultImpls.getCategoryById(this, id, continuation);
   }

   @Override
   public Object insertAll(final List<CategoryEntity> entities, Continuation<? super Unit> continuation) {
      // The true argument marks this as a write that needs a transaction. The body still begins
      // and ends its own transaction explicitly.
      return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
         @Override
         public Unit call() throws Exception {
            // All entities are written in one transaction: either every row lands, or none of them
            // do if any insert throws.
            CategoryDaoImpl.this.database.beginTransaction();

            Unit result;
            try {
               // Binds and executes the statement once per element. An empty list writes nothing
               // and commits an empty transaction.
               CategoryDaoImpl.this.insertionAdapter.insert(entities);
               // Reached only if every insert succeeded. Without this call, endTransaction would
               // roll back all the rows.
               CategoryDaoImpl.this.database.setTransactionSuccessful();
               result = Unit.INSTANCE;
            } finally {
               // Always runs. It commits if the transaction was marked successful and rolls back
               // otherwise, so the database is never left inside an open transaction.
               CategoryDaoImpl.this.database.endTransaction();
            }

            return result;
         }
      }, continuation);
   }

   @Override
   public Object getEntitiesByParentId(int parentId, Continuation<? super List<CategoryEntity>> continuation) {
      // Returns the children of one parent, sorted by their stored `index`; a parent with no
      // children gives an empty list. An = comparison never matches NULL, so root rows never
      // appear here.
      final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM DbCategory WHERE parentId = ? ORDER BY `index`", 1);
      // The parent id is widened to long for SQLite's 64-bit integer binding.
      query.bindLong(1, (long)parentId);
      CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
      return CoroutinesRoom.execute(this.database, false, cancellationSignal, new Callable<List<CategoryEntity>>() {
         @Override
         public List<CategoryEntity> call() throws Exception {
            // Same live-cursor handling as the search method: the cursor is not copied and is
            // closed in finally.
            Cursor cursor = DBUtil.query(CategoryDaoImpl.this.database, query, false, (CancellationSignal)null);
            List<CategoryEntity> result;
            try {
               // Each column name must exist in DbCategory, or this lookup throws before any row
               // is read.
               int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "category_id");
               int parentIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "parentId");
               int indexColumn = CursorUtil.getColumnIndexOrThrow(cursor, "index");
               int templateIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "templateId");
               int nameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "name");
               int descriptionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "description");
               int iconPngColumn = CursorUtil.getColumnIndexOrThrow(cursor, "iconPng");
               int iconSvgColumn = CursorUtil.getColumnIndexOrThrow(cursor, "iconSvg");
               int warrantyDurationColumn = CursorUtil.getColumnIndexOrThrow(cursor, "warrantyDuration");
               int responseFeeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "responseFee");
               int maxPrematchesCountColumn = CursorUtil.getColumnIndexOrThrow(cursor, "maxPrematchesCount");
               int childrenNumberColumn = CursorUtil.getColumnIndexOrThrow(cursor, "childrenNumber");
               int verificationLevelColumn = CursorUtil.getColumnIndexOrThrow(cursor, "verificationLevel");
               int discountedResponseFeeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "discountedResponseFee");
               int phoneUnlockPriceColumn = CursorUtil.getColumnIndexOrThrow(cursor, "phoneUnlockPrice");
               int discountedPhoneUnlockPriceColumn = CursorUtil.getColumnIndexOrThrow(cursor, "discountedPhoneUnlockPrice");
               int phoneUnlockPriceDiscountedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isPhoneUnlockPriceDiscounted");
               int respondFeeDiscountedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isRespondFeeDiscounted");
               int creationPriceColumn = CursorUtil.getColumnIndexOrThrow(cursor, "creationPrice");
               // Allocated once per call with room for every matching child.
               result = new ArrayList<>(cursor.getCount());
               while (cursor.moveToNext()) {
                  int id = cursor.getInt(idColumn);
                  // Named entityParentId to avoid clashing with the method parameter. Given the
                  // WHERE clause, it always equals the parentId that was bound.
                  Integer entityParentId = cursor.isNull(parentIdColumn) ? null : Integer.valueOf(cursor.getInt(parentIdColumn));
                  int index = cursor.getInt(indexColumn);
                  Integer templateId = cursor.isNull(templateIdColumn) ? null : Integer.valueOf(cursor.getInt(templateIdColumn));
                  String name = cursor.isNull(nameColumn) ? null : cursor.getString(nameColumn);
                  String description = cursor.isNull(descriptionColumn) ? null : cursor.getString(descriptionColumn);
                  String iconPng = cursor.isNull(iconPngColumn) ? null : cursor.getString(iconPngColumn);
                  String iconSvg = cursor.isNull(iconSvgColumn) ? null : cursor.getString(iconSvgColumn);
                  int warrantyDuration = cursor.getInt(warrantyDurationColumn);
                  Double responseFee = cursor.isNull(responseFeeColumn) ? null : Double.valueOf(cursor.getDouble(responseFeeColumn));
                  Integer maxPrematchesCount = cursor.isNull(maxPrematchesCountColumn) ? null : Integer.valueOf(cursor.getInt(maxPrematchesCountColumn));
                  Integer childrenNumber = cursor.isNull(childrenNumberColumn) ? null : Integer.valueOf(cursor.getInt(childrenNumberColumn));
                  String verificationLevelValue = cursor.isNull(verificationLevelColumn) ? null : cursor.getString(verificationLevelColumn);
                  // Same conversion as in the other readers, so a verification level round-trips
                  // identically whichever query loaded the row.
                  VerificationLevel verificationLevel = CategoryDaoImpl.this.converters.toVerificationLevel(verificationLevelValue);
                  Double discountedResponseFee = cursor.isNull(discountedResponseFeeColumn) ? null : Double.valueOf(cursor.getDouble(discountedResponseFeeColumn));
                  Double phoneUnlockPrice = cursor.isNull(phoneUnlockPriceColumn) ? null : Double.valueOf(cursor.getDouble(phoneUnlockPriceColumn));
                  Double discountedPhoneUnlockPrice = cursor.isNull(discountedPhoneUnlockPriceColumn) ? null : Double.valueOf(cursor.getDouble(discountedPhoneUnlockPriceColumn));
                  boolean phoneUnlockPriceDiscounted = cursor.getInt(phoneUnlockPriceDiscountedColumn) != 0;
                  boolean respondFeeDiscounted = cursor.getInt(respondFeeDiscountedColumn) != 0;
                  Double creationPrice = cursor.isNull(creationPriceColumn) ? null : Double.valueOf(cursor.getDouble(creationPriceColumn));
                  // Builds the entity in the same argument order used by bind, so a category
                  // written by insertAll reads back with every field in its place.
                  result.add(new CategoryEntity(id, entityParentId, index, templateId, name, description, iconPng, iconSvg, warrantyDuration, responseFee, maxPrematchesCount, childrenNumber, verificationLevel, discountedResponseFee, phoneUnlockPrice, discountedPhoneUnlockPrice, phoneUnlockPriceDiscounted, respondFeeDiscounted, creationPrice));
               }
            } finally {
               // The query is released only after the cursor is closed, in finally, so it goes
               // back to the pool even if mapping fails.
               cursor.close();
               query.release();
            }

            // The list order matches `index`, ascending, as sorted by SQLite.
            return result;
         }
      }, continuation);
   }

   @Override
   public Object searchSubcategoriesByQuery(String searchText, Continuation<? super List<Category>> continuation) {
      // Delegates to the interface's default body with this DAO as receiver; the body yields
      // domain Category results.
      return DbCategoryDao.DefaultImpls.searchSubcategoriesByQuery(this, searchText, continuation);
   }

   @Override
   public Object getRootEntities(Continuation<? super List<CategoryEntity>> continuation) {
      // Uses IS NULL because = NULL is never true in SQL. The query has no placeholders, hence the
      // argument count of zero. Roots that share the same `index` come back in an order SQLite
      // leaves unspecified.
      final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM DbCategory WHERE parentId IS NULL ORDER BY `index`", 0);
      CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
      // A plain read again, not wrapped in a transaction.
      return CoroutinesRoom.execute(this.database, false, cancellationSignal, new Callable<List<CategoryEntity>>() {
         @Override
         public List<CategoryEntity> call() throws Exception {
            // Read in place and closed in finally, as in the other readers.
            Cursor cursor = DBUtil.query(CategoryDaoImpl.this.database, query, false, (CancellationSignal)null);
            List<CategoryEntity> result;
            try {
               // The column lookups repeat in every reader, so a schema change has to be mirrored
               // here as well.
               int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "category_id");
               int parentIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "parentId");
               int indexColumn = CursorUtil.getColumnIndexOrThrow(cursor, "index");
               int templateIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "templateId");
               int nameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "name");
               int descriptionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "description");
               int iconPngColumn = CursorUtil.getColumnIndexOrThrow(cursor, "iconPng");
               int iconSvgColumn = CursorUtil.getColumnIndexOrThrow(cursor, "iconSvg");
               int warrantyDurationColumn = CursorUtil.getColumnIndexOrThrow(cursor, "warrantyDuration");
               int responseFeeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "responseFee");
               int maxPrematchesCountColumn = CursorUtil.getColumnIndexOrThrow(cursor, "maxPrematchesCount");
               int childrenNumberColumn = CursorUtil.getColumnIndexOrThrow(cursor, "childrenNumber");
               int verificationLevelColumn = CursorUtil.getColumnIndexOrThrow(cursor, "verificationLevel");
               int discountedResponseFeeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "discountedResponseFee");
               int phoneUnlockPriceColumn = CursorUtil.getColumnIndexOrThrow(cursor, "phoneUnlockPrice");
               int discountedPhoneUnlockPriceColumn = CursorUtil.getColumnIndexOrThrow(cursor, "discountedPhoneUnlockPrice");
               int phoneUnlockPriceDiscountedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isPhoneUnlockPriceDiscounted");
               int respondFeeDiscountedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isRespondFeeDiscounted");
               int creationPriceColumn = CursorUtil.getColumnIndexOrThrow(cursor, "creationPrice");
               result = new ArrayList<>(cursor.getCount());
               while (cursor.moveToNext()) {
                  int id = cursor.getInt(idColumn);
                  // Always null for rows from this query, because of the IS NULL filter. The null
                  // check still runs, as in the shared mapping.
                  Integer parentId = cursor.isNull(parentIdColumn) ? null : Integer.valueOf(cursor.getInt(parentIdColumn));
                  int index = cursor.getInt(indexColumn);
                  Integer templateId = cursor.isNull(templateIdColumn) ? null : Integer.valueOf(cursor.getInt(templateIdColumn));
                  String name = cursor.isNull(nameColumn) ? null : cursor.getString(nameColumn);
                  String description = cursor.isNull(descriptionColumn) ? null : cursor.getString(descriptionColumn);
                  String iconPng = cursor.isNull(iconPngColumn) ? null : cursor.getString(iconPngColumn);
                  String iconSvg = cursor.isNull(iconSvgColumn) ? null : cursor.getString(iconSvgColumn);
                  int warrantyDuration = cursor.getInt(warrantyDurationColumn);
                  Double responseFee = cursor.isNull(responseFeeColumn) ? null : Double.valueOf(cursor.getDouble(responseFeeColumn));
                  Integer maxPrematchesCount = cursor.isNull(maxPrematchesCountColumn) ? null : Integer.valueOf(cursor.getInt(maxPrematchesCountColumn));
                  Integer childrenNumber = cursor.isNull(childrenNumberColumn) ? null : Integer.valueOf(cursor.getInt(childrenNumberColumn));
                  String verificationLevelValue = cursor.isNull(verificationLevelColumn) ? null : cursor.getString(verificationLevelColumn);
                  // Restores the enum from its stored text; a NULL column passes null to the
                  // converter.
                  VerificationLevel verificationLevel = CategoryDaoImpl.this.converters.toVerificationLevel(verificationLevelValue);
                  Double discountedResponseFee = cursor.isNull(discountedResponseFeeColumn) ? null : Double.valueOf(cursor.getDouble(discountedResponseFeeColumn));
                  Double phoneUnlockPrice = cursor.isNull(phoneUnlockPriceColumn) ? null : Double.valueOf(cursor.getDouble(phoneUnlockPriceColumn));
                  Double discountedPhoneUnlockPrice = cursor.isNull(discountedPhoneUnlockPriceColumn) ? null : Double.valueOf(cursor.getDouble(discountedPhoneUnlockPriceColumn));
                  boolean phoneUnlockPriceDiscounted = cursor.getInt(phoneUnlockPriceDiscountedColumn) != 0;
                  // Decoded from 1 or 0 exactly as in the other readers.
                  boolean respondFeeDiscounted = cursor.getInt(respondFeeDiscountedColumn) != 0;
                  Double creationPrice = cursor.isNull(creationPriceColumn) ? null : Double.valueOf(cursor.getDouble(creationPriceColumn));
                  // Same constructor order as the other readers and as bind.
                  result.add(new CategoryEntity(id, parentId, index, templateId, name, description, iconPng, iconSvg, warrantyDuration, responseFee, maxPrematchesCount, childrenNumber, verificationLevel, discountedResponseFee, phoneUnlockPrice, discountedPhoneUnlockPrice, phoneUnlockPriceDiscounted, respondFeeDiscounted, creationPrice));
               }
            } finally {
               // Always closes the cursor and returns the query to the pool, even when an
               // exception occurs.
               cursor.close();
               query.release();
            }

            return result;
         }
      }, continuation);
   }

   @Override
   public Object deleteAll(Continuation<? super Unit> continuation) {
      // The true argument marks this as a write that runs in a transaction.
      return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
         @Override
         public Unit call() throws Exception {
            // Acquired before the transaction begins. If another call still holds the shared
            // statement, Room compiles a separate one for this call instead of waiting.
            SupportSQLiteStatement statement = CategoryDaoImpl.this.deleteAllStatement.acquire();
            CategoryDaoImpl.this.database.beginTransaction();

            Unit result;
            try {
               // The number of deleted rows is discarded; the caller only learns that the call
               // finished.
               statement.executeUpdateDelete();
               // Marks the delete for commit. If executeUpdateDelete threw, this line is skipped
               // and the delete rolls back.
               CategoryDaoImpl.this.database.setTransactionSuccessful();
               result = Unit.INSTANCE;
            } finally {
               // The transaction ends before the statement is released, and both steps sit in
               // finally so they run on failure too.
               CategoryDaoImpl.this.database.endTransaction();
               // Returns the statement for reuse. Skipping this would make every later deleteAll
               // compile a fresh statement.
               CategoryDaoImpl.this.deleteAllStatement.release(statement);
            }

            return result;
         }
      }, continuation);
   }

   @Override
   public Object getRootCategories(Continuation<? super List<Category>> continuation) {
      // Delegates to the interface's default body with this DAO as receiver; the body yields
      // domain Category objects.
      return DbCategoryDao.DefaultImpls.getRootCategories(this, continuation);
   }

   @Override
   public Object getEntitiesById(int id, Continuation<? super List<CategoryEntity>> continuation) {
      // Looks up rows by category_id and returns a list, which is empty when no row has that id.
      final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM DbCategory WHERE category_id = ?", 1);
      // The requested id is bound as a 64-bit integer.
      query.bindLong(1, (long)id);
      CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
      return CoroutinesRoom.execute(this.database, false, cancellationSignal, new Callable<List<CategoryEntity>>() {
         @Override
         public List<CategoryEntity> call() throws Exception {
            // Read in place rather than copied; it is closed in the finally block.
            Cursor cursor = DBUtil.query(CategoryDaoImpl.this.database, query, false, (CancellationSignal)null);
            List<CategoryEntity> result;
            try {
               // The lookup throws if any expected column is absent, so schema drift surfaces
               // here.
               int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "category_id");
               int parentIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "parentId");
               int indexColumn = CursorUtil.getColumnIndexOrThrow(cursor, "index");
               int templateIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "templateId");
               int nameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "name");
               int descriptionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "description");
               int iconPngColumn = CursorUtil.getColumnIndexOrThrow(cursor, "iconPng");
               int iconSvgColumn = CursorUtil.getColumnIndexOrThrow(cursor, "iconSvg");
               int warrantyDurationColumn = CursorUtil.getColumnIndexOrThrow(cursor, "warrantyDuration");
               int responseFeeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "responseFee");
               int maxPrematchesCountColumn = CursorUtil.getColumnIndexOrThrow(cursor, "maxPrematchesCount");
               int childrenNumberColumn = CursorUtil.getColumnIndexOrThrow(cursor, "childrenNumber");
               int verificationLevelColumn = CursorUtil.getColumnIndexOrThrow(cursor, "verificationLevel");
               int discountedResponseFeeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "discountedResponseFee");
               int phoneUnlockPriceColumn = CursorUtil.getColumnIndexOrThrow(cursor, "phoneUnlockPrice");
               int discountedPhoneUnlockPriceColumn = CursorUtil.getColumnIndexOrThrow(cursor, "discountedPhoneUnlockPrice");
               int phoneUnlockPriceDiscountedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isPhoneUnlockPriceDiscounted");
               int respondFeeDiscountedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isRespondFeeDiscounted");
               int creationPriceColumn = CursorUtil.getColumnIndexOrThrow(cursor, "creationPrice");
               // An empty list here signals that the id was not found.
               result = new ArrayList<>(cursor.getCount());
               while (cursor.moveToNext()) {
                  // Named entityId because the method parameter already uses id. Given the WHERE
                  // clause, it equals the requested id.
                  int entityId = cursor.getInt(idColumn);
                  Integer parentId = cursor.isNull(parentIdColumn) ? null : Integer.valueOf(cursor.getInt(parentIdColumn));
                  int index = cursor.getInt(indexColumn);
                  Integer templateId = cursor.isNull(templateIdColumn) ? null : Integer.valueOf(cursor.getInt(templateIdColumn));
                  String name = cursor.isNull(nameColumn) ? null : cursor.getString(nameColumn);
                  String description = cursor.isNull(descriptionColumn) ? null : cursor.getString(descriptionColumn);
                  String iconPng = cursor.isNull(iconPngColumn) ? null : cursor.getString(iconPngColumn);
                  String iconSvg = cursor.isNull(iconSvgColumn) ? null : cursor.getString(iconSvgColumn);
                  int warrantyDuration = cursor.getInt(warrantyDurationColumn);
                  Double responseFee = cursor.isNull(responseFeeColumn) ? null : Double.valueOf(cursor.getDouble(responseFeeColumn));
                  Integer maxPrematchesCount = cursor.isNull(maxPrematchesCountColumn) ? null : Integer.valueOf(cursor.getInt(maxPrematchesCountColumn));
                  Integer childrenNumber = cursor.isNull(childrenNumberColumn) ? null : Integer.valueOf(cursor.getInt(childrenNumberColumn));
                  String verificationLevelValue = cursor.isNull(verificationLevelColumn) ? null : cursor.getString(verificationLevelColumn);
                  // The converter result follows the same rules as in the other readers.
                  VerificationLevel verificationLevel = CategoryDaoImpl.this.converters.toVerificationLevel(verificationLevelValue);
                  Double discountedResponseFee = cursor.isNull(discountedResponseFeeColumn) ? null : Double.valueOf(cursor.getDouble(discountedResponseFeeColumn));
                  Double phoneUnlockPrice = cursor.isNull(phoneUnlockPriceColumn) ? null : Double.valueOf(cursor.getDouble(phoneUnlockPriceColumn));
                  Double discountedPhoneUnlockPrice = cursor.isNull(discountedPhoneUnlockPriceColumn) ? null : Double.valueOf(cursor.getDouble(discountedPhoneUnlockPriceColumn));
                  boolean phoneUnlockPriceDiscounted = cursor.getInt(phoneUnlockPriceDiscountedColumn) != 0;
                  boolean respondFeeDiscounted = cursor.getInt(respondFeeDiscountedColumn) != 0;
                  Double creationPrice = cursor.isNull(creationPriceColumn) ? null : Double.valueOf(cursor.getDouble(creationPriceColumn));
                  // The argument order must stay aligned with CategoryEntity's constructor and
                  // with the column list bound in bind.
                  result.add(new CategoryEntity(entityId, parentId, index, templateId, name, description, iconPng, iconSvg, warrantyDuration, responseFee, maxPrematchesCount, childrenNumber, verificationLevel, discountedResponseFee, phoneUnlockPrice, discountedPhoneUnlockPrice, phoneUnlockPriceDiscounted, respondFeeDiscounted, creationPrice));
               }
            } finally {
               // Cleanup runs whether or not the mapping succeeded.
               cursor.close();
               query.release();
            }

            // Returned through CoroutinesRoom.execute, which resumes the caller's continuation
            // with this list.
            return result;
         }
      }, continuation);
   }
}
