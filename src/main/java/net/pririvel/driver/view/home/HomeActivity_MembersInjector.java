/*
 * Fills five fields of a HomeActivity (presenter, resouces, user manager, HTTP client and Gson)
 * from the providers given at construction. Each injectMembers call asks every provider again, so
 * whether two activities share a value is decided by those providers, not here.
 */
package net.pririvel.driver.view.home;

import android.content.res.Resources;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.pririvel.commons.util.UserManager;

import okhttp3.OkHttpClient;

public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
  private final Provider<HomePresenter> presenterProvider;

  private final Provider<Resources> resoucesProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Gson> gsonProvider;

  public HomeActivity_MembersInjector(
      Provider<HomePresenter> presenterProvider,
      Provider<Resources> resoucesProvider,
      Provider<UserManager> userManagerProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Gson> gsonProvider) {
    // Asserts run only when JVM assertions are on; with them off a null provider is kept and fails
    // with a NullPointerException on the first injectMembers.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert resoucesProvider != null;
    this.resoucesProvider = resoucesProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
    assert okHttpClientProvider != null;
    this.okHttpClientProvider = okHttpClientProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<HomeActivity> create(
      Provider<HomePresenter> presenterProvider,
      Provider<Resources> resoucesProvider,
      Provider<UserManager> userManagerProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Gson> gsonProvider) {
    return new HomeActivity_MembersInjector(
        presenterProvider,
        resoucesProvider,
        userManagerProvider,
        okHttpClientProvider,
        gsonProvider);
  }

  @Override
  public void injectMembers(HomeActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set one by one in this order; if a provider throws partway, the earlier fields
    // stay set and the later ones keep whatever values they had.
    instance.presenter = presenterProvider.get();
    instance.resouces = resoucesProvider.get();
    instance.userManager = userManagerProvider.get();
    instance.okHttpClient = okHttpClientProvider.get();
    instance.gson = gsonProvider.get();
  }
}
