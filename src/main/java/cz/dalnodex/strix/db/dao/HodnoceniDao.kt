/*
 * Room DAO for the hodnoceni table, with a live row count, blocking reads, inserts that replace on
 * conflict, and a full wipe.
 */
package cz.dalnodex.strix.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import cz.dalnodex.strix.models.Hodnoceni

@Dao
interface HodnoceniDao {
    /**
     * Room runs this count again and emits the new value to observers whenever the hodnoceni table
     * changes.
     */
    @Query("SELECT COUNT(*) from hodnoceni")
    fun getCount(): LiveData<Int>

    @Query("SELECT * from hodnoceni")
    fun getAll(): List<Hodnoceni>

    /**
     * Runs the same unfiltered query as getAll.
     */
    @Query("SELECT * from hodnoceni")
    fun getAllByLokTyp(): List<Hodnoceni>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(hodnoceni: Hodnoceni)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(hodnoceniList: List<Hodnoceni>)

    @Query("DELETE FROM hodnoceni")
    fun deleteAll()
}
