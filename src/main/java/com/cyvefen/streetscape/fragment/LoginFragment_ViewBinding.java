/*
 * Binds LoginFragment's login form views from the inflated layout and routes clicks on seven views
 * to its onViewClicked. The constructor fails if any required view is missing or has the wrong
 * type. It stores ten views in the fragment's fields and keeps each clicked view privately so that
 * unbind can remove its listener. unbind may run only once; it nulls every field it set and every
 * listener it added.
 */
package com.cyvefen.streetscape.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvefen.streetscape.R;
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText;
import com.xuexiang.xui.widget.textview.supertextview.SuperButton;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  /**
   * These fields hold the views that got listeners. alterPwd, wechat_login, userxy and prvxy have
   * no fragment field, so only these references reach them at unbind time.
   */
  private View btnLoginCodeClickView;

  private View touristClickView;

  private View checkUserAgreementClickView;

  private View alterPwdClickView;

  private View wechatLoginClickView;

  private View userxyClickView;

  private View prvxyClickView;

  public LoginFragment_ViewBinding(LoginFragment target, View source) {
    this.target = target;

    View view;
    // These views are stored in the fragment but get no listener here.
    target.getCode = Utils.findRequiredViewAsType(source, R.id.sendVerCode, "field 'getCode'", Button.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", MaterialEditText.class);
    target.verCode = Utils.findRequiredViewAsType(source, R.id.verCode, "field 'verCode'", MaterialEditText.class);
    target.pwd = Utils.findRequiredViewAsType(source, R.id.pwd, "field 'pwd'", MaterialEditText.class);
    target.loginPhone = Utils.findRequiredViewAsType(source, R.id.btn_login_phone, "field 'loginPhone'", SuperButton.class);
    // One lookup serves both the field and the listener, so the same view is cast into loginCode
    // and wired to onViewClicked.
    view = Utils.findRequiredView(source, R.id.btn_login_code, "field 'loginCode' and method 'onViewClicked'");
    target.loginCode = Utils.castView(view, R.id.btn_login_code, "field 'loginCode'", SuperButton.class);
    btnLoginCodeClickView = view;
    // Every listener forwards to the same onViewClicked, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tourist, "field 'tvTourist' and method 'onViewClicked'");
    target.tvTourist = Utils.castView(view, R.id.tourist, "field 'tvTourist'", TextView.class);
    touristClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkUserAgreement, "field 'checkUserAgreement' and method 'onViewClicked'");
    target.checkUserAgreement = Utils.castView(view, R.id.checkUserAgreement, "field 'checkUserAgreement'", ImageView.class);
    checkUserAgreementClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two frame layouts are bound as fields only and get no click handling.
    target.fl_passwrod = Utils.findRequiredViewAsType(source, R.id.fl_passwrod, "field 'fl_passwrod'", FrameLayout.class);
    target.fl_loginpwd = Utils.findRequiredViewAsType(source, R.id.fl_loginpwd, "field 'fl_loginpwd'", FrameLayout.class);
    // Only the handler is bound for alterPwd, so the fragment cannot reach this view through a
    // field.
    view = Utils.findRequiredView(source, R.id.alterPwd, "method 'onViewClicked'");
    alterPwdClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat_login, "method 'onViewClicked'");
    wechatLoginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.userxy, "method 'onViewClicked'");
    userxyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.prvxy, "method 'onViewClicked'");
    prvxyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    // The guard makes unbind one-shot, because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled, so the fragment reads null from them after
    // unbind.
    target.getCode = null;
    target.etPhoneNumber = null;
    target.verCode = null;
    target.pwd = null;
    target.loginPhone = null;
    target.loginCode = null;
    target.tvTourist = null;
    target.checkUserAgreement = null;
    target.fl_passwrod = null;
    target.fl_loginpwd = null;

    // Listeners are detached before the references are dropped, so these views no longer call into
    // the fragment.
    btnLoginCodeClickView.setOnClickListener(null);
    btnLoginCodeClickView = null;
    touristClickView.setOnClickListener(null);
    touristClickView = null;
    checkUserAgreementClickView.setOnClickListener(null);
    checkUserAgreementClickView = null;
    alterPwdClickView.setOnClickListener(null);
    alterPwdClickView = null;
    wechatLoginClickView.setOnClickListener(null);
    wechatLoginClickView = null;
    userxyClickView.setOnClickListener(null);
    userxyClickView = null;
    prvxyClickView.setOnClickListener(null);
    prvxyClickView = null;
  }
}
