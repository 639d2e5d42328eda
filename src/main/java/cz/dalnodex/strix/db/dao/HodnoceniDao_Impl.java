/*
 * Stores and reads Hodnoceni rows in a Room database, turning two list fields into text and back.
 * The constructor builds an INSERT OR REPLACE adapter and a shared DELETE statement against the
 * given database, and both list fields pass through the one Converters instance when bound and
 * when read. insert, insertAll and deleteAll each commit only if their write finishes without
 * throwing. getAll and getAllByLokTyp map query rows to new Hodnoceni objects, while getCount
 * returns LiveData that re-runs a row count whenever the hodnoceni table changes.
 */
package cz.dalnodex.strix.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cz.dalnodex.strix.db.Converters;
import cz.dalnodex.strix.models.Hodnoceni;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HodnoceniDao_Impl implements HodnoceniDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Hodnoceni> __insertionAdapterOfHodnoceni;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Converts the list fields to stored text and back; the bind method and both read loops share
  // this one instance.
  private final Converters __converters = new Converters();

  public HodnoceniDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHodnoceni = new EntityInsertionAdapter<Hodnoceni>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Hodnoceni` (`id`,`lokTypID`,`usekID`,`vybraneVariantyIds`,`photos`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Hodnoceni value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getLokTypID());
        stmt.bindLong(3, value.getUsekID());
        final String _tmp;
        // The converter's result, not the list, is checked for null, and a null result is stored
        // as SQL NULL.
        _tmp = __converters.fromIntArrayList(value.getVybraneVariantyIds());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = __converters.fromArrayList(value.getPhotos());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_1);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM hodnoceni";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Hodnoceni hodnoceni) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Marks the transaction for commit only after the insert returns; if it throws,
      // endTransaction rolls the row back.
      __insertionAdapterOfHodnoceni.insert(hodnoceni);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<Hodnoceni> hodnoceniList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One transaction covers the whole list: if any insert throws, setTransactionSuccessful is
      // skipped and endTransaction rolls all of them back.
      __insertionAdapterOfHodnoceni.insert(hodnoceniList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after it ends, so the shared
    // statement returns to reuse even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<Hodnoceni> getAll() {
    final String _sql = "SELECT * FROM hodnoceni";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indices are resolved by name once before the loop; a missing column makes
      // getColumnIndexOrThrow throw.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLokTypID = CursorUtil.getColumnIndexOrThrow(_cursor, "lokTypID");
      final int _cursorIndexOfUsekID = CursorUtil.getColumnIndexOrThrow(_cursor, "usekID");
      final int _cursorIndexOfVybraneVariantyIds = CursorUtil.getColumnIndexOrThrow(_cursor, "vybraneVariantyIds");
      final int _cursorIndexOfPhotos = CursorUtil.getColumnIndexOrThrow(_cursor, "photos");
      final List<Hodnoceni> _result = new ArrayList<Hodnoceni>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Hodnoceni _item;
        _item = new Hodnoceni();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpLokTypID;
        _tmpLokTypID = _cursor.getInt(_cursorIndexOfLokTypID);
        _item.setLokTypID(_tmpLokTypID);
        final int _tmpUsekID;
        _tmpUsekID = _cursor.getInt(_cursorIndexOfUsekID);
        _item.setUsekID(_tmpUsekID);
        // The column is read as text, or null when it is NULL, and that value goes straight to the
        // converter, so fromStringToInt decides what list a NULL column becomes.
        final ArrayList<Integer> _tmpVybraneVariantyIds;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfVybraneVariantyIds)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfVybraneVariantyIds);
        }
        _tmpVybraneVariantyIds = __converters.fromStringToInt(_tmp);
        _item.setVybraneVariantyIds(_tmpVybraneVariantyIds);
        final ArrayList<String> _tmpPhotos;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfPhotos)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfPhotos);
        }
        // Same path as above for photos: the raw text or null is passed to fromString.
        _tmpPhotos = __converters.fromString(_tmp_1);
        _item.setPhotos(_tmpPhotos);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor and pooled query are released whether mapping succeeds or throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<Integer> getCount() {
    // COUNT(id) counts rows whose id is not NULL; with five such rows stored, the LiveData emits
    // 5.
    final String _sql = "SELECT COUNT(id) FROM hodnoceni";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The tracker watches the hodnoceni table and re-runs call after each change it sees, so the
    // query object must outlive this method; false means the query is not run inside a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"hodnoceni"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // If no row comes back, or its value is NULL, null is emitted rather than 0.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query is released only when this callable is garbage-collected, because the
      // LiveData may run it many times.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<Hodnoceni> getAllByLokTyp() {
    final String _sql = "SELECT * FROM hodnoceni";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLokTypID = CursorUtil.getColumnIndexOrThrow(_cursor, "lokTypID");
      final int _cursorIndexOfUsekID = CursorUtil.getColumnIndexOrThrow(_cursor, "usekID");
      final int _cursorIndexOfVybraneVariantyIds = CursorUtil.getColumnIndexOrThrow(_cursor, "vybraneVariantyIds");
      final int _cursorIndexOfPhotos = CursorUtil.getColumnIndexOrThrow(_cursor, "photos");
      final List<Hodnoceni> _result = new ArrayList<Hodnoceni>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Hodnoceni _item;
        _item = new Hodnoceni();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpLokTypID;
        _tmpLokTypID = _cursor.getInt(_cursorIndexOfLokTypID);
        _item.setLokTypID(_tmpLokTypID);
        final int _tmpUsekID;
        _tmpUsekID = _cursor.getInt(_cursorIndexOfUsekID);
        _item.setUsekID(_tmpUsekID);
        final ArrayList<Integer> _tmpVybraneVariantyIds;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfVybraneVariantyIds)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfVybraneVariantyIds);
        }
        _tmpVybraneVariantyIds = __converters.fromStringToInt(_tmp);
        _item.setVybraneVariantyIds(_tmpVybraneVariantyIds);
        final ArrayList<String> _tmpPhotos;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfPhotos)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfPhotos);
        }
        _tmpPhotos = __converters.fromString(_tmp_1);
        _item.setPhotos(_tmpPhotos);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Lists no converter classes for Room; conversion in this class goes through the __converters
  // field instead.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
