/*
 * A screen that shows one user vehicle and lets the user edit, add or delete it: brand and model
 * title, model version, battery capacity, range, and the AC and DC charging setups. The view
 * model's streams fill the fields, and its edit-state stream switches all views between read-only
 * and editable modes. User actions go to the presenter: the edit toolbar button, a model-version
 * choice, a confirmed delete, and a save with a rebuilt details object. The plug spinners store
 * list positions rather than connector ids. Both loading and saving filter the connector list with
 * getAC/getDC, so a position maps to the same connector in each.
 */
package com.nordanex.thor.screens.vehicle.edit

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.Switch
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import butterknife.BindView
import butterknife.OnClick

import com.borjabravo.readmoretextview.ReadMoreTextView
import com.nordanex.thor.R
import com.nordanex.thor.base.BaseController
import com.nordanex.thor.data.formatters.UnitFormatter
import com.nordanex.thor.model.ChargingTypeEnum
import com.nordanex.thor.model.ConnectorType
import com.nordanex.thor.model.bodies.wrapIdInObject
import com.nordanex.thor.model.vehicles.UserVehicleDetails
import com.nordanex.thor.model.vehicles.VehicleDetails
import com.nordanex.thor.screens.status_indicators.Popup
import com.nordanex.thor.screens.status_indicators.PopupType
import com.nordanex.thor.ui.ScreenNavigator
import com.nordanex.thor.util.SpinnerArrayAdapter
import com.nordanex.thor.util.SpinnerArrayAdapterItem
import com.nordanex.thor.util.extensions.hideSoftKeyboard
import com.nordanex.thor.util.extensions.setNavIcon
import com.nordanex.thor.util.extensions.toLocaleAwareFloat
import com.nordanex.thor.util.extensions.visibilityFromBoolean
import com.nordanex.thor.views.ButtonManagingToolbar
import com.nordanex.thor.views.ExtendedTextInputEditText
import com.nordanex.thor.views.MaterialSpinner
import com.nordanex.thor.views.TitleSummarySwitch
import com.nordanex.thor.views.WrappedHorizontalVerticalButtonsFlow
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class VehicleEditController(bundle: Bundle) : BaseController(bundle) {

    companion object {
        const val VEHICLE_MODEL_ID_KEY = "vehicle_brand_id"
        const val USER_VEHICLE_ID_KEY = "user_vehicle_id"

        /**
         * A null id is stored as -1L because a Bundle cannot hold a null long. For example,
         * newInstance(null, 7) puts -1 under the user vehicle key and 7 under the model key.
         */
        fun newInstance(
                userVehicleId: Long?,
                vehicleModelId: Long?
        ): VehicleEditController {
            val bundle = Bundle()
            bundle.putLong(VEHICLE_MODEL_ID_KEY, vehicleModelId ?: -1L)
            bundle.putLong(USER_VEHICLE_ID_KEY, userVehicleId ?: -1L)
            return VehicleEditController(bundle)
        }
    }

    /**
     * Its item values are positions in the AC-filtered connector list, not connector ids; the DC
     * spinner below works the same way on the DC list.
     */
    @BindView(R.id.sp_plug_type_ac)
    lateinit var acPlugTypeSpinner: MaterialSpinner<Long>

    @BindView(R.id.sp_plug_type_dc)
    lateinit var dcPlugTypeSpinner: MaterialSpinner<Long>

    @BindView(ro.engie.evhub.R.id.toolbar)
    lateinit var toolbar: ButtonManagingToolbar

    @BindView(R.id.et_max_power_ac)
    lateinit var maxPowerAcText: ExtendedTextInputEditText

    @BindView(R.id.til_max_power_ac)
    lateinit var maxPowerAcTil: TextInputLayout

    @BindView(R.id.et_max_power_dc)
    lateinit var maxPowerDcText: ExtendedTextInputEditText

    @BindView(R.id.til_max_power_dc)
    lateinit var maxPowerDcTil: TextInputLayout

    @BindView(R.id.btn_save)
    lateinit var saveButton: MaterialButton

    @BindView(ro.engie.evhub.R.id.btn_remove)
    lateinit var deleteButton: MaterialButton

    @BindView(R.id.sw_dc_connector_enabled)
    lateinit var dcEnabledSwitch: TitleSummarySwitch

    @BindView(R.id.sw_ac_connector_enabled)
    lateinit var acEnabledSwitch: TitleSummarySwitch

    @BindView(R.id.spinner_year)
    lateinit var modelSpinner: MaterialSpinner<VehicleDetails>

    @BindView(R.id.et_range)
    lateinit var rangeText: ExtendedTextInputEditText

    @BindView(R.id.til_range)
    lateinit var rangeTil: TextInputLayout

    @BindView(R.id.et_capacity)
    lateinit var capacityText: ExtendedTextInputEditText

    @BindView(R.id.til_capacity)
    lateinit var capacityTil: TextInputLayout

    @BindView(R.id.tv_vehicle_model)
    lateinit var vehicleModelText: TextView

    /**
     * Nullable because the toolbar creates it at runtime in onViewBound rather than it being bound
     * from the layout.
     */
    private var editButton: ImageButton? = null

    @BindView(ro.engie.evhub.R.id.f_buttons)
    lateinit var flowButtons: WrappedHorizontalVerticalButtonsFlow

    @BindView(R.id.loading_indicator)
    lateinit var progressView: View

    @Inject
    lateinit var screenNavigator: ScreenNavigator

    @Inject
    lateinit var presenter: VehicleEditPresenter

    @Inject
    lateinit var viewModel: VehicleEditViewModel

    @Inject
    lateinit var unitFormatter: UnitFormatter

    /**
     * Groups the four numeric inputs so the viewing and edit modes can toggle their editability in
     * one pass.
     */
    private lateinit var editTexts: Array<ExtendedTextInputEditText>

    override fun layoutRes(): Int = R.layout.screen_vehicle_edit

    override fun onViewBound(view: View) {
        // init texts
        editTexts = arrayOf(rangeText, capacityText, maxPowerAcText, maxPowerDcText)
        // The save and delete labels rearrange the button flow whenever their text changes,
        // because a longer translation may no longer fit both buttons side by side.
        with(localisationService) {
            bindTranslation(R.string.save_btn) {
                saveButton.text = it
                flowButtons.rearrangeButtonsIfNeeded(saveButton, deleteButton)
            }
            bindTranslation(R.string.delete_btn) {
                deleteButton.text = it
                flowButtons.rearrangeButtonsIfNeeded(deleteButton, saveButton)
            }
            disposables.addAll(
                    bindTranslation(R.string.capacity) { capacityTil.hint = it },
                    bindTranslation(R.string.range) { rangeTil.hint = it },
                    bindTranslation(R.string.max_power) { maxPowerAcTil.hint = it },
                    bindTranslation(R.string.max_power) { maxPowerDcTil.hint = it },
                    bindTranslation(R.string.ac_charging) { acEnabledSwitch.findViewById<TextView>(R.id.tv_title).text = it },
                    bindTranslation(R.string.dc_charging) { dcEnabledSwitch.findViewById<TextView>(R.id.tv_title).text = it },
                    bindTranslation(R.string.ac_charging_enable_description) { acEnabledSwitch.findViewById<ReadMoreTextView>(R.id.tv_summary).text = it },
                    bindTranslation(R.string.dc_charging_enable_description) { dcEnabledSwitch.findViewById<ReadMoreTextView>(R.id.tv_summary).text = it },
                    bindTranslation(R.string.km_unit) { rangeText.setSuffix(it) },
                    bindTranslation(R.string.kwh_unit) { capacityText.setSuffix(it) },
                    bindTranslation(R.string.kw_unit) { maxPowerAcText.setSuffix(it) },
                    bindTranslation(R.string.kw_unit) { maxPowerDcText.setSuffix(it) }
            )
            modelSpinner bindTranslate R.string.vehicle_version
            acPlugTypeSpinner bindTranslate R.string.plugs_title
            dcPlugTypeSpinner bindTranslate R.string.plugs_title
        }

        toolbar.setNavIcon(R.drawable.ic_back)
        toolbar.setNavigationOnClickListener {
            screenNavigator.pop()
        }
        toolbar bindTranslate R.string.vehicle_title

        // Toggling either switch shows or hides that charging type's power field and plug spinner
        // through setSupportsAc/setSupportsDc.
        acEnabledSwitch.findViewById<Switch>(R.id.sw_setting).setOnCheckedChangeListener { _, isChecked ->
            setSupportsAc(isChecked)
        }

        dcEnabledSwitch.findViewById<Switch>(R.id.sw_setting).setOnCheckedChangeListener { _, isChecked ->
            setSupportsDc(isChecked)
        }

        editButton = toolbar.addImageButton(R.drawable.ic_edit).also {
            it!!.setOnClickListener {
                presenter.onEditButtonClicked()
            }
        }
    }

    /**
     * Replaces any earlier listener on each call, so the version subscription can run again
     * safely; each user choice is passed on as the selected VehicleDetails.
     */
    private fun setModelSpinnerListener() {
        modelSpinner.setOnSelectionListener(object : MaterialSpinner.MaterialSpinnerListener<VehicleDetails> {
            override fun itemSelected(item: SpinnerArrayAdapterItem<VehicleDetails>?) {
                item?.let { presenter.onModelSelected(it.value) }
            }
        })
    }

    /**
     * Each stream is moved to the main thread before it touches views; combineLatest emits only
     * once both of its sources have emitted, and again when either one changes.
     */
    override fun subscriptions(view: View): Array<Disposable> = arrayOf(
            Observable.combineLatest(
                    viewModel.vehicleDetails(),
                    viewModel.connectorTypes(),
                    BiFunction { vd: UserVehicleDetails, connectorTypes: List<ConnectorType> -> vd to connectorTypes }
            )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { (vehicleDetails, connectorTypes) ->
                        vehicleModelText.text = vehicleDetails.vehicleBrand.title + ", " + vehicleDetails.vehicleModel.title
                        // String.format without a Locale uses the device default, so 52.0 may show
                        // as "52.0" or "52,0"; saving reads it back with toLocaleAwareFloat.
                        capacityText.setText(String.format("%.1f", vehicleDetails.batteryCapacity))
                        rangeText.setText(vehicleDetails.maximumRange.toString())

                        setSupportsAc(vehicleDetails.acConnectorType != null)
                        val acTypes = getAC(connectorTypes)
                        setSpinnerAdapter(acPlugTypeSpinner, acTypes.map { it.plugName })
                        // indexOfFirst gives -1 when no AC connector matches. Because
                        // setSpinnerAdapter uses positions as item ids, a found index can be
                        // selected directly by id.
                        val selectedAcIdx = acTypes.indexOfFirst { it.id == vehicleDetails.acConnectorType?.id?.toInt() }
                        if (vehicleDetails.acConnectorType != null) {
                            // Worked example: 16 A on 3 phases gives 16 × 3 × 230 / 1000 = 11.04,
                            // shown as "11.0". A null current shows "0.0".
                            maxPowerAcText.setText(String.format("%.1f", (vehicleDetails.maxChargingCurrentAC
                                    ?: 0f) * vehicleDetails.numberOfPhases * 230 / 1000)) // kW from current, phase count and 230 V
                            acPlugTypeSpinner.selectObjectById(selectedAcIdx.toLong())
                        }

                        // A vehicle without a DC connector only hides the DC fields. The switch
                        // keeps its current checked state, because setSupportsDc(false) never
                        // unchecks it.
                        setSupportsDc(vehicleDetails.dcConnectorType != null)
                        val dcTypes = getDC(connectorTypes)
                        setSpinnerAdapter(dcPlugTypeSpinner, dcTypes.map { it.plugName })
                        val selectedDcIdx = dcTypes.indexOfFirst { it.id == vehicleDetails.dcConnectorType?.id?.toInt() }
                        if (vehicleDetails.dcConnectorType != null) {
                            maxPowerDcText.setText(String.format("%.1f", vehicleDetails.maxChargingPowerDC))
                            dcPlugTypeSpinner.selectObjectById(selectedDcIdx.toLong())
                        }
                    },
            Observable.combineLatest(
                    viewModel.modelVersions(),
                    viewModel.vehicleDetails(),
                    BiFunction { vm: List<VehicleDetails>, vd: UserVehicleDetails -> vm to vd })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { (versions, details) ->
                                with(modelSpinner.context) {
                                    // Version items show as "title (yearFrom)" and use the version
                                    // id as their item id, so the spinner can be matched against
                                    // details.id below.
                                    modelSpinner.setAdapter(SpinnerArrayAdapter(modelSpinner.context, versions.map { v ->
                                        SpinnerArrayAdapterItem(
                                                v,
                                                "${v.title} (${v.yearFrom})",
                                                { v.id }
                                        )
                                    }))
                                }
                                modelSpinner.selectObjectById(details.id)
                                // The listener is attached only after the programmatic selection
                                // above, so that selection is applied before any listener is
                                // present.
                                setModelSpinnerListener()
                            },
                            { it.printStackTrace() }
                    ),
            viewModel.loading()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        // While loading, both action buttons are disabled and the progress view is
                        // shown; they are re-enabled when the stream emits false.
                        saveButton.isEnabled = !it
                        deleteButton.isEnabled = !it
                        progressView.visibilityFromBoolean(it)
                    },
            viewModel.editState()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { state ->
                        when (state) {
                            VehicleEditState.VIEWING -> setViewsPropertiesForViewing()
                            VehicleEditState.EDIT -> setViewsPropertiesForEdit()
                            // Adding reuses the edit layout and then hides delete, because there
                            // is no stored vehicle to remove yet.
                            VehicleEditState.ADDING -> setViewsPropertiesForEdit().also { deleteButton.visibility = View.GONE }
                        }
                    },
            viewModel.saveError()
                    .flatMap { localisationService.getTranslation(it).toObservable() }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { activityViewModel.onPopup().accept(Popup(PopupType.ERROR, it)) }
    )

    /**
     * Edit mode makes every input and spinner editable and shows both charging switches in full
     * (title and summary), whatever their checked state. Save and delete appear and the toolbar
     * edit button is hidden.
     */
    private fun setViewsPropertiesForEdit() {
        editTexts.forEach { it.setEdittable(true) }
        acEnabledSwitch.setTitleOnly(false)
        dcEnabledSwitch.setTitleOnly(false)
        acEnabledSwitch.visibility = View.VISIBLE
        dcEnabledSwitch.visibility = View.VISIBLE
        modelSpinner.setEdittable(true)
        acPlugTypeSpinner.setEdittable(true)
        dcPlugTypeSpinner.setEdittable(true)
        saveButton.visibility = View.VISIBLE
        deleteButton.visibility = View.VISIBLE
        editButton?.visibility = View.GONE
    }

    /**
     * Viewing mode is the read-only mirror of edit mode. Switches show their title only, and a
     * switch stays visible only when its charging type is on, so an unsupported type disappears
     * entirely.
     */
    private fun setViewsPropertiesForViewing() {
        editTexts.forEach { it.setEdittable(false) }

        acEnabledSwitch.setTitleOnly(true)
        dcEnabledSwitch.setTitleOnly(true)

        acEnabledSwitch.visibilityFromBoolean(acEnabledSwitch.isChecked)
        dcEnabledSwitch.visibilityFromBoolean(dcEnabledSwitch.isChecked)

        // Only the range layout has focus turned off here; the other inputs rely on
        // setEdittable(false) alone.
        rangeTil.isFocusable = false
        rangeTil.isFocusableInTouchMode = false

        modelSpinner.setEdittable(false)
        acPlugTypeSpinner.setEdittable(false)
        dcPlugTypeSpinner.setEdittable(false)
        saveButton.visibility = View.GONE
        deleteButton.visibility = View.GONE
        editButton?.visibility = View.VISIBLE
    }

    // spinner items are identified by their position in the list
    private fun setSpinnerAdapter(target: MaterialSpinner<Long>, values: List<String>) {
        with(target.context) {
            target.setAdapter(SpinnerArrayAdapter(target.context, values.mapIndexed { index, elem ->
                SpinnerArrayAdapterItem(index.toLong(), elem, { index.toLong() })
            }))
        }
    }

    /**
     * Showing AC also checks its switch. This is how loaded data marks AC as supported, and it
     * matters because validation and saving read the switch state.
     */
    private fun setSupportsAc(isVisible: Boolean) {
        if (!isVisible) {
            maxPowerAcTil.visibility = View.GONE
            acPlugTypeSpinner.visibility = View.GONE
        } else {
            acEnabledSwitch.isChecked = true
            acEnabledSwitch.visibility = View.VISIBLE
            maxPowerAcTil.visibility = View.VISIBLE
            acPlugTypeSpinner.visibility = View.VISIBLE
        }
    }

    /**
     * Mirrors setSupportsAc for the DC switch, power field and plug spinner.
     */
    private fun setSupportsDc(isVisible: Boolean) {
        if (!isVisible) {
            maxPowerDcTil.visibility = View.GONE
            dcPlugTypeSpinner.visibility = View.GONE
        } else {
            dcEnabledSwitch.isChecked = true
            dcEnabledSwitch.visibility = View.VISIBLE
            maxPowerDcTil.visibility = View.VISIBLE
            dcPlugTypeSpinner.visibility = View.VISIBLE
        }
    }

    @OnClick(R.id.btn_remove)
    fun onDeleteClicked(view: View) {
        // The three dialog texts are fetched together on the io scheduler, and the dialog opens
        // only after all of them arrive. The negative button has no listener, so it just closes
        // the dialog; only the positive button calls the presenter.
        disposables.add(
                Single.zip(
                        localisationService.getTranslation(R.string.confirm_delete_vehicle_message),
                        localisationService.getTranslation(R.string.cancel_btn),
                        localisationService.getTranslation(R.string.delete_btn),
                        Function3 { message: String, neutral: String, positive: String -> Triple(message, neutral, positive) }
                )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { (message, neutral, positive) ->
                            AlertDialog.Builder(view.context)
                                    .setMessage(message)
                                    .setNegativeButton(neutral, null)
                                    .setPositiveButton(positive) { _, _ -> presenter.onDeleteClicked() }
                                    .show()
                        }
        )
    }

    @OnClick(R.id.btn_save)
    fun onSaveClicked(view: View) {
        // Every check runs even after one fails, so all invalid fields show their errors at once.
        // The AC and DC power fields are checked only when their switch is on.
        var datasetIsValid = true
        if (!rangeText.isFloat()) {
            datasetIsValid = false
            rangeText bindTranslateError R.string.error_range_value
        }
        if (!capacityText.isFloat()) {
            datasetIsValid = false
            capacityText bindTranslateError R.string.error_capacity_value
        }
        if (acEnabledSwitch.isChecked && !maxPowerAcText.isFloat()) {
            datasetIsValid = false
            maxPowerAcText bindTranslateError R.string.error_power
        }
        if (dcEnabledSwitch.isChecked && !maxPowerDcText.isFloat()) {
            datasetIsValid = false
            maxPowerDcText bindTranslateError R.string.error_power
        }

        // take(1) uses only the latest connector list and vehicle details and then completes, so
        // later emissions from those streams cannot trigger another save.
        if (datasetIsValid) {
            disposables.add(
                    Observable.combineLatest(
                            viewModel.connectorTypes(),
                            viewModel.vehicleDetails(),
                            BiFunction { ct: List<ConnectorType>, vd: UserVehicleDetails -> ct to vd }
                    )
                            .take(1)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe { (connectorTypes, existingDetails) ->
                                saveButton.hideSoftKeyboard()
                                // The save keeps every field of the loaded details except the
                                // edited ones. Range is parsed as a float and truncated, so
                                // "250.7" is saved as 250.
                                presenter.onSaveClicked(
                                        existingDetails.copy(
                                                batteryCapacity = capacityText.text.toString().toLocaleAwareFloat(),
                                                maximumRange = rangeText.text.toString().toLocaleAwareFloat().toInt(),
                                                acConnectorType = if (acEnabledSwitch.isChecked) acPlugTypeSpinner.selectedObject?.value?.let { spid -> wrapIdInObject(getAC(connectorTypes)[spid.toInt()].id) } else null,
                                                dcConnectorType = if (dcEnabledSwitch.isChecked) dcPlugTypeSpinner.selectedObject?.value?.let { spid -> wrapIdInObject(getDC(connectorTypes)[spid.toInt()].id) } else null,
                                                maxChargingPowerDC = if (dcEnabledSwitch.isChecked) maxPowerDcText.text.toString().toLocaleAwareFloat() else null,
                                                maxChargingCurrentAC = if (acEnabledSwitch.isChecked) maxPowerAcText.text.toString().toLocaleAwareFloat() else null,
                                                standardsCompatibility = existingDetails.standardsCompatibility.copy(
                                                        supportsAc = acEnabledSwitch.isChecked,
                                                        supportsDc = dcEnabledSwitch.isChecked
                                                )
                                        )
                                )
                            }
            )
        }
    }

    /**
     * filter keeps the input order, which keeps spinner positions and connector indexes aligned
     * between loading and saving.
     */
    private fun getAC(connectors: List<ConnectorType>): List<ConnectorType> =
            connectors.filter { it.chargingType == ChargingTypeEnum.AC }

    private fun getDC(connectors: List<ConnectorType>): List<ConnectorType> =
            connectors.filter { it.chargingType == ChargingTypeEnum.DC }
}
