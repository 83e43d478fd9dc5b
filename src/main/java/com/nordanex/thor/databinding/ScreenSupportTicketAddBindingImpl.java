/*
 * Binds the add-ticket screen to a controller and to a view model whose imageAttachment field
 * holds the attachment as a string. Views are collected once into twelve slots, with the included
 * app bar in slot 5. Bits in mDirtyFlags record what changed: a new view model, a change in its
 * observed imageAttachment field or a full invalidation makes executeBindings reload the
 * attachment image and toggle its visibility. The four click listeners are attached only on a full
 * invalidation and forward by source id to controller methods that are looked up when the click
 * happens.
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

public class ScreenSupportTicketAddBindingImpl extends ScreenSupportTicketAddBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Twelve slots; the app_bar_plain include sits directly under the root in slot 0 and is
        // bound into slot 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, 
            new String[] {"app_bar_plain"},
            new int[] {5},
            new int[] {R.layout.app_bar_plain});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollView2, 6);
        sViewsWithIds.put(R.id.spinner_categories, 7);
        sViewsWithIds.put(R.id.spinner_sub_categories, 8);
        sViewsWithIds.put(R.id.til_message, 9);
        sViewsWithIds.put(ro.engie.evhub.R.id.tv_message, 10);
        sViewsWithIds.put(ro.engie.evhub.R.id.btn_send, 11);
    }
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    /**
     * Image view in slot 4 with no id; it shares ivAttachment's visibility, and clicking it calls
     * onRemoveImage.
     */
    @NonNull
    private final android.widget.ImageView mboundView4;
    /**
     * Click routing: mCallback9 (source 1) goes on ivImage for onGalleryClicked, mCallback10 (2)
     * on ivCamera for onCameraClicked, mCallback11 (3) on ivAttachment for onImageClicked, and
     * mCallback12 (4) on the slot 4 view for onRemoveImage.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;

    public ScreenSupportTicketAddBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ScreenSupportTicketAddBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed local fields: id 0 is the app bar and id 1 is the view model's
        // imageAttachment field.
        super(bindingComponent, root, 2
            , (com.nordanex.thor.databinding.AppBarPlainBinding) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[11]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ScrollView) bindings[6]
            , (com.nordanex.thor.views.MaterialSpinner) bindings[7]
            , (com.nordanex.thor.views.MaterialSpinner) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[9]
            , (com.google.android.material.textfield.TextInputEditText) bindings[10]
            );
        setContainedBinding(this.appBar);
        this.ivAttachment.setTag(null);
        this.ivCamera.setTag(null);
        this.ivImage.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // listeners
        mCallback11 = new OnClickListener(this, 3);
        mCallback12 = new OnClickListener(this, 4);
        mCallback10 = new OnClickListener(this, 2);
        mCallback9 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag 4 remains; 0x10 is part of both the 0x1a and 0x10 masks, so a full
                // pass reloads the attachment and attaches all listeners.
                mDirtyFlags = 0b10000L;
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
            setController((com.nordanex.thor.screens.support.tickets.add.AddTicketController) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.nordanex.thor.screens.support.tickets.add.AddTicketViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setController(@Nullable com.nordanex.thor.screens.support.tickets.add.AddTicketController Controller) {
        this.mController = Controller;
        synchronized(this) {
            // 0x4 appears in no mask, so a new controller changes no view; the callbacks read
            // mController when a click arrives.
            mDirtyFlags |= 0b100L;
        }
        notifyPropertyChanged(BR.controller);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.nordanex.thor.screens.support.tickets.add.AddTicketViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 is in the 0x1a mask, so the next pass reads imageAttachment from the new view
            // model and moves the observer to it.
            mDirtyFlags |= 0b1000L;
        }
        notifyPropertyChanged(BR.viewModel);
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
                // Field id 1 is registered in executeBindings by updateRegistration(1, ...), so
                // this fires when the currently observed imageAttachment changes.
                return onChangeViewModelImageAttachment((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAppBar(com.nordanex.thor.databinding.AppBarPlainBinding AppBar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0b1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelImageAttachment(androidx.databinding.ObservableField<java.lang.String> ViewModelImageAttachment, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // 0x2 falls in the 0x1a mask, so the new string is read and applied on the
                    // next pass.
                    mDirtyFlags |= 0b10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.nordanex.thor.screens.support.tickets.add.AddTicketController controller = mController;
        com.nordanex.thor.screens.support.tickets.add.AddTicketViewModel viewModel = mViewModel;
        java.lang.String viewModelImageAttachmentGet = null;
        int imageAttachmentVisibility = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelImageAttachment = null;
        boolean imageAttachmentMissing = false;

        // 0x1a combines flags 1, 3 and 4: an attachment change, a new view model or a full
        // invalidation.
        if ((dirtyFlags & 0x1aL) != 0) {
                if (viewModel != null) {
                    // read viewModel.imageAttachment
                    viewModelImageAttachment = viewModel.getImageAttachment();
                }
                // Points local field 1 at the field of the current view model, so changes to that
                // field reach onFieldChange.
                updateRegistration(1, viewModelImageAttachment);
                if (viewModelImageAttachment != null) {
                    // read viewModel.imageAttachment.get()
                    viewModelImageAttachmentGet = viewModelImageAttachment.get();
                }

            // A null string counts as no attachment; for example, with no view model set, both the
            // field and its value are null, so the views below are hidden.
            imageAttachmentMissing = viewModelImageAttachmentGet == null;
            if((dirtyFlags & 0x1aL) != 0) {
                if(imageAttachmentMissing) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
                imageAttachmentVisibility = ((imageAttachmentMissing) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // Loads the attachment string as the image URI. ivAttachment and the slot 4 view share
            // one visibility, so the remove control shows only alongside an attachment.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageUri(this.ivAttachment, viewModelImageAttachmentGet);
            this.ivAttachment.setVisibility(imageAttachmentVisibility);
            this.mboundView4.setVisibility(imageAttachmentVisibility);
        }
        // Listeners are attached only when flag 4 is set, which happens after invalidateAll.
        if ((dirtyFlags & 0x10L) != 0) {
            this.ivAttachment.setOnClickListener(mCallback11);
            this.ivCamera.setOnClickListener(mCallback10);
            this.ivImage.setOnClickListener(mCallback9);
            this.mboundView4.setOnClickListener(mCallback12);
        }
        executeBindingsOn(appBar);
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Read at click time; with no controller set, the click does nothing.
        com.nordanex.thor.screens.support.tickets.add.AddTicketController controller = mController;
        switch (sourceId) {
            case 1 :
                if (controller != null) {
                    controller.onGalleryClicked();
                }
                break;
            case 2 :
                if (controller != null) {
                    controller.onCameraClicked();
                }
                break;
            case 3 :
                if (controller != null) {
                    controller.onImageClicked();
                }
                break;
            case 4 :
                if (controller != null) {
                    controller.onRemoveImage();
                }
                break;
        }
    }
    /**
     * Starts as all ones; the constructor's invalidateAll replaces it with flag 4 alone.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): appBar
        flag 1 (0x2L): viewModel.imageAttachment
        flag 2 (0x4L): controller
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): viewModel.imageAttachment.get() != null
        flag 6 (0x40L): viewModel.imageAttachment.get() == null
    flag mapping end*/
}
