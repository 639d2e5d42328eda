/*
 * Binds the question_answer_image_item layout, whose root ImageView is the only view it exposes;
 * inflate and bind follow the same pattern as the other single-view bindings.
 */
package cz.dalnodex.strix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import cz.dalnodex.strix.R;

public final class QuestionAnswerImageItemBinding implements ViewBinding {
  private final ImageView rootView;

  private QuestionAnswerImageItemBinding(ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  public ImageView getRoot() {
    return rootView;
  }

  public static QuestionAnswerImageItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static QuestionAnswerImageItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent for layout parameters but never attaches the root itself; the
    // explicit addView does that, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.question_answer_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static QuestionAnswerImageItemBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new QuestionAnswerImageItemBinding((ImageView) rootView);
  }
}
