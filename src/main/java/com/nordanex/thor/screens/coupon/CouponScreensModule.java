/*
 * Registers the coupon details screen's injector: a map entry keyed by CouponDetailsController
 * holds the factory of a screen-scoped subcomponent, and that subcomponent gets its coupon from
 * the controller's arguments.
 */
package com.nordanex.thor.screens.coupon;

import com.nordanex.thor.di.ScreenInjector;
import com.nordanex.thor.di.ScreenModule;
import com.nordanex.thor.di.ScreenScope;
import com.nordanex.thor.model.coupons.Coupon;
import com.nordanex.thor.screens.coupon.details.CouponDetailsController;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.Subcomponent;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/** A coupon's details. */
@Module(subcomponents = CouponScreensModule.CouponDetails.class)
public abstract class CouponScreensModule {

    @ScreenScope
    @Subcomponent(modules = {ScreenModule.class, CouponDetails.DetailsModule.class})
    public interface CouponDetails extends ScreenInjector<CouponDetailsController> {
        @Subcomponent.Factory
        interface Factory extends ScreenInjector.Factory<CouponDetailsController> {}

        @Module
        abstract class DetailsModule {
            /**
             * Reads the parcelable stored under COUPON_DATA_KEY; if the arguments have no such
             * entry, the coupon provided is null.
             */
            @Provides
            static Coupon coupon(CouponDetailsController controller) {
                return controller.getArgs().getParcelable(CouponDetailsController.COUPON_DATA_KEY);
            }
        }
    }

    /**
     * The key is the controller class, so the map's entry for CouponDetailsController is this
     * subcomponent's factory.
     */
    @Binds
    @IntoMap
    @ClassKey(CouponDetailsController.class)
    abstract ScreenInjector.Factory<?> couponDetails(CouponDetails.Factory factory);
}
