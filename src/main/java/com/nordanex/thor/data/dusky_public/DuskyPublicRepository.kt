/*
 * Wraps calls to a DuskyPublicRequester, taken fresh from its Provider, in RxJava Singles that are
 * subscribed on the injected network scheduler. Most methods first take the first value of the
 * localisation service's culture stream and pass it to the requester, then convert the outcome
 * with toResult. Connector types, support categories and supported languages go through
 * RoomCacheService under string keys, while POI types and vehicle model versions check an
 * in-memory field before the API by concatenating two Maybes and taking the first item.
 */
package com.nordanex.thor.data.dusky_public

import com.nordanex.thor.base.BaseRepository
import com.nordanex.thor.database.cache.RoomCacheService
import com.nordanex.thor.localisation.LocalisationService
import com.nordanex.thor.model.ConnectorType
import com.nordanex.thor.model.OnboardingTip
import com.nordanex.thor.model.PoiType
import com.nordanex.thor.model.Result
import com.nordanex.thor.model.codelists.Country
import com.nordanex.thor.model.common.CommonApiResponse
import com.nordanex.thor.model.consent.Consent
import com.nordanex.thor.model.consent.Term
import com.nordanex.thor.model.enums.RegistrationFormTypeEnum
import com.nordanex.thor.model.registration.Contract
import com.nordanex.thor.model.registration.RegistrationForm
import com.nordanex.thor.model.support.SupportCategory
import com.nordanex.thor.model.translations.UiCulture
import com.nordanex.thor.model.translations.UiCultureRecyclerItem
import com.nordanex.thor.model.vehicles.VehicleBrand
import com.nordanex.thor.model.vehicles.VehicleDetails
import com.nordanex.thor.networking.HttpResultParser
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import io.reactivex.Maybe
import io.reactivex.Scheduler
import io.reactivex.Single
import timber.log.Timber
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Provider
import javax.inject.Singleton

/**
 * As a singleton, the in-memory POI and model-version caches below are shared by every caller for
 * the lifetime of the injecting component.
 */
