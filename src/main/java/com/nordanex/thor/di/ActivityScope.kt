package com.nordanex.thor.di

import javax.inject.Scope

/** Objects that live as long as the host activity. */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ActivityScope
