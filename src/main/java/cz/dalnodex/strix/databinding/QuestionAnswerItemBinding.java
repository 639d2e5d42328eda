/*
 * Binds one answer row of the question_answer_item layout: a LinearLayoutCompat root holding a
 * radio button and an image container. inflate builds the row, and bind checks that both children
 * exist before creating the binding.
 */
package cz.dalnodex.strix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cz.dalnodex.strix.R;

public final class QuestionAnswerItemBinding implements ViewBinding {
  private final LinearLayoutCompat rootView;

  public final LinearLayoutCompat llImages;

  public final RadioButton rb;

  private QuestionAnswerItemBinding(LinearLayoutCompat rootView,
      LinearLayoutCompat llImages, RadioButton rb) {
    this.rootView = rootView;
    this.llImages = llImages;
    this.rb = rb;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  public static QuestionAnswerItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static QuestionAnswerItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.question_answer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static QuestionAnswerItemBinding bind(View rootView) {
    // Leaves the block at the first missing child view; id then names it.
    int id;
    // Lookups run llImages first, then rb; if both are absent, the break happens at llImages and
    // only that id is reported, so fixing one missing view can reveal the next.
    missingId: {
      id = R.id.llImages;
      LinearLayoutCompat llImages = ViewBindings.findChildViewById(rootView, id);
      if (llImages == null) {
        break missingId;
      }

      id = R.id.rb;
      RadioButton rb = ViewBindings.findChildViewById(rootView, id);
      if (rb == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat for this cast to succeed.
      return new QuestionAnswerItemBinding((LinearLayoutCompat) rootView, llImages, rb);
    }
    // id still holds the failed lookup's integer, which getResourceName converts into its name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
