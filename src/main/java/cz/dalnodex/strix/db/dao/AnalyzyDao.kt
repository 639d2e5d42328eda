/*
 * Room DAO that reads, writes and clears the analyza table through blocking calls that return
 * plain lists.
 */
package cz.dalnodex.strix.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import cz.dalnodex.strix.models.Analyza

@Dao
interface AnalyzyDao {
    @Query("SELECT * from analyza")
    fun getAll(): List<Analyza>

    /**
     * A lokTypId with no matching rows yields an empty list.
     */
    @Query("SELECT * from analyza WHERE lokTypId = :lokTypId")
    fun getAllByLokTyp(lokTypId: Int): List<Analyza>

    /**
     * REPLACE deletes any row with the same primary key before inserting, so inserting an existing
     * analyza again refreshes that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(analyza: Analyza)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(analyzy: List<Analyza>)

    @Query("DELETE FROM analyza")
    fun deleteAll()
}
