/*
 * Hosts the login flow: it injects itself through its Dagger component, shows LandingFragment, and
 * relays results between other activities and fragments over the event bus. Subclasses override
 * getLandingType to change the flow. Only type 0 registers a Facebook login callback; an FBLEvent
 * from the bus starts the login, and a successful login is posted back as a FacebookLoginEvent.
 * onActivityResult hands every result to the Facebook CallbackManager and turns a successful image
 * crop into an OnActivityResaultUri event. The activity registers on the bus in initView and
 * unregisters in onDestroy.
 */
package net.pririvel.commons.ui.login.container

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.theartofdev.edmodo.cropper.CropImage
import java.util.Arrays
import javax.inject.Inject
import net.pririvel.commons.BaseApplication
import net.pririvel.commons.R
import net.pririvel.commons.base.BaseActivity
import net.pririvel.commons.base.BaseFragment
import net.pririvel.commons.bus.OnActivityResaultUri
import net.pririvel.commons.listener.FBLEvent
import net.pririvel.commons.listener.FacebookLoginEvent
import net.pririvel.commons.ui.login.container.di.DaggerLoginContainerComponent
import net.pririvel.commons.ui.login.landing.LandingFragment
import net.pririvel.commons.util.EventBusHelper
import net.pririvel.commons.util.FragmentUtils
import net.pririvel.commons.util.UserManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

open class LoginContainerActivity : BaseActivity(), LoginContainerContract.View {

    companion object {
        @JvmStatic
        val KEY_LANDING_TYPE = "key_landing_type"
        @JvmStatic
        val KEY_NEED_TIMER = "key_need_timer"
    }

    /**
     * Created only when the landing type is 0. Otherwise it stays null, and onActivityResult skips
     * the Facebook forwarding.
     */
    private var callbackManager: CallbackManager? = null
    @Inject
    lateinit var presenter: LoginContainerPresenter

    @Inject
    lateinit var userManager: UserManager

    /**
     * Passed to LandingFragment. It stays true unless the launching intent sets KEY_NEED_TIMER to
     * false, as read in initData.
     */
    private var needTimer = true

    /**
     * The base returns 0. A subclass that returns another value skips the Facebook setup and
     * passes that value to LandingFragment.newInstance.
     */
    open fun getLandingType() = 0

    override fun initializeDagger() {
        DaggerLoginContainerComponent.builder()
                .appComponent(BaseApplication.appComponent)
                .build()
                .inject(this)
    }

    override fun initializePresenter() {
        presenter.attachView(this)
    }

    override fun initView() {
        super.initView()
        setUpToolbar()
        // Paired with unregister in onDestroy; onClickFBMainThread receives FBLEvent only while
        // the activity is registered.
        EventBusHelper.register(this)
        if (getLandingType() == 0) {
            callbackManager = CallbackManager.Factory.create()
            LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
                override fun onSuccess(result: LoginResult?) {
                    Timber.e("Facebook onSuccess " + result?.toString())
                    EventBusHelper.post(FacebookLoginEvent(result))
                }

                override fun onCancel() {
                    Timber.e("Facebook onCancel ")
                }

                override fun onError(error: FacebookException?) {
                    Timber.e("Facebook onError " + (error?.message))
                }
            })
        }
    }

    /**
     * The bus delivers this on the main thread. The login outcome returns through onActivityResult
     * to callbackManager, which exists only for landing type 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClickFBMainThread(event: FBLEvent?) {
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"))
    }

    override fun initData() {
        super.initData()
        needTimer = intent.getBooleanExtra(KEY_NEED_TIMER, true)
        showLandingView()
    }

    override fun getLayout(): Int = R.layout.activity_login_container

    /**
     * The toolbar's up arrow behaves like the back button.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    private fun setUpToolbar() {
        toolbar?.setTitleTextColor(Color.WHITE)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    override fun onException(error: Exception?) {

    }

    override fun onTokenExpired() {
    }

    override fun showProgress(type: Int?) {
        layoutLoading?.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        layoutLoading?.visibility = View.GONE
    }

    override fun onError(message: String?) {

    }

    /**
     * Reuses a LandingFragment already held by the fragment manager under its tag, as after
     * recreation, and shows it only if it isn't added yet, so repeated calls don't stack
     * duplicates.
     */
    private fun showLandingView() {
        var landingFragment: BaseFragment? = supportFragmentManager.findFragmentByTag(LandingFragment.TAG) as? LandingFragment
        if (landingFragment == null) {
            landingFragment = LandingFragment.newInstance(getLandingType(), needTimer)
        }
        if (!landingFragment.isAdded) {
            FragmentUtils.showFragment(this, landingFragment, false, null, LandingFragment.TAG, false, null)
        }
    }

    override fun showEmpty() {

    }

    /**
     * The default just finishes the activity. It is open so subclasses can replace this step.
     */
    open fun goToHomeView() {
        finish()
    }

    /**
     * The Facebook manager sees every result first. For crop requests, RESULT_OK posts the cropped
     * image uri on the bus and the crop error code is only logged; other result codes, such as a
     * cancel, are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        callbackManager?.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE -> {
                val result = CropImage.getActivityResult(data)
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        EventBusHelper.post(OnActivityResaultUri(result.uri))
                        Timber.e("Cropping success: ")
                    }
                    com.theartofdev.edmodo.cropper.CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE -> {
                        Timber.e("Cropping failed")
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.unregister(this)
    }
}
