/*
 * Declares one Dagger subcomponent for each payment screen and registers each factory in a map
 * keyed by the screen's controller class, so a lookup by controller class yields the factory that
 * builds that screen's graph. Each subcomponent includes ScreenModule plus its own module. These
 * modules build the screen's list data source from its renderers, bind presenters to the listener
 * interfaces that the renderers call, and read the screen's arguments out of the controller's args
 * bundle. Scoped providers here are screen-scoped, so each screen gets one data source.
 */
package com.nordanex.thor.screens.payment;

import com.kokaba.poweradapter.adapter.RecyclerDataSource;
import com.kokaba.poweradapter.adapter.RecyclerPagedDataSource;
import com.kokaba.poweradapter.item.RecyclerItem;
import com.nordanex.thor.base.renderers.EmptyListItemRenderer;
import com.nordanex.thor.base.renderers.ListNavigationRenderer;
import com.nordanex.thor.data.payment.InvoiceRepository;
import com.nordanex.thor.di.ScreenInjector;
import com.nordanex.thor.di.ScreenModule;
import com.nordanex.thor.di.ScreenScope;
import com.nordanex.thor.model.payment.payment_card_list.PaymentCard;
import com.nordanex.thor.screens.payment.add_card.AddCardController;
import com.nordanex.thor.screens.payment.cards_list.CardsListController;
import com.nordanex.thor.screens.payment.cards_list.CardsListPresenter;
import com.nordanex.thor.screens.payment.cards_list.ListItemPaymentCardRenderer;
import com.nordanex.thor.screens.payment.invoices.InvoiceRenderer;
import com.nordanex.thor.screens.payment.invoices.InvoicesController;
import com.nordanex.thor.screens.payment.payment_card_details.PaymentCardDetailsController;
import com.nordanex.thor.screens.payment.payurussia.PayuRussiaController;
import com.nordanex.thor.screens.payment.payurussia.PayuRussiaDataObject;
import com.nordanex.thor.screens.payment.wallet.WalletController;
import com.nordanex.thor.screens.payment.wallet.WalletPresenter;
import com.nordanex.thor.screens.payment.wallet.subscriptions.WalletSubscriptionsController;
import com.nordanex.thor.screens.payment.wallet.topup.ButtonListItemRenderer;
import com.nordanex.thor.screens.payment.wallet.topup.WalletDepositController;
import com.nordanex.thor.screens.session.list.ListTextSeparatorRenderer;
import com.nordanex.thor.util.CrudRepository;
import com.nordanex.thor.views.generic_list_items.ListItemTitleRenderer;

import dagger.Binds;
import dagger.BindsOptionalOf;
import dagger.Module;
import dagger.Provides;
import dagger.Subcomponent;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/** The payment screens: cards, a card, adding one, the wallet with deposit and subscription, PayU's pages, invoices. */
@Module(subcomponents = {
        PaymentScreensModule.CardsList.class, PaymentScreensModule.AddCard.class, PaymentScreensModule.PaymentCardDetails.class,
        PaymentScreensModule.Wallet.class, PaymentScreensModule.WalletDeposit.class, PaymentScreensModule.WalletSubscriptions.class,
        PaymentScreensModule.PayuRussia.class, PaymentScreensModule.Invoices.class})
public abstract class PaymentScreensModule {

    /** The list of cards that PaymentCardsManager fills, on the screens that have one. */
    @Module
    public interface CardsListOptional {
        /**
         * Lets PaymentCardsManager take an Optional<RecyclerDataSource>. It is present where a
         * module binds a data source, as CardsListModule does.
         */
        @BindsOptionalOf
        RecyclerDataSource cardsList();
    }

    // The cards list screen. Its module supplies the data source, and CardsListOptional exposes
    // that same instance to PaymentCardsManager.
    @ScreenScope
    @Subcomponent(modules = {ScreenModule.class, CardsListOptional.class, CardsList.CardsListModule.class})
    public interface CardsList extends ScreenInjector<CardsListController> {
        // Creates this subcomponent for one CardsListController. Every screen below follows the
        // same factory pattern.
        @Subcomponent.Factory
        interface Factory extends ScreenInjector.Factory<CardsListController> {}

        @Module
        abstract class CardsListModule {
            /**
             * One instance per screen, so the manager that fills it and the list that shows it
             * share the same data.
             */
            @Provides
            @ScreenScope
            static RecyclerDataSource dataSource(ListItemPaymentCardRenderer card) {
                // Renderers are keyed by item type name. Here only payment card rows are
                // registered, under "PaymentCard".
                return new RecyclerDataSource(ScreenModule.renderers("PaymentCard", card));
            }

