/*
 * Connects the activity_point layout to typed references for its twelve child views, so calling
 * code reads fields instead of looking views up by id. inflate builds the view tree and passes it
 * to bind, which finds each required child in a fixed order and throws if any is absent. The
 * binding is created only when all twelve are found, and the layout's root must be a
 * NestedScrollView.
 */
package cz.dalnodex.strix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cz.dalnodex.strix.R;

public final class ActivityPointBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot as its concrete NestedScrollView type rather
   * than as a plain View.
   */
  private final NestedScrollView rootView;

  public final EditText etDelka;

  public final EditText etNazev;

  public final EditText etPopis;

  public final EditText etStaniceniDo;

  public final EditText etStaniceniOd;

  public final EditText etVyska;

  public final LinearLayoutCompat llKriteria;

  public final LinearLayoutCompat llProvozniStaniceni;

  public final RadioButton rbOfficial;

  public final AppCompatSpinner spinnerLocality;

  public final AppCompatSpinner spinnerObject;

  public final AppCompatSpinner spinnerUsekStrany;

  private ActivityPointBinding(NestedScrollView rootView, EditText etDelka,
      EditText etNazev, EditText etPopis, EditText etStaniceniDo,
      EditText etStaniceniOd, EditText etVyska,
      LinearLayoutCompat llKriteria, LinearLayoutCompat llProvozniStaniceni,
      RadioButton rbOfficial, AppCompatSpinner spinnerLocality,
      AppCompatSpinner spinnerObject, AppCompatSpinner spinnerUsekStrany) {
    this.rootView = rootView;
    this.etDelka = etDelka;
    this.etNazev = etNazev;
    this.etPopis = etPopis;
    this.etStaniceniDo = etStaniceniDo;
    this.etStaniceniOd = etStaniceniOd;
    this.etVyska = etVyska;
    this.llKriteria = llKriteria;
    this.llProvozniStaniceni = llProvozniStaniceni;
    this.rbOfficial = rbOfficial;
    this.spinnerLocality = spinnerLocality;
    this.spinnerObject = spinnerObject;
    this.spinnerUsekStrany = spinnerUsekStrany;
  }

  @Override
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout parameters from a parent.
   */
  public static ActivityPointBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent but always with attachToParent false, so parent supplies layout
   * parameters while the root is added afterwards by hand; passing attachToParent true with a null
   * parent throws a NullPointerException at addView.
   */
  public static ActivityPointBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs even on an attached root, so a missing child still throws after the root has
    // already been added to parent.
    return bind(root);
  }

  public static ActivityPointBinding bind(View rootView) {
    // Leaves the block at the first missing child view; id then names it.
    int id;
    missingId: {
      // Each step stores the id before its lookup, so when a lookup returns null the break leaves
      // id pointing at that view: if etDelka and etNazev are found but etPopis is not, id equals
      // R.id.etPopis and the two found views are discarded.
      id = R.id.etDelka;
      EditText etDelka = ViewBindings.findChildViewById(rootView, id);
      if (etDelka == null) {
        break missingId;
      }

      id = R.id.etNazev;
      EditText etNazev = ViewBindings.findChildViewById(rootView, id);
      if (etNazev == null) {
        break missingId;
      }

      id = R.id.etPopis;
      EditText etPopis = ViewBindings.findChildViewById(rootView, id);
      if (etPopis == null) {
        break missingId;
      }

      id = R.id.etStaniceniDo;
      EditText etStaniceniDo = ViewBindings.findChildViewById(rootView, id);
      if (etStaniceniDo == null) {
        break missingId;
      }

      id = R.id.etStaniceniOd;
      EditText etStaniceniOd = ViewBindings.findChildViewById(rootView, id);
      if (etStaniceniOd == null) {
        break missingId;
      }

      id = R.id.etVyska;
      EditText etVyska = ViewBindings.findChildViewById(rootView, id);
      if (etVyska == null) {
        break missingId;
      }

      id = R.id.llKriteria;
      LinearLayoutCompat llKriteria = ViewBindings.findChildViewById(rootView, id);
      if (llKriteria == null) {
        break missingId;
      }

      id = R.id.llProvozniStaniceni;
      LinearLayoutCompat llProvozniStaniceni = ViewBindings.findChildViewById(rootView, id);
      if (llProvozniStaniceni == null) {
        break missingId;
      }

      id = R.id.rbOfficial;
      RadioButton rbOfficial = ViewBindings.findChildViewById(rootView, id);
      if (rbOfficial == null) {
        break missingId;
      }

      id = R.id.spinnerLocality;
      AppCompatSpinner spinnerLocality = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLocality == null) {
        break missingId;
      }

      id = R.id.spinnerObject;
      AppCompatSpinner spinnerObject = ViewBindings.findChildViewById(rootView, id);
      if (spinnerObject == null) {
        break missingId;
      }

      id = R.id.spinnerUsekStrany;
      AppCompatSpinner spinnerUsekStrany = ViewBindings.findChildViewById(rootView, id);
      if (spinnerUsekStrany == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a NestedScrollView; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new ActivityPointBinding((NestedScrollView) rootView, etDelka, etNazev, etPopis,
          etStaniceniDo, etStaniceniOd, etVyska, llKriteria, llProvozniStaniceni, rbOfficial,
          spinnerLocality, spinnerObject, spinnerUsekStrany);
    }
    // Turns the numeric id into its resource name so the message is readable, for example
    // cz.dalnodex.strix:id/etNazev.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than null being returned, so callers never receive a
    // partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
