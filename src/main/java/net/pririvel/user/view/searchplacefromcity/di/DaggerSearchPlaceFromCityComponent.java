/*
 * Wires the search place screen for a SearchPlaceDriverFragment. A Builder gathers an AppComponent
 * and a SearchPlaceFromCityModule. The private constructor then adapts four AppComponent methods
 * into providers, feeds three of them to the module's presenter factory, and hands the presenter
 * provider plus the OkHttpClient provider to the fragment's members injector, to which inject
 * delegates. The presenter provider is memoized, so every fragment injected through one component
 * instance gets the same presenter. The client is requested from the AppComponent on each
 * injection.
 */
package net.pririvel.user.view.searchplacefromcity.di;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.pririvel.commons.api.GoogleApiRestService;
import net.pririvel.commons.api.UserRestService;
import net.pririvel.commons.di.component.AppComponent;
import net.pririvel.commons.util.UserManager;
import net.pririvel.user.view.searchplacefromcity.SearchPlaceDriverFragment;
import net.pririvel.user.view.searchplacefromcity.SearchPlaceDriverFragment_MembersInjector;
import net.pririvel.user.view.searchplacefromcity.SearchPlaceDriverPresenter;

import okhttp3.OkHttpClient;

public final class DaggerSearchPlaceFromCityComponent implements SearchPlaceFromCityComponent {
  private Provider<UserRestService> userRestServiceProvider;
  private Provider<GoogleApiRestService> googleApiRestServiceProvider;
  private Provider<UserManager> userManagerProvider;
  /**
   * Wrapped by DoubleCheck, so this is the one provider whose value is kept after the first get;
   * the other providers forward every call.
   */
  private Provider<SearchPlaceDriverPresenter> providesSearchPlaceDriverPresenter$driverapp_releaseProvider;
  private Provider<OkHttpClient> clientProvider;
  private MembersInjector<SearchPlaceDriverFragment> searchPlaceDriverFragmentMembersInjector;

  private DaggerSearchPlaceFromCityComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Steps run in dependency order. The three service providers must exist before the presenter
   * factory captures them, and both the presenter and client providers must exist before the
   * fragment injector is created, or a null would be captured for good.
   */
  private void initialize(final Builder builder) {  
    this.userRestServiceProvider = new UserRestServiceProvider(builder.appComponent);
    this.googleApiRestServiceProvider = new GoogleApiRestServiceProvider(builder.appComponent);
    this.userManagerProvider = new UserManagerProvider(builder.appComponent);
    this.providesSearchPlaceDriverPresenter$driverapp_releaseProvider = DoubleCheck.provider(SearchPlaceFromCityModule_ProvidesSearchPlaceDriverPresenter$driverapp_releaseFactory.create(builder.searchPlaceFromCityModule, userRestServiceProvider, googleApiRestServiceProvider, userManagerProvider));
    // Not memoized, unlike the presenter provider: each injectMembers call invokes
    // appComponent.client() again.
    this.clientProvider = new ClientProvider(builder.appComponent);
    this.searchPlaceDriverFragmentMembersInjector = SearchPlaceDriverFragment_MembersInjector.create(providesSearchPlaceDriverPresenter$driverapp_releaseProvider, clientProvider);
  }

  @Override
  public void inject(SearchPlaceDriverFragment fragment) {
    searchPlaceDriverFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private SearchPlaceFromCityModule searchPlaceFromCityModule;
    private AppComponent appComponent;
  
    private Builder() {}
  
    /**
     * Only the module has a fallback; leaving appComponent unset throws IllegalStateException.
     * Since every provider reads from the AppComponent, building without it would only defer the
     * failure to the first inject.
     */
    public SearchPlaceFromCityComponent build() {
      if (searchPlaceFromCityModule == null) {
        this.searchPlaceFromCityModule = new SearchPlaceFromCityModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSearchPlaceFromCityComponent(this);
    }
  
    public Builder searchPlaceFromCityModule(SearchPlaceFromCityModule searchPlaceFromCityModule) {
      this.searchPlaceFromCityModule = Preconditions.checkNotNull(searchPlaceFromCityModule);
      return this;
    }
  
    /**
     * Preconditions.checkNotNull rejects a null argument right away, so an explicit null cannot
     * slip past the check in build.
     */
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Each of these four adapters holds the AppComponent and calls one of its methods per get,
   * converting a null return into a NullPointerException with the message shown.
   */
  private static class UserRestServiceProvider implements Provider<UserRestService> {
    private final AppComponent appComponent;

    UserRestServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public UserRestService get() {
      return Preconditions.checkNotNull(appComponent.userRestService(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class GoogleApiRestServiceProvider implements Provider<GoogleApiRestService> {
    private final AppComponent appComponent;

    GoogleApiRestServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public GoogleApiRestService get() {
      return Preconditions.checkNotNull(appComponent.googleApiRestService(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class UserManagerProvider implements Provider<UserManager> {
    private final AppComponent appComponent;

    UserManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public UserManager get() {
      return Preconditions.checkNotNull(appComponent.userManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ClientProvider implements Provider<OkHttpClient> {
    private final AppComponent appComponent;

    ClientProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public OkHttpClient get() {
      return Preconditions.checkNotNull(appComponent.client(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
