/*
 * Renders a login prompt row with a message, an optional image and a login button whose press goes
 * to a listener. createView inflates the layout and stores a ViewBinder in the tag, and render
 * fetches it to bind each item. bind chooses between a literal message and a translated one. In
 * the translated case the button label is translated as well, and both subscriptions stay in the
 * binder's CompositeDisposable until the next bind or a window detach.
 */
package com.nordanex.thor.base.renderers

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.nordanex.thor.R
import com.nordanex.thor.localisation.LocalisationService
import com.nordanex.thor.model.recycler_items.LoginListItem
import com.google.android.material.button.MaterialButton
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.view.ViewAttachDetachedEvent
import com.kokaba.poweradapter.item.ItemRenderer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import javax.inject.Provider

class LoginListItemRenderer @Inject constructor(
    private val localisationService: LocalisationService,
    private val listener: Provider<LoginListItemListener>
) :
    ItemRenderer<LoginListItem> {

    override fun createView(parent: ViewGroup): View {
        val view = LayoutInflater.from(parent.context)
            .inflate(layoutRes(), parent, false)

        // The listener is taken from the Provider once per inflated row, and that row's button
        // click keeps it.
        val listener = listener.get()

        view.tag = ViewBinder(view, listener)
        return view
    }

    override fun render(itemView: View, item: LoginListItem) {
        val binder = itemView.tag as ViewBinder
        binder.bind(item)
    }

    override fun layoutRes(): Int = R.layout.list_item_login

    inner class ViewBinder(
        itemView: View,
        listener: LoginListItemListener
    ) {

        val compositeDisposable = CompositeDisposable()

        @BindView(ro.engie.evhub.R.id.tv_message)
        lateinit var messageText: TextView

        @BindView(ro.engie.evhub.R.id.btn_login)
        lateinit var loginBtn: MaterialButton

        @BindView(R.id.iv_empty_list)
        lateinit var image: ImageView

        @BindView(ro.engie.evhub.R.id.parent_view)
        lateinit var parentView: View

        private var item: LoginListItem? = null

        init {
            ButterKnife.bind(this, itemView)

            RxView.attachEvents(parentView)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { event ->
                    // Translation subscriptions end once the row leaves the window
                    if (event is ViewAttachDetachedEvent) {
                        compositeDisposable.clear()
                    }
                }


            // The click does not read the bound item, so every login row sends the same event with
            // no arguments.
            loginBtn.setOnClickListener {
                listener.onLoginClicked()
            }
        }

        fun bind(item: LoginListItem) {
            this.item = item
            // The previous item's translations end here, so they cannot overwrite this item's text.
            compositeDisposable.clear()
            // A non-blank message, such as "Sign in to continue", is set directly and no
            // translation is bound. A null or blank message falls back to messageRes. If
            // messageRes is also null, this bind sets neither the message nor the button text.
            item.message?.let {
                if (!it.isBlank()) {
                    messageText.text = item.message
                } else {
                    item.messageRes?.let {

                        // addAll stores both disposables, so the clear at the next bind or detach
                        // stops the message and the button label together.
                        compositeDisposable.addAll(
                            localisationService.bindTranslation(
                                it,
                                { messageText.text = it }
                            ),
                            localisationService.bindTranslation(
                                R.string.login,
                                { loginBtn.text = it }

                            )
                        )
                    }
                }
            } ?: run {

                // This branch is reached only when message is null, and it binds the same pair of
                // translations as the blank-message branch.
                item.messageRes?.let {

                    compositeDisposable.addAll(
                        localisationService.bindTranslation(
                            it,
                            { messageText.text = it }
                        ),
                        localisationService.bindTranslation(
                            R.string.login,
                            { loginBtn.text = it }

                        )
                    )
                }
            }

            // setImageResource is called only when src is non-null.
            item.src?.let { image.setImageResource(it) }


        }


    }

}
