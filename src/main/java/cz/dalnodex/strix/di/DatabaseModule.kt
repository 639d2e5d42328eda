/*
 * Hilt module that builds the single application-scoped Room database and exposes each DAO from
 * it. The DAO providers are unscoped, but every one of them takes the @Singleton AppDatabase, so
 * all injected DAOs share one database.
 */
package cz.dalnodex.strix.di

import android.content.Context
import androidx.room.Room
import cz.dalnodex.strix.db.AppDatabase
import cz.dalnodex.strix.db.dao.AnalyzyDao
import cz.dalnodex.strix.db.dao.HodnoceniDao
import cz.dalnodex.strix.db.dao.KriteriumDao
import cz.dalnodex.strix.db.dao.LokTypyDao
import cz.dalnodex.strix.db.dao.UsekStranyDao
import cz.dalnodex.strix.db.dao.UserDao
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {

    @Provides
    fun provideUserDao(database: AppDatabase): UserDao {
        return database.userDao()
    }

    @Provides
    fun provideLokTypyDao(database: AppDatabase): LokTypyDao {
        return database.lokTypyDao()
    }

    @Provides
    fun provideUsekStranyDao(database: AppDatabase): UsekStranyDao {
        return database.usekStranyDao()
    }

    @Provides
    fun provideAnalyzyDao(database: AppDatabase): AnalyzyDao {
        return database.analyzyDao()
    }

    @Provides
    fun provideKriteriumDao(database: AppDatabase): KriteriumDao {
        return database.kriteriumDao()
    }

    @Provides
    fun provideHodnoceniDao(database: AppDatabase): HodnoceniDao {
        return database.hodnoceniDao()
    }

    @Provides
    @Singleton
    fun provideDatabase(@ApplicationContext appContext: Context): AppDatabase {

        // allowMainThreadQueries lets the blocking DAO calls run on the UI thread without Room
        // throwing. The file name picks the database file on disk, so changing it starts with an
        // empty store.
        return Room.databaseBuilder(
            appContext,
            AppDatabase::class.java,
            "word_database"
        ).allowMainThreadQueries().build()
    }
}
