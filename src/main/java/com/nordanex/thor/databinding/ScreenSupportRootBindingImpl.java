/*
 * Binds the support screen's layout, whose app bar comes from an included layout, to a controller
 * and a list of tab title keys. Views are collected once into six slots, and changes are tracked
 * as bits in mDirtyFlags: setters and observed changes set bits and request a rebind, and
 * executeBindings clears them and updates only the views tied to those bits. A full invalidation
 * wires both click listeners and the app bar title. Each pass ends by running the included app bar
 * binding.
 */
package com.nordanex.thor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.nordanex.thor.BR;
import com.nordanex.thor.R;
import com.nordanex.thor.generated.callback.OnClickListener;

public class ScreenSupportRootBindingImpl extends ScreenSupportRootBinding implements OnClickListener.Listener {

    /**
     * Six view slots; slot 1, the ConstraintLayout, holds the app_bar_plain include, which lands
     * in slot 4.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, 
            new String[] {"app_bar_plain"},
            new int[] {4},
            new int[] {R.layout.app_bar_plain});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ro.engie.evhub.R.id.view_pager, 5);
    }
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    /**
     * Source id 1, dispatched to onNavigateClicked; mCallback4 uses source id 2, dispatched to
     * onAddTicketClicked.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    public ScreenSupportRootBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ScreenSupportRootBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; only id 0, the app bar, is handled by
        // onFieldChange.
        super(bindingComponent, root, 1
            , (com.nordanex.thor.databinding.AppBarPlainBinding) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[3]
            , (com.google.android.material.tabs.TabLayout) bindings[2]
            , (androidx.viewpager.widget.ViewPager) bindings[5]
            );
        // Fails at construction when the binding component has no TranslationBindingAdapter, which
        // executeBindings calls for the tab layout.
        ensureBindingComponentIsNotNull(com.nordanex.thor.views.binding_adapters.TranslationBindingAdapter.class);
        setContainedBinding(this.appBar);
        this.constView.setTag(null);
        this.fabCreateTicket.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tabLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new OnClickListener(this, 1);
        mCallback4 = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so only flag 3 remains; 0x8 is in both masks of
                // executeBindings, so every branch runs.
                mDirtyFlags = 0b1000L;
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
        if (BR.controller == variableId) {
            setController((com.nordanex.thor.screens.support.root.SupportRootController) variable);
        }
        else if (BR.tabsTranslations == variableId) {
            setTabsTranslations((java.util.List<java.lang.Integer>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setController(@Nullable com.nordanex.thor.screens.support.root.SupportRootController Controller) {
        this.mController = Controller;
        synchronized(this) {
            // No branch in executeBindings tests 0x2, so a new controller updates no view; the
            // click callbacks read mController when they fire.
            mDirtyFlags |= 0b10L;
        }
        notifyPropertyChanged(BR.controller);
        super.requestRebind();
    }
    @Override
    public void setTabsTranslations(@Nullable java.util.List<java.lang.Integer> TabsTranslations) {
        this.mTabsTranslations = TabsTranslations;
        synchronized(this) {
            mDirtyFlags |= 0b100L;
        }
        notifyPropertyChanged(BR.tabsTranslations);
        super.requestRebind();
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
        // Only a whole-object change marks the app bar. Bit 0x1 is in no mask here, but the pass
        // still ends by executing the app bar's own bindings.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0b1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so bits set by setters during this pass
        // remain for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.nordanex.thor.screens.support.root.SupportRootController controller = mController;
        java.util.List<java.lang.Integer> tabsTranslations = mTabsTranslations;

        // Flag 3 is set only by invalidateAll, so the listeners and the title are applied once per
        // full invalidation.
        if ((dirtyFlags & 0x8L) != 0) {
            this.appBar.setOnNavClickListener(mCallback3);
            this.appBar.setTitleKey(getRoot().getResources().getString(R.string.title_support));
            this.fabCreateTicket.setOnClickListener(mCallback4);
        }
        // 0xc covers flags 2 and 3; for example, after setTabsTranslations the value is 0x4, so
        // this branch runs while the 0x8 one does not.
        if ((dirtyFlags & 0xcL) != 0) {
            mBindingComponent.getTranslationBindingAdapter().translate(this.tabLayout, tabsTranslations);
        }
        executeBindingsOn(appBar);
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        com.nordanex.thor.screens.support.root.SupportRootController controller = mController;
        switch (sourceId) {
            case 1 :
                if (controller != null) {
                    controller.onNavigateClicked();
                }
                break;
            case 2 :
                if (controller != null) {
                    controller.onAddTicketClicked();
                }
                break;
        }
    }
    /**
     * Starts as all ones; the constructor's invalidateAll replaces this with flag 3 alone.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): appBar
        flag 1 (0x2L): controller
        flag 2 (0x4L): tabsTranslations
        flag 3 (0x8L): null
    flag mapping end*/
}
