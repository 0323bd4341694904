/*
 * Populates a LandingFragment's landingPresenter and userManager fields from two providers. The
 * caller supplies the providers through create() and then calls injectMembers for each fragment.
 */
package net.pririvel.commons.ui.login.landing;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.pririvel.commons.util.UserManager;

public final class LandingFragment_MembersInjector implements MembersInjector<LandingFragment> {
  private final Provider<LandingPresenter> landingPresenterProvider;

  private final Provider<UserManager> userManagerProvider;

  public LandingFragment_MembersInjector(
      Provider<LandingPresenter> landingPresenterProvider,
      Provider<UserManager> userManagerProvider) {
    assert landingPresenterProvider != null;
    this.landingPresenterProvider = landingPresenterProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<LandingFragment> create(
      Provider<LandingPresenter> landingPresenterProvider,
      Provider<UserManager> userManagerProvider) {
    return new LandingFragment_MembersInjector(landingPresenterProvider, userManagerProvider);
  }

  @Override
  public void injectMembers(LandingFragment instance) {
    // A null instance is rejected before either provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter is assigned first and the user manager second. If the second get() throws, the
    // fragment is left with its presenter already set.
    instance.landingPresenter = landingPresenterProvider.get();
    instance.userManager = userManagerProvider.get();
  }
}
