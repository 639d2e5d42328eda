/*
 * Binds the activity_list layout, whose root is a LinearLayout, to a typed holder for its
 * RecyclerView. Both inflate overloads end in bind, which looks the list up by id and throws if it
 * is absent, so a holder always carries a non-null list.
 */
package cz.dalnodex.strix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cz.dalnodex.strix.R;

/**
 * Typed reference to the list of the activity_list layout.
 */
public final class ActivityListBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final RecyclerView recyclerView;

  private ActivityListBinding(LinearLayout rootView, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the root only when asked. With a null parent,
    // attachToParent must be false.
    View root = inflater.inflate(R.layout.activity_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityListBinding bind(View rootView) {
    int id = R.id.recyclerView;
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
    if (recyclerView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      // getResourceName gives the full name, such as package:id/recyclerView, so the message tells
      // which layout entry is missing.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ActivityListBinding((LinearLayout) rootView, recyclerView);
  }
}
