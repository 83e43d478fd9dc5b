/*
 * Implements the data-bound charging screen. The constructor maps the inflated tree into eight
 * slots, wires the included app bar and two click callbacks, then schedules a full bind. Setters
 * record changed variables as bits in mDirtyFlags and request a rebind. executeBindings later
 * takes and clears those bits, updates only the affected views, and then lets the app bar bind
 * itself. Clicks come back through _internalCallbackOnClick, which forwards them to whichever
 * controller is set at that moment.
 */
package com.nordanex.thor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nordanex.thor.BR;
import com.nordanex.thor.R;
import com.nordanex.thor.views.binding_adapters.TranslationBindingAdapter;

public class ScreenCurrentChargingV3BindingImpl extends ScreenCurrentChargingV3Binding implements com.nordanex.thor.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are eight binding slots. The root is slot 0 and the tagged views take slots 1 to
        // 3. The app bar include takes slot 4, and the three plain ids in sViewsWithIds take slots
        // 5 to 7.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, new String[]{"app_bar_plain"}, new int[]{4}, new int[]{R.layout.app_bar_plain});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ro.engie.evhub.R.id.view_pager, 5);
        sViewsWithIds.put(R.id.ll_action_section, 6);
        sViewsWithIds.put(ro.engie.evhub.R.id.f_buttons, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // click listeners of the helpdesk and stop charging buttons
    @Nullable
    private final android.view.View.OnClickListener mCallback25;
    @Nullable
    private final android.view.View.OnClickListener mCallback26;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ScreenCurrentChargingV3BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ScreenCurrentChargingV3BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields. The app bar include is local field 0,
        // which matches the case in onFieldChange.
        super(bindingComponent, root, 1
            , (com.nordanex.thor.databinding.AppBarPlainBinding) bindings[4]
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (com.nordanex.thor.views.WrappedHorizontalVerticalButtonsFlow) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (com.google.android.material.tabs.TabLayout) bindings[1]
            , (androidx.viewpager.widget.ViewPager) bindings[5]
            );
        // Fails early when no component is supplied, because executeBindings calls
        // mBindingComponent.getTranslationBindingAdapter().
        ensureBindingComponentIsNotNull(TranslationBindingAdapter.class);
        setContainedBinding(this.appBar);
        this.btnHelpdesk.setTag(null);
        this.btnStopCharging.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tabLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback25 = new com.nordanex.thor.generated.callback.OnClickListener(this, 1);
        mCallback26 = new com.nordanex.thor.generated.callback.OnClickListener(this, 2);
        // This must run after both callbacks exist, because the first bind assigns them to the
        // buttons.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR, because 0x10 alone makes executeBindings
                // refresh everything, including the tab translations through mask 0x12.
                mDirtyFlags = 0x10L;
        }
        appBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (appBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.tabsTranslations == variableId) {
            setTabsTranslations((java.util.List<java.lang.Integer>) variable);
        }
        else if (BR.controller == variableId) {
            setController((com.nordanex.thor.screens.charging.current_v3.CurrentChargingV3Controller) variable);
        }
        else if (BR.viewmodel == variableId) {
            setViewmodel((com.nordanex.thor.screens.charging.current_v3.CurrentChargingV3ViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTabsTranslations(@Nullable java.util.List<java.lang.Integer> TabsTranslations) {
        this.mTabsTranslations = TabsTranslations;
        synchronized(this) {
            // Bit 0x2 is tested in executeBindings through mask 0x12, which translates the tabs
            // again.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.tabsTranslations);
        super.requestRebind();
    }
    public void setController(@Nullable com.nordanex.thor.screens.charging.current_v3.CurrentChargingV3Controller Controller) {
        this.mController = Controller;
        synchronized(this) {
            // executeBindings does not test bit 0x4. The callbacks read mController at click time,
            // so a new controller takes effect without any view update.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.controller);
        super.requestRebind();
    }
    public void setViewmodel(@Nullable com.nordanex.thor.screens.charging.current_v3.CurrentChargingV3ViewModel Viewmodel) {
        // Only stores the view model; it sets no dirty bit and requests no rebind.
        this.mViewmodel = Viewmodel;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        appBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAppBar((com.nordanex.thor.databinding.AppBarPlainBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAppBar(com.nordanex.thor.databinding.AppBarPlainBinding AppBar, int fieldId) {
        // Only a whole-binding change marks bit 0x1. Any other field id from the app bar is
        // ignored and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear under the lock, so a setter that runs during this pass sets fresh
            // bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.List<java.lang.Integer> tabsTranslations = this.mTabsTranslations;
        com.nordanex.thor.screens.charging.current_v3.CurrentChargingV3Controller controller = this.mController;

        if ((dirtyFlags & 0x10L) != 0) {
            this.appBar.setTitleKey(getRoot().getResources().getString(R.string.nav_charging));
            this.btnHelpdesk.setOnClickListener(mCallback25);
            this.btnStopCharging.setOnClickListener(mCallback26);
        }
        // Mask 0x12 covers both a translations change (0x2) and a full rebind (0x10). For example,
        // after the constructor only 0x10 is set, and the tabs are still translated.
        if ((dirtyFlags & 0x12L) != 0) {
            mBindingComponent.getTranslationBindingAdapter().translate(this.tabLayout, tabsTranslations);
        }
        // Runs the pending bindings of the include, such as the title key set above.
        executeBindingsOn(appBar);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.nordanex.thor.screens.charging.current_v3.CurrentChargingV3Controller controller = this.mController;

        // Source id 1 is mCallback25 on the helpdesk button and 2 is mCallback26 on the stop
        // charging button. If no controller is set, the click does nothing.
        if ((sourceId == 1) && (controller != null)) {
            controller.onSupportClicked();
        }
        else if ((sourceId == 2) && (controller != null)) {
            controller.onStopCharging();
        }
    }
}
