/*
 * Persists LokTyp rows with Room. insert writes a whole list in one transaction through a prepared
 * INSERT OR REPLACE adapter, and deleteAll empties the table with a reusable shared statement.
 * getAll reads every row back into new LokTyp objects. Writes commit only if no statement throws,
 * and the read closes its cursor and returns its query to Room's pool in finally.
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

import cz.dalnodex.strix.models.LokTyp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LokTypyDao_Impl implements LokTypyDao {
  private final RoomDatabase __db;

  // Compiles the INSERT once and rebinds its six placeholders for each list element.
  private final EntityInsertionAdapter<LokTyp> __insertionAdapterOfLokTyp;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public LokTypyDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLokTyp = new EntityInsertionAdapter<LokTyp>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that clashes on a key or unique column is replaced, so inserting
        // an existing entity again overwrites it instead of failing.
        return "INSERT OR REPLACE INTO `LokTyp` (`id`,`poradi`,`barva`,`usekMaStaniceni`,`nazev`,`popis`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final LokTyp value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getPoradi());
        // barva and usekMaStaniceni are bound as integers, and getAll reads them back with getInt.
        stmt.bindLong(3, value.getBarva());
        stmt.bindLong(4, value.getUsekMaStaniceni());
        // Null text is bound as NULL because bindString rejects null.
        if (value.getNazev() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getNazev());
        }
        if (value.getPopis() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPopis());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM LokTyp";
        return _query;
      }
    };
  }

  @Override
  public void insert(final List<LokTyp> lokTypy) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction, so one failing element rolls back the rest, and an
      // empty list writes nothing.
      __insertionAdapterOfLokTyp.insert(lokTypy);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after it ends, so the shared
    // statement is returned even when the delete throws.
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
  public List<LokTyp> getAll() {
    // There is no ORDER BY, so row order is not specified; poradi is read but not used for
    // ordering.
    final String _sql = "SELECT * FROM LokTyp";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved once before the loop, and getColumnIndexOrThrow throws if a column is
      // missing.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPoradi = CursorUtil.getColumnIndexOrThrow(_cursor, "poradi");
      final int _cursorIndexOfBarva = CursorUtil.getColumnIndexOrThrow(_cursor, "barva");
      final int _cursorIndexOfUsekMaStaniceni = CursorUtil.getColumnIndexOrThrow(_cursor, "usekMaStaniceni");
      final int _cursorIndexOfNazev = CursorUtil.getColumnIndexOrThrow(_cursor, "nazev");
      final int _cursorIndexOfPopis = CursorUtil.getColumnIndexOrThrow(_cursor, "popis");
      final List<LokTyp> _result = new ArrayList<LokTyp>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LokTyp _item;
        _item = new LokTyp();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpPoradi;
        _tmpPoradi = _cursor.getInt(_cursorIndexOfPoradi);
        _item.setPoradi(_tmpPoradi);
        final int _tmpBarva;
        _tmpBarva = _cursor.getInt(_cursorIndexOfBarva);
        _item.setBarva(_tmpBarva);
        final int _tmpUsekMaStaniceni;
        _tmpUsekMaStaniceni = _cursor.getInt(_cursorIndexOfUsekMaStaniceni);
        _item.setUsekMaStaniceni(_tmpUsekMaStaniceni);
        final String _tmpNazev;
        if (_cursor.isNull(_cursorIndexOfNazev)) {
          _tmpNazev = null;
        } else {
          _tmpNazev = _cursor.getString(_cursorIndexOfNazev);
        }
        _item.setNazev(_tmpNazev);
        final String _tmpPopis;
        if (_cursor.isNull(_cursorIndexOfPopis)) {
          _tmpPopis = null;
        } else {
          _tmpPopis = _cursor.getString(_cursorIndexOfPopis);
        }
        _item.setPopis(_tmpPopis);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Done in finally so neither the cursor nor the pooled query leaks if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because no column in this DAO goes through a type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
