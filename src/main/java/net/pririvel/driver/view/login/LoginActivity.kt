/*
 * The driver app's login screen, built on LoginContainerActivity. On success it starts
 * HomeActivity before the base goToHomeView runs, and it reports landing type 1.
 */
package net.pririvel.driver.view.login

import android.content.Intent

import net.pririvel.commons.ui.login.container.LoginContainerActivity
import net.pririvel.driver.view.home.HomeActivity

class LoginActivity : LoginContainerActivity() {

    override fun goToHomeView() {
        val homeIntent = Intent(this@LoginActivity, HomeActivity::class.java)
        startActivity(homeIntent)
        super.goToHomeView()
    }

    // Landing type of the driver app
    override fun getLandingType(): Int = 1
}
