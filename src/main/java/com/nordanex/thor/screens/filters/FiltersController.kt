/*
 * Shows a filter screen for charging points with a minimum-power seek bar, a plug filter list,
 * three charger-attribute switches and one chip per point-of-interest type. Clicks and seek bar
 * moves go to the presenter, while switch states, seek bar progress and chip checks are written
 * back from each emission of filtersService.selectedFilters(). onViewBound builds the switches and
 * binds translations. subscriptions then wires the seek bar, the live filter state, a one-time
 * pairing of POI types with the first filter state that builds the chips, and the instance data
 * that sets the seek bar maximum.
 */
package com.nordanex.thor.screens.filters

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.OnClick

import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.ControllerChangeType
import com.nordanex.thor.R
import com.nordanex.thor.base.BaseController
import com.nordanex.thor.data.formatters.UnitFormatter
import com.nordanex.thor.data.instance_data.InstanceDataRepository
import com.nordanex.thor.database.filters.ChargerAttributeFilter
import com.nordanex.thor.database.filters.FiltersService
import com.nordanex.thor.model.PoiType
import com.nordanex.thor.ui.mappers.PoiTypeMapper
import com.nordanex.thor.views.PaddedItemDecoration
import com.nordanex.thor.views.TitleSummarySwitch
import com.nordanex.thor.views.WrappedHorizontalVerticalButtonsFlow
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.jakewharton.rxbinding2.widget.RxSeekBar
import com.kokaba.poweradapter.adapter.RecyclerAdapter
import com.kokaba.poweradapter.adapter.RecyclerDataSource

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import timber.log.Timber

/**
 * Holds no filter state of its own apart from the seek bar maximum; what the widgets show comes
 * from the filter state stream.
 */
class FiltersController : BaseController() {

    companion object {
        fun newInstance() = FiltersController()
    }

    @Inject
    lateinit var presenter: FiltersPresenter
    @Inject
    lateinit var viewModel: FiltersViewModel
    @Inject
    lateinit var filtersService: FiltersService
    @Inject
    lateinit var dataSource: RecyclerDataSource
    @Inject
    lateinit var poiMapper: PoiTypeMapper
    @Inject
    lateinit var instanceDataRepository: InstanceDataRepository
    @Inject
    lateinit var unitFormatter: UnitFormatter

    @BindView(R.id.seek_bar)
    lateinit var seekBar: SeekBar
    @BindView(R.id.plug_type_list)
    lateinit var filtersList: RecyclerView
    @BindView(R.id.amount_chip_group)
    lateinit var poiChipGroup: ChipGroup
    @BindView(R.id.btn_reset_filters)
    lateinit var btnReset: MaterialButton
    @BindView(R.id.btn_apply_filters)
    lateinit var btnApply: MaterialButton
    @BindView(R.id.tv_min_power_label)
    lateinit var minPowerLabelText: TextView
    @BindView(R.id.tv_plugs_title)
    lateinit var plugsTitleText: TextView
    @BindView(R.id.tv_chargers_title)
    lateinit var chargersTitleText: TextView
    @BindView(R.id.tv_poi_title)
    lateinit var poiTitleText: TextView
    @BindView(R.id.charger_attributes_list)
    lateinit var chargerAttributesList: LinearLayout
    @BindView(R.id.tv_current_power_no_limitations)
    lateinit var currentPowerNoLimitations: TextView
    @BindView(R.id.tv_current_power)
    lateinit var currentPower: TextView
    @BindView(ro.engie.evhub.R.id.f_buttons)
    lateinit var flowButtons: WrappedHorizontalVerticalButtonsFlow

    private lateinit var roamingSwitch: TitleSummarySwitch
    private lateinit var payableSwitch: TitleSummarySwitch
    private lateinit var unavailableSwitch: TitleSummarySwitch
    /**
     * Starts at 50 and is replaced when instance data arrives; the seek bar subscriber compares
     * progress against it to decide whether to prefix the power text with the "≥" sign.
     */
    private var minPowerFilterMaxValue: Int = 50

    override fun layoutRes() = R.layout.screen_filters

    override fun onViewBound(view: View) {
        super.onViewBound(view)
        filtersList.layoutManager = LinearLayoutManager(view.context)
        // The adapter wraps the injected dataSource, so the plug rows come from whatever that
        // source holds rather than from this controller.
        filtersList.adapter = RecyclerAdapter(dataSource)
        filtersList.addItemDecoration(
                PaddedItemDecoration(filtersList.context, 1, 1, true, 56f, 16f))

        // The three switches are lateinit fields that the filter state subscriber writes to, so
        // they have to exist before that subscriber receives its first value.
        populateChargerAttributes()
        localise()
    }

