/*
 * Wraps a ConstraintLayout that shows an address, with its header text, an icon and two vertical
 * guidelines, as typed final fields. bind finds every child once and hands them to the private
 * constructor. If any lookup returns null, it throws a NullPointerException that carries the
 * resource name of that id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.youfix.client.R;

public final class AddressItemBinding implements ViewBinding {
  private final ConstraintLayout root;

  public final Guideline endGuideline;

  public final Guideline startGuideline;

  public final ImageView addressIcon;

  public final TextView address;

  public final TextView addressHeader;

  private AddressItemBinding(ConstraintLayout root, Guideline endGuideline,
      Guideline startGuideline, ImageView addressIcon, TextView address, TextView addressHeader) {
    this.root = root;
    this.endGuideline = endGuideline;
    this.startGuideline = startGuideline;
    this.addressIcon = addressIcon;
    this.address = address;
    this.addressHeader = addressHeader;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Lookups run in a fixed order: glEndVertical, glStartVertical, ivSelectedAddress, tvAddress,
   * tvAddressHeader. The first null breaks out of the labelled block, so later ids are never
   * checked and each failing call reports exactly one missing view.
   */
  public static AddressItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.glEndVertical;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.glStartVertical;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.ivSelectedAddress;
      ImageView addressIcon = ViewBindings.findChildViewById(rootView, id);
      if (addressIcon == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.tvAddressHeader;
      TextView addressHeader = ViewBindings.findChildViewById(rootView, id);
      if (addressHeader == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout. Any other root type raises
      // ClassCastException here instead of the missing-id error.
      return new AddressItemBinding((ConstraintLayout) rootView, endGuideline, startGuideline,
          addressIcon, address, addressHeader);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the exception
    // text is readable instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
