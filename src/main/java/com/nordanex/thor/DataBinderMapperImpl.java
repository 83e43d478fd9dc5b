/*
 * Maps the app's data-binding layouts to their bindings in both directions. A static block
 * registers each layout once through add. add derives the root tag from the layout name and fills
 * BINDINGS (id to tag and factory) and LAYOUT_IDS (tag to id) in the same call, so each map stays
 * the inverse of the other. getDataBinder checks the inflated root's tag against the registered
 * tag before it builds the binding. getLayoutId turns a tag back into its id, and
 * convertBrIdToString names binding-variable ids from BR_NAMES.
 */
package com.nordanex.thor;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nordanex.thor.databinding.AppBarPlainBindingImpl;
import com.nordanex.thor.databinding.AppBarPlainTabsBindingImpl;
import com.nordanex.thor.databinding.BottomSheetAccountLinkBindingImpl;
import com.nordanex.thor.databinding.BottomSheetDialogBindingImpl;
import com.nordanex.thor.databinding.ListItemPaymentCardBindingImpl;
import com.nordanex.thor.databinding.ScreenLoginBindingImpl;
import com.nordanex.thor.databinding.ScreenCurrentChargingV3BindingImpl;
import com.nordanex.thor.databinding.ScreenCurrentChargingV3TimingsBindingImpl;
import com.nordanex.thor.databinding.ScreenPasswordChangeBindingImpl;
import com.nordanex.thor.databinding.ScreenPastSessionsRootBindingImpl;
import com.nordanex.thor.databinding.ScreenPaymentCardsBindingImpl;
import com.nordanex.thor.databinding.ScreenRegistrationSelectionBindingImpl;
import com.nordanex.thor.databinding.ScreenSimpleMenuBindingImpl;
import com.nordanex.thor.databinding.ScreenSupportRootBindingImpl;
import com.nordanex.thor.databinding.ScreenSupportTicketAddBindingImpl;
import com.nordanex.thor.databinding.ScreenWalletBindingImpl;
import com.nordanex.thor.databinding.ScreenWalletDepositBindingImpl;
import com.nordanex.thor.databinding.ScreenWalletManageSubscriptionsBindingImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's data-binding layouts: each layout id with the tag its root carries and the binding
 * that binds it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Matches the (DataBindingComponent, View) constructors of the binding classes, so each class
     * is registered as a constructor reference and no binding is built until a layout is bound.
     */
    private interface BindingFactory {
        ViewDataBinding create(DataBindingComponent component, View root);
    }

    private static final class Entry {
        final String tag;
        final BindingFactory factory;

        Entry(String tag, BindingFactory factory) {
            this.tag = tag;
            this.factory = factory;
        }
    }

    /**
     * Keyed by layout resource id; written only by add while the class initialises, and only read
     * afterwards.
     */
    private static final SparseArray<Entry> BINDINGS = new SparseArray<>();
    private static final Map<String, Integer> LAYOUT_IDS = new HashMap<>();
    /**
     * Holds a name for each BR constant; an id with no entry here, such as 1, makes
     * convertBrIdToString return null.
     */
    private static final SparseArray<String> BR_NAMES = new SparseArray<>();

    static {
        add(R.layout.app_bar_plain, "app_bar_plain", AppBarPlainBindingImpl::new);
        add(R.layout.app_bar_plain_tabs, "app_bar_plain_tabs", AppBarPlainTabsBindingImpl::new);
        add(R.layout.bottom_sheet_account_link, "bottom_sheet_account_link", BottomSheetAccountLinkBindingImpl::new);
        add(R.layout.bottom_sheet_dialog, "bottom_sheet_dialog", BottomSheetDialogBindingImpl::new);
        add(R.layout.list_item_payment_card, "list_item_payment_card", ListItemPaymentCardBindingImpl::new);
        add(R.layout.screen_login, "screen_login", ScreenLoginBindingImpl::new);
        add(R.layout.screen_current_charging_v3, "screen_current_charging_v3", ScreenCurrentChargingV3BindingImpl::new);
        add(R.layout.screen_current_charging_v3_timings, "screen_current_charging_v3_timings", ScreenCurrentChargingV3TimingsBindingImpl::new);
        add(R.layout.screen_password_change, "screen_password_change", ScreenPasswordChangeBindingImpl::new);
        add(R.layout.screen_past_sessions_root, "screen_past_sessions_root", ScreenPastSessionsRootBindingImpl::new);
        add(R.layout.screen_payment_cards, "screen_payment_cards", ScreenPaymentCardsBindingImpl::new);
        add(R.layout.screen_registration_selection, "screen_registration_selection", ScreenRegistrationSelectionBindingImpl::new);
        add(R.layout.screen_simple_menu, "screen_simple_menu", ScreenSimpleMenuBindingImpl::new);
        add(R.layout.screen_support_root, "screen_support_root", ScreenSupportRootBindingImpl::new);
        add(R.layout.screen_support_ticket_add, "screen_support_ticket_add", ScreenSupportTicketAddBindingImpl::new);
        add(R.layout.screen_wallet, "screen_wallet", ScreenWalletBindingImpl::new);
        add(R.layout.screen_wallet_deposit, "screen_wallet_deposit", ScreenWalletDepositBindingImpl::new);
        add(R.layout.screen_wallet_manage_subscriptions, "screen_wallet_manage_subscriptions", ScreenWalletManageSubscriptionsBindingImpl::new);

        // The variable names are filled after the layouts; neither group reads the other, so their
        // order does not matter.
        BR_NAMES.put(BR._all, "_all");
        BR_NAMES.put(BR.controller, "controller");
        BR_NAMES.put(BR.listener, "listener");
        BR_NAMES.put(BR.onNavClickListener, "onNavClickListener");
        BR_NAMES.put(BR.presenter, "presenter");
        BR_NAMES.put(BR.tabsTranslations, "tabsTranslations");
        BR_NAMES.put(BR.titleKey, "titleKey");
        BR_NAMES.put(BR.viewModel, "viewModel");
        BR_NAMES.put(BR.viewmodel, "viewmodel");
    }

    private static void add(int layoutId, String layoutName, BindingFactory factory) {
        // Example: screen_login gives the tag layout/screen_login_0, which is the value the root
        // view of that layout must carry.
        String tag = "layout/" + layoutName + "_0";
        BINDINGS.put(layoutId, new Entry(tag, factory));
        LAYOUT_IDS.put(tag, layoutId);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A layout id this mapper never registered returns null instead of failing, so the caller
        // can treat the layout as one not bound here.
        Entry entry = BINDINGS.get(layoutId);
        if (entry == null) {
            return null;
        }
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // A tag that differs, for instance the root of another layout, fails with both the
        // expected and the received tag in the message.
        if (!entry.tag.equals(tag)) {
            throw new IllegalArgumentException("The tag for " + entry.tag + " is invalid. Received: " + tag);
        }
        return entry.factory.create(component, view);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No layout of the app has a <merge> root.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag, or one that was never registered, yields 0; 0 is never a valid resource id,
        // so callers can test for it.
        Integer layoutId = tag == null ? null : LAYOUT_IDS.get(tag);
        return layoutId == null ? 0 : layoutId;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return BR_NAMES.get(localId);
    }
}
