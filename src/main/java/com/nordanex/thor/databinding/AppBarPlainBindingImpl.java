package com.nordanex.thor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.nordanex.thor.BR;

/**
 * Binds app_bar_plain: the title key goes through the TranslationBindingAdapter onto the toolbar,
 * the nav click listener onto the toolbar's navigation button. Dirty bits: 0x1 onNavClickListener,
 * 0x2 titleKey, 0x4 full rebind.
 */
public class AppBarPlainBindingImpl extends AppBarPlainBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, slot 1 the toolbar (tagged binding_1), slot 2 the loading indicator.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.nordanex.thor.R.id.loading_indicator, 2);
    }
    @NonNull
    private final com.google.android.material.appbar.AppBarLayout mboundView0;

    public AppBarPlainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AppBarPlainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ProgressBar) bindings[2]
            , (com.nordanex.thor.views.ButtonManagingToolbar) bindings[1]
            );
        // executeBindings calls the component's TranslationBindingAdapter for the title.
        ensureBindingComponentIsNotNull(com.nordanex.thor.views.binding_adapters.TranslationBindingAdapter.class);
        this.mboundView0 = (com.google.android.material.appbar.AppBarLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
    public void setTitleKey(@Nullable java.lang.String TitleKey) {
        this.mTitleKey = TitleKey;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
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
        java.lang.String titleKey = mTitleKey;

        // Only a listener that was set replaces the toolbar's: controllers that never set one keep
        // the listener and icon they put on the toolbar themselves. A listener brings the back icon.
        if ((dirtyFlags & 0x1L) != 0) {
            this.toolbar.setNavigationOnClickListener(onNavClickListener);
            if (onNavClickListener != null) this.toolbar.setNavigationIcon(com.nordanex.thor.R.drawable.ic_back);
            else this.toolbar.setNavigationIcon((android.graphics.drawable.Drawable) null);
        }
        // 0x6 is 0x2 | 0x4: a new title key or a full rebind.
        if ((dirtyFlags & 0x6L) != 0) {
            mBindingComponent.getTranslationBindingAdapter().translate(this.toolbar, titleKey);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onNavClickListener
        flag 1 (0x2L): titleKey
        flag 2 (0x4L): null
    flag mapping end*/
}
