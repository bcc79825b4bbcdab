/*
 * Attaches the invoice-request screen's widgets to the fields of an InvoiceRequireActivity, and
 * later detaches them. The two-argument constructor looks up each view by resource id under a
 * given root view and stores it in the matching activity field. The one-argument form uses the
 * window's decor view as that root. unbind nulls each of those fields and drops the activity
 * reference, so it may be called at most once per binding.
 */
package com.zendavex.mobile.v2.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;

public class InvoiceRequireActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets this to null, and a null here is how a second
   * unbind call is detected.
   */
  private InvoiceRequireActivity target;

  @UiThread
  public InvoiceRequireActivity_ViewBinding(InvoiceRequireActivity target) {
    // The decor view is the top of the activity's window, so any id in its content can be found
    // from it. The content view must already be set, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoiceRequireActivity_ViewBinding(InvoiceRequireActivity target, View source) {
    this.target = target;

    // Each required lookup fails with an exception naming the field if the id is absent under
    // source or the view is not of the given class. A layout change that drops any of these ids
    // therefore breaks creation of this binding.
    target.tvSum = Utils.findRequiredViewAsType(source, R.id.tv_sum, "field 'tvSum'", TextView.class);
    target.tvExchangeNo = Utils.findRequiredViewAsType(source, R.id.tv_exchange_no, "field 'tvExchangeNo'", TextView.class);
    target.tvLeftSelector = Utils.findRequiredViewAsType(source, R.id.tv_left_selector, "field 'tvLeftSelector'", TextView.class);
    target.rytInvoiceTypeLeft = Utils.findRequiredViewAsType(source, R.id.ryt_invoice_type_left, "field 'rytInvoiceTypeLeft'", RelativeLayout.class);
    target.tvRightSelector = Utils.findRequiredViewAsType(source, R.id.tv_right_selector, "field 'tvRightSelector'", TextView.class);
    target.rytInvoiceTypeRight = Utils.findRequiredViewAsType(source, R.id.ryt_invoice_type_right, "field 'rytInvoiceTypeRight'", RelativeLayout.class);
    target.etLeftName = Utils.findRequiredViewAsType(source, R.id.et_left_name, "field 'etLeftName'", EditText.class);
    target.lytInvoiceLeftDetail = Utils.findRequiredViewAsType(source, R.id.lyt_invoice_left_detail, "field 'lytInvoiceLeftDetail'", LinearLayout.class);
    target.etCompanyName = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'etCompanyName'", EditText.class);
    target.etCompanyTin = Utils.findRequiredViewAsType(source, R.id.et_company_tin, "field 'etCompanyTin'", EditText.class);
    target.lytInvoiceCompanyMore = Utils.findRequiredViewAsType(source, R.id.lyt_invoice_company_more, "field 'lytInvoiceCompanyMore'", LinearLayout.class);
    target.lytInvoiceRightDetail = Utils.findRequiredViewAsType(source, R.id.lyt_invoice_right_detail, "field 'lytInvoiceRightDetail'", LinearLayout.class);
    target.etLeftEmail = Utils.findRequiredViewAsType(source, R.id.et_left_email, "field 'etLeftEmail'", EditText.class);
    target.rg_fapiao = Utils.findRequiredViewAsType(source, R.id.rg_fapiao, "field 'rg_fapiao'", RadioGroup.class);
    target.rb_dianzipupiao = Utils.findRequiredViewAsType(source, R.id.rb_dianzipupiao, "field 'rb_dianzipupiao'", RadioButton.class);
    target.rb_shudianpupiao = Utils.findRequiredViewAsType(source, R.id.rb_shudianpupiao, "field 'rb_shudianpupiao'", RadioButton.class);
    target.tvInvoiceRulesState = Utils.findRequiredViewAsType(source, R.id.tv_invoice_rules_state, "field 'tvInvoiceRulesState'", TextView.class);
    target.tvInvoiceRules = Utils.findRequiredViewAsType(source, R.id.tv_invoice_rules, "field 'tvInvoiceRules'", TextView.class);
    target.lytInvoiceRulesConfirm = Utils.findRequiredViewAsType(source, R.id.lyt_invoice_rules_confirm, "field 'lytInvoiceRulesConfirm'", LinearLayout.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    // copyExchangeNo is looked up without a class argument, so any view type is accepted for this
    // id.
    target.copyExchangeNo = Utils.findRequiredView(source, R.id.lay_exchange_copy, "field 'copyExchangeNo'");
    target.imgScan = Utils.findRequiredViewAsType(source, R.id.img_scan, "field 'imgScan'", ImageView.class);
    target.tvTip1 = Utils.findRequiredViewAsType(source, R.id.tv_tip1, "field 'tvTip1'", TextView.class);
    target.tvTip3 = Utils.findRequiredViewAsType(source, R.id.tv_tip3, "field 'tvTip3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied and cleared before the views are released, so a repeated unbind throws
    // IllegalStateException instead of running twice.
    InvoiceRequireActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field stops the activity from holding its views after unbinding. A
    // field added to the constructor needs a matching null assignment here.
    target.tvSum = null;
    target.tvExchangeNo = null;
    target.tvLeftSelector = null;
    target.rytInvoiceTypeLeft = null;
    target.tvRightSelector = null;
    target.rytInvoiceTypeRight = null;
    target.etLeftName = null;
    target.lytInvoiceLeftDetail = null;
    target.etCompanyName = null;
    target.etCompanyTin = null;
    target.lytInvoiceCompanyMore = null;
    target.lytInvoiceRightDetail = null;
    target.etLeftEmail = null;
    target.rg_fapiao = null;
    target.rb_dianzipupiao = null;
    target.rb_shudianpupiao = null;
    target.tvInvoiceRulesState = null;
    target.tvInvoiceRules = null;
    target.lytInvoiceRulesConfirm = null;
    target.btnSubmit = null;
    target.copyExchangeNo = null;
    target.imgScan = null;
    target.tvTip1 = null;
    target.tvTip3 = null;
  }
}
