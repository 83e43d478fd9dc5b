/*
 * Binds the drawer layout, whose root is a DrawerLayout holding a content ViewStub, a
 * NavigationView and three ExpandableListViews. inflate creates the tree and hands its root to
 * bind. bind resolves the stub and the lists by id, takes the drawer from the root itself, and
 * fails on the first missing id. The rootView field and the drawerLayout field end up as the same
 * object.
 */
package com.nordanex.thor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nordanex.thor.R;
import com.google.android.material.navigation.NavigationView;

public final class DrawerBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Keeps the ViewStub object itself. ViewStub.inflate removes the stub from the hierarchy and
   * replaces it, so the inflated content must be taken from that call's return value, not from
   * this field.
   */
  @NonNull
  public final ViewStub contentFrame;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ExpandableListView elvHelpDeskGroup;

  @NonNull
  public final ExpandableListView elvMenu;

  @NonNull
  public final ExpandableListView elvPaymentGroup;

  @NonNull
  public final NavigationView navView;

  private DrawerBinding(@NonNull DrawerLayout rootView, @NonNull ViewStub contentFrame,
      @NonNull DrawerLayout drawerLayout, @NonNull ExpandableListView elvHelpDeskGroup,
      @NonNull ExpandableListView elvMenu, @NonNull ExpandableListView elvPaymentGroup,
      @NonNull NavigationView navView) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.drawerLayout = drawerLayout;
    this.elvHelpDeskGroup = elvHelpDeskGroup;
    this.elvMenu = elvMenu;
    this.elvPaymentGroup = elvPaymentGroup;
    this.navView = navView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated unattached, so bind gets the DrawerLayout rather than a parent
    // container.
    View root = inflater.inflate(R.layout.drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    // Order is content_frame, then the root cast, then elv_help_desk_group, elv_menu,
    // elv_payment_group and nav_view. A missing content_frame is reported before any list is
    // checked.
    missingId: {
      id = ro.engie.evhub.R.id.content_frame;
      ViewStub contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      // Obtained by casting the root instead of a child lookup. A non-DrawerLayout root fails here
      // with ClassCastException, before the remaining lookups run.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      // These four ids come from this package's R, while content_frame comes from the second R
      // class.
      id = R.id.elv_help_desk_group;
      ExpandableListView elvHelpDeskGroup = ViewBindings.findChildViewById(rootView, id);
      if (elvHelpDeskGroup == null) {
        break missingId;
      }

      id = R.id.elv_menu;
      ExpandableListView elvMenu = ViewBindings.findChildViewById(rootView, id);
      if (elvMenu == null) {
        break missingId;
      }

      id = R.id.elv_payment_group;
      ExpandableListView elvPaymentGroup = ViewBindings.findChildViewById(rootView, id);
      if (elvPaymentGroup == null) {
        break missingId;
      }

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      // The same root is cast again and passed twice, as the private root and as drawerLayout, so
      // both getters return one instance.
      return new DrawerBinding((DrawerLayout) rootView, contentFrame, drawerLayout,
          elvHelpDeskGroup, elvMenu, elvPaymentGroup, navView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
