/*
 * Fills the presenter and userManager fields of an AddFriendFragment from two providers, so a
 * component can set up a fragment it did not construct. Each injectMembers call asks both
 * providers again, so whether they share instances depends on the providers passed in.
 */
package net.pririvel.driver.view.income.addfriend;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.pririvel.commons.util.UserManager;

public final class AddFriendFragment_MembersInjector implements MembersInjector<AddFriendFragment> {
  private final Provider<AddFriendPresenter> presenterProvider;
  private final Provider<UserManager> userManagerProvider;

  public AddFriendFragment_MembersInjector(
      Provider<AddFriendPresenter> presenterProvider, Provider<UserManager> userManagerProvider) {
    // These asserts reject null providers only when the JVM runs with assertions enabled;
    // otherwise a null provider shows up later as a NullPointerException inside injectMembers.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<AddFriendFragment> create(
      Provider<AddFriendPresenter> presenterProvider, Provider<UserManager> userManagerProvider) {
    return new AddFriendFragment_MembersInjector(presenterProvider, userManagerProvider);
  }

  @Override
  public void injectMembers(AddFriendFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    instance.userManager = userManagerProvider.get();
  }
}
