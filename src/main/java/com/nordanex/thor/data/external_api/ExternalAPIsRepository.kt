package com.nordanex.thor.data.external_api

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Calls to services outside the app's backend; the profile screen holds it, none are made yet.
 */
@Singleton
class ExternalAPIsRepository @Inject constructor()
