package net.pririvel.commons.util;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module. Glide's annotation processor, run by javac before the Kotlin compile,
 * generates GlideApp (and GlideRequests, GlideRequest, GlideOptions) in this package from it.
 */
@GlideModule
public final class DriverGlideModule extends AppGlideModule {
}
