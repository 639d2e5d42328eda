/*
 * Stores and reads Analyza rows in a Room database. The constructor prepares two reusable pieces
 * against the given database: an insertion adapter that binds an Analyza's seven fields to an
 * INSERT OR REPLACE statement, and a shared DELETE statement. insert, insertAll and deleteAll each
 * wrap their write in a transaction that commits only if the write finishes without throwing.
 * getAll and getAllByLokTyp run a SELECT, map each cursor row by column name to a new Analyza, and
 * close the cursor and release the query in finally.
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

import cz.dalnodex.strix.models.Analyza;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AnalyzyDao_Impl implements AnalyzyDao {
  // Database every statement here runs against; the adapter and the shared statement are bound to
  // it in the constructor.
  private final RoomDatabase __db;

  // Reused by insert and insertAll; because of OR REPLACE, a row that conflicts with an existing
  // one replaces it instead of failing.
  private final EntityInsertionAdapter<Analyza> __insertionAdapterOfAnalyza;

  // Compiled once and handed out by acquire; each use must release it so later calls can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public AnalyzyDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAnalyza = new EntityInsertionAdapter<Analyza>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Analyza` (`id`,`poradi`,`lokTypId`,`presk`,`vyluc`,`nazev`,`zkratka`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Analyza value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getPoradi());
        stmt.bindLong(3, value.getLokTypId());
        stmt.bindLong(4, value.getPresk());
        stmt.bindLong(5, value.getVyluc());
        // Text fields may be null and are bound as SQL NULL; for example, an Analyza with no nazev
        // stores NULL in column 6 and reads back as null in getAll.
        if (value.getNazev() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getNazev());
        }
        if (value.getZkratka() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getZkratka());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM analyza";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Analyza analyza) {
    // Room's check that no suspending transaction is in progress, since this method blocks the
    // calling thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAnalyza.insert(analyza);
      // Marks the transaction for commit; if the insert throws, this line is skipped and
      // endTransaction rolls the change back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<Analyza> analyzy) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in under one transaction, so either every row is stored or, if one
      // insert throws, none is.
      __insertionAdapterOfAnalyza.insert(analyzy);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released only in finally after it ends, so the shared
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
  public List<Analyza> getAll() {
    final String _sql = "SELECT * FROM analyza";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indices are resolved by name once, before the loop; getColumnIndexOrThrow throws if the
      // result lacks the column, so renaming a column needs matching changes here.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPoradi = CursorUtil.getColumnIndexOrThrow(_cursor, "poradi");
      final int _cursorIndexOfLokTypId = CursorUtil.getColumnIndexOrThrow(_cursor, "lokTypId");
      final int _cursorIndexOfPresk = CursorUtil.getColumnIndexOrThrow(_cursor, "presk");
      final int _cursorIndexOfVyluc = CursorUtil.getColumnIndexOrThrow(_cursor, "vyluc");
      final int _cursorIndexOfNazev = CursorUtil.getColumnIndexOrThrow(_cursor, "nazev");
      final int _cursorIndexOfZkratka = CursorUtil.getColumnIndexOrThrow(_cursor, "zkratka");
      // Sized to the row count; an empty table yields an empty list, not null.
      final List<Analyza> _result = new ArrayList<Analyza>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Analyza _item;
        _item = new Analyza();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpPoradi;
        _tmpPoradi = _cursor.getInt(_cursorIndexOfPoradi);
        _item.setPoradi(_tmpPoradi);
        final int _tmpLokTypId;
        _tmpLokTypId = _cursor.getInt(_cursorIndexOfLokTypId);
        _item.setLokTypId(_tmpLokTypId);
        final int _tmpPresk;
        _tmpPresk = _cursor.getInt(_cursorIndexOfPresk);
        _item.setPresk(_tmpPresk);
        final int _tmpVyluc;
        _tmpVyluc = _cursor.getInt(_cursorIndexOfVyluc);
        _item.setVyluc(_tmpVyluc);
        final String _tmpNazev;
        // The null check keeps a NULL text column as null instead of reading it as a string.
        if (_cursor.isNull(_cursorIndexOfNazev)) {
          _tmpNazev = null;
        } else {
          _tmpNazev = _cursor.getString(_cursorIndexOfNazev);
        }
        _item.setNazev(_tmpNazev);
        final String _tmpZkratka;
        if (_cursor.isNull(_cursorIndexOfZkratka)) {
          _tmpZkratka = null;
        } else {
          _tmpZkratka = _cursor.getString(_cursorIndexOfZkratka);
        }
        _item.setZkratka(_tmpZkratka);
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
  public List<Analyza> getAllByLokTyp(final int lokTypId) {
    final String _sql = "SELECT * FROM analyza WHERE lokTypId=?";
    // Reserves one argument slot for the placeholder, filled at index 1 below; for lokTypId 3 only
    // rows whose lokTypId is 3 come back, or an empty list if none match.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, lokTypId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPoradi = CursorUtil.getColumnIndexOrThrow(_cursor, "poradi");
      final int _cursorIndexOfLokTypId = CursorUtil.getColumnIndexOrThrow(_cursor, "lokTypId");
      final int _cursorIndexOfPresk = CursorUtil.getColumnIndexOrThrow(_cursor, "presk");
      final int _cursorIndexOfVyluc = CursorUtil.getColumnIndexOrThrow(_cursor, "vyluc");
      final int _cursorIndexOfNazev = CursorUtil.getColumnIndexOrThrow(_cursor, "nazev");
      final int _cursorIndexOfZkratka = CursorUtil.getColumnIndexOrThrow(_cursor, "zkratka");
      final List<Analyza> _result = new ArrayList<Analyza>(_cursor.getCount());
      // Maps rows exactly as getAll does, so a change to Analyza's columns must be made in both
      // loops.
      while(_cursor.moveToNext()) {
        final Analyza _item;
        _item = new Analyza();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpPoradi;
        _tmpPoradi = _cursor.getInt(_cursorIndexOfPoradi);
        _item.setPoradi(_tmpPoradi);
        final int _tmpLokTypId;
        _tmpLokTypId = _cursor.getInt(_cursorIndexOfLokTypId);
        _item.setLokTypId(_tmpLokTypId);
        final int _tmpPresk;
        _tmpPresk = _cursor.getInt(_cursorIndexOfPresk);
        _item.setPresk(_tmpPresk);
        final int _tmpVyluc;
        _tmpVyluc = _cursor.getInt(_cursorIndexOfVyluc);
        _item.setVyluc(_tmpVyluc);
        final String _tmpNazev;
        if (_cursor.isNull(_cursorIndexOfNazev)) {
          _tmpNazev = null;
        } else {
          _tmpNazev = _cursor.getString(_cursorIndexOfNazev);
        }
        _item.setNazev(_tmpNazev);
        final String _tmpZkratka;
        if (_cursor.isNull(_cursorIndexOfZkratka)) {
          _tmpZkratka = null;
        } else {
          _tmpZkratka = _cursor.getString(_cursorIndexOfZkratka);
        }
        _item.setZkratka(_tmpZkratka);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because every Analyza column is bound and read directly as an integer or text, with no
  // type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
