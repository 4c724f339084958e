/*
 * Wraps the tag-group layout with typed references to its four tag views, a constraint Group and
 * the root ConstraintLayout. The inflate overloads build the view tree from the layout resource
 * and pass it to bind. bind looks up each required child by id and throws if one is absent. The
 * root is cast and stored as both rootView and tagLayout.
 */
package br.com.evravik.bmcommons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import br.com.evravik.bmcommons.R;
import br.com.evravik.bmcommons.custom.BMTagView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BmCommonsLayoutTagGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BMTagView documentNumberTag;

  @NonNull
  public final BMTagView emailTag;

  @NonNull
  public final BMTagView phoneTag;

  @NonNull
  public final BMTagView randomTag;

  @NonNull
  public final Group tagGroup;

  @NonNull
  public final ConstraintLayout tagLayout;

  private BmCommonsLayoutTagGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull BMTagView documentNumberTag, @NonNull BMTagView emailTag,
      @NonNull BMTagView phoneTag, @NonNull BMTagView randomTag, @NonNull Group tagGroup,
      @NonNull ConstraintLayout tagLayout) {
    this.rootView = rootView;
    this.documentNumberTag = documentNumberTag;
    this.emailTag = emailTag;
    this.phoneTag = phoneTag;
    this.randomTag = randomTag;
    this.tagGroup = tagGroup;
    this.tagLayout = tagLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BmCommonsLayoutTagGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BmCommonsLayoutTagGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the parent only supplies layout params
    // and attaching happens explicitly below.
    View root = inflater.inflate(R.layout.bm_commons_layout_tag_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BmCommonsLayoutTagGroupBinding bind(@NonNull View rootView) {
    // Holds the id most recently looked up, so after a break the error names the view that was not
    // found.
    int id;
    // Any failed lookup breaks out to the throw after this block, and a full set of lookups
    // returns from inside it.
    missingId: {
      id = R.id.document_number_tag;
      BMTagView documentNumberTag = ViewBindings.findChildViewById(rootView, id);
      if (documentNumberTag == null) {
        break missingId;
      }

      id = R.id.email_tag;
      BMTagView emailTag = ViewBindings.findChildViewById(rootView, id);
      if (emailTag == null) {
        break missingId;
      }

      id = R.id.phone_tag;
      BMTagView phoneTag = ViewBindings.findChildViewById(rootView, id);
      if (phoneTag == null) {
        break missingId;
      }

      id = R.id.random_tag;
      BMTagView randomTag = ViewBindings.findChildViewById(rootView, id);
      if (randomTag == null) {
        break missingId;
      }

      id = R.id.tag_group;
      Group tagGroup = ViewBindings.findChildViewById(rootView, id);
      if (tagGroup == null) {
        break missingId;
      }

      // rootView and tagLayout are the same object, and a root that is not a ConstraintLayout
      // fails this cast with ClassCastException.
      ConstraintLayout tagLayout = (ConstraintLayout) rootView;

      return new BmCommonsLayoutTagGroupBinding((ConstraintLayout) rootView, documentNumberTag,
          emailTag, phoneTag, randomTag, tagGroup, tagLayout);
    }
    // For example, if phone_tag is absent, id still equals R.id.phone_tag here, so its full
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
