package cz.dalnodex.strix.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import cz.dalnodex.strix.models.UsekStrany

@Dao
interface UsekStranyDao {
    /**
     * Only rows with the given typLokalityId; none found gives an empty list.
     */
    @Query("SELECT * from UsekStrany WHERE typLokalityId = :lokTypId")
    fun getAll(lokTypId: Int): List<UsekStrany>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(usekStrany: List<UsekStrany>)

    @Query("DELETE FROM UsekStrany")
    fun deleteAll()
}
