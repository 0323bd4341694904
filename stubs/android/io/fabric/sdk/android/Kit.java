// Stand-in for Fabric (io.fabric.sdk.android.Kit): base class of the kits Fabric.with takes.
package io.fabric.sdk.android;

/**
 * Has no type parameter and no abstract methods, unlike the library's generic Kit<Result>.
 */
public abstract class Kit {
}
