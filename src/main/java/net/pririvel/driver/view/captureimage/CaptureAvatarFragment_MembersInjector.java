/*
 * Injects a CaptureAvatarPresenter and a UserManager into the presenter and userManager fields of
 * an already built CaptureAvatarFragment, reading one value from each stored provider per
 * injectMembers call.
 */
package net.pririvel.driver.view.captureimage;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.pririvel.commons.util.UserManager;

public final class CaptureAvatarFragment_MembersInjector implements MembersInjector<CaptureAvatarFragment> {
  private final Provider<CaptureAvatarPresenter> presenterProvider;

  private final Provider<UserManager> userManagerProvider;

  public CaptureAvatarFragment_MembersInjector(Provider<CaptureAvatarPresenter> presenterProvider, Provider<UserManager> userManagerProvider) {  
    // These checks run only when JVM assertions are enabled; without them a null provider surfaces
    // as an exception inside injectMembers.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<CaptureAvatarFragment> create(Provider<CaptureAvatarPresenter> presenterProvider, Provider<UserManager> userManagerProvider) {
    return new CaptureAvatarFragment_MembersInjector(presenterProvider, userManagerProvider);
  }

  @Override
  public void injectMembers(CaptureAvatarFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter is assigned first; if the user manager provider then throws, the fragment
    // keeps the new presenter but not a user manager.
    instance.presenter = presenterProvider.get();
    instance.userManager = userManagerProvider.get();
  }
}
