/*
 * Callback contract receiving a user's name and avatar strings, either possibly null.
 */
package net.pririvel.commons.listener

interface CallbackMenuUpdate {
    fun newUpdateUser(name: String?, avatar: String?)
}
