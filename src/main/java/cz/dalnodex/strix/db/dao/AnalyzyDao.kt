package cz.dalnodex.strix.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import cz.dalnodex.strix.models.Analyza

@Dao
interface AnalyzyDao {
    @Query("SELECT * from analyzy")
    fun getAll(): List<Analyza>

    /**
     * A lok_typ_id with no matching rows yields an empty list.
     */
    @Query("SELECT * from analyzy WHERE lok_typ_id = :lokTypId")
    fun getAllByLokTyp(lokTypId: Int): List<Analyza>

    /**
     * With REPLACE, a row whose key clashes with a stored one overwrites it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(word: Analyza)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(order: List<Analyza>)

    @Query("DELETE FROM analyzy")
    fun deleteAll()
}
