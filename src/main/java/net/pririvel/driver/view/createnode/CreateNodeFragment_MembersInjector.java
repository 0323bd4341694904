/*
 * Performs field injection on a CreateNodeFragment, setting its presenter, user manager and
 * OkHttpClient from three providers supplied at construction. Callers use create or the
 * constructor once, then call injectMembers on each fragment instance that needs its dependencies.
 */
package net.pririvel.driver.view.createnode;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.pririvel.commons.util.UserManager;

import okhttp3.OkHttpClient;

public final class CreateNodeFragment_MembersInjector implements MembersInjector<CreateNodeFragment> {
  private final Provider<CreateNodePresenter> presenterProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public CreateNodeFragment_MembersInjector(Provider<CreateNodePresenter> presenterProvider, Provider<UserManager> userManagerProvider, Provider<OkHttpClient> okHttpClientProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
    // With assertions disabled none of these checks run, so a null provider is stored and only
    // fails when injectMembers calls it.
    assert okHttpClientProvider != null;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  public static MembersInjector<CreateNodeFragment> create(Provider<CreateNodePresenter> presenterProvider, Provider<UserManager> userManagerProvider, Provider<OkHttpClient> okHttpClientProvider) {
    return new CreateNodeFragment_MembersInjector(presenterProvider, userManagerProvider, okHttpClientProvider);
  }

  @Override
  public void injectMembers(CreateNodeFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in this order; an exception from a later provider leaves the earlier fields
    // already assigned.
    instance.presenter = presenterProvider.get();
    instance.userManager = userManagerProvider.get();
    instance.okHttpClient = okHttpClientProvider.get();
  }
}
