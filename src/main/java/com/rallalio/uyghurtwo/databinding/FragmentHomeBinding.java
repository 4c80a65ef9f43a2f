/*
 * Binds the fragment_home layout and keeps final references to thirteen child views plus the
 * ConstraintLayout root, so callers reach them without repeated lookups. Either inflate overload
 * builds the tree and passes its root to bind. bind resolves each child by id in declaration order
 * and builds the object through the private constructor only when all thirteen are present. A
 * missing child stops binding with a NullPointerException naming that view, and no partial object
 * is returned.
 */
package com.rallalio.uyghurtwo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.rallalio.uyghurtwo.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView collectImg;

  /**
   * The field is typed TextView, and bind casts the lookup result to TextView on assignment. The
   * layout view with this id must therefore be a TextView or a subclass, or bind raises
   * ClassCastException.
   */
  @NonNull
  public final TextView copyImg;

  @NonNull
  public final TextView endText;

  @NonNull
  public final ImageView resultCopyImg;

  @NonNull
  public final EditText startEdit;

  @NonNull
  public final TextView startTex;

  @NonNull
  public final ConstraintLayout toolBarLayout;

  @NonNull
  public final TextView translate1Tv;

  @NonNull
  public final ImageView translateImg;

  @NonNull
  public final ConstraintLayout translateLayout;

  @NonNull
  public final ConstraintLayout translateResultLayout;

  @NonNull
  public final TextView translateResultTv;

  @NonNull
  public final TextView translateTv;

  private FragmentHomeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView collectImg,
      @NonNull TextView copyImg, @NonNull TextView endText, @NonNull ImageView resultCopyImg,
      @NonNull EditText startEdit, @NonNull TextView startTex,
      @NonNull ConstraintLayout toolBarLayout, @NonNull TextView translate1Tv,
      @NonNull ImageView translateImg, @NonNull ConstraintLayout translateLayout,
      @NonNull ConstraintLayout translateResultLayout, @NonNull TextView translateResultTv,
      @NonNull TextView translateTv) {
    // The constructor is private, so instances come only from bind, after every view has passed
    // its null check.
    this.rootView = rootView;
    this.collectImg = collectImg;
    this.copyImg = copyImg;
    this.endText = endText;
    this.resultCopyImg = resultCopyImg;
    this.startEdit = startEdit;
    this.startTex = startTex;
    this.toolBarLayout = toolBarLayout;
    this.translate1Tv = translate1Tv;
    this.translateImg = translateImg;
    this.translateLayout = translateLayout;
    this.translateResultLayout = translateResultLayout;
    this.translateResultTv = translateResultTv;
    this.translateTv = translateTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so parent only lends layout params. The conditional addView
    // does any attaching, and bind is handed the inflated layout root, not the parent.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Lookups run in declaration order, and the first null ends the block. With translateImg
    // absent, the eight views before it are bound, id stays at R.id.translateImg, the thrown
    // message names it, and later views are never looked up.
    missingId: {
      id = R.id.collectImg;
      ImageView collectImg = rootView.findViewById(id);
      if (collectImg == null) {
        break missingId;
      }

      id = R.id.copyImg;
      TextView copyImg = rootView.findViewById(id);
      if (copyImg == null) {
        break missingId;
      }

      id = R.id.endText;
      TextView endText = rootView.findViewById(id);
      if (endText == null) {
        break missingId;
      }

      id = R.id.resultCopyImg;
      ImageView resultCopyImg = rootView.findViewById(id);
      if (resultCopyImg == null) {
        break missingId;
      }

      id = R.id.startEdit;
      EditText startEdit = rootView.findViewById(id);
      if (startEdit == null) {
        break missingId;
      }

      id = R.id.startTex;
      TextView startTex = rootView.findViewById(id);
      if (startTex == null) {
        break missingId;
      }

      id = R.id.toolBarLayout;
      ConstraintLayout toolBarLayout = rootView.findViewById(id);
      if (toolBarLayout == null) {
        break missingId;
      }

      id = R.id.translate1Tv;
      TextView translate1Tv = rootView.findViewById(id);
      if (translate1Tv == null) {
        break missingId;
      }

      id = R.id.translateImg;
      ImageView translateImg = rootView.findViewById(id);
      if (translateImg == null) {
        break missingId;
      }

      id = R.id.translateLayout;
      ConstraintLayout translateLayout = rootView.findViewById(id);
      if (translateLayout == null) {
        break missingId;
      }

      id = R.id.translateResultLayout;
      ConstraintLayout translateResultLayout = rootView.findViewById(id);
      if (translateResultLayout == null) {
        break missingId;
      }

      id = R.id.translateResultTv;
      TextView translateResultTv = rootView.findViewById(id);
      if (translateResultTv == null) {
        break missingId;
      }

      id = R.id.translateTv;
      TextView translateTv = rootView.findViewById(id);
      if (translateTv == null) {
        break missingId;
      }

      // This is reached only when all thirteen lookups succeeded. The root cast requires a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new FragmentHomeBinding((ConstraintLayout) rootView, collectImg, copyImg, endText,
          resultCopyImg, startEdit, startTex, toolBarLayout, translate1Tv, translateImg,
          translateLayout, translateResultLayout, translateResultTv, translateTv);
    }
    // getResourceName maps the failing id to its package:type/entry name, which is appended to the
    // fixed message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
