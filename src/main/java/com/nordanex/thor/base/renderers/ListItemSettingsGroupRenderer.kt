/*
 * Renders a settings group row as a main TitleSummarySwitch. For non-inline groups it adds a
 * LinearLayout that is rebuilt on each bind, with one switch per group, indented switches for the
 * sub-entries of enabled groups, and dividers between groups. createView stores a ViewBinder in
 * the view's tag, and render takes it back out to bind the item. Every switch reports its checked
 * state to a ListItemSettingsGroupListener with the group id, the sub-entry id or null, and the
 * group's isGdpr flag.
 */
package com.nordanex.thor.base.renderers

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.nordanex.thor.R
import com.nordanex.thor.localisation.LocalisationService
import com.nordanex.thor.screens.settings.ListItemSettingsGroup
import com.nordanex.thor.util.GlideApp
import com.nordanex.thor.util.extensions.fromHtml
import com.nordanex.thor.util.extensions.dpToPixels
import com.nordanex.thor.views.TitleSummarySwitch
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.view.ViewAttachDetachedEvent
import com.kokaba.poweradapter.item.ItemRenderer
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import javax.inject.Inject
import javax.inject.Provider
import ro.engie.evhub.R as EvhubR

class ListItemSettingsGroupRenderer @Inject constructor(
        private val localisationService: LocalisationService,
        private val listener: Provider<ListItemSettingsGroupListener>
) : ItemRenderer<ListItemSettingsGroup> {

    override fun createView(parent: ViewGroup): View {
        val view = LayoutInflater.from(parent.context).inflate(layoutRes(), parent, false)
        // The Provider is asked for a listener once per created view, and the binder keeps that
        // instance for its whole life.
        view.tag = ViewBinder(view, listener.get())
        return view
    }

    override fun render(itemView: View, item: ListItemSettingsGroup) {
        (itemView.tag as ViewBinder).bind(item)
    }

    inner class ViewBinder(itemView: View, val listener: ListItemSettingsGroupListener) {
        @BindView(R.id.main_switch)
        lateinit var mainSwitch: TitleSummarySwitch

        @BindView(R.id.list_settings)
        lateinit var settingsList: LinearLayout

        @BindView(EvhubR.id.parent_view)
        lateinit var parentView: View

        /**
         * Becomes true only after both show-less and show-more translations have arrived; the
         * translated strings themselves are discarded.
         */
        var areExpandeTitlesSet: Boolean = false

        private var item: ListItemSettingsGroup? = null

        val compositeDisposable = CompositeDisposable()

        init {
            ButterKnife.bind(this, itemView)
            itemView.isClickable = true
            itemView.isFocusable = true

            // Detaching clears every subscription in compositeDisposable, including the
            // translation zip below if it has not finished yet.
            RxView.attachEvents(parentView)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { event ->
                        // Drop pending subscriptions once the view leaves the window
                        if (event is ViewAttachDetachedEvent) compositeDisposable.clear()
                    }

            // zip emits only once both Singles succeed; if either fails, the error is printed and
            // the flag stays false.
            compositeDisposable.add(Single.zip(
                    localisationService.getTranslation(R.string.show_less),
                    localisationService.getTranslation(R.string.show_more),
                    BiFunction { lessTitle, moreTitle -> lessTitle to moreTitle })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ areExpandeTitlesSet = true },
                            { it.printStackTrace() }))
        }

        private fun createSwitchView(title: String, summary: String?, isChecked: Boolean): TitleSummarySwitch {
            // Built in code with settingsList's context, so it is not attached anywhere until the
            // caller adds it.
            val tss = TitleSummarySwitch(settingsList.context, null)
            tss.setSummaryText(summary)
            tss.findViewById<TextView>(R.id.tv_title).text = title
            tss.setChecked(isChecked)

            return tss
        }

        fun bind(item: ListItemSettingsGroup) {
            this.item = item
            mainSwitch.apply {
                findViewById<TextView>(R.id.tv_title).text = item.title
                // Non-inline groups show only the title on the main switch, and their options go
                // into settingsList below it.
                setTitleOnly(!item.isInlineGroup)

                if (!item.isInlineGroup) {
                    // Rows are recycled, so old children are removed first; without this every
                    // rebind would append a second copy of the list.
                    settingsList.removeAllViews()
                    // Each entry is a pair of a main group and its sub-entries.
                    item.settings.forEachIndexed { index, (mainGroup, subGroups) ->
                        if (subGroups.size == 1) {
                            createSwitchView(mainGroup.title, null, mainGroup.enabled).apply {
                                setOnCheckedListener { checked ->
                                    this@ViewBinder.listener.onSettingsGroupClicked(mainGroup.id, null,
                                            checked, mainGroup.isGdpr)
                                }
                                settingsList.addView(this)
                            }

                        } else {
                            createSwitchView(mainGroup.title, null, mainGroup.enabled).apply {
                                setOnCheckedListener { checked ->
                                    this@ViewBinder.listener.onSettingsGroupClicked(mainGroup.id, null,
                                            checked, mainGroup.isGdpr)
                                }
                                settingsList.addView(this)

                                // Sub-entry switches are added only if the group was enabled when
                                // bind ran; checking the main switch does not add them until a
                                // later bind.
                                if (mainGroup.enabled) {
                                    subGroups.forEach { element ->
                                        createSwitchView(element.title, null, element.enabled).apply {
                                            setOnCheckedListener { checked ->
                                                this@ViewBinder.listener.onSettingsGroupClicked(mainGroup.id,
                                                        element.id, checked, mainGroup.isGdpr)
                                            }
                                            // Sub-entries are set apart by a 12sp title and a 24dp
                                            // left indent.
                                            findViewById<TextView>(R.id.tv_title).textSize = 12f
                                            setPadding(dpToPixels(24f), 0, 0, 0)
                                            settingsList.addView(this)
                                        }
                                    }
                                }
                            }
                        }

                        // Dividers go only between groups: with three groups, one follows index 0
                        // and one follows index 1, and none follows the last.
                        if (index != item.settings.size - 1) {
                            ImageView(settingsList.context, null).apply {
                                setPadding(dpToPixels(16f), 0, 0, 0)
                                GlideApp.with(this.context)
                                        .load(R.drawable.divider)
                                        .into(this)
                                settingsList.addView(this)
                            }
                        }
                    }

                } else {
                    // Inline groups show no nested list; the main switch itself stands for the
                    // first group and uses the item's HTML description as its summary.
                    setSummaryText(item.desc.fromHtml())
                    // first() throws on an empty settings list, so inline groups need at least one
                    // entry.
                    setChecked(item.settings.first().first.enabled)
                    setOnCheckedListener { checked ->
                        val mainGroup = item.settings.first().first
                        this@ViewBinder.listener.onSettingsGroupClicked(mainGroup.id, null, checked,
                                mainGroup.isGdpr)
                    }
                }
            }
        }
    }

    override fun layoutRes() = R.layout.list_item_setting_group

    /**
     * serviceId is null when a main group switch changed, and holds the sub-entry id when a nested
     * switch changed.
     */
    interface ListItemSettingsGroupListener {
        fun onSettingsGroupClicked(groupId: Long, serviceId: Long?, enabled: Boolean, isGdpr: Boolean)
    }
}
