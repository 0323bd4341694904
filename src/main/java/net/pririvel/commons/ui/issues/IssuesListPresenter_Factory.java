/*
 * Builds IssuesListPresenter objects. get() pulls a UserRestService, a DriverRestService and a
 * UserManager from their providers, passes them to the presenter's constructor, then runs the
 * members injector on the new object before returning it. No instance is kept, so each get()
 * yields a fresh presenter and a fresh round of provider calls.
 */
package net.pririvel.commons.ui.issues;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;
import net.pririvel.commons.api.UserRestService;
import net.pririvel.commons.util.UserManager;

public final class IssuesListPresenter_Factory implements Factory<IssuesListPresenter> {
  /**
   * Applied after construction, so any members it injects are set on an object whose constructor
   * arguments are already in place.
   */
  private final MembersInjector<IssuesListPresenter> issuesListPresenterMembersInjector;

  private final Provider<UserRestService> userRestServiceProvider;

  private final Provider<DriverRestService> driverRestServiceProvider;

  private final Provider<UserManager> userManagerProvider;

  public IssuesListPresenter_Factory(
      MembersInjector<IssuesListPresenter> issuesListPresenterMembersInjector,
      Provider<UserRestService> userRestServiceProvider,
      Provider<DriverRestService> driverRestServiceProvider,
      Provider<UserManager> userManagerProvider) {
    // These checks only run with JVM assertions enabled; otherwise a null provider is stored and
    // fails on the first get().
    assert issuesListPresenterMembersInjector != null;
    this.issuesListPresenterMembersInjector = issuesListPresenterMembersInjector;
    assert userRestServiceProvider != null;
    this.userRestServiceProvider = userRestServiceProvider;
    assert driverRestServiceProvider != null;
    this.driverRestServiceProvider = driverRestServiceProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public IssuesListPresenter get() {
    // MembersInjectors.injectMembers runs the injector on the new presenter and returns that same
    // object; the providers are called in the constructor's parameter order.
    return MembersInjectors.injectMembers(
        issuesListPresenterMembersInjector,
        new IssuesListPresenter(
            userRestServiceProvider.get(),
            driverRestServiceProvider.get(),
            userManagerProvider.get()));
  }

  /**
   * Static entry point with the same argument order as the constructor, which it calls and nothing
   * more.
   */
  public static Factory<IssuesListPresenter> create(
      MembersInjector<IssuesListPresenter> issuesListPresenterMembersInjector,
      Provider<UserRestService> userRestServiceProvider,
      Provider<DriverRestService> driverRestServiceProvider,
      Provider<UserManager> userManagerProvider) {
    return new IssuesListPresenter_Factory(
        issuesListPresenterMembersInjector,
        userRestServiceProvider,
        driverRestServiceProvider,
        userManagerProvider);
  }
}
