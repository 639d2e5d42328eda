/*
 * Declares the single method that sets a BaseActivity's injected fields.
 */
package cz.dalnodex.strix.base;

public interface BaseActivity_GeneratedInjector {
  void injectBaseActivity(BaseActivity baseActivity);
}
