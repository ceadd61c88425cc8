/*
 * Drives the shop, coupon wallet, counter redeeming, food court and web shop the way a user would,
 * through scripted steps given to run and screen checks in assertScreen. Several tests also read
 * the server's state afterwards to confirm the points or coupons the screens report. Balances are
 * taken by brand id before and after a flow and compared with a 0.001 tolerance, because they are
 * doubles. Every test starts from home(); two of them pass holdWelcomeCoupon to it. Some tests
 * change server.state or SharedPreferenceUtils partway through a flow, to set up a case before the
 * next screen loads.
 */
package com.jalralia.popopoint

import com.jalralia.popopoint.model.foodCourt.RedeemMixPointReq
import com.jalralia.popopoint.model.foodCourt.Suggestion
import com.jalralia.popopoint.repo.FoodCourtRepo
import com.jalralia.popopoint.utils.SharedPreferenceUtils
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test

/** The shop, the coupon wallet, redeeming at the counter, the food court and the web shop, used through their screens. */
class ShopFoodJobsTest : AppTest() {
    /**
     * Every balance and coupon lookup in these tests uses this user id.
     */
    private val user = "1001"
    private fun balance(brand: String) = server.state.balance(user, brand)
    /**
     * Picks the newest of this user's coupons for the ticket when there is more than one, and
     * throws NoSuchElementException when there are none.
     */
    private fun couponOf(ticket: String) = server.state.coupons.last { it.user_id == user && it.ticket_id == ticket }

    /** The welcome gift of 饗麵屋 (ticket t4), taken as the welcome-reward page does. */
    private fun holdWelcomeCoupon() = runBlocking {
        // Goes through the repository rather than the screens, and first() waits for the flow's
        // first emission, so the coupon exists before the test continues; "3" is the brand id this
        // file uses for 饗麵屋's balance.
        koin<FoodCourtRepo>().redeemMixPoint(RedeemMixPointReq("t4", listOf(Suggestion("3", "", "0", "")))).first()
    }

    @Test
    fun redeemShopTicketWithPoints() {
        home()
        // Taken before the flow so the final check can compare against it: a balance of 500 here
        // must read 420 once the 80-point preview is confirmed.
        val before = balance("3")
        run("tap 商城", "tap 美食票券", "tap imgShopView")
        assertScreen("== ContentActivity StoreConfirmFragment")
        // The redeem step is started with the js command instead of a tap, and it brings up the
        // points preview checked next.
        run("js Redeem mixPointRedeem")
        assertScreen("[tvFirstBrand] 饗麵屋點 扣80.00點")
        run("tap btnPreviewMixPointsConfirm")
        assertScreen("兌換成功")
        run("tap 立刻使用")
        assertScreen("== ContentActivity CouponDetailFragment", "[ecBtn] 使用")
        assertEquals(before - 80, balance("3"), 0.001)
    }

    @Test
    fun couponWalletListsRecordsAndShowsFamilyMartBarcode() {
        home()
        run("tap 錢包", "tap 折價券")
        assertScreen("[voucherItemName] 全家 中杯美式咖啡")
        run("tap 美食券")
        assertScreen("[voucherItemName] 小樹咖啡 店內消費折 50 元")
        run("tap btnCouponRecord")
        assertScreen("== ContentActivity CouponRecordFragment", "饗麵屋 100 元折價券")
        run("back", "tap 品牌券", "tap 全家 中杯美式咖啡")
        assertScreen("[ecBtn] 顯示核銷條碼")
        // The code copied here is the same one the barcode screen shows after ecBtn.
        run("js Coupon copy 2938475610293847")
        assertScreen("toast: 已複製優惠碼")
        run("tap ecBtn")
        assertScreen("== BarcodeActivity", "[tvBarCode] 2938475610293847", "PIN 碼：503128")
    }