            /**
             * Card row events from ListItemPaymentCardRenderer go to the screen's
             * CardsListPresenter.
             */
            @Binds
            abstract ListItemPaymentCardRenderer.ListItemPaymentCardListener cardListener(CardsListPresenter presenter);
        }
    }

    // Adding a card needs only ScreenModule, since its presenter and view model have injectable
    // constructors.
    @ScreenScope
    @Subcomponent(modules = ScreenModule.class)
    public interface AddCard extends ScreenInjector<AddCardController> {
        @Subcomponent.Factory
        interface Factory extends ScreenInjector.Factory<AddCardController> {}
    }

    // Includes CardsListOptional, but its own module binds no data source.
    @ScreenScope
    @Subcomponent(modules = {ScreenModule.class, CardsListOptional.class, PaymentCardDetails.PaymentCardDetailsModule.class})
    public interface PaymentCardDetails extends ScreenInjector<PaymentCardDetailsController> {
        @Subcomponent.Factory
        interface Factory extends ScreenInjector.Factory<PaymentCardDetailsController> {}

        @Module
        abstract class PaymentCardDetailsModule {
            /**
             * Unscoped, so the card is read from the args again on each injection. It is whatever
             * was put under PAYMENT_CARD_OBJECT_KEY.
             */
            @Provides
            static PaymentCard card(PaymentCardDetailsController controller) {
                return controller.getArgs().getParcelable(PaymentCardDetailsController.PAYMENT_CARD_OBJECT_KEY);
            }
        }
    }

    // The wallet screen, whose list mixes three kinds of row.
    @ScreenScope
    @Subcomponent(modules = {ScreenModule.class, Wallet.WalletModule.class})
    public interface Wallet extends ScreenInjector<WalletController> {
        @Subcomponent.Factory
        interface Factory extends ScreenInjector.Factory<WalletController> {}

        @Module
        abstract class WalletModule {
            /**
             * Screen-scoped, so the presenter and the list see one data source.
             */
            @Provides
            @ScreenScope
            static RecyclerDataSource dataSource(ListNavigationRenderer navigation, PaymentCardRenderer card, ButtonListItemRenderer button) {
                // Navigation rows, payment card rows and a button row, each drawn by the renderer
                // under its key.
                return new RecyclerDataSource(ScreenModule.renderers("ListNavigationItem", navigation, "PaymentCard", card, "ButtonListItem", button));
            }

            /**
             * WalletPresenter handles navigation taps, and the two bindings below make it handle
             * card selection and the add-card row too.
             */
            @Binds
            abstract ListNavigationRenderer.ListNavigationListener navigationListener(WalletPresenter presenter);

            @Binds
            abstract SimpleCreditCardRendererListener cardListener(WalletPresenter presenter);

            /**
             * The add-card row calls WalletPresenter with both a context and an activity.
             */
            @Binds
            abstract AddPaymentCardListener addCardListener(WalletPresenter presenter);
        }
    }

    // The wallet deposit screen, which takes its status from its arguments.
    @ScreenScope
    @Subcomponent(modules = {ScreenModule.class, WalletDeposit.WalletDepositModule.class})
    public interface WalletDeposit extends ScreenInjector<WalletDepositController> {
        @Subcomponent.Factory
        interface Factory extends ScreenInjector.Factory<WalletDepositController> {}

        @Module
        abstract class WalletDepositModule {
            /**
             * Read from the args under WALLET_DEPOSIT_STATUS_KEY. Being unscoped, this runs again
             * for each injection.
             */
            @Provides
            static WalletDepositController.WalletDepositStatus status(WalletDepositController controller) {
                return controller.getArgs().getParcelable(WalletDepositController.WALLET_DEPOSIT_STATUS_KEY);
            }
        }
    }

    // The wallet subscriptions screen, with a status argument and a list of titles.
    @ScreenScope
    @Subcomponent(modules = {ScreenModule.class, WalletSubscriptions.WalletSubscriptionsModule.class})
    public interface WalletSubscriptions extends ScreenInjector<WalletSubscriptionsController> {
        @Subcomponent.Factory
        interface Factory extends ScreenInjector.Factory<WalletSubscriptionsController> {}

