/*
 * Checks the coupon screens: the list, swipe-to-delete with its confirmation, the links on the
 * details screen, adding a coupon by typed code, and picking a coupon before charging. The setup
 * signs in, launches and opens Coupons from the drawer, so every test begins on the coupon list.
 */
package com.nordanex.thor.screens.coupon

import android.content.Intent
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.viewpager.widget.ViewPager
import com.nordanex.thor.screens.charging.start.PreauthorizationBottomSheetFragment
import com.nordanex.thor.screens.charging.start.StartChargingController
import com.nordanex.thor.screens.coupon.details.CouponDetailsController
import com.nordanex.thor.screens.coupon.list.CouponListController
import com.nordanex.thor.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class CouponsTest : AppTest() {

    @Before
    fun openCoupons() {
        signIn()
        launch()
        openDrawer()
        tap("Coupons")
    }

    /** Swipes the coupon's row away, which asks whether to delete it. */
    private fun swipe(title: String) {
        val list = screen as CouponListController
        // Calls the ItemTouchHelper callback directly with a left swipe instead of a touch
        // gesture. The row's view holder is found through the view showing its title, and !! fails
        // the test if that view is not in the list.
        list.callback.onSwiped(list.couponList.findContainingViewHolder(find(title))!!, ItemTouchHelper.LEFT)
        settle()
    }

    @Test
    fun theListShowsEachCouponWithItsTitle() {
        val list = (screen as CouponListController).couponList
        // childCount counts laid-out rows, so 2 means both coupons are bound.
        assertEquals(2, list.childCount)
        assertTrue(texts().containsAll(listOf("Free night charging", "10% off fast charging")))
    }

    @Test
    fun aSwipedCouponIsDeletedOnceConfirmed() {
        swipe("Free night charging")
        assertTrue("Delete this coupon?" in texts())

        tap("Delete")
        assertFalse("Free night charging" in texts())
        assertTrue("10% off fast charging" in texts())
    }

    @Test
    fun aCancelledDeletionKeepsTheCoupon() {
        swipe("Free night charging")
        tap("Cancel")

        assertTrue("Free night charging" in texts())
        // Leaving and reopening Coupons reloads the list, which shows the cancel did not delete
        // the coupon there either.
        back()
        openDrawer()
        tap("Coupons")
        assertTrue("Free night charging" in texts())
    }

    @Test
    fun aCouponsDetailsOpenItsImageAndPageAndDeleteIt() {
        tap("Free night charging")
        assertTrue(screen is CouponDetailsController)
        assertTrue(texts().containsAll(listOf("Charge for free from 22:00 to 06:00.", "Visit page", "Expires on 31/12/2030")))

        tap(com.nordanex.thor.R.id.btn_visit_page)
        // The page button opens an intent on the coupon's page address, and tapping the image
        // starts another view intent.
        assertEquals("http://localhost/offers/night", shadowOf(activity).nextStartedActivity.data.toString())
        tap((screen as CouponDetailsController).couponImage)
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).nextStartedActivity.action)

        // Deleting from the details asks the same confirmation and then returns to the list.
        tap(com.nordanex.thor.R.id.btn_delete)
        tap("Delete")
        assertTrue(screen is CouponListController)
        assertFalse("Free night charging" in texts())
        assertTrue("10% off fast charging" in texts())
    }

    private fun enterCode(code: String) {
        // Opens the scanner from the floating button and types on its second page, the way
        // ChargingTest's typeCode does for chargers.
        tap(com.nordanex.thor.R.id.fab_scan_coupon)
        (find(com.nordanex.thor.R.id.view_pager) as ViewPager).currentItem = 1
        settle()
        type(com.nordanex.thor.R.id.tiet_scan_value, code)
        tap(com.nordanex.thor.R.id.btn_action)
    }

    @Test
    fun aScannedCodeAddsItsCouponAndAWrongOneIsTold() {
        enterCode("NOSUCHCODE")
        // An unknown code gives a message and adds nothing.
        assertTrue("There is no coupon with this code" in texts())

        enterCode("WELCOME5")

        // The list loads again, with the new coupon after the others.
        val list = screen as CouponListController
        // The new coupon is third, after the two already there, so the list scrolls to position 2
        // to lay out its row.
        list.couponList.scrollToPosition(2)
        settle()
        assertTrue("5 EUR welcome discount" in texts())
    }

    @Test
    fun aCouponPickedBeforeChargingGoesBackToTheStartWhichAsksForThePreauthorisation() {
        // The fast-charging coupon is usable at the Baneasa Mall connectors.
        back()
        // Back leaves Coupons for the main menu, whose fourth action opens the locations list.
        tap(com.nordanex.thor.R.id.btn_action_four)
        tap("Baneasa Mall")
        tap(find(com.nordanex.thor.R.id.btn_charge))
        // Charging from this location shows only the coupons that can be used there.
        assertTrue(screen is CouponListController)
        assertTrue("10% off fast charging" in texts())
        assertFalse("Free night charging" in texts())

        tap("10% off fast charging")
        assertTrue(screen is StartChargingController)
        assertTrue(activity.supportFragmentManager.fragments.any { it is PreauthorizationBottomSheetFragment })
        // Picking a coupon goes back to the start screen with the sheet already open; this
        // location's connector reserves 40.00 EUR.
        assertTrue(texts().any { it.startsWith("We will reserve 40.00 EUR") })
    }
}
