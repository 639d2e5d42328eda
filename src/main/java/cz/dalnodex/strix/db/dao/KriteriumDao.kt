package cz.dalnodex.strix.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import cz.dalnodex.strix.models.Kriterium

@Dao
interface KriteriumDao {
    /**
     * Filters on analyza_id; an id with no kriteria gives an empty list.
     */
    @Query("SELECT * from kriteria WHERE analyza_id = :analyzyId")
    fun getAll(analyzyId: Int): List<Kriterium>

    @Query("SELECT * from kriteria")
    fun getAllByLokTyp(): List<Kriterium>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(word: Kriterium)

    /**
     * Rows with a clashing key are replaced rather than duplicated or rejected.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(order: List<Kriterium>)

    @Query("DELETE FROM kriteria")
    fun deleteAll()
}
