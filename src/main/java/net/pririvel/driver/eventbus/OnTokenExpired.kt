/*
 * Has no fields, so only its type carries meaning to whoever receives it.
 */
package net.pririvel.driver.eventbus

class OnTokenExpired {
}
