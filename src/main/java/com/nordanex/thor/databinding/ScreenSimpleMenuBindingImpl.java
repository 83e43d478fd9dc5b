/*
 * Drives the simple menu screen. The constructor maps the inflated tree into twenty slots, passes
 * them to the parent class, and creates six click listeners that all route back into
 * _internalCallbackOnClick with source ids 1 to 6. Dirty flags track three things: an app bar
 * change, a presenter change and a full invalidation. executeBindings attaches the listeners to
 * the six action buttons only on a full invalidation. Each click reads the presenter current at
 * that moment, so replacing the presenter needs no rebinding of the buttons.
 */
package com.nordanex.thor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nordanex.thor.BR;
import com.nordanex.thor.R;

public class ScreenSimpleMenuBindingImpl extends ScreenSimpleMenuBinding implements com.nordanex.thor.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The root layout at slot 0 includes the app bar layout, placed in slot 7; slots 1 to 6
        // are the six action buttons, which carry bindings and so are absent from the id table
        // below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(20);
        sIncludes.setIncludes(0, 
            new String[] {"app_bar_plain"},
            new int[] {7},
            new int[] {com.nordanex.thor.R.layout.app_bar_plain});
        // Views reachable by id but with no bound expressions, each mapped to a slot from 8 to 19.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.simple_menu_top, 8);
        sViewsWithIds.put(R.id.view_header, 9);
        sViewsWithIds.put(R.id.iv_simple_menu_logo, 10);
        sViewsWithIds.put(ro.engie.evhub.R.id.btn_login, 11);
        sViewsWithIds.put(R.id.tv_greeting, 12);
        sViewsWithIds.put(R.id.simple_menu_bottom, 13);
        sViewsWithIds.put(R.id.group_current_charging, 14);
        sViewsWithIds.put(R.id.view_charging_background, 15);
        sViewsWithIds.put(R.id.tv_charging_progress, 16);
        sViewsWithIds.put(R.id.iv_charging_progress, 17);
        sViewsWithIds.put(R.id.tv_charging_progress_value, 18);
        sViewsWithIds.put(R.id.tv_version, 19);
    }
    /**
     * Listener fields are paired with source ids in the constructor: mCallback15 gets id 1, and so
     * on up to mCallback20 with id 6.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback17;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback15;
    @Nullable
    private final android.view.View.OnClickListener mCallback19;
    @Nullable
    private final android.view.View.OnClickListener mCallback20;
    @Nullable
    private final android.view.View.OnClickListener mCallback16;
    @Nullable
    private final android.view.View.OnClickListener mCallback18;

    public ScreenSimpleMenuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count 20 must cover every index used in the static tables and in the cast list
        // below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ScreenSimpleMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; field 0 is the app bar, watched through
        // onFieldChange.
        super(bindingComponent, root, 1
            , (com.nordanex.thor.databinding.AppBarPlainBinding) bindings[7]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (com.google.android.material.button.MaterialButton) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[11]
            , (androidx.constraintlayout.widget.Group) bindings[14]
            , (android.widget.ImageView) bindings[17]
            , (com.nordanex.thor.views.ImageViewCustomCrop) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[19]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[9]
            );
        // Registers the included app bar so its bindings run together with this binding's.
        setContainedBinding(this.appBar);
        // Tags on the bound buttons and the root are cleared before setRootTag stores this binding
        // on the root.
        this.btnActionFive.setTag(null);
        this.btnActionFour.setTag(null);
        this.btnActionOne.setTag(null);
        this.btnActionSix.setTag(null);
        this.btnActionThree.setTag(null);
        this.btnActionTwo.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Each listener carries this binding as its target plus its own source id, so a click
        // calls _internalCallbackOnClick with that id.
        mCallback17 = new com.nordanex.thor.generated.callback.OnClickListener(this, 3);
        mCallback15 = new com.nordanex.thor.generated.callback.OnClickListener(this, 1);
        mCallback19 = new com.nordanex.thor.generated.callback.OnClickListener(this, 5);
        mCallback20 = new com.nordanex.thor.generated.callback.OnClickListener(this, 6);
        mCallback16 = new com.nordanex.thor.generated.callback.OnClickListener(this, 2);
        mCallback18 = new com.nordanex.thor.generated.callback.OnClickListener(this, 4);
        // Sets flag 0x4, so the first executeBindings attaches all six listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending flags with the full-invalidation flag alone, rather than
                // adding it to them.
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
        // Pending work in the included bar counts too, even when this binding's own flags are
        // clear.
        if (appBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the presenter variable is accepted; any other id returns false.
        if (BR.presenter == variableId) {
            setPresenter((com.nordanex.thor.screens.simple_menu.SimpleMenuPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable com.nordanex.thor.screens.simple_menu.SimpleMenuPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // Marks the presenter flag and requests a rebind. Listeners are still attached only
            // under 0x4, but clicks use the new presenter anyway because they read mPresenter at
            // click time.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.appBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the app bar; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeAppBar((com.nordanex.thor.databinding.AppBarPlainBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAppBar(com.nordanex.thor.databinding.AppBarPlainBinding AppBar, int fieldId) {
        // Only a whole-object change of the app bar (BR._all) sets flag 0x1; a single property
        // change returns false.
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
            // Copies and clears the flags under the lock, so changes made while the bindings run
            // set fresh flags for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.nordanex.thor.screens.simple_menu.SimpleMenuPresenter presenter = mPresenter;
        // Listeners are attached only on a full invalidation; a presenter or app bar change alone
        // leaves them as they were.
        if ((dirtyFlags & 0x4) != 0) {

            this.btnActionFive.setOnClickListener(mCallback19);
            this.btnActionFour.setOnClickListener(mCallback18);
            this.btnActionOne.setOnClickListener(mCallback15);
            this.btnActionSix.setOnClickListener(mCallback20);
            this.btnActionThree.setOnClickListener(mCallback17);
            this.btnActionTwo.setOnClickListener(mCallback16);
        }
        // The included app bar gets its own pass whatever flags were set.
        executeBindingsOn(appBar);
    }
    /**
     * Single entry point for all six click listeners; sourceId tells which listener fired.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // presenter != null
        boolean presenterJavaLangObjectNull = false;
        // presenter
        com.nordanex.thor.screens.simple_menu.SimpleMenuPresenter presenter = mPresenter;
        // presenter != null
        boolean presenterJavaLangObjectNull1 = false;
        // presenter != null
        boolean presenterJavaLangObjectNull2 = false;
        // presenter != null
        boolean presenterJavaLangObjectNull3 = false;
        // presenter != null
        boolean presenterJavaLangObjectNull4 = false;
        // presenter != null
        boolean presenterJavaLangObjectNull5 = false;




        // The presenter is read once before the switch, and a null presenter makes any click do
        // nothing. For example, source id 1 comes from btnActionOne via mCallback15 and passes
        // index 0, and id 2 comes from btnActionTwo and passes 1.
        switch(sourceId) {
            case 1: {
                // presenter != null
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    presenter.onSimpleMenuButtonClicked(0);
                }
                break;
            }
            case 2: {
                // presenter != null
                presenterJavaLangObjectNull1 = (presenter) != (null);
                if (presenterJavaLangObjectNull1) {


                    presenter.onSimpleMenuButtonClicked(1);
                }
                break;
            }
            case 3: {
                // presenter != null
                presenterJavaLangObjectNull2 = (presenter) != (null);
                if (presenterJavaLangObjectNull2) {


                    presenter.onSimpleMenuButtonClicked(2);
                }
                break;
            }
            case 4: {
                // presenter != null
                presenterJavaLangObjectNull3 = (presenter) != (null);
                if (presenterJavaLangObjectNull3) {


                    presenter.onSimpleMenuButtonClicked(2);
                }
                break;
            }
            case 5: {
                // presenter != null
                presenterJavaLangObjectNull4 = (presenter) != (null);
                if (presenterJavaLangObjectNull4) {


                    presenter.onSimpleMenuButtonClicked(3);
                }
                break;
            }
            // Source id 6 comes from btnActionSix via mCallback20 and passes index 4.
            case 6: {
                // presenter != null
                presenterJavaLangObjectNull5 = (presenter) != (null);
                if (presenterJavaLangObjectNull5) {


                    presenter.onSimpleMenuButtonClicked(4);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): appBar
        flag 1 (0x2L): presenter
        flag 2 (0x4L): null
    flag mapping end*/
}
