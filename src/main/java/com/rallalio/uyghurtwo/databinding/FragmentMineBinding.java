/*
 * Binds the fragment_mine layout and holds eighteen child views beside the ConstraintLayout root.
 * Most of these views are ConstraintLayout containers or plain TextView and ImageView widgets, and
 * one is a Material ShapeableImageView. Both inflate overloads build the tree and hand its root to
 * bind. bind looks up every child by id in declaration order and calls the private constructor
 * only when none is null; otherwise it throws naming the first missing view.
 */
package com.rallalio.uyghurtwo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.rallalio.uyghurtwo.R;

public final class FragmentMineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout adRemoveLayout;

  @NonNull
  public final ConstraintLayout customerLayout;

  @NonNull
  public final ImageView imgSlide;

  /**
   * The field type is ShapeableImageView, so the layout view with this id must be that class or a
   * subclass. A plain ImageView there makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final ShapeableImageView imgUserIcon;

  @NonNull
  public final ConstraintLayout loginLayout;

  @NonNull
  public final TextView mTvExpiredTime;

  @NonNull
  public final ConstraintLayout privacyLayout;

  @NonNull
  public final ImageView tuiJianImgSlide;

  @NonNull
  public final ConstraintLayout tuijianLayout;

  @NonNull
  public final TextView tvCustomerService;

  @NonNull
  public final TextView tvLoginOut;

  @NonNull
  public final TextView tvLoginState;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final ConstraintLayout userAgreementLayout;

  @NonNull
  public final ConstraintLayout versionLayout;

  @NonNull
  public final ImageView vipArrow;

  @NonNull
  public final ConstraintLayout vipLayout;

  @NonNull
  public final ConstraintLayout zhuXiaoLayout;

  private FragmentMineBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout adRemoveLayout, @NonNull ConstraintLayout customerLayout,
      @NonNull ImageView imgSlide, @NonNull ShapeableImageView imgUserIcon,
      @NonNull ConstraintLayout loginLayout, @NonNull TextView mTvExpiredTime,
      @NonNull ConstraintLayout privacyLayout, @NonNull ImageView tuiJianImgSlide,
      @NonNull ConstraintLayout tuijianLayout, @NonNull TextView tvCustomerService,
      @NonNull TextView tvLoginOut, @NonNull TextView tvLoginState, @NonNull TextView tvVersion,
      @NonNull ConstraintLayout userAgreementLayout, @NonNull ConstraintLayout versionLayout,
      @NonNull ImageView vipArrow, @NonNull ConstraintLayout vipLayout,
      @NonNull ConstraintLayout zhuXiaoLayout) {
    this.rootView = rootView;
    this.adRemoveLayout = adRemoveLayout;
    this.customerLayout = customerLayout;
    this.imgSlide = imgSlide;
    this.imgUserIcon = imgUserIcon;
    this.loginLayout = loginLayout;
    this.mTvExpiredTime = mTvExpiredTime;
    this.privacyLayout = privacyLayout;
    this.tuiJianImgSlide = tuiJianImgSlide;
    this.tuijianLayout = tuijianLayout;
    this.tvCustomerService = tvCustomerService;
    this.tvLoginOut = tvLoginOut;
    this.tvLoginState = tvLoginState;
    this.tvVersion = tvVersion;
    this.userAgreementLayout = userAgreementLayout;
    this.versionLayout = versionLayout;
    this.vipArrow = vipArrow;
    this.vipLayout = vipLayout;
    this.zhuXiaoLayout = zhuXiaoLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // This returns the same object bind received. After inflate, it is the freshly inflated root,
    // attached to a parent only if attachToParent was true.
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and stays detached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView means parent contributes only
    // layout params to inflation. The returned binding wraps the layout root in both cases.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each lookup sets id first, so a break leaves id pointing at the missing view. For example,
    // if vipLayout is absent, the sixteen views before it are bound, zhuXiaoLayout is never looked
    // up, and the exception names vipLayout.
    missingId: {
      id = R.id.adRemoveLayout;
      ConstraintLayout adRemoveLayout = rootView.findViewById(id);
      if (adRemoveLayout == null) {
        break missingId;
      }

      id = R.id.customerLayout;
      ConstraintLayout customerLayout = rootView.findViewById(id);
      if (customerLayout == null) {
        break missingId;
      }

      id = R.id.imgSlide;
      ImageView imgSlide = rootView.findViewById(id);
      if (imgSlide == null) {
        break missingId;
      }

      id = R.id.imgUserIcon;
      // findViewById's result is cast to ShapeableImageView here. A view of the wrong type raises
      // ClassCastException rather than the missing-view NullPointerException.
      ShapeableImageView imgUserIcon = rootView.findViewById(id);
      if (imgUserIcon == null) {
        break missingId;
      }

      id = R.id.loginLayout;
      ConstraintLayout loginLayout = rootView.findViewById(id);
      if (loginLayout == null) {
        break missingId;
      }

      id = R.id.mTvExpiredTime;
      TextView mTvExpiredTime = rootView.findViewById(id);
      if (mTvExpiredTime == null) {
        break missingId;
      }

      id = R.id.privacyLayout;
      ConstraintLayout privacyLayout = rootView.findViewById(id);
      if (privacyLayout == null) {
        break missingId;
      }

      id = R.id.tuiJianImgSlide;
      ImageView tuiJianImgSlide = rootView.findViewById(id);
      if (tuiJianImgSlide == null) {
        break missingId;
      }

      id = R.id.tuijianLayout;
      ConstraintLayout tuijianLayout = rootView.findViewById(id);
      if (tuijianLayout == null) {
        break missingId;
      }

      id = R.id.tvCustomerService;
      TextView tvCustomerService = rootView.findViewById(id);
      if (tvCustomerService == null) {
        break missingId;
      }

      id = R.id.tvLoginOut;
      TextView tvLoginOut = rootView.findViewById(id);
      if (tvLoginOut == null) {
        break missingId;
      }

      id = R.id.tvLoginState;
      TextView tvLoginState = rootView.findViewById(id);
      if (tvLoginState == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.userAgreementLayout;
      ConstraintLayout userAgreementLayout = rootView.findViewById(id);
      if (userAgreementLayout == null) {
        break missingId;
      }

      id = R.id.versionLayout;
      ConstraintLayout versionLayout = rootView.findViewById(id);
      if (versionLayout == null) {
        break missingId;
      }

      id = R.id.vipArrow;
      ImageView vipArrow = rootView.findViewById(id);
      if (vipArrow == null) {
        break missingId;
      }

      id = R.id.vipLayout;
      ConstraintLayout vipLayout = rootView.findViewById(id);
      if (vipLayout == null) {
        break missingId;
      }

      id = R.id.zhuXiaoLayout;
      ConstraintLayout zhuXiaoLayout = rootView.findViewById(id);
      if (zhuXiaoLayout == null) {
        break missingId;
      }

      // All eighteen lookups succeeded to get here. The root cast still throws ClassCastException
      // if the layout root is not a ConstraintLayout.
      return new FragmentMineBinding((ConstraintLayout) rootView, adRemoveLayout, customerLayout,
          imgSlide, imgUserIcon, loginLayout, mTvExpiredTime, privacyLayout, tuiJianImgSlide,
          tuijianLayout, tvCustomerService, tvLoginOut, tvLoginState, tvVersion,
          userAgreementLayout, versionLayout, vipArrow, vipLayout, zhuXiaoLayout);
    }
    // The failing id is converted to its package:type/entry resource name, so the message
    // identifies which required view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
