/*
 * Fills a BaseActivity's injected fields from seven Dagger providers. The providers are stored at
 * construction, and injectMembers asks each one for a value and hands it to a static setter that
 * assigns the field directly. The static setters can also be called on their own to set a single
 * field. Because they write the fields directly from this class, those BaseActivity fields cannot
 * be private.
 */
package cz.dalnodex.strix.base;

import cz.dalnodex.strix.api.StrixService;
import cz.dalnodex.strix.db.UserRepository;
import cz.dalnodex.strix.db.dao.AnalyzyDao;
import cz.dalnodex.strix.db.dao.HodnoceniDao;
import cz.dalnodex.strix.db.dao.KriteriumDao;
import cz.dalnodex.strix.db.dao.LokTypyDao;
import cz.dalnodex.strix.db.dao.UsekStranyDao;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  /**
   * Each provider is held rather than its value, so a value is fetched only when injectMembers
   * runs.
   */
  private final Provider<UserRepository> repProvider;

  private final Provider<LokTypyDao> lokTypyDaoProvider;

  private final Provider<UsekStranyDao> usekStranyDaoProvider;

  private final Provider<StrixService> strixProvider;

  private final Provider<AnalyzyDao> analyzyDaoProvider;

  private final Provider<HodnoceniDao> hodnoceniDaoProvider;

  private final Provider<KriteriumDao> kriteriumDaoProvider;

  public BaseActivity_MembersInjector(Provider<UserRepository> repProvider,
      Provider<LokTypyDao> lokTypyDaoProvider, Provider<UsekStranyDao> usekStranyDaoProvider,
      Provider<StrixService> strixProvider, Provider<AnalyzyDao> analyzyDaoProvider,
      Provider<HodnoceniDao> hodnoceniDaoProvider, Provider<KriteriumDao> kriteriumDaoProvider) {
    this.repProvider = repProvider;
    this.lokTypyDaoProvider = lokTypyDaoProvider;
    this.usekStranyDaoProvider = usekStranyDaoProvider;
    this.strixProvider = strixProvider;
    this.analyzyDaoProvider = analyzyDaoProvider;
    this.hodnoceniDaoProvider = hodnoceniDaoProvider;
    this.kriteriumDaoProvider = kriteriumDaoProvider;
  }

  /**
   * Same as the constructor; each parameter has its own provider type, so passing them in the
   * wrong order fails to compile.
   */
  public static MembersInjector<BaseActivity> create(Provider<UserRepository> repProvider,
      Provider<LokTypyDao> lokTypyDaoProvider, Provider<UsekStranyDao> usekStranyDaoProvider,
      Provider<StrixService> strixProvider, Provider<AnalyzyDao> analyzyDaoProvider,
      Provider<HodnoceniDao> hodnoceniDaoProvider, Provider<KriteriumDao> kriteriumDaoProvider) {
    return new BaseActivity_MembersInjector(repProvider, lokTypyDaoProvider, usekStranyDaoProvider, strixProvider, analyzyDaoProvider, hodnoceniDaoProvider, kriteriumDaoProvider);
  }

  /**
   * Calls get on each provider exactly once per call, in field order, so seven values are
   * requested each time an activity is injected; whether get returns a fresh or a shared object is
   * up to the provider.
   */
  @Override
  public void injectMembers(BaseActivity instance) {
    injectRep(instance, repProvider.get());
    injectLokTypyDao(instance, lokTypyDaoProvider.get());
    injectUsekStranyDao(instance, usekStranyDaoProvider.get());
    injectStrix(instance, strixProvider.get());
    injectAnalyzyDao(instance, analyzyDaoProvider.get());
    injectHodnoceniDao(instance, hodnoceniDaoProvider.get());
    injectKriteriumDao(instance, kriteriumDaoProvider.get());
  }

  /**
   * Plain field assignment with no null check, so a null value is stored as is.
   */
  public static void injectRep(BaseActivity instance, UserRepository rep) {
    instance.rep = rep;
  }

  public static void injectLokTypyDao(BaseActivity instance, LokTypyDao lokTypyDao) {
    instance.lokTypyDao = lokTypyDao;
  }

  public static void injectUsekStranyDao(BaseActivity instance, UsekStranyDao usekStranyDao) {
    instance.usekStranyDao = usekStranyDao;
  }

  public static void injectStrix(BaseActivity instance, StrixService strix) {
    instance.strix = strix;
  }

  public static void injectAnalyzyDao(BaseActivity instance, AnalyzyDao analyzyDao) {
    instance.analyzyDao = analyzyDao;
  }

  public static void injectHodnoceniDao(BaseActivity instance, HodnoceniDao hodnoceniDao) {
    instance.hodnoceniDao = hodnoceniDao;
  }

  public static void injectKriteriumDao(BaseActivity instance, KriteriumDao kriteriumDao) {
    instance.kriteriumDao = kriteriumDao;
  }
}