    @Test
    fun offlineRedeemByScanningTheShopQrCode() {
        home { holdWelcomeCoupon() }
        run("tap 錢包", "tap 折價券", "tap 美食券", "tap 饗麵屋 新朋友招待小菜", "tap ecBtn")
        assertScreen("OffLineScanFragment")
        // The QR code for store 3 is scanned, which matches the brand of the held 饗麵屋 coupon; the
        // last test scans store 5 to show the mismatch case.
        run("scan POPO-STORE-3")
        assertScreen("CheckAmountFragment", "[tvCouponName] 饗麵屋 新朋友招待小菜")
        run("type etCheckAmount 1200", "tap btnConfirm")
        // Both amounts read 1200, so this coupon leaves the entered bill unchanged.
        assertScreen("OffLineRedeemSuccessFragment", "[tvOriginPrice] 1200", "[tvFinalAmount] 1200")
    }

    @Test
    fun offlineRedeemByClerkCode() {
        home()
        val before = balance("4")
        run("tap 錢包", "tap 折價券", "tap 美食券", "tap 小樹咖啡 店內消費折 50 元", "tap ecBtn", "tap 確定")
        assertScreen("[tvCouponName] 小樹咖啡 店內消費折 50 元")
        // Clerk code 4040 is accepted for the 小樹咖啡 coupon (t5); the last test shows that 3030 is
        // refused for it.
        run("type etCode 4040", "tap btnConfirm")
        assertScreen("核銷成功")
        assertNotNull(couponOf("t5").used)
        // Redeeming also credits brand 4: a balance of 10 before must read 12 afterwards.
        assertEquals(before + 2, balance("4"), 0.001)
        // back on the wallet, its list is fetched again
        run("tap 完成", "back", "tap 美食券")
        assertFalse(device.screen.contains("小樹咖啡 店內消費折 50 元"))
    }

    @Test
    fun welcomeRewardFlowTakesAndUsesTheGift() {
        home()
        // The deep link with campaign=1 opens the welcome-reward activity without going through
        // the wallet.
        run("link popopoint://open?campaign=1")
        assertScreen("== WelcomeRewardActivity WelcomeRewardFragment")
        run("tap imgShopView", "tap exchange", "tap 確定")
        assertScreen("兌換成功")
        run("tap 立刻使用")
        assertScreen("WelcomeRewardCouponViewFragment", "[ecBtn] 使用")
        run("tap ecBtn")
        assertScreen("[tvCouponName] 饗麵屋 新朋友招待小菜")
        // 3030 is the code accepted for the welcome coupon t4.
        run("type etCode 3030", "tap btnConfirm")
        assertNotNull(couponOf("t4").used)
    }

    @Test
    fun foodCourtShowsTheDistrictAndThePickerSetsIt() {
        home()
        run("tap 美食")
        assertScreen("[foodCourtLocationText] 台北市 大安區", "[tvLargeSectionTitle] 熱門聚餐", "炭火燒肉亭 東區店")
        run("tap foodCourtLocation", "tap 信義區", "tap district_select_confirm")
        assertScreen("[foodCourtLocationText] 台北市 信義區")
        // The "wait 1" steps give the results time to load before the screen is checked.
        run("tap foodCourtToolbarSearch", "tap search_src_text", "tap 咖啡", "wait 1")
        assertScreen("小樹咖啡 松菸店")
        // With 信義區 picked, the 松菸店 branch is found and the 永康店 branch is left out.
        assertFalse(device.screen.contains("小樹咖啡 永康店"))
    }

    @Test
    fun restaurantSearchOffersHotKeywordsAndHistory() {
        home()
        run("tap 美食", "tap foodCourtToolbarSearch", "tap search_src_text")
        assertScreen("[title] 熱門關鍵字", "燒肉")
        run("tap 燒肉", "wait 1")
        assertScreen("[tvFoodTitle] 炭火燒肉亭 東區店")
        run("back", "tap foodCourtToolbarSearch", "tap search_src_text")
        // The keyword tapped earlier now appears under 歷史搜尋.
        assertScreen("[title] 歷史搜尋", "[history] 燒肉")
        run("tap history", "wait 1")
        // Tapping the history entry puts 燒肉 back into the search box and runs the search again.
        assertScreen("[search_src_text] 燒肉", "炭火燒肉亭 東區店")
    }

