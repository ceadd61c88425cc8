package com.jalralia.popopoint

import org.junit.Test
import java.time.LocalDate
import java.time.ZoneId

/** The invoice and point jobs, each through the program's own screens from its start, on the start program's phone. */
class InvoicePointJobsTest : AppTest() {

    private val today get() = LocalDate.now(ZoneId.of("Asia/Taipei"))

    /** The invoice period "yyyMM" (ROC year, even month closing the span) of a day, as a count of periods. */
    private fun periodIndex(day: LocalDate) = (day.year - 1911) * 6 + (day.monthValue + 1) / 2

    /** Taps the invoice list back from the current period to the one holding the day. */
    private fun goBackToPeriodOf(day: LocalDate) = repeat(periodIndex(today) - periodIndex(day)) { run("tap previousDate") }

    @Test
    fun scanningAnInvoiceQrShowsThePointEstimateAndAddsIt() {
        home()
        // left code: number, ROC date, random, amounts, buyer, seller 80003003 (饗麵屋, 10%), cipher, then items
        val date = "%03d%02d%02d".format(today.year - 1911, today.monthValue, today.dayOfMonth)
        val left = "ZZ13572468${date}1234000000E6000000E60000000080003003${"A".repeat(24)}:**********:2:2:1:牛肉麵:1:200"
        run("tap mainScanEntry", "scan $left|**:滷蛋:2:15")
        assertScreen("登錄成功", "獲得點數 + 24點", "波波+1、饗麵屋+23")
        run("tap invoice")
        assertScreen("== ContentActivity InvoiceFragment", "饗麵屋餐飲股份有限公司", "$230")
    }

    @Test
    fun addingAnInvoiceByHandRegistersIt() {
        home()
        // GH12345678 (random 5566) was issued yesterday at 炭火燒肉亭, as the e-invoice platform knows it
        val day = today.minusDays(1)
        run("tap mainScanEntry", "tap addInvoiceManual", "type datePicker ${day.year}/${day.monthValue}/${day.dayOfMonth}",
            "type invoiceEnglish GH", "type invoiceNumber 12345678", "type invoiceRandomCode 5565", "tap addInvoice")
        assertScreen("toast: 發票隨機碼不符")
        run("type invoiceRandomCode 5566", "tap addInvoice")
        assertScreen("toast: 發票新增成功")
        run("tap addInvoice")
        assertScreen("[dialog]", "這張發票已經使用過了")
        run("back", "back", "tap invoice")
        goBackToPeriodOf(day)
        assertScreen("炭火燒肉亭股份有限公司", "$1,360")
    }

    @Test
    fun invoiceListGoesByPeriodAndOpensTheDetail() {
        home()
        run("tap 錢包", "tap 發票")
        goBackToPeriodOf(LocalDate.of(2026, 10, 5))
        assertScreen("[dateMonth] 9月- 10月", "綠野超市股份有限公司", "饗麵屋餐飲股份有限公司")
        run("tap 饗麵屋餐飲股份有限公司")
        assertScreen("== ContentActivity InvoiceDetailFragment", "AB-12345678", "紅燒牛肉麵", "已獲得：", "饗麵屋+48.0")
        run("rotate")
        assertScreen("== ContentActivity InvoiceDetailFragment", "AB-12345678")
    }

    @Test
    fun lotteryShowsTheLoseOrWinDialogAndTheWinningInvoices() {
        home()
        run("tap 錢包", "tap 發票", "tap redeem")
        assertScreen("[tvLotteryHeader]")
        run("back")
        goBackToPeriodOf(LocalDate.of(2026, 10, 20))
        run("tap redeem")
        assertScreen("[tvInvoiceNumber] AB-87654321", "[tvLotteryPrice] $10,000")
        run("tap btnCheck")
        assertScreen("== ContentActivity WinLotteryInvoicesFragment", "三獎 $10,000")
        run("tap 綠野超市股份有限公司")
        assertScreen("== ContentActivity InvoiceDetailFragment", "中了三獎 $10,000！")
    }

    @Test
    fun homeShowsSectionsFirstOfferAndTheMonthlyAndDailyReports() {
        signedIn()
        start()
        assertScreen("[title] 超商好康", "[tvMonthlySummary]", "[reward_content] 饗麵屋點 20點")
        // a daily check-in earns 2 波波點; at midnight the reports are due again
        closeDialogs()
        run("tap 任務", "tap 每日簽到", "alarms", "tap 首頁")
        assertScreen("[tvDailyIncrease] 今日新增2.0點", "[tvDailyIncreaseDetail] 波波點2.0點")
        closeDialogs()
        run("tap 首頁", "tap itemImageView")
        assertScreen("== ContentActivity WebviewFragment", "本週主打")
    }

    @Test
    fun brandPointsOpenTheBrandItsTransactionsAndFollowIt() {
        home()
        run("tap 錢包", "tap 點數", "tap 全家便利商店", "tap btnBrandInfoClose")
        assertScreen("== ContentActivity BrandFragment", "[tvBrandPoints] 30.0")
        run("tap btnFollow")
        assertScreen("已關注全家便利商店")
        run("tap 更多", "tap 點數紀錄")
        assertScreen("== ContentActivity BrandDetailFragment", "任務獎勵：全家週末活動", "+30.0")
        run("rotate")
        assertScreen("== ContentActivity BrandFragment", "[brandName] 全家便利商店")
        run("tap btnCheckTask", "rotate")
        assertScreen("== ContentActivity BrandFragment", "[brandName] 全家便利商店")
    }

    @Test
    fun missionsAreListedAcceptedAndProgressedAndOpenTheirDetails() {
        home()
        // a brand page checks the mission in without accepting it first
        run("tap 錢包", "tap 點數", "tap 波波", "tap 任務", "tap LINE 任務", "tap 每日簽到")
        assertScreen("[tvIMeiAction] 已簽 累積1天")
        run("back", "back", "tap 任務")
        assertScreen("[tvMissionName] 首次登錄發票", "[tvIMeiTitle] 每日簽到", "[tvIMeiAction] 已簽 累積1天")
        run("tap 首次登錄發票")
        assertScreen("== ContentActivity GeneralTaskFragment", "登錄任一張發票即可獲得波波點")
        run("back", "tap 品牌", "tap 綠野超市", "tap 確認", "tap taskImg")
        assertScreen("== ContentActivity TaskDetailFragment", "蔬果類商品額外回饋 3%")
        run("rotate")
        assertScreen("== ContentActivity TaskDetailFragment", "蔬果類商品額外回饋 3%")
    }

    @Test
    fun pointHelperExplainsPoPoAndBrandPoints() {
        home()
        run("tap 錢包", "tap 點數", "tap pointHelpLayout", "tap btnPointDetail")
        assertScreen("如何累計波波點？", "每登錄一張發票可獲得 1 點波波點，每天最多可獲得 10.0 點。")
        run("back", "swipe banner", "tap btnPointDetail")
        assertScreen("如何累計品牌點？")
    }
}
