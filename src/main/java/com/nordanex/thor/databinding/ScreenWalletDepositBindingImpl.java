/*
 * Keeps the deposit screen's views in step with its viewmodel through one dirty-flag word. Setters
 * and field-change callbacks set bits in mDirtyFlags and request a rebind. executeBindings later
 * takes and clears those bits, and updates only the views whose bits are set. Typed text flows
 * back into viewmodel.amount, and a click on the deposit button reaches the listener through
 * mCallback1. The included app bar is a separate binding, so invalidation, pending checks, the
 * lifecycle owner and execution are each passed on to it.
 */
package com.nordanex.thor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.nordanex.thor.BR;

/**
 * Binds screen_wallet_deposit: viewmodel.balance and viewmodel.limits onto their texts,
 * viewmodel.amount both ways with the amount field, the deposit button to
 * listener.onDepositClicked(), and the app bar's title key top_up.
 */
public class ScreenWalletDepositBindingImpl extends ScreenWalletDepositBinding implements com.nordanex.thor.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, 1-4 the views with expressions, 5 the included app bar, 6 the
        // amount's input layout.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // The root (index 0) holds one include, app_bar_plain, whose binding mapBindings stores in
        // slot 5.
        sIncludes.setIncludes(0,
            new String[] {"app_bar_plain"},
            new int[] {5},
            new int[] {com.nordanex.thor.R.layout.app_bar_plain});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.nordanex.thor.R.id.til_amount, 6);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Created once in the constructor with source id 1. Since this class implements its Listener
     * interface, clicks come back to _internalCallbackOnClick. It is attached to btnDeposit only
     * on the full-rebind pass.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    // The amount typed goes back into viewmodel.amount.
    private androidx.databinding.InverseBindingListener etAmountandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etAmount);
            com.nordanex.thor.screens.payment.wallet.topup.WalletDepositViewModel viewmodel = mViewmodel;
            // If the viewmodel or its amount is null, the typed text is dropped. Otherwise set
            // fires onFieldChange for local field 2, and the rebind writes the same text back.
            // TextViewBindingAdapter.setText skips that write when nothing differs.
            if (viewmodel != null && viewmodel.getAmount() != null) {
                viewmodel.getAmount().set(callbackArg_0);
            }
        }
    };

    public ScreenWalletDepositBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills 7 slots, laid out as the static block
        // describes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ScreenWalletDepositBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 observed local fields: the app bar (0), viewmodel.balance (1), viewmodel.amount (2),
        // viewmodel.limits (3).
        super(bindingComponent, root, 4
            , (com.nordanex.thor.databinding.AppBarPlainBinding) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        setContainedBinding(this.appBar);
        this.btnDeposit.setTag(null);
        this.etAmount.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvBalance.setTag(null);
        this.tvLimits.setTag(null);
        setRootTag(root);
        mCallback1 = new com.nordanex.thor.generated.callback.OnClickListener(this, 1);
        // Replaces the all-ones initial flags with 0x40, the full-rebind flag, so the first pass
        // sets every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        // The app bar keeps its own flags, so it has to be invalidated separately.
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
        // Pending work in the app bar also counts, even when this binding's own flags are clear.
        if (appBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown ids return false, so a caller setting variables by id can tell the variable went
        // unused. A value of the wrong type fails the cast.
        boolean variableSet = true;
        if (BR.listener == variableId) {
            setListener((com.nordanex.thor.screens.payment.wallet.topup.WalletDepositController) variable);
        }
        else if (BR.viewmodel == variableId) {
            setViewmodel((com.nordanex.thor.screens.payment.wallet.topup.WalletDepositViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable com.nordanex.thor.screens.payment.wallet.topup.WalletDepositController Listener) {
        // Read only when the button is clicked, so nothing is rebound.
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }
    @Override
    public void setViewmodel(@Nullable com.nordanex.thor.screens.payment.wallet.topup.WalletDepositViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // 0x20 appears in every text mask below, so a new viewmodel rereads and re-registers
            // all three fields.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so that the app bar's lifecycle-aware bindings follow the same owner.
        appBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a whole-value change (fieldId 0) marks the field's flag, the flag of bit
        // localFieldId.
        if (fieldId != BR._all || localFieldId < 0 || localFieldId > 3) {
            return false;
        }
        synchronized(this) {
                // Example: a new amount arrives as localFieldId 2 and sets 0x4, which the 0x64
                // mask picks up. Field 0 sets 0x1, which no mask tests; it only keeps
                // hasPendingBindings true until the next pass.
                mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change arriving during this pass
        // marks a fresh pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.nordanex.thor.screens.payment.wallet.topup.WalletDepositViewModel viewmodel = mViewmodel;
        androidx.databinding.ObservableField<java.lang.String> viewmodelBalance = null;
        androidx.databinding.ObservableField<java.lang.String> viewmodelAmount = null;
        androidx.databinding.ObservableField<java.lang.String> viewmodelLimits = null;
        java.lang.String viewmodelBalanceGet = null;
        java.lang.String viewmodelAmountGet = null;
        java.lang.String viewmodelLimitsGet = null;

        // 0x6e: a field, the viewmodel, or a full rebind.
        if ((dirtyFlags & 0x6eL) != 0) {
            if (viewmodel != null) {
                viewmodelBalance = viewmodel.getBalance();
                viewmodelAmount = viewmodel.getAmount();
                viewmodelLimits = viewmodel.getLimits();
            }
            // Registering each field, or null, before it is read replaces whatever that slot
            // observed before. As a result, a swapped-out viewmodel stops driving these views.
            updateRegistration(1, viewmodelBalance);
            updateRegistration(2, viewmodelAmount);
            updateRegistration(3, viewmodelLimits);
            if (viewmodelBalance != null) {
                viewmodelBalanceGet = viewmodelBalance.get();
            }
            if (viewmodelAmount != null) {
                viewmodelAmountGet = viewmodelAmount.get();
            }
            if (viewmodelLimits != null) {
                viewmodelLimitsGet = viewmodelLimits.get();
            }
        }
        // 0x62 is full rebind, viewmodel and balance (0x40 | 0x20 | 0x2). The next two masks swap
        // 0x2 for 0x4 (amount) and then 0x8 (limits). So a change in one field updates only that
        // field's view.
        if ((dirtyFlags & 0x62L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBalance, viewmodelBalanceGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etAmount, viewmodelAmountGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLimits, viewmodelLimitsGet);
        }
        // Setup that does not depend on the data runs only on a full rebind: the top_up title key,
        // the click listener and the text watcher. Only the after-change inverse listener is
        // installed.
        if ((dirtyFlags & 0x40L) != 0) {
            this.appBar.setTitleKey(getRoot().getResources().getString(com.nordanex.thor.R.string.top_up));
            this.btnDeposit.setOnClickListener(mCallback1);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etAmount, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etAmountandroidTextAttrChanged);
        }
        // Runs the app bar's own pending bindings in this same pass, after its title key has been
        // set above.
        executeBindingsOn(appBar);
    }

    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // listener.onDepositClicked()
        com.nordanex.thor.screens.payment.wallet.topup.WalletDepositController listener = mListener;
        // sourceId is not checked because mCallback1 is the only callback. With no listener set, a
        // click does nothing.
        if (listener != null) {
            listener.onDepositClicked();
        }
    }
    /**
     * Bit n holds flag n of the mapping below. The all-ones start is overwritten with 0x40 when
     * the constructor calls invalidateAll.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): appBar
        flag 1 (0x2L): viewmodel.balance
        flag 2 (0x4L): viewmodel.amount
        flag 3 (0x8L): viewmodel.limits
        flag 4 (0x10L): listener
        flag 5 (0x20L): viewmodel
        flag 6 (0x40L): null
    flag mapping end*/
}
