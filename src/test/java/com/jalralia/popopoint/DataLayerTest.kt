/*
 * Checks the Room brand and ticket DAOs on the test App's database, and DatePeriod's titles and
 * steps. AppTest clears the database singleton around each test, so the inserts here begin from an
 * empty store.
 */
package com.jalralia.popopoint

import com.jalralia.popopoint.model.Brand
import com.jalralia.popopoint.model.Ticket
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class DataLayerTest : AppTest() {

    private fun brand(id: String, type: Brand.BrandType) = Brand(
        id, "shop $id", "https://shop.example/$id", null, "intro", "品牌$id", "1%", true,
        null, null, type, null, null, null, null, null
    )

    private fun ticket(id: String, brandId: String) = Ticket(
        id, "desc", null, 30, "券$id", Ticket.TicketType.TYPE_OFF_LINE, 100, brandId,
        null, null, 10, false, null, null, null, null, null
    )

    @Test
    fun databaseStoresAndReadsBrandsAndTickets() = runBlocking {
        val db = app.database
        db.brandDao().insert(listOf(brand("b1", Brand.BrandType.RESTAURANT), brand("b2", Brand.BrandType.RETAIL)))
        // Inserting b1 again replaces the row instead of adding one: the count stays 2 and its
        // type becomes RESTAURANT500.
        db.brandDao().insert(listOf(brand("b1", Brand.BrandType.RESTAURANT500)))
        assertEquals(2, db.brandDao().getBrands().size)
        assertEquals(Brand.BrandType.RESTAURANT500, db.brandDao().getBrand("b1").type)
        assertEquals("https://shop.example/b2", db.brandDao().getBrand("b2").eshop_url)

        db.ticketDao().insert(listOf(ticket("t1", "b1"), ticket("t2", "b2"), ticket("t3", "b1")))
        // Sorted, because the DAO's row order is not part of what is checked.
        assertEquals(listOf("t1", "t3"), db.ticketDao().getTicketsByBrand("b1").map { it.id }.sorted())
        val t2 = db.ticketDao().getTicketByID("t2")
        assertEquals(Ticket.TicketType.TYPE_OFF_LINE, t2.type)
        assertEquals(10, t2.discount_amount)
    }

    @Test
    fun datePeriodTitlesAndStepsByTwoMonths() {
        val period = DatePeriod("11204")
        // 11204 is year 112 with month 04 closing the span, so the title covers months 3-4.
        assertEquals("112年3-4月", period.toTitle())
        assertEquals("112年", period.toYear())
        // Each step is one two-month period and crosses years: -2 goes from 11204 to 11202 to
        // 11112.
        assertEquals("11206", period.subMonths(1).toString())
        assertEquals("11112", period.subMonths(-2).toString())
    }
}
