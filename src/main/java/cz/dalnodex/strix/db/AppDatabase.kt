/*
 * Defines the Room database with six entity tables at schema version 1 and no exported schema
 * file. Room generates the implementation and every abstract DAO getter, and DatabaseModule builds
 * one instance that hands these DAOs out for injection.
 */
package cz.dalnodex.strix.db

import androidx.room.Database
import androidx.room.RoomDatabase
import cz.dalnodex.strix.db.dao.AnalyzyDao
import cz.dalnodex.strix.db.dao.HodnoceniDao
import cz.dalnodex.strix.db.dao.KriteriumDao
import cz.dalnodex.strix.db.dao.LokTypyDao
import cz.dalnodex.strix.db.dao.UsekStranyDao
import cz.dalnodex.strix.db.dao.UserDao
import cz.dalnodex.strix.models.Analyza
import cz.dalnodex.strix.models.Hodnoceni
import cz.dalnodex.strix.models.Kriterium
import cz.dalnodex.strix.models.LokTyp
import cz.dalnodex.strix.models.UsekStrany
import cz.dalnodex.strix.models.User

/**
 * If any listed entity's columns change, version must be raised, or Room rejects the existing
 * database file when it opens.
 */
@Database(entities = [User::class, LokTyp::class, UsekStrany::class, Analyza::class, Kriterium::class, Hodnoceni::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun userDao(): UserDao
    abstract fun lokTypyDao(): LokTypyDao
    abstract fun usekStranyDao(): UsekStranyDao
    abstract fun analyzyDao(): AnalyzyDao
    abstract fun kriteriumDao(): KriteriumDao
    abstract fun hodnoceniDao() : HodnoceniDao

}
