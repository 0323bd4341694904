package net.pririvel.commons.util

import android.content.SharedPreferences

/**
 * Typed access to the app's SharedPreferences. The type is given as a class: String, Int, Long,
 * Boolean or Float (Kotlin's `Int::class.java` is the primitive class, its boxed class works too).
 */
class SharedPreUtils(private val sharedPreferences: SharedPreferences) {

    /**
     * Stores [value] under [key] as [clazz]. A null value removes the key.
     */
    fun putDataToSharedPref(value: Any?, clazz: Class<*>, key: String) {
        val editor = sharedPreferences.edit()
        if (value == null) {
            editor.remove(key)
        } else {
            // javaObjectType maps a primitive class to its boxed one, so int and Integer both
            // match.
            when (clazz.kotlin.javaObjectType) {
                String::class.javaObjectType -> editor.putString(key, value as String)
                // A value whose type differs from clazz throws ClassCastException, and the key is
                // left unchanged.
                Int::class.javaObjectType -> editor.putInt(key, value as Int)
                Long::class.javaObjectType -> editor.putLong(key, value as Long)
                Boolean::class.javaObjectType -> editor.putBoolean(key, value as Boolean)
                Float::class.javaObjectType -> editor.putFloat(key, value as Float)
                else -> throw IllegalArgumentException("Unsupported preference type: $clazz")
            }
        }
        // apply() writes to disk asynchronously. Reads through the same SharedPreferences see the
        // value at once.
        editor.apply()
    }

    /**
     * The value stored under [key], or null when nothing is stored or the stored value is not of
     * type [clazz].
     */
    fun getDataFromSharedPref(clazz: Class<*>, key: String): Any? {
        val value = sharedPreferences.all[key] ?: return null
        // The type must match exactly: a value stored as Int is not returned when Long is asked
        // for.
        return if (clazz.kotlin.javaObjectType.isInstance(value)) value else null
    }

    fun removeKey(key: String) {
        sharedPreferences.edit().remove(key).apply()
    }
}
