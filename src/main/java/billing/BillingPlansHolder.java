/*
 * Holds a BillingPlansViewModel in a public final field, storing whatever reference it is given,
 * including null.
 */
package billing;

import com.zensavel.android.features.billing.ui.BillingPlansViewModel;

public final class BillingPlansHolder {
   public final BillingPlansViewModel viewModel;

   public BillingPlansHolder(BillingPlansViewModel viewModel) {
      this.viewModel = viewModel;
   }
}
