/*
 * Connects the wallet screen layout to a WalletViewModel. Four observable string fields of the
 * view model drive the text of four TextViews and the visibility of one ImageView, and an included
 * app bar binding is carried along. Setting the view model, or a change in one of its observed
 * fields, sets a bit in mDirtyFlags and requests a rebind. executeBindings then takes and clears
 * those bits under the lock, rereads only the fields whose bits are set, re-registers listeners on
 * them and writes the results to the views. invalidateAll and setLifecycleOwner forward to the app
 * bar binding, and each pass ends by executing it.
 */
package com.nordanex.thor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.nordanex.thor.BR;

/**
 * The view fields and mViewmodel belong to ScreenWalletBinding; this class fills them from the
 * mapped view array and keeps them in sync with the view model.
 */
public class ScreenWalletBindingImpl extends ScreenWalletBinding {

    /**
     * Describes one included layout: under the root at slot 0, slot 6 of the ten-slot view array
     * receives the app_bar_plain layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"app_bar_plain"},
            new int[] {6},
            new int[] {com.nordanex.thor.R.layout.app_bar_plain});
        // Views that have ids but no binding expressions go to slots 7 to 9. Slots 1 to 5 hold the
        // views that carry expressions and are found through their tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ro.engie.evhub.R.id.wallet_background, 7);
        sViewsWithIds.put(ro.engie.evhub.R.id.iv_wallet_deco, 8);
        sViewsWithIds.put(ro.engie.evhub.R.id.recycler_view, 9);
    }
    /**
     * Bit set of pending changes, laid out in the flag mapping at the end of the class and guarded
     * by synchronized(this). The constructor's invalidateAll call replaces the initial -1L with
     * 0x40.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * mapBindings walks the inflated tree and fills a ten-element array; its slot positions must
     * match sIncludes, sViewsWithIds and the casts in the private constructor.
     */
    public ScreenWalletBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ScreenWalletBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 matches the local field ids 0 to 4 that onFieldChange dispatches on. Each slot is
        // cast to the type its superclass field expects, so a different view class in a slot fails
        // with a ClassCastException.
        super(bindingComponent, root, 5
            , (com.nordanex.thor.databinding.AppBarPlainBinding) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[7]
            );
        // Makes this binding the container of the app bar binding, so rebind requests from the app
        // bar are routed through this one.
        setContainedBinding(this.appBar);
        // Clears the tags that mapBindings used to locate the views bound by expressions.
        this.ivWalletInfoAdditional.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvWalletInfo.setTag(null);
        this.tvWalletInfoBottom.setTag(null);
        this.tvWalletInfoLabel.setTag(null);
        this.tvWalletInfoSecondary.setTag(null);
        // Stores this binding on the root view so it can be retrieved from that view later.
        setRootTag(root);
        // Marks everything dirty so the first binding pass writes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough: 0x40 is part of every reread mask in executeBindings, so it
                // refreshes all four fields.
                mDirtyFlags = 0x40L;
        }
        // The app bar keeps its own dirty state, so it is invalidated separately.
        appBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work counts if this binding has any bit set or if the app bar has bindings
            // of its own still waiting.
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
        // Returns false for any id other than BR.viewmodel, so the caller can tell the variable
        // does not belong to this layout. A value of another type under BR.viewmodel throws at the
        // cast.
        boolean variableSet = true;
            if (BR.viewmodel == variableId) {
                setViewmodel((com.nordanex.thor.screens.payment.wallet.WalletViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable com.nordanex.thor.screens.payment.wallet.WalletViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // 0x20 is part of all four reread masks, so a new view model, or null, refreshes every
            // bound view.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewmodel);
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
            case 1 :
                return onChangeViewmodelWalletInfoAdditional((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewmodelWalletInfoSecondary((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewmodelWalletInfo((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewmodelWalletInfoLabel((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAppBar(com.nordanex.thor.databinding.AppBarPlainBinding AppBar, int fieldId) {
        // Only whole-object notifications (BR._all) set the app bar bit 0x1. That bit is outside
        // every reread mask, so on its own it only makes hasPendingBindings report true.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelWalletInfoAdditional(androidx.databinding.ObservableField<java.lang.String> ViewmodelWalletInfoAdditional, int fieldId) {
        // ObservableField changes count only when fieldId is BR._all; any other id returns false
        // and leaves the flags unchanged.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelWalletInfoSecondary(androidx.databinding.ObservableField<java.lang.String> ViewmodelWalletInfoSecondary, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelWalletInfo(androidx.databinding.ObservableField<java.lang.String> ViewmodelWalletInfo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelWalletInfoLabel(androidx.databinding.ObservableField<java.lang.String> ViewmodelWalletInfoLabel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Bits are copied and cleared under the lock, so a change that arrives during this pass
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewmodelWalletInfoAdditionalGet = null;
        java.lang.String viewmodelWalletInfoGet = null;
        java.lang.String viewmodelWalletInfoSecondaryGet = null;
        java.lang.String viewmodelWalletInfoLabelGet = null;
        int viewmodelWalletInfoAdditionalEmptyVmvGONEVmvVISIBLE = 0;
        androidx.databinding.ObservableField<java.lang.String> viewmodelWalletInfoAdditional = null;
        com.nordanex.thor.screens.payment.wallet.WalletViewModel viewmodel = mViewmodel;
        androidx.databinding.ObservableField<java.lang.String> viewmodelWalletInfoSecondary = null;
        boolean viewmodelWalletInfoAdditionalEmpty = false;
        androidx.databinding.ObservableField<java.lang.String> viewmodelWalletInfo = null;
        androidx.databinding.ObservableField<java.lang.String> viewmodelWalletInfoLabel = null;

        // 0x7e covers bits 1 to 6: the four fields, the view model and invalidate-all. An app bar
        // change alone skips every reread.
        if ((dirtyFlags & 0x7eL) != 0) {


            // 0x62 is invalidate-all 0x40, view model 0x20 and walletInfoAdditional 0x2. For
            // example, a change to walletInfoAdditional marks only 0x2, so this block and the
            // writes to ivWalletInfoAdditional and tvWalletInfoBottom run, while the 0x64, 0x68
            // and 0x70 blocks are skipped.
            if ((dirtyFlags & 0x62L) != 0) {
                    // read viewmodel != null
                    boolean viewmodelJavaLangObjectNull = false;
                    // read viewmodel.walletInfoAdditional
                    viewmodelWalletInfoAdditional = null;
                    // read viewmodel
                    viewmodelJavaLangObjectNull = (viewmodel) != (null);
                    if (viewmodelJavaLangObjectNull) {


                        viewmodelWalletInfoAdditional = viewmodel.getWalletInfoAdditional();
                    }
                    // Registers local id 1 on the current field, even when it is null, so a
                    // replaced view model or field stops reaching onFieldChange through the old
                    // object.
                    updateRegistration(1, viewmodelWalletInfoAdditional);


                    if (viewmodelWalletInfoAdditional != null) {
                        // read viewmodel.walletInfoAdditional.get()
                        viewmodelWalletInfoAdditionalGet = viewmodelWalletInfoAdditional.get();
                    }


                    // read TextUtils.isEmpty(viewmodel.walletInfoAdditional.get())
                    viewmodelWalletInfoAdditionalEmpty = android.text.TextUtils.isEmpty(viewmodelWalletInfoAdditionalGet);
                if((dirtyFlags & 0x62L) != 0) {
                    if(viewmodelWalletInfoAdditionalEmpty) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read TextUtils.isEmpty(viewmodel.walletInfoAdditional.get()) ? View.GONE : View.VISIBLE
                    viewmodelWalletInfoAdditionalEmptyVmvGONEVmvVISIBLE = ((viewmodelWalletInfoAdditionalEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // 0x64 adds walletInfoSecondary's bit 0x4 to invalidate-all and the view model bit;
            // the same pattern applies to the next two blocks.
            if ((dirtyFlags & 0x64L) != 0) {


                    // read viewmodel.walletInfoSecondary
                    viewmodelWalletInfoSecondary = null;
                    // read viewmodel != null
                    boolean viewmodelJavaLangObjectNull_1 = false;
                    // read viewmodel
                    viewmodelJavaLangObjectNull_1 = (viewmodel) != (null);
                    if (viewmodelJavaLangObjectNull_1) {


                        viewmodelWalletInfoSecondary = viewmodel.getWalletInfoSecondary();
                    }
                    updateRegistration(2, viewmodelWalletInfoSecondary);


                    if (viewmodelWalletInfoSecondary != null) {
                        // read viewmodel.walletInfoSecondary.get()
                        viewmodelWalletInfoSecondaryGet = viewmodelWalletInfoSecondary.get();
                    }
            }
            // 0x68 reacts to walletInfo's bit 0x8.
            if ((dirtyFlags & 0x68L) != 0) {


                    // read viewmodel.walletInfo
                    viewmodelWalletInfo = null;
                    // read viewmodel != null
                    boolean viewmodelJavaLangObjectNull_2 = false;
                    // read viewmodel
                    viewmodelJavaLangObjectNull_2 = (viewmodel) != (null);
                    if (viewmodelJavaLangObjectNull_2) {


                        viewmodelWalletInfo = viewmodel.getWalletInfo();
                    }
                    updateRegistration(3, viewmodelWalletInfo);


                    if (viewmodelWalletInfo != null) {
                        // read viewmodel.walletInfo.get()
                        viewmodelWalletInfoGet = viewmodelWalletInfo.get();
                    }
            }
            // 0x70 reacts to walletInfoLabel's bit 0x10.
            if ((dirtyFlags & 0x70L) != 0) {


                    // read viewmodel.walletInfoLabel
                    viewmodelWalletInfoLabel = null;
                    // read viewmodel != null
                    boolean viewmodelJavaLangObjectNull_4 = false;
                    // read viewmodel
                    viewmodelJavaLangObjectNull_4 = (viewmodel) != (null);
                    if (viewmodelJavaLangObjectNull_4) {


                        viewmodelWalletInfoLabel = viewmodel.getWalletInfoLabel();
                    }
                    updateRegistration(4, viewmodelWalletInfoLabel);


                    if (viewmodelWalletInfoLabel != null) {
                        // read viewmodel.walletInfoLabel.get()
                        viewmodelWalletInfoLabelGet = viewmodelWalletInfoLabel.get();
                    }
            }
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // Visibility comes from TextUtils.isEmpty on the field's text. With a null view model
            // the field and its text stay null, isEmpty is true, and the icon is set to GONE; any
            // non-empty text makes it VISIBLE.
            this.ivWalletInfoAdditional.setVisibility(viewmodelWalletInfoAdditionalEmptyVmvGONEVmvVISIBLE);
            // tvWalletInfoBottom shows the walletInfoAdditional text, so it shares the icon's
            // mask. The adapter skips the write when the text is unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvWalletInfoBottom, viewmodelWalletInfoAdditionalGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvWalletInfo, viewmodelWalletInfoGet);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvWalletInfoLabel, viewmodelWalletInfoLabelGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvWalletInfoSecondary, viewmodelWalletInfoSecondaryGet);
        }
        // The app bar binding is executed on every pass, whether or not any bit of this binding
        // was set.
        executeBindingsOn(appBar);
    }
    /* flag mapping
        flag 0 (0x1L): appBar
        flag 1 (0x2L): viewmodel.walletInfoAdditional
        flag 2 (0x4L): viewmodel.walletInfoSecondary
        flag 3 (0x8L): viewmodel.walletInfo
        flag 4 (0x10L): viewmodel.walletInfoLabel
        flag 5 (0x20L): viewmodel
        flag 6 (0x40L): invalidate all
        flag 7 (0x80L): viewmodel.walletInfoAdditional.empty ? View.GONE : View.VISIBLE
        flag 8 (0x100L): viewmodel.walletInfoAdditional.empty ? View.GONE : View.VISIBLE
    flag mapping end*/
}