    override fun onChangeStarted(changeHandler: ControllerChangeHandler, changeType: ControllerChangeType) {
        super.onChangeStarted(changeHandler, changeType)
        // Only a pop exit disposes the subscriptions and notifies the presenter; other change
        // types leave them running.
        if (changeType == ControllerChangeType.POP_EXIT) {
            disposables.dispose()
            presenter.onPop()
        }
    }

    /**
     * Returns four independent subscriptions, each observed on the main thread because its
     * handlers touch views, and each logging errors through Timber. In the seek bar chain,
     * debounce holds back rapid drag events for 50 ms and distinctUntilChanged drops repeats, so
     * presenter.onMinPowerChanged runs once per settled new value. The translated unit is looked
     * up per value and paired with it. For example, progress 0 shows the no-limitation label, 22
     * shows "22 " plus the unit, and 50 with a maximum of 50 shows "≥ 50 " plus the unit.
     */
    override fun subscriptions(view: View): Array<Disposable> {
        return arrayOf(
                RxSeekBar.changeEvents(seekBar)
                        .map { it.view().progress }
                        .debounce(50, TimeUnit.MILLISECONDS)
                        .distinctUntilChanged()
                        .flatMap { progress ->
                            localisationService.getTranslation(R.string.kw_unit)
                                    .toObservable()
                                    .map { kwUnit ->
                                        progress to kwUnit
                                    }
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                { (value, unit) ->
                                    if (value == 0) {
                                        currentPowerNoLimitations.visibility = View.VISIBLE
                                        currentPower.visibility = View.GONE
                                    } else {
                                        currentPowerNoLimitations.visibility = View.GONE
                                        currentPower.visibility = View.VISIBLE
                                        // At the maximum the filter means "this power or more"
                                        val fullValueSign = if (value == minPowerFilterMaxValue) "\u2265 " else ""
                                        currentPower.text = "$fullValueSign$value $unit"
                                    }
                                    presenter.onMinPowerChanged(value)
                                },
                                Timber.Forest::e
                        ),
                filtersService
                        .selectedFilters()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                { filtersState ->
                                    roamingSwitch.checked = filtersState.showRoaming
                                    payableSwitch.checked = filtersState.showPayable
                                    unavailableSwitch.checked = filtersState.showUnavailable

                                    // Progress is written only when it differs from the stored
                                    // minPower, so a state that already matches the seek bar does
                                    // not produce another change event for the seek bar chain.
                                    if (seekBar.progress != filtersState.minPower) {
                                        seekBar.progress = filtersState.minPower
                                    }

                                    // Each chip's tag is the PoiType it was built for, and it is
                                    // checked when that type's id is in selectedPoiTypes; before
                                    // the chips exist the loop has no children and does nothing.
                                    for (i in 0 until poiChipGroup.childCount) {
                                        val chip = poiChipGroup.getChildAt(i) as Chip
                                        chip.isChecked = filtersState.selectedPoiTypes.contains((chip.tag as PoiType).id)
                                    }
                                },
                                Timber.Forest::e
                        ),
                Single.zip(
                        viewModel
                                .poiTypes()
                                .firstOrError(),
                        filtersService
                                .selectedFilters()
                                .firstOrError(),
                        BiFunction<List<PoiType>, FiltersState, Pair<List<PoiType>, FiltersState>> { poiTypes, filterState ->
                            poiTypes to filterState
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                { (poiTypes, state) ->
                                    populatePoiTypes(poiTypes)

                                    // This pair is taken from the first emission of each source
                                    // only, so chips are built once; later selection changes reach
                                    // the chips through the filter state subscription above.
                                    for (i in 0 until poiChipGroup.childCount) {
                                        val chip = poiChipGroup.getChildAt(i) as Chip
                                        chip.isChecked = state.selectedPoiTypes.contains((chip.tag as PoiType).id)
                                    }
                                },
                                Timber.Forest::e
                        ),
                instanceDataRepository
                        .getInstanceData()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                { instanceData ->
                                    minPowerFilterMaxValue = instanceData.minPowerFilterMaxValue
                                    // The field is updated before the seek bar maximum, so the
                                    // next progress event compares against the new limit when
                                    // choosing the "≥" prefix.
                                    seekBar.max = instanceData.minPowerFilterMaxValue
                                },
                                { Timber.e(it) }
                        )
        )
    }

    private fun populatePoiTypes(poiTypes: List<PoiType>) {
        // An empty list hides the POI title and chip group; the loop below then adds nothing.
        if (poiTypes.isEmpty()) {
            poiTitleText.visibility = View.GONE
            poiChipGroup.visibility = View.GONE
        }

        var layoutInflater = LayoutInflater.from(poiChipGroup.context)
        poiTypes.forEach {
            // With attachToRoot set to true, inflate returns the group instead of the new view, so
            // the chip is taken as the group's last child.
            layoutInflater.inflate(R.layout.list_item_poi_chip, poiChipGroup, true)
            val chip = poiChipGroup.getChildAt(poiChipGroup.childCount - 1) as Chip
            chip.chipIcon = ContextCompat.getDrawable(chip.context, poiMapper.getPoiTypeIcon(it.poiType))
            chip.chipIconTint = ContextCompat.getColorStateList(chip.context, R.color.stroke_chip_state_list)
            // The click handler reads the PoiType from the view tag when clicked, and the tag is
            // set just below, before any click can happen.
            chip.setOnClickListener { view ->
                presenter.onPoiClicked((view.tag as PoiType))
            }
            chip.tag = it
            // The translation binding is added to the controller's disposables, so it is disposed
            // together with the subscriptions when the screen is popped.
            disposables.add(localisationService
                    .bindTranslation(poiMapper.getPoiTitle(it.poiType)) { title -> chip.text = title })
        }
    }

    /**
     * Builds the switches in a fixed order: roaming, payable, unavailable. The first two get the
     * divider background and the last does not. A click only reports the attribute to the
     * presenter; the switch's checked value is set from the filter state stream.
     */
    private fun populateChargerAttributes() {
        TitleSummarySwitch(chargerAttributesList.context, null).apply {
            bindTranslate(findViewById(R.id.tv_title), R.string.filters_roaming_title)
            bindTranslate(findViewById(R.id.tv_summary), R.string.filters_roaming_desc)
            setOnClickListener {
                presenter.onChargerAttributeChanged(ChargerAttributeFilter.ROAMING)
            }
            setBackgroundResource(R.drawable.divider_rect)
            roamingSwitch = this
        }.run { chargerAttributesList.addView(this) }
        TitleSummarySwitch(chargerAttributesList.context, null).apply {
            bindTranslate(findViewById(R.id.tv_title), R.string.filters_payable_title)
            bindTranslate(findViewById(R.id.tv_summary), R.string.filters_payable_desc)
            setOnClickListener {
                presenter.onChargerAttributeChanged(ChargerAttributeFilter.PAYABLE)
            }
            setBackgroundResource(R.drawable.divider_rect)
            payableSwitch = this
        }.run { chargerAttributesList.addView(this) }
        TitleSummarySwitch(chargerAttributesList.context, null).apply {
            bindTranslate(findViewById(R.id.tv_title), R.string.filters_unavailable_title)
            bindTranslate(findViewById(R.id.tv_summary), R.string.filters_unavailable_desc)
            setOnClickListener {
                presenter.onChargerAttributeChanged(ChargerAttributeFilter.UNAVAILABLE)
            }
            unavailableSwitch = this
        }.run { chargerAttributesList.addView(this) }
    }

    private fun localise() {
        bindTranslate(minPowerLabelText, R.string.min_power)
        bindTranslate(plugsTitleText, R.string.plugs_title)
        bindTranslate(chargersTitleText, R.string.charger_attributes_title)
        bindTranslate(poiTitleText, R.string.poi_title)
        // Whenever either button label is translated, the flow is asked to rearrange with the
        // button whose text just changed passed first, since a longer label may no longer fit
        // beside the other button.
        bindTranslate(R.string.reset_btn) {
            btnReset.text = it
            flowButtons.rearrangeButtonsIfNeeded(btnReset, btnApply)
        }
        bindTranslate(R.string.apply_btn) {
            btnApply.text = it
            flowButtons.rearrangeButtonsIfNeeded(btnApply, btnReset)
        }
        bindTranslate(currentPowerNoLimitations, R.string.no_limitations)
    }

    @OnClick(R.id.btn_reset_filters)
    fun onBtnResetClicked() {
        // Reset is left to the presenter; the widgets change when the resulting filter state is
        // emitted.
        presenter.onReset()
    }

    @OnClick(R.id.btn_apply_filters)
    fun onBtnApplyClicked() {
        // Apply is forwarded unchanged; this controller does not read the widget values itself.
        presenter.onApplyClicked()
    }
}
