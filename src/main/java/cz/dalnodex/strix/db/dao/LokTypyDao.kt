/*
 * Room DAO that reads all LokTyp rows, bulk-inserts them with replacement on a key conflict, and
 * clears the table.
 */
package cz.dalnodex.strix.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import cz.dalnodex.strix.models.LokTyp

@Dao
interface LokTypyDao {
    @Query("SELECT * from LokTyp")
    fun getAll(): List<LokTyp>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(lokTypy: List<LokTyp>)

    @Query("DELETE FROM LokTyp")
    fun deleteAll()
}