    @Test
    fun restaurantListByTagsFiltersAndByBrand() {
        home()
        run("tap 美食", "tap tvLargeSectionMore", "wait 1")
        assertScreen("[toolbar_tittle] 熱門聚餐", "炭火燒肉亭 東區店", "炭火燒肉亭 板橋店")
        // The 日式 filter keeps the 東區店 branch and drops the 板橋店 branch.
        run("tap button_list_filter", "tap 日式", "tap filter_confirm", "wait 1")
        assertScreen("炭火燒肉亭 東區店")
        assertFalse(device.screen.contains("炭火燒肉亭 板橋店"))
        // Brand lists can also be reached from the wallet's 餐廳點 tab.
        run("back", "tap 錢包", "tap 餐廳點", "tap 饗麵屋", "wait 1")
        assertScreen("[toolbar_tittle] 饗麵屋", "饗麵屋 中山店", "饗麵屋 忠孝店")
        // 信義店 is only checked after scrolling past 忠孝店.
        run("scroll 饗麵屋 忠孝店")
        assertScreen("饗麵屋 信義店")
    }

    // The map itself needs Google Play services, which this device lacks; the screen and its search box open.
    @Test
    fun restaurantMapOpensFromTheFoodCourt() {
        home()
        run("tap 美食", "tap foodCourtToolbarMap")
        assertScreen("== RestaurantMapActivity", "[search_src_text]", "(搜尋餐廳)")
    }

    @Test
    fun restaurantDetailShowsInfoCouponsAndBranches() {
        home()
        run("tap 美食", "tap foodCourtToolbarSearch", "tap search_src_text", "tap 牛肉麵", "wait 1", "tap 饗麵屋 忠孝店", "wait 1")
        assertScreen("== ContentActivity RestaurantFragment", "[tvRestaurantMainName] 饗麵屋 忠孝店", "消費10%回饋",
            "饗麵屋 100 元折價券")
        // following the restaurant's brand keeps the brands followed before
        SharedPreferenceUtils.favorite = hashMapOf("1" to true)
        run("tap btnFollow")
        assertScreen("已關注饗麵屋")
        // Brand 1 is still in the map and brand 3 has been added, so following adds to the saved
        // favourites rather than replacing them.
        assertEquals(hashMapOf("1" to true, "3" to true), SharedPreferenceUtils.favorite)
        run("tap 分店資訊")
        assertScreen("[branch_name] 饗麵屋 中山店", "[tv_info_phone] 02-2711-0001")
        run("tap 折價券", "tap 饗麵屋 100 元折價券")
        assertScreen("StoreConfirmFragment")
        // a weekly schedule under a heading is not seven day lines: it is shown as written
        server.state.food.restaurants.first { it.title == "饗麵屋 忠孝店" }.open_time = "營業時間\n" +
            listOf("一", "二", "三", "四", "五", "六", "日").joinToString("\n") { "週$it 11:00-21:00" }
        run("back", "tap 分店資訊")
        assertScreen("[tv_info_clock] 營業時間 週一 11:00-21:00 週二")
        // turned, the branch page asks for its own restaurant again
        run("rotate")
        // The screen text is passed as the assertion message, so a failure prints what was on
        // screen.
        assertFalse(device.screen, device.screen.contains("找不到"))
    }

    @Test
    fun oneBranchRestaurantIsShownUnderItsOwnBrand() {
        // with its other branch gone, 東區店 names no other restaurants
        server.state.food.restaurants = server.state.food.restaurants.filter { it.id != "107" }
        home()
        run("tap 美食", "tap 炭火燒肉亭 東區店", "wait 1")
        // a 500 brand hides the points row, and the brand's coupons are listed
        assertScreen("[tvRestaurantMainName] 炭火燒肉亭 東區店", "炭火燒肉亭 500 元抵用券")
        assertFalse(device.screen, device.screen.contains("消費5%回饋"))
    }

