/*
 * Renders a list row holding one button that starts adding a payment card. createView inflates the
 * row and stores a ViewBinder in its tag; render then fetches that binder and sets the button's
 * translated text. The binder owns a CompositeDisposable that collects the re-enable timer and the
 * translation subscriptions. When the row detaches from the window, that composite is cleared and
 * the button is enabled again.
 */
package com.nordanex.thor.screens.payment.wallet.topup

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import butterknife.BindView
import butterknife.ButterKnife
import com.nordanex.thor.R
import com.nordanex.thor.localisation.LocalisationService
import com.nordanex.thor.model.payment.payment_card_list.ButtonListItem
import com.nordanex.thor.screens.payment.AddPaymentCardListener
import com.google.android.material.button.MaterialButton
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.view.ViewAttachDetachedEvent
import com.kokaba.poweradapter.item.ItemRenderer
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Provider

class ButtonListItemRenderer
@Inject constructor(
    private val listenerProvider: Provider<AddPaymentCardListener>,
    private val localisationService: LocalisationService
) : ItemRenderer<ButtonListItem> {


    // Inner class, so click handling and bind() can reach the renderer's listenerProvider and
    // localisationService.
    inner class ViewBinder(itemView: View, listener: AddPaymentCardListener) {
        val disposables = CompositeDisposable()
        @BindView(R.id.btn_add_card)
        lateinit var addCardBtn: MaterialButton
        @BindView(ro.engie.evhub.R.id.root_view)
        lateinit var rootView: View

        private var item: ButtonListItem? = null

        init {
            // Must run first: the lateinit fields used below are set only by this bind call.
            ButterKnife.bind(this, itemView)

            addCardBtn.setOnClickListener {
                // The listener is fetched from the provider on every click. The button's context
                // must be an Activity, or the cast throws.
                listenerProvider.get().onAddPaymentCardClicked(addCardBtn.context, addCardBtn.context as Activity)
                // Keep the button disabled for a short while to avoid repeated taps
                addCardBtn.isEnabled = false
                // The timer re-enables the button on the main thread after 2 seconds. It is held
                // in disposables so that a detach cancels it.
                disposables.add(
                    Single.timer(2L, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            { addCardBtn.isEnabled = true },
                            { it.printStackTrace() }
                        )
                )
            }

            // When the row detaches, pending timers and translation subscriptions are cleared so
            // they don't touch an off-screen view, and the button is enabled again for when it is
            // reattached. Clear, rather than dispose, keeps the composite usable when the view is
            // reattached and bound again.
            RxView.attachEvents(rootView).observeOn(AndroidSchedulers.mainThread()).subscribe {
                if (it is ViewAttachDetachedEvent) {
                    disposables.clear()
                    addCardBtn.isEnabled = true
                }
            }
        }

        fun bind(item: ButtonListItem) {
            this.item = item
            // The translation subscription joins the composite. Each render adds one, and only a
            // detach clears them.
            disposables.add(
                localisationService.translate(
                    addCardBtn,
                    item.btnText
                )
            )
        }
    }


    override fun layoutRes(): Int {
        return R.layout.list_item_button
    }

    override fun createView(parent: ViewGroup): View {
        // attachToRoot is false, which returns the row without adding it to parent.
        val view = LayoutInflater.from(parent.context).inflate(layoutRes(), parent, false)

        val listener = listenerProvider.get()
        // The tag holds the only reference to the binder, and render reads it back.
        view.tag = ViewBinder(view, listener)
        return view
    }

    override fun render(itemView: View, item: ButtonListItem) {
        // This works only for views made by createView, since any other tag fails the cast.
        val viewBinder = itemView.tag as ViewBinder
        viewBinder.bind(item)
    }

}
