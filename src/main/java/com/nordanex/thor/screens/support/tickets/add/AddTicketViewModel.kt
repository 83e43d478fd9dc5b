package com.nordanex.thor.screens.support.tickets.add

import androidx.databinding.ObservableField
import com.nordanex.thor.di.ScreenScope
import com.nordanex.thor.model.support.SupportCategory
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import javax.inject.Inject

/**
 * The new ticket's state: the categories to pick from, the checks of the form, the attached image
 * (its address; null for none) and whether the ticket is being sent.
 */
@ScreenScope
class AddTicketViewModel @Inject constructor() {

    val imageAttachment = ObservableField<String>()

    private val categoriesRelay = BehaviorRelay.create<List<SupportCategory>>()
    private val categoryValidRelay = PublishRelay.create<Boolean>()
    private val messageValidRelay = PublishRelay.create<Boolean>()
    private val progressRelay = BehaviorRelay.createDefault(false)

    fun categories(): Observable<List<SupportCategory>> = categoriesRelay

    fun categoriesUpdated(): Consumer<List<SupportCategory>> = categoriesRelay

    fun categoryValid(): Observable<Boolean> = categoryValidRelay

    fun categoryValidUpdated(): Consumer<Boolean> = categoryValidRelay

    fun messagevalid(): Observable<Boolean> = messageValidRelay

    fun messageValidUpdated(): Consumer<Boolean> = messageValidRelay

    fun progress(): Observable<Boolean> = progressRelay

    fun progressUpdated(): Consumer<Boolean> = progressRelay
}
