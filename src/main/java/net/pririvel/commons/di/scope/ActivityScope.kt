/*
 * A runtime-retained javax.inject scope annotation for marking scoped bindings.
 */
package net.pririvel.commons.di.scope

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ActivityScope
