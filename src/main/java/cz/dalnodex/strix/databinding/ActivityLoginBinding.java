/*
 * Binds the activity_login layout to a typed holder for its two text fields. inflate always goes
 * through bind, which looks up etEmail and then etPassword. The first one missing stops binding
 * with a NullPointerException naming its id, so a holder never has a null field.
 */
package cz.dalnodex.strix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cz.dalnodex.strix.R;

/**
 * Typed references to the views of the activity_login layout: the e-mail and password fields.
 */
public final class ActivityLoginBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final EditText etEmail;

  public final EditText etPassword;

  private ActivityLoginBinding(LinearLayout rootView, EditText etEmail, EditText etPassword) {
    this.rootView = rootView;
    this.etEmail = etEmail;
    this.etPassword = etPassword;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityLoginBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityLoginBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the root only when asked. A null parent needs
    // attachToParent false.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityLoginBinding bind(View rootView) {
    // Leaves the block at the first missing child view; id then names it.
    int id;
    missingId: {
      id = R.id.etEmail;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. The root is cast to LinearLayout, so a layout with
      // another root type throws ClassCastException here.
      return new ActivityLoginBinding((LinearLayout) rootView, etEmail, etPassword);
    }
    // id still holds the lookup that failed. For example, it is R.id.etPassword when only the
    // password field is absent, and R.id.etEmail when both are.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
