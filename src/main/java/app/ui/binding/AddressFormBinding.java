/*
 * Wraps an inflated address form whose root is a NestedScrollView and exposes its six text fields,
 * their six TextInputLayout wrappers and the LinearLayout that holds them as final fields. Callers
 * pass the inflated root to bind. bind looks up every child by id in a fixed order and stops at
 * the first one that is absent; otherwise it builds the instance through the private constructor.
 * getRoot then returns that same root view, and the instance holds no other state.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import mx.youfix.client.R;

public final class AddressFormBinding implements ViewBinding {
  /**
   * Same object as the public scrollView field, because bind casts the one root view for both; it
   * stays private so that getRoot is its only accessor.
   */
  private final NestedScrollView scrollViewRoot;

  @NonNull
  public final AppCompatEditText areaField;

  @NonNull
  public final AppCompatEditText detailsField;

  @NonNull
  public final AppCompatEditText indexImmutableField;

  @NonNull
  public final AppCompatEditText indexMutableField;

  @NonNull
  public final AppCompatEditText municipalityField;

  @NonNull
  public final AppCompatEditText stateField;

  @NonNull
  public final LinearLayout fieldsContainer;

  /**
   * Not filled by a child lookup: bind fills it by casting the root itself, so it is always
   * identical to getRoot().
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextInputLayout areaLayout;

  @NonNull
  public final TextInputLayout detailsLayout;

  @NonNull
  public final TextInputLayout indexImmutableLayout;

  @NonNull
  public final TextInputLayout indexMutableLayout;

  @NonNull
  public final TextInputLayout municipalityLayout;

  @NonNull
  public final TextInputLayout stateLayout;

  /**
   * Called only from bind, with views it has already checked for null; it stores them as given and
   * does no checking of its own.
   */
  private AddressFormBinding(@NonNull NestedScrollView scrollViewRoot,
      @NonNull AppCompatEditText areaField, @NonNull AppCompatEditText detailsField,
      @NonNull AppCompatEditText indexImmutableField,
      @NonNull AppCompatEditText indexMutableField,
      @NonNull AppCompatEditText municipalityField, @NonNull AppCompatEditText stateField,
      @NonNull LinearLayout fieldsContainer, @NonNull NestedScrollView scrollView,
      @NonNull TextInputLayout areaLayout, @NonNull TextInputLayout detailsLayout,
      @NonNull TextInputLayout indexImmutableLayout,
      @NonNull TextInputLayout indexMutableLayout,
      @NonNull TextInputLayout municipalityLayout, @NonNull TextInputLayout stateLayout) {
    this.scrollViewRoot = scrollViewRoot;
    this.areaField = areaField;
    this.detailsField = detailsField;
    this.indexImmutableField = indexImmutableField;
    this.indexMutableField = indexMutableField;
    this.municipalityField = municipalityField;
    this.stateField = stateField;
    this.fieldsContainer = fieldsContainer;
    this.scrollView = scrollView;
    this.areaLayout = areaLayout;
    this.detailsLayout = detailsLayout;
    this.indexImmutableLayout = indexImmutableLayout;
    this.indexMutableLayout = indexMutableLayout;
    this.municipalityLayout = municipalityLayout;
    this.stateLayout = stateLayout;
  }

  /**
   * Returns the view that bind received, already cast to NestedScrollView.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return scrollViewRoot;
  }

  /**
   * Each id is searched among the descendants of view with ViewBindings.findChildViewById, so the
   * root itself never matches. Throws NullPointerException for the first missing child, and
   * ClassCastException if the root is not a NestedScrollView.
   */
  @NonNull
  public static AddressFormBinding bind(@NonNull View view) {
    // Holds the id of the lookup in progress, so that when a lookup returns null the code after
    // the labeled block knows which view was missing.
    int id;
    // Every successful path returns from inside this block, so leaving it by any route means one
    // lookup came back null.
    missingId: {
        // Worked case: if etArea and etDetails resolve but etIndexImmutable does not, id is left
        // at R.id.etIndexImmutable and the nested ifs unwind. The thrown message names that entry,
        // and the later fields and layouts are never searched.
        id = R.id.etArea;
        AppCompatEditText areaField = ViewBindings.findChildViewById(view, id);
        if (areaField != null) {
            id = R.id.etDetails;
            AppCompatEditText detailsField = ViewBindings.findChildViewById(view, id);
            if (detailsField != null) {
                id = R.id.etIndexImmutable;
                AppCompatEditText indexImmutableField = ViewBindings.findChildViewById(view, id);
                if (indexImmutableField != null) {
                    id = R.id.etIndexMutable;
                    AppCompatEditText indexMutableField = ViewBindings.findChildViewById(view, id);
                    if (indexMutableField != null) {
                        id = R.id.etMunicipality;
                        AppCompatEditText municipalityField = ViewBindings.findChildViewById(view, id);
                        if (municipalityField != null) {
                            id = R.id.etState;
                            AppCompatEditText stateField = ViewBindings.findChildViewById(view, id);
                            if (stateField != null) {
                                id = R.id.llFields;
                                LinearLayout fieldsContainer = ViewBindings.findChildViewById(view, id);
                                if (fieldsContainer != null) {
                                    // The root is cast here, after the seven field and container
                                    // lookups and before the layouts. A root of the wrong type
                                    // therefore raises ClassCastException only if those seven
                                    // children were all found.
                                    NestedScrollView scrollView = (NestedScrollView) view;
                                    id = R.id.tilArea;
                                    TextInputLayout areaLayout = ViewBindings.findChildViewById(view, id);
                                    if (areaLayout != null) {
                                        id = R.id.tilDetails;
                                        TextInputLayout detailsLayout = ViewBindings.findChildViewById(view, id);
                                        if (detailsLayout != null) {
                                            id = R.id.tilIndexImmutable;
                                            TextInputLayout indexImmutableLayout = ViewBindings.findChildViewById(view, id);
                                            if (indexImmutableLayout != null) {
                                                id = R.id.tilIndexMutable;
                                                TextInputLayout indexMutableLayout = ViewBindings.findChildViewById(view, id);
                                                if (indexMutableLayout != null) {
                                                    id = R.id.tilMunicipality;
                                                    TextInputLayout municipalityLayout = ViewBindings.findChildViewById(view, id);
                                                    if (municipalityLayout != null) {
                                                        id = R.id.tilState;
                                                        TextInputLayout stateLayout = ViewBindings.findChildViewById(view, id);
                                                        if (stateLayout != null) {
                                                          // The root is cast a second time for the private
                                                          // field; both casts yield the same object.
                                                          return new AddressFormBinding((NestedScrollView) view,
                                                              areaField, detailsField,
                                                              indexImmutableField, indexMutableField,
                                                              municipalityField, stateField,
                                                              fieldsContainer, scrollView, areaLayout,
                                                              detailsLayout, indexImmutableLayout,
                                                              indexMutableLayout, municipalityLayout,
                                                              stateLayout);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when some lookup above returned null; the break sends control to the error
        // path below.
        break missingId;
    }
    // getResourceName turns the int id into its full resource name for a readable message; if the
    // id has no name, it throws Resources.NotFoundException instead.
    String missingId = view.getResources().getResourceName(id);
    // Thrown before the constructor is reached, so a failed bind never produces a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
