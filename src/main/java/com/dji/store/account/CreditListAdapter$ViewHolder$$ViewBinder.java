/*
 * Binds the three text views of one credit-log row to a CreditListAdapter ViewHolder by resource
 * id, and clears them on unbind. Each view must exist in the row layout, or findRequiredView
 * throws.
 */
package com.dji.store.account;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dji.store.R;

public class CreditListAdapter$ViewHolder$$ViewBinder<T extends CreditListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The three ids must all be in item_credit_detail, the layout that CreditListAdapter inflates
    // for each row.
    view = finder.findRequiredView(source, R.id.credit_transaction, "field 'creditTransaction'");
    target.creditTransaction = (TextView) finder.castView(view, R.id.credit_transaction, "field 'creditTransaction'");
    view = finder.findRequiredView(source, R.id.credit_transac_date, "field 'creditTransactionDate'");
    target.creditTransactionDate = (TextView) finder.castView(view, R.id.credit_transac_date, "field 'creditTransactionDate'");
    view = finder.findRequiredView(source, R.id.credit_value, "field 'creditValue'");
    target.creditValue = (TextView) finder.castView(view, R.id.credit_value, "field 'creditValue'");
  }

  /**
   * Clears only the holder's fields and leaves the row view itself untouched.
   */
  @Override public void unbind(T target) {
    target.creditTransaction = null;
    target.creditTransactionDate = null;
    target.creditValue = null;
  }
}
