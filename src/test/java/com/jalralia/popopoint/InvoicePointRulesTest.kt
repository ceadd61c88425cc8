/*
 * Checks BrandRewardService's point estimate and PoPo bonus, ReceiptDetector's pairing of two QR
 * codes, and how an AddInvoiceResponse maps to an AddInvoiceResult, all without a server.
 * BrandRewardService keeps the rules passed to its update methods and reads the day's count from
 * SharedPreferenceUtils, so each test loads what it needs before asking. ReceiptDetector keeps a
 * lone code between detect calls, which is why the pairing test uses a fresh detector for each
 * sequence.
 */
package com.jalralia.popopoint

import android.content.Context
import com.jalralia.popopoint.enum_.AddInvoiceResult
import com.jalralia.popopoint.model.AddInvoiceResponse
import com.jalralia.popopoint.model.BrandRuleRoom
import com.jalralia.popopoint.model.Detail
import com.jalralia.popopoint.model.FullBrandRule
import com.jalralia.popopoint.model.PoPoRule
import com.jalralia.popopoint.model.PointSetting
import com.jalralia.popopoint.model.SellerTaxid
import com.jalralia.popopoint.model.Status
import com.jalralia.popopoint.utils.BrandRewardService
import com.jalralia.popopoint.utils.SharedPreferenceUtils
import com.pelmero.receipt.sdk.ReceiptDetector
import com.pelmero.receipt.sdk.ReceiptItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The rules under the invoice jobs: the scan's point estimate, the QR pairing and the add-invoice outcome. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class InvoicePointRulesTest {

    /**
     * A null percent gives the rule no PointSetting. Each tax id becomes a SellerTaxid whose id is
     * the rule id plus its index, as in "2-0".
     */
    private fun rule(id: String, name: String, percent: Int?, taxIds: List<String> = emptyList(), keywords: List<List<String>> = emptyList()) =
        FullBrandRule(
            BrandRuleRoom(id, name, keywords, emptyList()),
            listOfNotNull(percent?.let { PointSetting(id, it, PointSetting.ReferenceType.DEFAULT) }),
            taxIds.mapIndexed { i, t -> SellerTaxid(id, "$id-$i", t) }
        )

    private fun item(text: String, quantity: String, price: String) = Detail(text, quantity, price, Status.NOTCONFIRM, null)

    private fun texts(items: List<ReceiptItem>) = items.map { it.text }

    @Test
    fun estimateTakesTheWholeInvoiceAtTheBrandsSellerElseItsKeywordItems() {
        // Rule 9 shares seller 80002002 but has no point setting, so it never shows in the
        // estimates.
        BrandRewardService.updateBrandRules(listOf(
            rule("2", "好生活美妝", 5, taxIds = listOf("80002002"), keywords = listOf(listOf("好生活", "洗髮"), listOf("好生活", "乳液"))),
            rule("4", "小樹咖啡", 8, keywords = listOf(listOf("小樹", "咖啡豆"))),
            rule("9", "無點數設定", null, taxIds = listOf("80002002")),
        ))
        // At the seller, the whole sum is 299 + 120 + 2×150 + 100 = 819, with the "兩" line adding
        // nothing, and 5% of it is 40.95, kept as 40. 小樹咖啡 needs both 小樹 and 咖啡豆, so only 2×150 =
        // 300 counts, and 8% of that is 24. Elsewhere, 好生活美妝 gets only the 洗髮 item: 5% of 299 is
        // 14.95, so 14. 好生活洗髮乳液 matches both sets, yet its 300 counts once, giving 15.
        val items = listOf(
            item("好生活洗髮精", "1", "299"), item("好生活護手霜", "1", "120"),
            item("小樹咖啡豆", "2", "150"), item("小樹咖啡", "1", "100"), item("小樹咖啡豆", "兩", "50"),
        )
        // at the brand's seller: 5% of the whole 819 (fraction dropped); other brands still by keywords (all words of a set)
        assertEquals(mapOf("好生活美妝" to 40L, "小樹咖啡" to 24L), BrandRewardService.getRewardPoint("80002002", items))
        // elsewhere: only the items matching one of the brand's keyword sets
        assertEquals(mapOf("好生活美妝" to 14L, "小樹咖啡" to 24L), BrandRewardService.getRewardPoint("12345678", items))
        // an item matching two of the brand's sets counts once
        assertEquals(mapOf("好生活美妝" to 15L), BrandRewardService.getRewardPoint("12345678", listOf(item("好生活洗髮乳液", "1", "300"))))
        // a match worth nothing is no match
        assertEquals(emptyMap<String, Long>(), BrandRewardService.getRewardPoint("12345678", listOf(item("小樹咖啡豆", "0", "150"))))
    }

    @Test
    fun popoBonusJoinsTheEstimateWhileTodaysCountIsBelowTheLimit() {
        // The test runs on the plain Android Application, so SharedPreferenceUtils is pointed at
        // this test's preferences by hand before poPointCount is written.
        val app = RuntimeEnvironment.getApplication()
        SharedPreferenceUtils::class.java.getDeclaredField("sp").apply { isAccessible = true }
            .set(SharedPreferenceUtils, app.getSharedPreferences("OMO", Context.MODE_PRIVATE))
        // At count 9, below the rule's "10", 波波+2 is put in front, with the fraction of "2.7"
        // dropped. At count 10 nothing is added, and a rule of "0" adds nothing even at count 0.
        BrandRewardService.updatePoRule(PoPoRule(1, "2.7", "10", null))
        SharedPreferenceUtils.poPointCount = 9
        assertEquals("波波+2、小樹咖啡+24、", BrandRewardService.addPoPoReward("小樹咖啡+24、"))
        SharedPreferenceUtils.poPointCount = 10
        assertEquals("小樹咖啡+24、", BrandRewardService.addPoPoReward("小樹咖啡+24、"))
        SharedPreferenceUtils.poPointCount = 0
        BrandRewardService.updatePoRule(PoPoRule(1, "0", "10", null))
        assertEquals("小樹咖啡+24、", BrandRewardService.addPoPoReward("小樹咖啡+24、"))
    }

    @Test
    fun twoCodesAreOrderedLeftThenRight() {
        val detector = ReceiptDetector()
        // The "**" code goes right whatever the input order. Two plain codes keep their order, and
        // a blank counts as a plain code.
        assertEquals(listOf("L", "**R"), texts(detector.detect(arrayListOf(ReceiptItem("**R"), ReceiptItem("L")), 0)!!.items))
        assertEquals(listOf("L", ""), texts(detector.detect(arrayListOf(ReceiptItem(""), ReceiptItem("L")), 0)!!.items))
        assertEquals(listOf("L", "M"), texts(detector.detect(arrayListOf(ReceiptItem("L"), ReceiptItem("M")), 0)!!.items))
        // the receipt pattern is blank: only a blank left code with a "**" right code passes it
        assertTrue(detector.detect(arrayListOf(ReceiptItem("**R"), ReceiptItem("")), 0)!!.isReceipt)
        assertFalse(detector.detect(arrayListOf(ReceiptItem("L"), ReceiptItem("**R")), 0)!!.isReceipt)
        // No codes, or more than two, give null rather than a result.
        assertNull(detector.detect(arrayListOf(), 0))
        assertNull(detector.detect(arrayListOf(ReceiptItem("L"), ReceiptItem("**R"), ReceiptItem("**S")), 0))
    }

    @Test
    fun aSingleCodePairsWithOneSeenAtMost100msBefore() {
        // A lone code comes back alone and is kept. The next lone code pairs with it if it comes
        // at most 100 ms later: 1100 - 1000 = 100 pairs, while 1101 is too late, so the old code
        // is dropped and the new one returns alone.
        val detector = ReceiptDetector()
        val alone = detector.detect(arrayListOf(ReceiptItem("")), 1000)!!
        assertFalse(alone.isReceipt)
        assertEquals(listOf(""), texts(alone.items))
        val paired = detector.detect(arrayListOf(ReceiptItem("**R")), 1100)!!
        assertTrue(paired.isReceipt)
        assertEquals(listOf("", "**R"), texts(paired.items))

        val late = ReceiptDetector()
        late.detect(arrayListOf(ReceiptItem("")), 1000)
        val evicted = late.detect(arrayListOf(ReceiptItem("**R")), 1101)!!
        assertFalse(evicted.isReceipt)
        assertEquals(listOf("**R"), texts(evicted.items))
    }

    @Test
    fun addInvoiceResultReadsTheAddTheDrawAndThePrize() {
        // An added invoice gives SUCCESS, and one refused with the already-used message gives
        // FAIL. Either way, not drawn gives NOT_YET, prize "0" gives LOSE and any other prize
        // gives WIN. Any other refusal message gives ERROR, whatever the draw.
        fun result(added: Boolean, message: String, drawn: Boolean, prize: String) = AddInvoiceResponse(message, added, drawn, prize).result
        val used = "這張發票已經使用過了"
        assertEquals(AddInvoiceResult.SUCCESS_NOT_YET, result(true, "", false, "0"))
        assertEquals(AddInvoiceResult.SUCCESS_LOSE, result(true, "", true, "0"))
        assertEquals(AddInvoiceResult.SUCCESS_WIN, result(true, "", true, "200"))
        assertEquals(AddInvoiceResult.FAIL_NOT_YET, result(false, used, false, "0"))
        assertEquals(AddInvoiceResult.FAIL_LOSE, result(false, used, true, "0"))
        assertEquals(AddInvoiceResult.FAIL_WIN, result(false, used, true, "10000"))
        assertEquals(AddInvoiceResult.ERROR, result(false, "發票隨機碼不符", true, "200"))
    }
}
