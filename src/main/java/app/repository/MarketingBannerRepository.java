/*
 * Supplies the parameterless marketing-banner request as this repository's call.
 */
package app.repository;

import retrofit2.Call;

public final class MarketingBannerRepository extends BaseApiRepository {

  @Override
  public Call createCall() {
    return getApi().getMarketingBanner();
  }
}
