package cz.dalnodex.strix.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import cz.dalnodex.strix.models.UsekStrany

@Dao
interface UsekStranyDao {
    /**
     * Only rows with the given lok_typ_id; none found gives an empty list.
     */
    @Query("SELECT * from useky_strany WHERE lok_typ_id = :lokTypId")
    fun getAll(lokTypId: Int): List<UsekStrany>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(word: List<UsekStrany>)

    @Query("DELETE FROM useky_strany")
    fun deleteAll()
}
