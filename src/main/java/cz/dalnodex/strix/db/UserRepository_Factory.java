/*
 * Supplies UserRepository instances for dependency injection: get takes a UserDao from the held
 * provider on each call and passes it to newInstance, so every call builds a new repository.
 */
package cz.dalnodex.strix.db;

import cz.dalnodex.strix.db.dao.UserDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserRepository_Factory implements Factory<UserRepository> {
  private final Provider<UserDao> userDaoProvider;

  public UserRepository_Factory(Provider<UserDao> userDaoProvider) {
    this.userDaoProvider = userDaoProvider;
  }

  @Override
  public UserRepository get() {
    return newInstance(userDaoProvider.get());
  }

  public static UserRepository_Factory create(Provider<UserDao> userDaoProvider) {
    return new UserRepository_Factory(userDaoProvider);
  }

  /**
   * Usable without a provider when the caller already holds a UserDao.
   */
  public static UserRepository newInstance(UserDao userDao) {
    return new UserRepository(userDao);
  }
}
