/*
 * Renders the header row of a location details list. createView inflates the row and stores a
 * ViewBinder in its tag, and render reads that binder back to fill the row from a
 * LocationDetailsHeader, so createView must run on a view before render. Each ViewBinder binds its
 * child views once, sets up a horizontal paged image list, and follows the bottom sheet state to
 * grow or shrink the navigate button. Its bind writes the item's texts, photos, translated labels,
 * opening hours and favourite icon. It also keeps the item, so the favourite and navigate clicks
 * report that item's data to the listener.
 */
package com.nordanex.thor.screens.location

import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.nordanex.thor.R
import com.nordanex.thor.localisation.LocalisationService
import com.nordanex.thor.ui.ScreenNavigator
import com.nordanex.thor.util.GlideApp
import com.nordanex.thor.views.CirclePagerIndicatorDecoration
import com.nordanex.thor.views.LabeledTextView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.jakewharton.rxbinding2.view.RxView
import com.kokaba.poweradapter.adapter.RecyclerAdapter
import com.kokaba.poweradapter.adapter.RecyclerDataSource
import com.kokaba.poweradapter.item.ItemRenderer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Provider
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle
import timber.log.Timber

/**
 * The bottom sheet source and the listener are fetched from their providers in createView, once
 * per row view. The image data source provider is read by each binder directly.
 */
