/*
 * Shows the details of one finished charging session and lets the user open a dispute or download
 * its invoice. The injected view model supplies three streams (loading, error, session), each
 * observed on the main thread in subscriptions. Each stream shows or hides the shared
 * groupMainElements array, which onViewBound builds. The session stream also fills every labeled
 * row, the coupon section, max power, total cost and the invoice button. It caches the latest
 * session in item, and the two click handlers read item to pass ids or the session to the
 * presenter. The toolbar's back listener is set on attach and cleared on detach.
 */
package com.nordanex.thor.screens.session.details

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import butterknife.BindView
import butterknife.OnClick

import com.nordanex.thor.R
import com.nordanex.thor.base.BaseController
import com.nordanex.thor.data.formatters.UnitFormatter
import com.nordanex.thor.model.sessions.PastSessionDetails
import com.nordanex.thor.ui.ScreenNavigator
import com.nordanex.thor.util.GlideApp
import com.nordanex.thor.util.extensions.capacityToString
import com.nordanex.thor.util.extensions.format
import com.nordanex.thor.util.extensions.powerToString
import com.nordanex.thor.util.extensions.setNavIcon
import com.nordanex.thor.util.extensions.toZonedLocalizedDate
import com.nordanex.thor.util.extensions.toZonedLocalizedTime
import com.nordanex.thor.util.extensions.visibilityFromBoolean
import com.nordanex.thor.views.LabeledTextView
import com.google.android.material.button.MaterialButton

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import javax.inject.Inject

import org.threeten.bp.Duration
import org.threeten.bp.format.FormatStyle

class PastSessionDetailsController(bundle: Bundle) : BaseController(bundle) {
    companion object {
        const val SESSION_ID_KEY = "session_id_key"
        /**
         * Packs the session id into the bundle under SESSION_ID_KEY; this class never reads the
         * key back itself.
         */
        fun newInstance(sessionId: Long) = PastSessionDetailsController(Bundle().also {
            it.putLong(SESSION_ID_KEY, sessionId)
        })
    }

    @Inject
    lateinit var presenter: PastSessionDetailsPresenter

    @Inject
    lateinit var viewModel: PastSessionDetailsViewModel

    @Inject
    lateinit var unitFormatter: UnitFormatter

    @Inject
    lateinit var screenNavigator: ScreenNavigator

    @BindView(ro.engie.evhub.R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.tv_location_name)
    lateinit var locationNameText: TextView

    @BindView(R.id.tv_start_charging_date)
    lateinit var startChargingDateText: TextView

    @BindView(R.id.tv_address)
    lateinit var addressText: TextView

    @BindView(R.id.ltv_start)
    lateinit var ltvStart: LabeledTextView

    @BindView(R.id.ltv_duration)
    lateinit var ltvDuration: LabeledTextView

    @BindView(R.id.ltv_charging_type)
    lateinit var ltvChargingType: LabeledTextView

    @BindView(R.id.ltv_energy_charged)
    lateinit var ltvEnergyCharged: LabeledTextView

    @BindView(R.id.ltv_full_price)
    lateinit var ltvFullPrice: LabeledTextView

    @BindView(R.id.ltv_discount)
    lateinit var ltvDiscount: LabeledTextView

    @BindView(R.id.ltv_coupon)
    lateinit var ltvCoupon: LabeledTextView

    @BindView(ro.engie.evhub.R.id.iv_divider)
    lateinit var dividerImage: ImageView

    @BindView(R.id.tv_coupon_description)
    lateinit var couponDescriptionText: TextView

    @BindView(R.id.ltv_max_power)
    lateinit var ltvMaxPower: LabeledTextView

    @BindView(R.id.tv_total_cost)
    lateinit var totalCostText: TextView

    @BindView(R.id.tv_coupon)
    lateinit var couponText: TextView

    @BindView(R.id.btn_dispute)
    lateinit var disputeBtn: MaterialButton

    @BindView(R.id.btn_invoice)
    lateinit var invoiceBtn: MaterialButton

    @BindView(R.id.tv_total_cost_label)
    lateinit var totalCostLabelText: TextView

    @BindView(R.id.loading_indicator)
    lateinit var progressView: View

    @BindView(R.id.tv_error)
    lateinit var errorText: TextView

    @BindView(R.id.iv_coupon)
    lateinit var couponImage: ImageView

