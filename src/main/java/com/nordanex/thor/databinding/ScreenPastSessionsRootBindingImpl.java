/*
 * Binds a sessions-root screen made of an included app bar with tabs, a warning image and a
 * ViewPager. Two variables, a controller and a list of tab translation ids, are stored by their
 * setters, which set dirty bits and request a rebind. executeBindings then passes the list to the
 * app bar and, on a full invalidation only, sets the app bar's title and back-navigation listener.
 * That listener reaches the controller through _internalCallbackOnClick, which reads the current
 * controller at click time.
 */
package com.nordanex.thor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager.widget.ViewPager;

import com.nordanex.thor.BR;
import com.nordanex.thor.R;
import com.nordanex.thor.generated.callback.OnClickListener;
import com.nordanex.thor.screens.session.root.PastSessionsRootController;

import java.util.List;

public class ScreenPastSessionsRootBindingImpl extends ScreenPastSessionsRootBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Four slots: 0 is the root, 1 the included app bar, 2 the warning image and 3 the view
        // pager.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[]{"app_bar_plain_tabs"}, new int[]{1}, new int[]{R.layout.app_bar_plain_tabs});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ro.engie.evhub.R.id.iv_warning, 2);
        sViewsWithIds.put(ro.engie.evhub.R.id.view_pager, 3);
    }

    private long mDirtyFlags = -1L;
    /**
     * A single listener made once in the constructor with source id 1; because it reads
     * mController when clicked, a later setController needs no new listener.
     */
    private final View.OnClickListener mCallback23;

    public ScreenPastSessionsRootBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ScreenPastSessionsRootBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (AppBarPlainTabsBinding) bindings[1]
                , (ImageView) bindings[2]
                , (ConstraintLayout) bindings[0]
                , (ViewPager) bindings[3]
        );
        setContainedBinding(this.appBar);
        this.rootView.setTag(null);
        setRootTag(root);
        // Created before invalidateAll so the first executeBindings pass can already hand it to
        // the app bar.
        mCallback23 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is the full-invalidation bit, and it alone makes executeBindings set the title
            // and click listener.
            mDirtyFlags = 8L;
        }
        appBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
        // Any other id returns false; a value of the wrong type for either id fails at the cast
        // with ClassCastException.
        if (BR.controller == variableId) {
            setController((PastSessionsRootController) variable);
        }
        else if (BR.tabsTranslations == variableId) {
            setTabsTranslations((List<Integer>) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setController(@Nullable PastSessionsRootController Controller) {
        this.mController = Controller;
        synchronized(this) {
            // Bit 0x2 is never tested in executeBindings, so a controller change alone only
            // triggers a pass that executes the app bar.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.controller);
        super.requestRebind();
    }
    @Override
    public void setTabsTranslations(@Nullable List<Integer> TabsTranslations) {
        this.mTabsTranslations = TabsTranslations;
        synchronized(this) {
            // Bit 0x4 makes the next pass push the new list into the app bar.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.tabsTranslations);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        appBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAppBar((AppBarPlainTabsBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAppBar(AppBarPlainTabsBinding AppBar, int fieldId) {
        // Only a BR._all change from the app bar marks bit 0x1; other field ids are ignored.
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so a setter that runs during this pass
            // sets fresh bits for the next one instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PastSessionsRootController Controller = mController;
        List<Integer> TabsTranslations = mTabsTranslations;
        // 0xc is 0x4 or 0x8: after setTabsTranslations the flags hold 0x4 and this branch runs,
        // while after setController alone they hold 0x2 and it is skipped.
        if ((dirtyFlags & 0xcL) != 0) {
            appBar.setTabsTranslations(TabsTranslations);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // The title string is read from resources on each full invalidation.
            appBar.setTitleKey(getRoot().getResources().getString(R.string.title_sessions));
            appBar.setOnNavClickListener(mCallback23);
        }
        executeBindingsOn(appBar);
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        PastSessionsRootController Controller = mController;
        // Controller != null
        boolean ControllerJavaLangObjectNull = false;



        // Until a controller is set, tapping back does nothing.
        ControllerJavaLangObjectNull = (Controller) != (null);
        if (ControllerJavaLangObjectNull) {



            Controller.onNavigateBackClicked();
        }
    }
    /* flag mapping
        flag 0 (0x1L): appBar
        flag 1 (0x2L): controller
        flag 2 (0x4L): tabsTranslations
        flag 3 (0x8L): null
    flag mapping end*/
}
