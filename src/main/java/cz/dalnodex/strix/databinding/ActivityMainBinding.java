/*
 * Binds the activity_main layout, rooted in a RelativeLayout, to a typed holder for the osmdroid
 * MapView and the BottomNavigationView. Either inflate overload inflates without attaching, adds
 * the root to the parent only when asked, and then calls bind. bind checks the navigation first
 * and the map second, and throws naming the first view it cannot find.
 */
package cz.dalnodex.strix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import cz.dalnodex.strix.R;

import org.osmdroid.views.MapView;

/**
 * Typed references to the views of the activity_main layout: the map and the bottom navigation.
 */
public final class ActivityMainBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final BottomNavigationView bottomNavigation;

  public final MapView map;

  private ActivityMainBinding(RelativeLayout rootView, BottomNavigationView bottomNavigation,
      MapView map) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.map = map;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater) {
    // With no parent, the inflated root takes no layout params from one.
    return inflate(inflater, null, false);
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityMainBinding bind(View rootView) {
    // Leaves the block at the first missing child view; id then names it.
    int id;
    missingId: {
      id = R.id.bottomNavigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      // Checked only after bottomNavigation was found, so a layout missing both views reports
      // bottomNavigation.
      id = R.id.map;
      MapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a RelativeLayout, matching the return type of
      // getRoot.
      return new ActivityMainBinding((RelativeLayout) rootView, bottomNavigation, map);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