    /**
     * Views that loading, error and session emissions hide or show as one unit; it is lateinit, so
     * using it before onViewBound throws UninitializedPropertyAccessException.
     */
    private lateinit var groupMainElements: Array<View>

    /**
     * Stays null until the first session emission, so both click handlers must cope with null.
     */
    private var item: PastSessionDetails? = null

    override fun layoutRes() = R.layout.screen_past_session_details

    override fun onViewBound(view: View) {
        super.onViewBound(view)
        // ltvCoupon, couponDescriptionText, dividerImage, ltvMaxPower, errorText and progressView
        // are deliberately left out; their visibility is set case by case elsewhere.
        groupMainElements = arrayOf(couponImage,locationNameText,addressText, startChargingDateText, ltvStart, ltvDuration,
            ltvChargingType, ltvEnergyCharged, ltvFullPrice, ltvDiscount, totalCostLabelText, totalCostText,
            couponText,disputeBtn,invoiceBtn)

        // Each LabeledTextView holds its own tv_label and tv_value children, found by id inside
        // that row.
        bindTranslate(ltvStart.findViewById(R.id.tv_label), R.string.start)
        bindTranslate(ltvDuration.findViewById(R.id.tv_label), R.string.duration)
        bindTranslate(ltvChargingType.findViewById(R.id.tv_label), R.string.charging_type)
        bindTranslate(ltvEnergyCharged.findViewById(R.id.tv_label), R.string.energy_charged)
        bindTranslate(ltvFullPrice.findViewById(R.id.tv_label), R.string.full_price)
        bindTranslate(ltvDiscount.findViewById(R.id.tv_label), R.string.discount)
        bindTranslate(totalCostLabelText,R.string.total_cost)
        bindTranslate(disputeBtn,R.string.dispute)
        bindTranslate(invoiceBtn,R.string.invoice)
        // OR-ing keeps the existing paint flags and only adds the underline.
        totalCostText.paintFlags = totalCostText.paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }

    override fun onAttach(view: View) {
        bindTranslate(toolbar, R.string.session)
        toolbar.setNavIcon(R.drawable.ic_back)
        // The listener is removed in onDetach, so each attach must set it again.
        toolbar.setNavigationOnClickListener {
            screenNavigator.pop()
        }

    }

    override fun onDetach(view: View) {
        toolbar.setNavigationOnClickListener(null)
    }