    @Test
    fun webShopPurchaseIsTracked() {
        home()
        val before = balance("2")
        // The brand info has to be dismissed before ecEntry can open the web shop.
        run("tap 錢包", "tap 好生活美妝", "tap btnBrandInfoClose", "tap ecEntry")
        assertScreen("== ContentActivity ECWebViewFragment")
        run("js HtmlViewer showArray order_payment_service,order_payment_service,credit;TOTAL_AMOUNT,,$1200;INPUT_COUPON,,",
            "js HtmlViewer showComplete #A1001|true")
        // An order total of 1200 adds 60 points to brand 2, which is 5%.
        assertEquals(before + 60, balance("2"), 0.001)
        // The same total is written here as "$1,200" with a thousands comma, and it must still
        // earn exactly 60 more points, so it is read as 1200.
        run("js HtmlViewer showArray order_payment_service,order_payment_service,credit;TOTAL_AMOUNT,,$1,200;INPUT_COUPON,,",
            "js HtmlViewer showComplete #A1002|true")
        assertEquals(before + 120, balance("2"), 0.001)
    }

    // Rules under redeeming a shop ticket: the suggested split takes the ticket's brand first, then 波波點; a ticket beyond all points is refused.
    @Test
    fun shopSplitsPointsAcrossBrandsAndRefusesWhenShort() {
        home()
        run("tap 商城", "tap imgShopView", "js Redeem mixPointRedeem")
        // The 35-point ticket takes 30 from 全家便利商店點 (brand 1) and the remaining 5 from 波波點 (brand
        // 17).
        assertScreen("[tvTicketPoints] 合計 扣35點", "[tvFirstBrand] 全家便利商店點 扣30.00點", "[tvSecondPoints] 波波點 扣5.00點")
        val popo = balance("17")
        run("tap btnPreviewMixPointsConfirm")
        assertScreen("兌換成功")
        // Brand 1 ends at zero, so those 30 points were its whole balance.
        assertEquals(0.0, balance("1"), 0.001)
        assertEquals(popo - 5, balance("17"), 0.001)
        // The 500-point ticket costs more than all the points the user has left.
        run("tap 稍後", "back", "tap 美食", "tap 炭火燒肉亭 東區店", "wait 1", "tap 炭火燒肉亭 500 元抵用券", "js Redeem mixPointRedeem")
        assertScreen("點數不足，無法兌換「炭火燒肉亭 500 元抵用券」")
        // After the refusal, no coupon for ticket t6 exists for any user.
        assertEquals(0, server.state.coupons.count { it.ticket_id == "t6" })
    }

    // Rules under redeeming in a shop: a wrong clerk code or another shop's QR code redeems nothing.
    @Test
    fun counterRedeemRejectsWrongClerkCodeAndOtherShopsQr() {
        home { holdWelcomeCoupon() }
        run("tap 錢包", "tap 折價券", "tap 美食券", "tap 小樹咖啡 店內消費折 50 元", "tap ecBtn", "tap 確定", "type etCode 3030", "tap btnConfirm")
        assertScreen("核銷失敗")
        // The failed code leaves t5 unused.
        assertNull(couponOf("t5").used)
        run("tap 取消", "back", "tap 美食券", "tap 饗麵屋 新朋友招待小菜", "tap ecBtn", "scan POPO-STORE-5")
        // The screen stays on the scanner and shows a dialog naming the other shop.
        assertScreen("OffLineScanFragment", "您沒有可在「炭火燒肉亭」使用的票券")
        run("tap dialogConfirm", "scan POPO-STORE-3")
        assertScreen("CheckAmountFragment")
        run("tap btnConfirm")
        // Confirming without entering an amount keeps the amount screen open with an error.
        assertScreen("CheckAmountFragment", "請輸入正確金額")
    }
}
