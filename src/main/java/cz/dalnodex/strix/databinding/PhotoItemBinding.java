/*
 * Wraps the photo_item layout, whose root is itself the only view bound: an ImageView with no
 * children looked up.
 */
package cz.dalnodex.strix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import cz.dalnodex.strix.R;

public final class PhotoItemBinding implements ViewBinding {
  private final ImageView rootView;

  private PhotoItemBinding(ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  public ImageView getRoot() {
    return rootView;
  }

  public static PhotoItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PhotoItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.photo_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With no children to find, the only checks are a null root, which throws NullPointerException
   * naming rootView, and the cast, which throws ClassCastException if the root is not an
   * ImageView.
   */
  public static PhotoItemBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PhotoItemBinding((ImageView) rootView);
  }
}