    override fun subscriptions(view: View): Array<Disposable> {
        return arrayOf(
            viewModel.loading()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // True shows the spinner and hides the content; false only hides the spinner,
                    // so the content stays hidden until a session emission shows it.
                    progressView.visibilityFromBoolean(it)
                    if (it) {
                        groupMainElements.forEach {view ->
                            view.visibility = View.GONE
                        }
                    }
                },

            viewModel.error()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe{
                    // -1 means there is no error to show
                    if (it != -1){
                        // An error hides the content but nothing here shows it again when -1
                        // arrives; only a later session emission does.
                        errorText.visibility = View.VISIBLE
                        groupMainElements.forEach {view ->
                            view.visibility = View.GONE
                        }
                        // The emitted value is a string resource id, passed straight to
                        // bindTranslate.
                        bindTranslate(errorText, it)
                    } else {
                        errorText.visibility = View.GONE
                    }
                },


            viewModel.session()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Stored first so the click handlers always act on the most recently shown
                // session.
                item = it
                groupMainElements.forEach {view ->
                    view.visibility = View.VISIBLE
                }
                // The image is shown only when a coupon was used and its URL is non-blank; every
                // other case sets GONE, overriding the group-wide VISIBLE above.
                if (it.usedCoupon) {
                    if (it.couponImage.isNullOrBlank().not()) {
                        couponImage.visibility = View.VISIBLE
                        GlideApp.with(couponImage).load(it.couponImage).into(couponImage)
                    } else couponImage.visibility = View.GONE
                }else {
                    couponImage.visibility = View.GONE
                }
                locationNameText.text = it.locationName
                // A missing address shows "/" instead of leaving the text empty.
                val address = it.address?.simplified ?: "/"
                addressText.text = address
                startChargingDateText.text = it.chargingFrom
                    .toZonedLocalizedDate(
                        FormatStyle.SHORT,
                        localisationService.currentLocale
                    )

                ltvStart.findViewById<TextView>(R.id.tv_value).text = it.chargingFrom
                    .toZonedLocalizedTime(
                        FormatStyle.MEDIUM,
                        localisationService.currentLocale
                    )

                // Measured from chargingFrom to chargingTo; for example, 10:00 to 11:30 gives 90
                // minutes, and an end before the start gives a negative duration.
                val duration = Duration.between(it.chargingFrom, it.chargingTo)
                ltvDuration.findViewById<TextView>(R.id.tv_value).text = duration.format()

                ltvChargingType.findViewById<TextView>(R.id.tv_value).text = it.chargingType?.name ?: ""

                // The formatted capacity arrives through the callback rather than as a return
                // value, so the row's text is written inside it.
                capacityToString(disposables, unitFormatter, it.energyConsumed.toFloat()) { capacity ->
                    ltvEnergyCharged.findViewById<TextView>(R.id.tv_value).text = capacity
                }

                if (it.usedCoupon) {
                    // The paid total excludes the discount, so full price adds it back: totalCost
                    // 40.0 with couponDiscount 10.0 shows discount 10.00 and full price 50.00
                    // followed by the currency. A null discount counts as 0.0, making full price
                    // equal the total. String.format uses the default locale, so the decimal
                    // separator may be a comma.
                    ltvDiscount.findViewById<TextView>(R.id.tv_value).text = String.format("%.2f " + it.currency, it.couponDiscount ?: 0.0)
                    ltvFullPrice.findViewById<TextView>(R.id.tv_value).text = String.format("%.2f " + it.currency, it.totalCost + (it.couponDiscount ?: 0.0))
                    ltvDiscount.visibility = View.VISIBLE
                    ltvFullPrice.visibility = View.VISIBLE
                    ltvCoupon.visibility = View.VISIBLE
                    couponDescriptionText.visibility = View.VISIBLE
                    bindTranslate(ltvCoupon.findViewById(R.id.tv_label), R.string.coupon)
                    ltvCoupon.findViewById<TextView>(R.id.tv_value).text =  it.couponTitle
                    couponDescriptionText.text = it.couponDesc
                } else {
                    // Without a coupon, every coupon-related row and the divider are hidden.
                    ltvCoupon.visibility = View.GONE
                    ltvDiscount.visibility = View.GONE
                    dividerImage.visibility = View.GONE
                    ltvFullPrice.visibility = View.GONE
                    couponDescriptionText.visibility = View.GONE
                }
                // Max power is a row of its own and outside the group, so both branches must set
                // its visibility explicitly.
                if (it.maxActivePower != null) {
                    bindTranslate(ltvMaxPower.findViewById(R.id.tv_label), R.string.max_power)
                    powerToString(disposables, unitFormatter, it.maxActivePower!!.toFloat()) { power ->
                        ltvMaxPower.findViewById<TextView>(R.id.tv_value).text = power
                    }
                    ltvMaxPower.visibility = View.VISIBLE
                } else {
                    ltvMaxPower.visibility = View.GONE
                }
                // Compares exactly with 0.0: only a total of exactly zero shows the translated
                // free text; 0.001 prints as 0.00 plus the currency.
                if (it.totalCost != 0.0) {
                    totalCostText.text = String.format("%.2f " + it.currency, it.totalCost)
                } else {
                    bindTranslate(totalCostText,R.string.free)
                }
                // Needs an invoice id and at least one source flag that is exactly true; a null
                // flag counts as false. For example, an id with invoiceFromOcean null and
                // invoiceFromAccounting true shows the button.
                if (it.invoiceId != null &&  (it.invoiceFromOcean == true || it.invoiceFromAccounting == true)) {
                    invoiceBtn.visibility = View.VISIBLE
                } else {
                    invoiceBtn.visibility = View.GONE
                }

            }
        )
    }
    @OnClick(R.id.btn_dispute)
    fun onDisputeClicked(){
        // Before any session has arrived, -1 is sent for both the location id and the session id.
        presenter.onDisputeClicked(item?.locationId ?: -1 , item?.id ?: -1)
    }

    @OnClick(R.id.btn_invoice)
    fun onDownloadInvoiceClicked(){
        // Taps before the first session emission do nothing.
        item?.let {
            presenter.onInvoiceDownloadClicked(it)
        }
    }
}
