package cz.dalnodex.strix.db;

import cz.dalnodex.strix.db.dao.UserDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserRepository_Factory implements Factory<UserRepository> {
  private final Provider<UserDao> yourDAOProvider;

  public UserRepository_Factory(Provider<UserDao> yourDAOProvider) {
    this.yourDAOProvider = yourDAOProvider;
  }

  @Override
  public UserRepository get() {
    // Each call asks the provider for a new DAO and builds a new repository. Nothing here caches
    // either one.
    return newInstance(yourDAOProvider.get());
  }

  public static UserRepository_Factory create(Provider<UserDao> yourDAOProvider) {
    return new UserRepository_Factory(yourDAOProvider);
  }

  public static UserRepository newInstance(UserDao yourDAO) {
    return new UserRepository(yourDAO);
  }
}
