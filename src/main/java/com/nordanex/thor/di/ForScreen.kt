package com.nordanex.thor.di

import javax.inject.Qualifier

/** Marks the screen's own instance of a type, e.g. the DisposableManager that ends with the screen. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ForScreen
