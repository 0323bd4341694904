/*
 * Assigns a CaptureImagePresenter and a UserManager, each obtained from a provider, to the
 * matching fields of a CaptureImageFragment that already exists; create is a static shortcut for
 * the constructor.
 */
package net.pririvel.driver.view.captureimage;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.pririvel.commons.util.UserManager;

public final class CaptureImageFragment_MembersInjector implements MembersInjector<CaptureImageFragment> {
  private final Provider<CaptureImagePresenter> presenterProvider;

  private final Provider<UserManager> userManagerProvider;

  public CaptureImageFragment_MembersInjector(Provider<CaptureImagePresenter> presenterProvider, Provider<UserManager> userManagerProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<CaptureImageFragment> create(Provider<CaptureImagePresenter> presenterProvider, Provider<UserManager> userManagerProvider) {
    return new CaptureImageFragment_MembersInjector(presenterProvider, userManagerProvider);
  }

  @Override
  public void injectMembers(CaptureImageFragment instance) {
    // Rejecting null first means no provider is invoked for a call that cannot complete.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // If the second provider throws, the presenter field stays set from this call.
    instance.presenter = presenterProvider.get();
    instance.userManager = userManagerProvider.get();
  }
}