class LocationDetailsHeaderRenderer @Inject constructor(
    private val localisationService: LocalisationService,
    private val bottomSheetStateProvider: Provider<LocationHeaderRendererBottomSheetSource>,
    private val listenerProvider: Provider<LocationHeaderRendererListener>,
    private val screenNavigator: ScreenNavigator,
    @Named("LocationImagesDataSource") val imagesDataSourceProvider: Provider<RecyclerDataSource>
) : ItemRenderer<LocationDetailsHeader> {
    override fun createView(parent: ViewGroup): View {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(layoutRes(), parent, false)
        val bottomSheetStateSource = this.bottomSheetStateProvider.get()
        val listener = this.listenerProvider.get()
        // The tag is the only link from the view to its binder, and render depends on it.
        view.setTag(ViewBinder(view, bottomSheetStateSource, listener, screenNavigator))
        return view
    }

    override fun layoutRes(): Int {
        return R.layout.list_item_location_pois_header
    }

    override fun render(itemView: View, item: LocationDetailsHeader) {
        // A view without a binder tag, one not made by createView, makes the !! throw a
        // NullPointerException.
        val viewBinder = itemView.getTag() as ViewBinder?
        viewBinder!!.bind(item)
    }

    /**
     * An inner class, so it can reach the renderer's localisation service and image data source
     * provider.
     */
    inner class ViewBinder(
        itemView: View,
        private val bottomSheetStateSource: LocationHeaderRendererBottomSheetSource,
        private val listener: LocationHeaderRendererListener,
        private val screenNavigator: ScreenNavigator
    ) {
        @BindView(ro.engie.evhub.R.id.parent_view)
        lateinit var parentView: ConstraintLayout
        @BindView(R.id.tv_access)
        lateinit var accessText: TextView
        @BindView(R.id.tv_location_title)
        lateinit var nameText: TextView
        @BindView(R.id.tv_location_address)
        lateinit var addressText: TextView
        @BindView(R.id.ltv_owner)
        lateinit var ownerLabeledText: LabeledTextView
        @BindView(R.id.tv_open)
        lateinit var openingHoursLabelText: LabeledTextView
        @BindView(R.id.images_list)
        lateinit var imagesList: RecyclerView
        @BindView(R.id.fab_navigate)
        lateinit var fabNavigate: FloatingActionButton
        @BindView(R.id.ib_favourite)
        lateinit var favouriteButton: ImageButton

        val disposables = CompositeDisposable()
        // The translations of the item last bound; cleared on each bind.
        private val itemDisposables = CompositeDisposable()

        private var animDuration: Long = 0     // duration of the navigate button's animation
        /**
         * Set by animateNavigationFab. bind uses it to snap the button straight to full size on a
         * reused row.
         */
        private var isNavigateButtonOpen = false
        /**
         * Holds the last value from the bottom sheet stream, and is false until the stream first
         * emits.
         */
        private var isBottomSheetOpen = false
        /**
         * Null until the first bind. The click handlers do nothing while it is null.
         */
        private var item: LocationDetailsHeader? = null


        init {
            // This must come first, because every lateinit view field below is read right after
            // it, and reading one before binding throws.
            ButterKnife.bind(this, itemView)

            // RxView attach events fire on both attach and detach of the parent, so a row reused
            // from the pool re-checks the button against the current sheet state.
            RxView.attachEvents(parentView).observeOn(AndroidSchedulers.mainThread()).subscribe { animateNavigationFab() }

            // Sends the opposite of the current flag. For example, an item that is a favourite
            // reports false. The icon itself changes only when an item is bound again.
            favouriteButton.setOnClickListener {
                item?.let { item ->
                    listener.onFavouriteClicked(!item.isFavourite, item.id)
                }
            }

            // Pager like ViewPager
            val pagerHelper = PagerSnapHelper()
            // The snap helper makes each swipe stop on one whole image, and the decoration draws
            // the page dots.
            pagerHelper.attachToRecyclerView(imagesList)
            imagesList.addItemDecoration(CirclePagerIndicatorDecoration(imagesList.context, 4f, false))
            imagesList.layoutManager = LinearLayoutManager(imagesList.context, RecyclerView.HORIZONTAL, false)
            // The adapter takes the data source from the provider at this point. bind later pushes
            // photos through the same provider.
            imagesList.adapter = RecyclerAdapter(imagesDataSourceProvider.get())

            animDuration = itemView.resources.getInteger(R.integer.medium_animation_duration).toLong()

            handleBottomSheetChanges()
        }

        private fun handleBottomSheetChanges() {
            // Sheet state is observed on the main thread because the handler changes the view's
            // scale. Stream errors are only logged.
            disposables.add(bottomSheetStateSource
                    .bottomSheetOpen()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { isOpen ->
                                this@ViewBinder.isBottomSheetOpen = isOpen
                                animateNavigationFab()
                            }, Timber::e
                    )
            )
        }

        /**
         * Animates the visibility of the FAB used for navigation
         */
        internal fun animateNavigationFab() {
            // Grows the FAB when the bottom sheet is open and the FAB is not already full size.
            // With the sheet closed, a FAB at exactly full size shrinks to 0. A FAB caught
            // mid-animation, with a scale between 0 and 1, is left alone unless the sheet is open.
            if (isBottomSheetOpen && fabNavigate.scaleX != 1f) {
                fabNavigate.animate()
                        .scaleX(1f).scaleY(1f)
                        .setDuration(animDuration)
                        .setInterpolator(OvershootInterpolator(1f))
                        .start()
                // The flag flips as soon as the animation starts, not when it ends.
                isNavigateButtonOpen = true
            } else if (!isBottomSheetOpen && fabNavigate.scaleX == 1f) {
                fabNavigate.animate()
                        .scaleX(0f).scaleY(0f)
                        .setDuration(animDuration)
                        .setInterpolator(LinearOutSlowInInterpolator())
                        .start()
                isNavigateButtonOpen = false
            }
        }

        @OnClick(R.id.fab_navigate)
        fun onNavigateClicked() {
            // Navigation is requested only when both coordinates are present. If either is
            // missing, the tap does nothing.
            item?.let { item ->
                if(item.access.lat != null && item.access.lng != null) {
                    listener.onNavigateClicked(item.access.lat!!, item.access.lng!!)
                }
            }
        }

        fun bind(item: LocationDetailsHeader) {
            this.item = item

            when {
                // Shows the list when there is at least one location photo or a non-blank owner
                // photo. Location photos win when both exist, and the owner photo alone becomes a
                // single image with id 0.
                item.locationPhotos.isNotEmpty() || (item.ownerPhoto != null && item.ownerPhoto.isNotBlank()) -> {
                    imagesList.visibility = View.VISIBLE
                    if (item.locationPhotos.isNotEmpty())
                        // Each photo is keyed by its index, so three photos get ids 0, 1 and 2.
                        imagesDataSourceProvider.get().setData(item.locationPhotos.mapIndexed { i,
                                                                                                photo -> RecyclerImage(i.toLong(), photo) })
                    else
                        imagesDataSourceProvider.get().setData(listOf(RecyclerImage(0, if(item.ownerPhoto != null) item.ownerPhoto else "")))
                }
                else -> {
                    // With no images, the constraints of the no-image layout replace the row's
                    // current ones on the parent view.
                    imagesList.visibility = View.GONE
                    val set = ConstraintSet()
                    set.clone(parentView.context, R.layout.list_item_location_pois_header_no_image)
                    set.applyTo(parentView)
                    TransitionManager.beginDelayedTransition(parentView)
                }
            }

            // A reused row whose button was open is set to full size at once, without animating.
            if (isNavigateButtonOpen) {
                fabNavigate.scaleX = 1f
                fabNavigate.scaleY = 1f
                fabNavigate.visibility = View.VISIBLE
            }

            accessText.text = item.access.instructions
            nameText.text = item.name
            addressText.text = item.address

            // Clearing first stops translations bound for a previous item from writing their
            // labels or opening text into this reused row.
            itemDisposables.clear()
            itemDisposables.addAll(
            localisationService.translate(ownerLabeledText.findViewById(R.id.tv_label), R.string.label_owner),
            localisationService.translate(openingHoursLabelText.findViewById(R.id.tv_label), R.string.today))

            // The checks run in order: open 24/7, then no hours known, then closed today. Only the
            // last branch formats actual times.
            if (item.isOpen247()) {
                itemDisposables.add(localisationService.bindTranslation(R.string.open_247, this::setOpeningTime))
            }
            else if(item.workingTimes.isEmpty()) {
                itemDisposables.add(localisationService.bindTranslation(R.string.open_hours_unavailable, this::setOpeningTime))
            }
            else if(!item.isOrWillBeOpenToday()) {
                itemDisposables.add(localisationService.bindTranslation(R.string.closed_for_today, this::setOpeningTime))
            }
            else {
                // Uses the short localized style in the app's current locale, so 14:30 becomes
                // 2:30 PM with a US locale.
                val formatter = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT).withLocale(localisationService.getCurrentLocale())
                // Each interval overwrites the value, so with 08:00-12:00 and 14:00-18:00 the
                // second interval is the one left showing.
                item.workingTimes.forEach { interval ->
                    setOpeningTime("${interval.first.format(formatter)} - ${interval.second.format(formatter)}")
                }
            }

            ownerLabeledText.findViewById<TextView>(R.id.tv_value).text = item.owner
            // A null owner hides the whole owner row.
            if (item.owner == null)
                ownerLabeledText.visibility = View.GONE

            if (item.isFavourite)
                // Glide loads the selected or plain favourite drawable into the button, based on
                // the item's flag.
                GlideApp.with(favouriteButton.context).load(R.drawable.ic_favourite_selected).into(favouriteButton)
            else
                GlideApp.with(favouriteButton.context).load(R.drawable.ic_favourite).into(favouriteButton)
        }

        /**
         * Writes into the value view of the opening hours field. It is called both directly and as
         * the translation callback.
         */
        private fun setOpeningTime(time: String) {
            openingHoursLabelText.findViewById<TextView>(R.id.tv_value).text = time
        }
    }
}
