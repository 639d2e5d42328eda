/*
 * Room DAO for the kriterium table, with a lookup by analyza id, an unfiltered read, inserts that
 * replace on conflict, and a full delete. The lookup matches the id as text inside the stored
 * analyzaIds, so id 3 matches a stored "[3,5]".
 */
package cz.dalnodex.strix.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import cz.dalnodex.strix.models.Kriterium

@Dao
interface KriteriumDao {
    /**
     * Filters on analyzaIds; an id with no kriteria gives an empty list.
     */
    @Query("SELECT * from kriterium WHERE analyzaIds LIKE '%' || :analyzaId || '%'")
    fun getAll(analyzaId: Int): List<Kriterium>

    /**
     * Applies no filter and returns every kriterium row.
     */
    @Query("SELECT * from kriterium")
    fun getAllByLokTyp(): List<Kriterium>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(kriterium: Kriterium)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(kriteria: List<Kriterium>)

    @Query("DELETE FROM kriterium")
    fun deleteAll()
}
