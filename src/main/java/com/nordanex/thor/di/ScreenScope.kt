package com.nordanex.thor.di

import javax.inject.Scope

/** Objects that live as long as one screen (controller). */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ScreenScope
