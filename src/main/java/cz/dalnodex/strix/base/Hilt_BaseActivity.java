package cz.dalnodex.strix.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Supertype of BaseActivity. The application's component fills the injected fields before the
 * activity is created, so onCreate can already use them.
 */
public abstract class Hilt_BaseActivity extends AppCompatActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    ((BaseActivity_GeneratedInjector) getApplication()).injectBaseActivity((BaseActivity) this);
    super.onCreate(savedInstanceState);
  }
}
