/*
 * The search screen's view. It shows the presenter's results through an adapter on the injected
 * data source, and turns typing into searches.
 */
package com.nordanex.thor.screens.search

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.kokaba.poweradapter.adapter.RecyclerAdapter
import com.kokaba.poweradapter.adapter.RecyclerDataSource
import com.nordanex.thor.R
import com.nordanex.thor.base.BaseController
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import timber.log.Timber

/**
 * Searches the charging locations by name or address as the user types.
 */
class SearchController : BaseController() {

    @Inject
    lateinit var presenter: SearchPresenter

    @Inject
    lateinit var dataSource: RecyclerDataSource

    private lateinit var searchText: EditText

    override fun layoutRes() = R.layout.screen_search

    override fun onViewBound(view: View) {
        view.findViewById<RecyclerView>(ro.engie.evhub.R.id.recycler_view).adapter = RecyclerAdapter(dataSource)
        searchText = view.findViewById(R.id.et_search)
        bindTranslate(R.string.search) { searchText.hint = it }
        // Clearing the text counts as a change. After the debounce, the presenter gets an empty
        // string and empties the list.
        view.findViewById<View>(R.id.btn_clear).setOnClickListener { searchText.text = null }
    }

    /**
     * For example, typing "Cen", pausing, then typing "Cen " gives one search, for "Cen". The
     * pause lets the first text through, and the trailing space trims back to the same text, which
     * distinctUntilChanged drops. skipInitialValue keeps the text present at subscription from
     * starting a search.
     */
    override fun subscriptions(view: View): Array<Disposable> = arrayOf(
        RxTextView.textChanges(searchText)
            .skipInitialValue()
            .debounce(300, TimeUnit.MILLISECONDS)
            .map { it.toString().trim() }
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(presenter::onSearchTextChanged, Timber::e)
    )
}
