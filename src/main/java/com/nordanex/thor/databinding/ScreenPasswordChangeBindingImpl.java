/*
 * Binds a password-change screen whose root ConstraintLayout includes a plain app-bar layout and
 * holds seven views reached by id. The static tables tell mapBindings which slot of a nine-element
 * array each included binding or view fills, and the private constructor casts those slots into
 * the superclass fields. Dirty state lives in mDirtyFlags, as the flag mapping at the end lists:
 * 0x1 is set when the included app bar reports a change and 0x2 marks a full invalidation. The
 * class binds no variables of its own, so executeBindings only clears the flags and runs the app
 * bar's pending work.
 */
package com.nordanex.thor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.nordanex.thor.BR;
import com.nordanex.thor.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class ScreenPasswordChangeBindingImpl extends ScreenPasswordChangeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The size 9 covers slot 0 for the root, slot 1 for the included app bar and slots 2 to 8
        // for the id-bearing views.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // The app bar is included directly inside slot 0, and its binding object is stored in slot
        // 1.
        sIncludes.setIncludes(0, new String[]{"app_bar_plain"}, new int[]{1}, new int[]{R.layout.app_bar_plain});
        sViewsWithIds = new SparseIntArray();
        // Each slot number here must match the index the private constructor casts, for example
        // tv_title goes to slot 2 and becomes the last TextView argument.
        sViewsWithIds.put(ro.engie.evhub.R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_subtitle, 3);
        sViewsWithIds.put(R.id.til_password, 4);
        sViewsWithIds.put(R.id.et_password, 5);
        sViewsWithIds.put(R.id.til_password_confirm, 6);
        sViewsWithIds.put(R.id.et_password_confirm, 7);
        sViewsWithIds.put(ro.engie.evhub.R.id.btn_confirm, 8);
    }

    /**
     * Starting at -1 sets every bit so nothing counts as clean before the first pass; the
     * constructor's invalidateAll then replaces it with 2.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mboundView0;

    public ScreenPasswordChangeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns the array indexed by the slot
        // numbers above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ScreenPasswordChangeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields; the app bar is the only one and arrives in
        // onFieldChange as local id 0.
        super(bindingComponent, root, 1
                , (AppBarPlainBinding) bindings[1]
                , (MaterialButton) bindings[8]
                , (TextInputEditText) bindings[5]
                , (TextInputEditText) bindings[7]
                , (TextInputLayout) bindings[4]
                , (TextInputLayout) bindings[6]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
        );
        // Registering the app bar as a contained binding is what routes its changes to
        // onFieldChange.
        setContainedBinding(this.appbar);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only the full-invalidation bit is set here; the included binding is invalidated
            // separately so both rebind.
            mDirtyFlags = 2L;
        }
        appbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending work is reported if either this binding or the included app bar still has
            // dirty flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (appbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable is stored; the method returns true for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding uses the same lifecycle owner as this one.
        appbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAppbar((AppBarPlainBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAppbar(AppBarPlainBinding Appbar, int fieldId) {
        // Only a change reported as BR._all marks bit 0x1; any other field id returns false and
        // schedules no rebind.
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
        synchronized (this) {
            // The flags are cleared without being read because there are no expressions to
            // evaluate; the app bar is then executed so its own bindings run.
            mDirtyFlags = 0;
        }
        executeBindingsOn(appbar);
    }
    /* flag mapping
        flag 0 (0x1L): appbar
        flag 1 (0x2L): null
    flag mapping end*/
}
