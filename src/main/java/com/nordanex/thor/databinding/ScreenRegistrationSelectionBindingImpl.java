/*
 * Maps the registration selection layout's root and included app bar, links the app bar as a child
 * binding and queues a first bind. mDirtyFlags, guarded by synchronizing on this, records pending
 * work. invalidateAll sets the initial-bind bit, which executeBindings consumes to wire the app
 * bar's click callback and title. onFieldChange sets a separate bit when the app bar reports a
 * change. A click comes back through _internalCallbackOnClick, which forwards it to whatever
 * controller is current at that moment.
 */
package com.nordanex.thor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.nordanex.thor.BR;
import com.nordanex.thor.R;
import com.nordanex.thor.generated.callback.OnClickListener;
import com.nordanex.thor.screens.registration.selection_screen.RegistrationSelectionController;

/**
 * Binds screen_registration_selection: the app bar's title, and its navigation to
 * controller.onNavigationClicked().
 */
public class ScreenRegistrationSelectionBindingImpl extends ScreenRegistrationSelectionBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, slot 1 the included app bar.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, new String[]{"app_bar_plain"}, new int[]{1}, new int[]{R.layout.app_bar_plain});
        sViewsWithIds = null;
    }
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * This is the only click callback, created with id 1 and handed to the app bar's navigation.
     * Its clicks arrive at _internalCallbackOnClick.
     */
    @Nullable
    private final View.OnClickListener mCallback1;

    public ScreenRegistrationSelectionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ScreenRegistrationSelectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (AppBarPlainBinding) bindings[1]
            );
        // Links the app bar binding to this one as its container.
        setContainedBinding(this.appBar);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        mCallback1 = new OnClickListener(this, 1);
        // This must run after mCallback1 exists, because the rebind it schedules hands that
        // callback to the app bar.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are assigned rather than ORed, so afterwards only the initial-bind bit
                // 0x4 is set. This narrows the all-ones starting value.
                mDirtyFlags = 0x4L;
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
        // Pending work in the included app bar also counts, even when this binding has no dirty
        // bits.
        return appBar.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than BR.controller returns false, telling the caller that this layout has
        // no such variable.
        if (BR.controller == variableId) {
            setController((RegistrationSelectionController) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setController(@Nullable RegistrationSelectionController Controller) {
        // Read only when the navigation is clicked, so no rebind is needed.
        this.mController = Controller;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so that the included app bar uses the same lifecycle owner.
        appBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the app bar, the one local field given to the super constructor. Only a
        // change reported as BR._all sets bit 0x1; other field ids are ignored.
        if (localFieldId == 0 && fieldId == BR._all) {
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
        // Copying and clearing the flags under a single lock keeps any change that arrives during
        // binding for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the initial-bind bit sets the listener and the title, so they are set after
        // construction and after invalidateAll. For example, a BR._all change from the app bar
        // leaves the flags at 0x1. Since 0x1 & 0x4 is 0, this block is skipped.
        if ((dirtyFlags & 0x4L) != 0) {
            this.appBar.setOnNavClickListener(mCallback1);
            this.appBar.setTitleKey(getRoot().getResources().getString(R.string.register_btn));
        }
        // The app bar's own pending bindings run on every pass, whatever the flags.
        executeBindingsOn(appBar);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // The field is copied to a local once, so a concurrent setController(null) between the
        // null check and the call cannot cause a NullPointerException. sourceId is not checked
        // because mCallback1 is the only callback.
        RegistrationSelectionController controller = mController;
        if (controller != null) {
            controller.onNavigationClicked();
        }
    }
    /**
     * Starts with every bit set. The constructor's invalidateAll runs after this initializer and
     * narrows the value to 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): appBar
        flag 1 (0x2L): controller
        flag 2 (0x4L): null
    flag mapping end*/
}
