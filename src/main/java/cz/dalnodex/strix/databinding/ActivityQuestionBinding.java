/*
 * Gives typed access to the seven child views of the activity_question layout, including the
 * answer and photo containers and the question texts. inflate creates the tree and calls bind,
 * which looks up every child in turn and throws on the first one missing, so a returned binding
 * always has all fields set.
 */
package cz.dalnodex.strix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cz.dalnodex.strix.R;

public final class ActivityQuestionBinding implements ViewBinding {
  /**
   * Root of the layout, exposed through getRoot as a RelativeLayout.
   */
  private final RelativeLayout rootView;

  public final LinearLayoutCompat bottom;

  public final Button btnNext;

  public final LinearLayoutCompat llAnswers;

  public final LinearLayoutCompat llPhotos;

  public final TextView tvQuestionIndex;

  public final TextView tvQuestionText;

  public final TextView tvQuestionTitle;

  private ActivityQuestionBinding(RelativeLayout rootView,
      LinearLayoutCompat bottom, Button btnNext,
      LinearLayoutCompat llAnswers, LinearLayoutCompat llPhotos,
      TextView tvQuestionIndex, TextView tvQuestionText,
      TextView tvQuestionTitle) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.btnNext = btnNext;
    this.llAnswers = llAnswers;
    this.llPhotos = llPhotos;
    this.tvQuestionIndex = tvQuestionIndex;
    this.tvQuestionText = tvQuestionText;
    this.tvQuestionTitle = tvQuestionTitle;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityQuestionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent to the inflater but false for attaching lets parent provide layout parameters;
   * attachment, when requested, happens before bind, and a null parent with attachToParent true
   * throws at addView.
   */
  public static ActivityQuestionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityQuestionBinding bind(View rootView) {
    // Leaves the block at the first missing child view; id then names it.
    int id;
    // A labeled block: a null lookup breaks out with id set to the failed view, skipping the
    // constructor. For a layout lacking btnNext, bottom is found, the break fires at btnNext, and
    // the error names btnNext.
    missingId: {
      id = R.id.bottom;
      LinearLayoutCompat bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.btnNext;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.llAnswers;
      LinearLayoutCompat llAnswers = ViewBindings.findChildViewById(rootView, id);
      if (llAnswers == null) {
        break missingId;
      }

      id = R.id.llPhotos;
      LinearLayoutCompat llPhotos = ViewBindings.findChildViewById(rootView, id);
      if (llPhotos == null) {
        break missingId;
      }

      id = R.id.tvQuestionIndex;
      TextView tvQuestionIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionIndex == null) {
        break missingId;
      }

      id = R.id.tvQuestionText;
      TextView tvQuestionText = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionText == null) {
        break missingId;
      }

      id = R.id.tvQuestionTitle;
      TextView tvQuestionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionTitle == null) {
        break missingId;
      }

      // Casting assumes a RelativeLayout root; another root type fails with ClassCastException.
      return new ActivityQuestionBinding((RelativeLayout) rootView, bottom, btnNext, llAnswers,
          llPhotos, tvQuestionIndex, tvQuestionText, tvQuestionTitle);
    }
    // getResourceName turns the integer id into a readable package:type/name string for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
