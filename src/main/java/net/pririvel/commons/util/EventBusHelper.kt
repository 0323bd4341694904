package net.pririvel.commons.util

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * The screens' access to the default greenrobot EventBus.
 */
object EventBusHelper {

    /**
     * Registers [subscriber] once. Screens register from shared base code whether or not they
     * subscribe to anything, so a subscriber without @Subscribe methods (which EventBus rejects
     * with an exception) or one already registered is left alone.
     */
    @JvmStatic
    fun register(subscriber: Any) {
        val bus = EventBus.getDefault()
        if (!bus.isRegistered(subscriber) && hasSubscribeMethods(subscriber.javaClass)) {
            bus.register(subscriber)
        }
    }

    @JvmStatic
    fun unregister(subscriber: Any) {
        val bus = EventBus.getDefault()
        if (bus.isRegistered(subscriber)) {
            bus.unregister(subscriber)
        }
    }

    @JvmStatic
    fun post(event: Any) {
        EventBus.getDefault().post(event)
    }

    private fun hasSubscribeMethods(type: Class<*>): Boolean {
        var current: Class<*>? = type
        // The search stops at java. and android. classes, whose many declared methods would
        // otherwise be scanned on every register.
        while (current != null && !current.name.startsWith("java.") && !current.name.startsWith("android.")) {
            if (current.declaredMethods.any { it.isAnnotationPresent(Subscribe::class.java) }) {
                return true
            }
            current = current.superclass
        }
        return false
    }
}