        @Module
        abstract class WalletSubscriptionsModule {
            /**
             * Read from the args under SUBSCRIPTION_STATUS_KEY, again on each injection.
             */
            @Provides
            static WalletSubscriptionsController.SubscriptionStatus status(WalletSubscriptionsController controller) {
                return controller.getArgs().getParcelable(WalletSubscriptionsController.SUBSCRIPTION_STATUS_KEY);
            }

            /**
             * The only renderer here draws title rows.
             */
            @Provides
            @ScreenScope
            static RecyclerDataSource dataSource(ListItemTitleRenderer title) {
                // Only rows of type "ListItemTitle" have a renderer on this screen.
                return new RecyclerDataSource(ScreenModule.renderers("ListItemTitle", title));
            }
        }
    }

    // The PayU page screen, fed by a data object in its arguments.
    @ScreenScope
    @Subcomponent(modules = {ScreenModule.class, PayuRussia.PayuRussiaModule.class})
    public interface PayuRussia extends ScreenInjector<PayuRussiaController> {
        @Subcomponent.Factory
        interface Factory extends ScreenInjector.Factory<PayuRussiaController> {}

        @Module
        abstract class PayuRussiaModule {
            /**
             * Read from the args under PAYU_RUSSIA_DATA_OBJECT, again on each injection.
             */
            @Provides
            static PayuRussiaDataObject dataObject(PayuRussiaController controller) {
                return controller.getArgs().getParcelable(PayuRussiaController.PAYU_RUSSIA_DATA_OBJECT);
            }
        }
    }

    // The invoices screen, which loads its list in pages.
    @ScreenScope
    @Subcomponent(modules = {ScreenModule.class, Invoices.InvoicesModule.class})
    public interface Invoices extends ScreenInjector<InvoicesController> {
        @Subcomponent.Factory
        interface Factory extends ScreenInjector.Factory<InvoicesController> {}

        @Module
        abstract class InvoicesModule {
            /**
             * A paged source, unlike the other screens, since invoices come from a repository page
             * by page.
             */
            @Provides
            @ScreenScope
            static RecyclerPagedDataSource dataSource(InvoiceRenderer invoice, ListTextSeparatorRenderer separator, EmptyListItemRenderer empty) {
                // Invoice rows sit beside text separators and an empty-list row, each chosen by
                // its key.
                return new RecyclerPagedDataSource(ScreenModule.renderers("Invoice", invoice, "ListTextSeparator", separator, "EmptyListItem", empty));
            }

            /**
             * On this screen, a request for a CrudRepository of RecyclerItem gets
             * InvoiceRepository.
             */
            @Binds
            abstract CrudRepository<RecyclerItem> invoiceRepository(InvoiceRepository repository);
        }
    }

    // Map entries keyed by controller class. A new screen needs both its subcomponent listed in
    // the module's subcomponents and an entry here, or the map holds no factory for its
    // controller.
    @Binds @IntoMap @ClassKey(CardsListController.class)
    abstract ScreenInjector.Factory<?> cardsList(CardsList.Factory factory);

    // Dagger rejects two entries under the same class key when the graph is built, so each
    // controller class appears once.
    @Binds @IntoMap @ClassKey(AddCardController.class)
    abstract ScreenInjector.Factory<?> addCard(AddCard.Factory factory);

    @Binds @IntoMap @ClassKey(PaymentCardDetailsController.class)
    abstract ScreenInjector.Factory<?> paymentCardDetails(PaymentCardDetails.Factory factory);

    // The wallet's factory, looked up by WalletController.
    @Binds @IntoMap @ClassKey(WalletController.class)
    abstract ScreenInjector.Factory<?> wallet(Wallet.Factory factory);

    @Binds @IntoMap @ClassKey(WalletDepositController.class)
    abstract ScreenInjector.Factory<?> walletDeposit(WalletDeposit.Factory factory);

    @Binds @IntoMap @ClassKey(WalletSubscriptionsController.class)
    abstract ScreenInjector.Factory<?> walletSubscriptions(WalletSubscriptions.Factory factory);

    @Binds @IntoMap @ClassKey(PayuRussiaController.class)
    abstract ScreenInjector.Factory<?> payuRussia(PayuRussia.Factory factory);

    // The last entry. There are eight entries, one for each subcomponent listed above.
    @Binds @IntoMap @ClassKey(InvoicesController.class)
    abstract ScreenInjector.Factory<?> invoices(Invoices.Factory factory);
}
