/*
 * Creates a SearchPlaceDriverPresenter by pulling a UserRestService, a GoogleApiRestService and a
 * UserManager from three providers and passing them to the constructor in that order. It then runs
 * a members injector over the new object. Every get builds a new presenter and asks each provider
 * again.
 */
package net.pririvel.user.view.searchplacefromcity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import net.pririvel.commons.api.GoogleApiRestService;
import net.pririvel.commons.api.UserRestService;
import net.pririvel.commons.util.UserManager;

public final class SearchPlaceDriverPresenter_Factory implements Factory<SearchPlaceDriverPresenter> {
  private final MembersInjector<SearchPlaceDriverPresenter> searchPlaceDriverPresenterMembersInjector;
  private final Provider<UserRestService> userRestServiceProvider;
  private final Provider<GoogleApiRestService> googleApiRestServiceProvider;
  private final Provider<UserManager> userManagerProvider;

  /**
   * The asserts check each argument only when assertions are enabled. Without them a null is
   * stored and surfaces as a NullPointerException from get.
   */
  public SearchPlaceDriverPresenter_Factory(
      MembersInjector<SearchPlaceDriverPresenter> searchPlaceDriverPresenterMembersInjector,
      Provider<UserRestService> userRestServiceProvider,
      Provider<GoogleApiRestService> googleApiRestServiceProvider,
      Provider<UserManager> userManagerProvider) {  
    assert searchPlaceDriverPresenterMembersInjector != null;
    this.searchPlaceDriverPresenterMembersInjector = searchPlaceDriverPresenterMembersInjector;
    assert userRestServiceProvider != null;
    this.userRestServiceProvider = userRestServiceProvider;
    assert googleApiRestServiceProvider != null;
    this.googleApiRestServiceProvider = googleApiRestServiceProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public SearchPlaceDriverPresenter get() {
    // The three providers are read left to right, matching the constructor's parameter order,
    // before the constructor runs. The object the injector returns is the result.
    return MembersInjectors.injectMembers(
        searchPlaceDriverPresenterMembersInjector,
        new SearchPlaceDriverPresenter(
            userRestServiceProvider.get(), googleApiRestServiceProvider.get(), userManagerProvider.get()));
  }

  public static Factory<SearchPlaceDriverPresenter> create(
      MembersInjector<SearchPlaceDriverPresenter> searchPlaceDriverPresenterMembersInjector,
      Provider<UserRestService> userRestServiceProvider,
      Provider<GoogleApiRestService> googleApiRestServiceProvider,
      Provider<UserManager> userManagerProvider) {    
    return new SearchPlaceDriverPresenter_Factory(searchPlaceDriverPresenterMembersInjector, userRestServiceProvider, googleApiRestServiceProvider, userManagerProvider);
  }
}
