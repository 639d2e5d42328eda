/*
 * Returns the injected UserDao's full users list synchronously, with no caching.
 */
package cz.dalnodex.strix.db

import cz.dalnodex.strix.db.dao.UserDao
import cz.dalnodex.strix.models.User
import javax.inject.Inject

class UserRepository @Inject constructor(private val userDao: UserDao) {

    fun getUsers(): List<User>{
        return userDao.getAll()
    }
}
