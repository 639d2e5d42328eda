/*
 * Stores and reads Kriterium rows through Room. Writes go through one prepared INSERT OR REPLACE
 * adapter and deleteAll goes through one reusable shared DELETE statement, each inside a
 * transaction that commits only if the statement finishes without throwing. Reads map each cursor
 * row to a new Kriterium field by field. The varianty and analyzaIds text columns are turned back
 * into lists by the same Converters instance that turned them into text on insert. getAll narrows
 * rows by analyzaId in two stages, a SQL LIKE prefilter and then an exact check on the parsed
 * list, while getAllByLokTyp returns every row.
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

import cz.dalnodex.strix.db.Converters;
import cz.dalnodex.strix.models.Kriterium;
import cz.dalnodex.strix.models.Varianta;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class KriteriumDao_Impl implements KriteriumDao {
  // Database that every statement, cursor and transaction here runs against; it is given once to
  // the constructor and shared by both helpers built there.
  private final RoomDatabase __db;

  // Built once in the constructor, it reuses one compiled INSERT statement and rebinds its nine
  // placeholders for each entity.
  private final EntityInsertionAdapter<Kriterium> __insertionAdapterOfKriterium;

  // Converts the two list fields to and from text, and one instance serves bind and both read
  // methods, so the write and read paths use matching conversions.
  private final Converters __converters = new Converters();

  // Compiled DELETE statement lent out by acquire and taken back by release, so repeated deleteAll
  // calls can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public KriteriumDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfKriterium = new EntityInsertionAdapter<Kriterium>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, an insert that clashes with a stored row on a key or unique column
        // overwrites that row instead of failing.
        return "INSERT OR REPLACE INTO `Kriterium` (`id`,`poradi`,`okruh`,`urceni`,`nazev`,`popis`,`varianty`,`vybraneId`,`analyzaIds`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final Kriterium value) {
        // Placeholder indexes start at 1 and follow the column order in the INSERT text, so adding
        // a column means changing both together.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getPoradi());
        stmt.bindLong(3, value.getOkruh());
        // Absent text is bound as NULL because bindString rejects null.
        if (value.getUrceni() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUrceni());
        }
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
        // The Varianta list is stored as a single text column, and a null result from the
        // converter is stored as NULL.
        final String _tmp = __converters.variantaToStoredString(value.getVarianty());
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp);
        }
        stmt.bindLong(8, value.getVybraneId());
        // analyzaIds is stored as text too, and getAll searches that text with LIKE, so its
        // written form decides which rows pass the prefilter.
        final String _tmp_1 = __converters.fromIntArrayList(value.getAnalyzaIds());
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_1);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so this removes every row of the table.
        final String _query = "DELETE FROM kriterium";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Kriterium kriterium) {
    // Room check that rejects this blocking call while a suspending transaction is active.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfKriterium.insert(kriterium);
      // Only this mark makes endTransaction commit; if insert throws, finally ends the transaction
      // unmarked and the write is rolled back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<Kriterium> kriteria) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entities go in one transaction, so a failure part way rolls back the earlier ones too,
      // and an empty list writes nothing.
      __insertionAdapterOfKriterium.insert(kriteria);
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
  public List<Kriterium> getAll(final int analyzaId) {
    // The int is concatenated into a LIKE pattern, so the query matches the characters of the
    // stored analyzaIds text; the parsed list then decides. With no ORDER BY, row order is not
    // specified.
    final String _sql = "SELECT * FROM kriterium WHERE analyzaIds LIKE '%' || ? || '%' ";
    // Taken from Room's query pool with one argument slot and given back in finally once the
    // cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound as a long, which SQLite turns into text for the concatenation, so analyzaId 3 gives
    // the pattern %3%.
    _statement.bindLong(_argIndex, analyzaId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once before the loop, and getColumnIndexOrThrow throws if the
      // table lacks a column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPoradi = CursorUtil.getColumnIndexOrThrow(_cursor, "poradi");
      final int _cursorIndexOfOkruh = CursorUtil.getColumnIndexOrThrow(_cursor, "okruh");
      final int _cursorIndexOfUrceni = CursorUtil.getColumnIndexOrThrow(_cursor, "urceni");
      final int _cursorIndexOfNazev = CursorUtil.getColumnIndexOrThrow(_cursor, "nazev");
      final int _cursorIndexOfPopis = CursorUtil.getColumnIndexOrThrow(_cursor, "popis");
      final int _cursorIndexOfVarianty = CursorUtil.getColumnIndexOrThrow(_cursor, "varianty");
      final int _cursorIndexOfVybraneId = CursorUtil.getColumnIndexOrThrow(_cursor, "vybraneId");
      final int _cursorIndexOfAnalyzaIds = CursorUtil.getColumnIndexOrThrow(_cursor, "analyzaIds");
      // Sized by the row count after the LIKE prefilter, so its capacity can exceed the number of
      // rows finally kept.
      final List<Kriterium> _result = new ArrayList<Kriterium>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Kriterium _item;
        _item = new Kriterium();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpPoradi;
        _tmpPoradi = _cursor.getInt(_cursorIndexOfPoradi);
        _item.setPoradi(_tmpPoradi);
        final int _tmpOkruh;
        _tmpOkruh = _cursor.getInt(_cursorIndexOfOkruh);
        _item.setOkruh(_tmpOkruh);
        final String _tmpUrceni;
        // Each text column is checked with isNull first, so a SQL NULL comes back as null.
        if (_cursor.isNull(_cursorIndexOfUrceni)) {
          _tmpUrceni = null;
        } else {
          _tmpUrceni = _cursor.getString(_cursorIndexOfUrceni);
        }
        _item.setUrceni(_tmpUrceni);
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
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfVarianty)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfVarianty);
        }
        final List<Varianta> _tmpVarianty;
        // Parsed by the converter paired with variantaToStoredString on the insert path.
        _tmpVarianty = __converters.stringToVarianta(_tmp);
        _item.setVarianty(_tmpVarianty);
        final int _tmpVybraneId;
        _tmpVybraneId = _cursor.getInt(_cursorIndexOfVybraneId);
        _item.setVybraneId(_tmpVybraneId);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfAnalyzaIds)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfAnalyzaIds);
        }
        final ArrayList<Integer> _tmpAnalyzaIds;
        // For example, with analyzaId 3, a row whose list holds only 13 passes LIKE if its stored
        // text contains the digit 3. Its parsed list [13] then fails the contains check below,
        // because the int is boxed to Integer and compared by value.
        _tmpAnalyzaIds = __converters.fromStringToInt(_tmp_1);
        _item.setAnalyzaIds(_tmpAnalyzaIds);
        // The LIKE above also matches ids that only contain these digits, so a row is kept only
        // when its parsed list holds the id.
        if (_tmpAnalyzaIds != null && _tmpAnalyzaIds.contains(analyzaId)) {
          _result.add(_item);
        }
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released in finally, so neither leaks when mapping
      // a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Kriterium> getAllByLokTyp() {
    // There is no WHERE or ORDER BY, so every Kriterium row comes back in unspecified order.
    final String _sql = "SELECT * FROM kriterium";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPoradi = CursorUtil.getColumnIndexOrThrow(_cursor, "poradi");
      final int _cursorIndexOfOkruh = CursorUtil.getColumnIndexOrThrow(_cursor, "okruh");
      final int _cursorIndexOfUrceni = CursorUtil.getColumnIndexOrThrow(_cursor, "urceni");
      final int _cursorIndexOfNazev = CursorUtil.getColumnIndexOrThrow(_cursor, "nazev");
      final int _cursorIndexOfPopis = CursorUtil.getColumnIndexOrThrow(_cursor, "popis");
      final int _cursorIndexOfVarianty = CursorUtil.getColumnIndexOrThrow(_cursor, "varianty");
      final int _cursorIndexOfVybraneId = CursorUtil.getColumnIndexOrThrow(_cursor, "vybraneId");
      final int _cursorIndexOfAnalyzaIds = CursorUtil.getColumnIndexOrThrow(_cursor, "analyzaIds");
      final List<Kriterium> _result = new ArrayList<Kriterium>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Kriterium _item;
        _item = new Kriterium();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpPoradi;
        _tmpPoradi = _cursor.getInt(_cursorIndexOfPoradi);
        _item.setPoradi(_tmpPoradi);
        final int _tmpOkruh;
        _tmpOkruh = _cursor.getInt(_cursorIndexOfOkruh);
        _item.setOkruh(_tmpOkruh);
        final String _tmpUrceni;
        if (_cursor.isNull(_cursorIndexOfUrceni)) {
          _tmpUrceni = null;
        } else {
          _tmpUrceni = _cursor.getString(_cursorIndexOfUrceni);
        }
        _item.setUrceni(_tmpUrceni);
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
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfVarianty)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfVarianty);
        }
        final List<Varianta> _tmpVarianty;
        _tmpVarianty = __converters.stringToVarianta(_tmp);
        _item.setVarianty(_tmpVarianty);
        final int _tmpVybraneId;
        _tmpVybraneId = _cursor.getInt(_cursorIndexOfVybraneId);
        _item.setVybraneId(_tmpVybraneId);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfAnalyzaIds)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfAnalyzaIds);
        }
        final ArrayList<Integer> _tmpAnalyzaIds;
        _tmpAnalyzaIds = __converters.fromStringToInt(_tmp_1);
        _item.setAnalyzaIds(_tmpAnalyzaIds);
        // Every row is kept, because unlike getAll there is no check on analyzaIds.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because the converters object is built directly in a field rather than supplied to Room.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
