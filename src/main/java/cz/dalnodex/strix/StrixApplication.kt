/*
 * Builds the app's dependency graph by hand and fills each BaseActivity when that activity asks to
 * be injected. The database and the service are each made lazily on first use and then shared.
 * Each DAO provider asks the shared database again every time it is called. The injector itself is
 * made only once.
 */
package cz.dalnodex.strix

import android.app.Application
import cz.dalnodex.strix.base.BaseActivity
import cz.dalnodex.strix.base.BaseActivity_GeneratedInjector
import cz.dalnodex.strix.base.BaseActivity_MembersInjector
import cz.dalnodex.strix.db.UserRepository_Factory
import cz.dalnodex.strix.di.DatabaseModule
import cz.dalnodex.strix.di.NetworkModule
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Provider

/**
 * The app-wide component: one AppDatabase and one StrixService, made by DatabaseModule and
 * NetworkModule, fill every BaseActivity.
 */
@HiltAndroidApp
class StrixApplication : Application(), BaseActivity_GeneratedInjector {
    private val database by lazy { DatabaseModule.provideDatabase(this) }
    private val strix by lazy { NetworkModule.provideStrixService(this) }
    /**
     * Made on the first injection. The lambdas inside touch database and strix only when the
     * injector asks them for a value.
     */
    private val baseActivityInjector by lazy {
        BaseActivity_MembersInjector.create(
            UserRepository_Factory.create { DatabaseModule.provideUserDao(database) },
            Provider { DatabaseModule.provideLokTypyDao(database) },
            Provider { DatabaseModule.provideUsekStranyDao(database) },
            Provider { strix },
            Provider { DatabaseModule.provideAnalyzyDao(database) },
            Provider { DatabaseModule.provideHodnoceniDao(database) },
            Provider { DatabaseModule.provideKriteriumDao(database) }
        )
    }

    /**
     * Called from Hilt_BaseActivity before each BaseActivity's onCreate, so the one shared
     * injector fills that activity's fields.
     */
    override fun injectBaseActivity(baseActivity: BaseActivity) {
        baseActivityInjector.injectMembers(baseActivity)
    }
}
