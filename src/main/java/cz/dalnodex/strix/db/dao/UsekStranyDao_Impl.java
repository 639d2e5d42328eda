/*
 * Persists UsekStrany rows with Room and reads back those that belong to one typLokalityId. insert
 * writes a whole list in one transaction through a prepared INSERT OR REPLACE adapter, and
 * deleteAll clears every row with a reusable shared statement. getAll maps the matching rows to
 * new UsekStrany objects. Writes commit only when no statement throws, and the read closes its
 * cursor and releases its query in finally.
 */
package cz.dalnodex.strix.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cz.dalnodex.strix.models.UsekStrany;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UsekStranyDao_Impl implements UsekStranyDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UsekStrany> __insertionAdapterOfUsekStrany;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public UsekStranyDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUsekStrany = new EntityInsertionAdapter<UsekStrany>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, an insert that clashes with a stored row on a key or unique column
        // overwrites that row instead of failing.
        return "INSERT OR REPLACE INTO `UsekStrany` (`id`,`typLokalityId`,`poradi`,`nazev`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final UsekStrany value) {
        stmt.bindLong(1, value.getId());
        // typLokalityId is the column that getAll filters on with an exact match.
        stmt.bindLong(2, value.getTypLokalityId());
        stmt.bindLong(3, value.getPoradi());
        // A null nazev is bound as NULL because bindString rejects null.
        if (value.getNazev() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNazev());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM UsekStrany";
        return _query;
      }
    };
  }

  @Override
  public void insert(final List<UsekStrany> usekStrany) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction, so a failing element rolls back those inserted
      // before it.
      __insertionAdapterOfUsekStrany.insert(usekStrany);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after it ends, so the shared
    // statement is returned even if the delete throws.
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
  public List<UsekStrany> getAll(final int lokTypId) {
    // Matches by exact equality, so lokTypId 2 returns only rows whose typLokalityId is 2 and no
    // match gives an empty list. There is no ORDER BY, so order is not specified.
    final String _sql = "SELECT * FROM UsekStrany WHERE typLokalityId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, lokTypId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTypLokalityId = CursorUtil.getColumnIndexOrThrow(_cursor, "typLokalityId");
      final int _cursorIndexOfPoradi = CursorUtil.getColumnIndexOrThrow(_cursor, "poradi");
      final int _cursorIndexOfNazev = CursorUtil.getColumnIndexOrThrow(_cursor, "nazev");
      // Sized from the cursor's row count, which equals the result size because every fetched row
      // is added.
      final List<UsekStrany> _result = new ArrayList<UsekStrany>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UsekStrany _item;
        _item = new UsekStrany();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpTypLokalityId;
        _tmpTypLokalityId = _cursor.getInt(_cursorIndexOfTypLokalityId);
        _item.setTypLokalityId(_tmpTypLokalityId);
        final int _tmpPoradi;
        _tmpPoradi = _cursor.getInt(_cursorIndexOfPoradi);
        _item.setPoradi(_tmpPoradi);
        final String _tmpNazev;
        if (_cursor.isNull(_cursorIndexOfNazev)) {
          _tmpNazev = null;
        } else {
          _tmpNazev = _cursor.getString(_cursorIndexOfNazev);
        }
        _item.setNazev(_tmpNazev);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Done in finally so the cursor and the pooled query are freed even if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because no column here needs a type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