@Singleton
class DuskyPublicRepository @Inject constructor(
    private val localisationService: LocalisationService,
    private val duskyPublicRequesterProvider: Provider<DuskyPublicRequester>,
    @Named("network_scheduler") private val scheduler: Scheduler,
    private val cacheService: RoomCacheService,
    moshi: Moshi,
    httpResultParser: HttpResultParser
) : BaseRepository(moshi, httpResultParser) {

    /**
     * Holds one vehicle model id paired with its versions; a lookup hits only when the requested
     * id equals the stored first element.
     */
    private var modelVersionsCache: Pair<Long, List<VehicleDetails>>? = null

    /**
     * Connector-type and support-category keys get the lowercased culture appended, so each
     * culture has its own cache entry, for example "en-GB" gives "connectorTypesKeyen-gb"; the
     * supported-languages key is used without a suffix.
     */
    private val CONNECTOR_TYPES_KEY = "connectorTypesKey"
    private val SUPPORT_CATEGORIES_KEY = "supportCategoriesKey"
    private val SUPPORTED_LANGUAGES_KEY = "supportedLanguagesKey"

    /**
     * Built once at construction, but the flatMap body runs on each subscription, so every
     * subscriber reads the culture and gets a requester at that time; connectorTypesMapper
     * receives the value after toResult.
     */
    val getConnectorTypes: Single<List<ConnectorType>> =
        localisationService.culture()
            .firstOrError()
            .flatMap { culture ->
                val key = CONNECTOR_TYPES_KEY + culture.lowercase()
                // The parameterized type describes List<ConnectorType>, so the cache service is
                // given the full element type rather than a raw List.
                val type = Types.newParameterizedType(List::class.java, ConnectorType ::class.java)

                // The request Single becomes a Maybe so the cache service can take it as its
                // source.
                cacheService.getCachedApi(key, type, duskyPublicRequesterProvider.get().getConnectorTypes(culture).toMaybe())
                    .toResult()
            }
            .map { connectorTypesMapper(it) }
            .subscribeOn(scheduler)

    /**
     * An empty list marks "not loaded", so an API answer with no items is requested again on every
     * call.
     */
    private var poiTypes: List<PoiType> = listOf()

    // Serves the in-memory list when present, otherwise loads it from the API
    fun getPoiTypes(): Single<List<PoiType>> =
        Maybe.concat(cachedPoiTypes(), apiPoiTypes())
            .firstOrError()
            .subscribeOn(scheduler)

    /**
     * Maybe.create defers the check to subscription time; completing without a value makes concat
     * move on to the API source.
     */
    private fun cachedPoiTypes(): Maybe<List<PoiType>> =
        Maybe.create { emitter ->
            if (poiTypes.isNotEmpty()) {
                emitter.onSuccess(poiTypes)
            } else {
                emitter.onComplete()
            }
        }

    /**
     * Because concat subscribes to the second source only after the first completes empty, this
     * request runs only on a miss, and doOnSuccess stores the answer for later calls.
     */
    private fun apiPoiTypes(): Maybe<List<PoiType>> =
        duskyPublicRequesterProvider.get().getPoiTypes()
            .doOnSuccess { poiTypes = it }
            .toMaybe()

    fun getVehicleBrands(): Single<List<VehicleBrand>> =
        duskyPublicRequesterProvider.get().getVehicleBrands()
            .subscribeOn(scheduler)

    /**
     * The API Maybe always yields a value or an error, so firstOrError gets either the cached
     * list, the fetched list, or the request's error.
     */
    fun getVersionsOfVehicleModel(vehicleModelId: Long): Single<List<VehicleDetails>> =
        Maybe.concat(cacheGetVersionsOfVehicleModel(vehicleModelId), apiGetVersionsOfVehicleModel(vehicleModelId))
            .firstOrError()
            .subscribeOn(scheduler)

    private fun cacheGetVersionsOfVehicleModel(vehicleModelId: Long): Maybe<List<VehicleDetails>> =
        Maybe.create { emitter ->
            if (modelVersionsCache != null && modelVersionsCache?.first == vehicleModelId) {
                emitter.onSuccess(modelVersionsCache!!.second)
            } else {
                emitter.onComplete()
            }
        }

    private fun apiGetVersionsOfVehicleModel(vehicleModelId: Long): Maybe<List<VehicleDetails>> =
        duskyPublicRequesterProvider.get().getVersionsOfVehicleModel(vehicleModelId)
            .toMaybe()

    /**
     * The cached list is shared across cultures, but the mapper receives the current culture on
     * every call, so the mapped items follow the culture active at subscription.
     */
    fun getSupportedLanguges(): Single<Result<List<UiCultureRecyclerItem>>> =
        localisationService.culture()
            .firstOrError()
            .flatMap { currentCulture ->
                val key = SUPPORTED_LANGUAGES_KEY
                val type = Types.newParameterizedType(List::class.java, UiCulture::class.java)
                val requestData = duskyPublicRequesterProvider.get().getSupportedLanguages().toMaybe()
                cacheService.getCachedApi(key, type, requestData).map { supportedLanguagesMapper(currentCulture, it) }
                    .toResult()
            }
            .subscribeOn(scheduler)

    /**
     * Takes the culture as an argument instead of reading it from the localisation service, and
     * returns the raw map without toResult.
     */
    fun getTranslations(culture: String): Single<Map<String, String>> =
        duskyPublicRequesterProvider.get().getTranslations(culture)
            .subscribeOn(scheduler)

    fun getSupportCategories(): Single<Result<List<SupportCategory>>> =
        localisationService.culture()
            .firstOrError()
            .flatMap {
                val key = SUPPORT_CATEGORIES_KEY + it.lowercase()
                val type = Types.newParameterizedType(List::class.java, SupportCategory::class.java)
                val requestData = duskyPublicRequesterProvider.get().getSupportCategories(it).toMaybe()
                cacheService.getCachedApi(key, type, requestData).toResult()
            }
            .subscribeOn(scheduler)

    fun getOnboardingItems(): Single<Result<List<OnboardingTip>>> =
        localisationService.culture()
            .firstOrError()
            .flatMap { culture ->
                duskyPublicRequesterProvider.get().getOnboardingItems(culture).toResult()
            }
            .subscribeOn(scheduler)

    /**
     * A non-null uiCulture argument overrides the current culture; null falls back to the culture
     * stream's first value.
     */
    fun getConsents(uiCulture: String?, contractTypeId: Long): Single<Result<List<Consent>>> =
        localisationService.culture()
            .firstOrError()
            .flatMap { culture ->
                duskyPublicRequesterProvider.get().getConsents(uiCulture ?: culture, contractTypeId).toResult()
            }
            .subscribeOn(scheduler)

    /**
     * A null contractTypeId is passed straight through to the requester.
     */
    fun getTerms(contractTypeId: Long?): Single<Result<List<Term>>> =
        localisationService.culture()
            .firstOrError()
            .flatMap { culture ->
                duskyPublicRequesterProvider.get().getTerms(culture, contractTypeId).toResult()
            }
            .subscribeOn(scheduler)

    fun getRegistrationForm(formType: RegistrationFormTypeEnum): Single<Result<RegistrationForm>> =
        localisationService.culture()
            .firstOrError()
            .flatMap { culture ->
                duskyPublicRequesterProvider.get().getRegistrationForm(formType, culture).toResult()
            }
            .subscribeOn(scheduler)

    /**
     * Sends the form type's id, not the enum itself, together with the current culture and the
     * caller's field map.
     */
    fun register(formType: RegistrationFormTypeEnum, body: Map<String, Any>): Single<Result<Any>> =
        localisationService.culture()
            .firstOrError()
            .flatMap { culture ->
                duskyPublicRequesterProvider.get().register(
                    formType.id,
                    culture,
                    body).toResult()
            }
            .subscribeOn(scheduler)

    /**
     * The locale string is read when this method is called, not when the Single is subscribed,
     * unlike the culture-stream methods.
     */
    fun sendPasswordResetEmail(email: String): Single<Result<Any>> =
        duskyPublicRequesterProvider.get()
            .sendPasswordResetEmail(email, localisationService.getCurrentLocaleString())
            .toResult()
            .subscribeOn(scheduler)

    /**
     * No culture or locale is sent with this request.
     */
    fun sendPasswordChangeRequest(email: String, code: String, password: String): Single<Result<CommonApiResponse>> =
        duskyPublicRequesterProvider.get()
            .sendPasswordChange(email, code, password)
            .toResult()
            .subscribeOn(scheduler)

    fun validateUserAccount(email: String, validationCode: String): Single<Result<CommonApiResponse>> =
        localisationService.culture()
            .firstOrError()
            .flatMap { culture ->
                duskyPublicRequesterProvider.get().validateUserAccount(email, validationCode, culture).toResult()
            }
            .subscribeOn(scheduler)

    fun checkInputFieldValidity(url: String, value: String): Single<Result<Any>> =
        localisationService.culture()
            .firstOrError()
            .flatMap { culture ->
                duskyPublicRequesterProvider.get().checkInputFieldValidity(url, culture, value).toResult()
            }
            .subscribeOn(scheduler)

    /**
     * doOnError sits before toResult, so a failure is logged first and then handed to toResult.
     */
    fun getContracts(): Single<Result<List<Contract>>> = duskyPublicRequesterProvider.get().getContracts()
        .map { contractsMapper(it) }
        .doOnError { Timber.e(it) }
        .toResult()
        .subscribeOn(scheduler)


    /**
     * Returns the requester's list as is, with no Result wrapping or mapping.
     */
    fun getCountries(): Single<List<Country>> = duskyPublicRequesterProvider.get().getCountries().subscribeOn(scheduler)

}
