package com.nordanex.thor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.nordanex.thor.BR;

/**
 * Binds app_bar_plain_tabs: the title key and the tab titles go through the
 * TranslationBindingAdapter, the nav click listener onto the toolbar. Dirty bits: 0x1
 * onNavClickListener, 0x2 tabsTranslations, 0x4 titleKey, 0x8 full rebind.
 */
public class AppBarPlainTabsBindingImpl extends AppBarPlainTabsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, slot 1 the toolbar (binding_1), slot 2 the tabs (binding_2), slot 3
        // the loading indicator.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.nordanex.thor.R.id.loading_indicator, 3);
    }
    @NonNull
    private final com.google.android.material.appbar.AppBarLayout mboundView0;

    public AppBarPlainTabsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AppBarPlainTabsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ProgressBar) bindings[3]
            , (com.google.android.material.tabs.TabLayout) bindings[2]
            , (com.nordanex.thor.views.ButtonManagingToolbar) bindings[1]
            );
        // executeBindings calls the component's TranslationBindingAdapter for the titles.
        ensureBindingComponentIsNotNull(com.nordanex.thor.views.binding_adapters.TranslationBindingAdapter.class);
        this.mboundView0 = (com.google.android.material.appbar.AppBarLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tabLayout.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.onNavClickListener == variableId) {
            setOnNavClickListener((android.view.View.OnClickListener) variable);
        }
        else if (BR.tabsTranslations == variableId) {
            setTabsTranslations((java.util.List<java.lang.Integer>) variable);
        }
        else if (BR.titleKey == variableId) {
            setTitleKey((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnNavClickListener(@Nullable android.view.View.OnClickListener OnNavClickListener) {
        this.mOnNavClickListener = OnNavClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.onNavClickListener);
        super.requestRebind();
    }
    @Override
    public void setTabsTranslations(@Nullable java.util.List<java.lang.Integer> TabsTranslations) {
        this.mTabsTranslations = TabsTranslations;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.tabsTranslations);
        super.requestRebind();
    }
    @Override
    public void setTitleKey(@Nullable java.lang.String TitleKey) {
        this.mTitleKey = TitleKey;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.titleKey);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener onNavClickListener = mOnNavClickListener;
        java.util.List<java.lang.Integer> tabsTranslations = mTabsTranslations;
        java.lang.String titleKey = mTitleKey;

        // Only a listener that was set replaces the toolbar's own.
        if ((dirtyFlags & 0x1L) != 0) {
            this.toolbar.setNavigationOnClickListener(onNavClickListener);
            if (onNavClickListener != null) this.toolbar.setNavigationIcon(com.nordanex.thor.R.drawable.ic_back);
            else this.toolbar.setNavigationIcon((android.graphics.drawable.Drawable) null);
        }
        // 0xa is 0x2 | 0x8: new tab titles or a full rebind.
        if ((dirtyFlags & 0xaL) != 0) {
            mBindingComponent.getTranslationBindingAdapter().translate(this.tabLayout, tabsTranslations);
        }
        // 0xc is 0x4 | 0x8: a new title key or a full rebind.
        if ((dirtyFlags & 0xcL) != 0) {
            mBindingComponent.getTranslationBindingAdapter().translate(this.toolbar, titleKey);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onNavClickListener
        flag 1 (0x2L): tabsTranslations
        flag 2 (0x4L): titleKey
        flag 3 (0x8L): null
    flag mapping end*/
}
