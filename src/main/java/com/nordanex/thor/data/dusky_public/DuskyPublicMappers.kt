package com.nordanex.thor.data.dusky_public

import com.nordanex.thor.model.ConnectorType
import com.nordanex.thor.model.PaginatedContent
import com.nordanex.thor.model.Result
import com.nordanex.thor.model.registration.Contract
import com.nordanex.thor.model.translations.UiCulture
import com.nordanex.thor.model.translations.UiCultureRecyclerItem

/**
 * The connector types, or the error that loading them ended with.
 */
fun connectorTypesMapper(result: Result<List<ConnectorType>>): List<ConnectorType> =
    result.data ?: throw (result.error?.throwable ?: IllegalStateException("No connector types"))

/**
 * The languages as list items, the current culture's one selected.
 */
fun supportedLanguagesMapper(currentCulture: String, cultures: List<UiCulture>): List<UiCultureRecyclerItem> =
    cultures.mapIndexed { index, uiCulture ->
        UiCultureRecyclerItem(index.toLong(), uiCulture.culture, uiCulture.name,
            uiCulture.culture.equals(currentCulture, ignoreCase = true))
    }

fun contractsMapper(response: PaginatedContent<Contract>): List<Contract> = response.content
