/*
 * Drives the app's own repositories end to end against a BackendServer started per test on a port
 * it picks. startBackend publishes that server's address under the popopoint.backend property
 * before any repository is resolved, and stop undoes it along with Koin and the server. The single
 * test runs in a set order because each step feeds the next: the OTP read from captured output
 * enables sign-up, and the login's token is stored before the calls that need a session.
 */
package com.jalralia.popopoint

import backend.BackendServer
import com.jalralia.popopoint.model.Detail
import com.jalralia.popopoint.model.Status
import com.jalralia.popopoint.repo.AuthRepo
import com.jalralia.popopoint.repo.DatabaseRepo
import com.jalralia.popopoint.repo.InvoiceRepo
import com.jalralia.popopoint.repo.MeRepo
import com.jalralia.popopoint.repo.PointRepo
import com.jalralia.popopoint.utils.SharedPreferenceUtils
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/** The program's own repositories, resolved from App's Koin graph, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class BackendFlowTest {
    private lateinit var server: BackendServer

    @Before
    fun startBackend() {
        // Passing 0 leaves the port choice to the server, so the address is built from server.port
        // rather than a fixed number.
        server = BackendServer.start(0)
        System.setProperty("popopoint.backend", "127.0.0.1:${server.port}")
    }

    @After
    fun stop() {
        // Ending the global Koin context lets the next test's App start Koin afresh, since Koin
        // refuses a second start while one is running.
        stopKoin()
        server.stop()
        System.clearProperty("popopoint.backend")
    }

    private inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    /**
     * Asserting first makes a failed request fail the test with the Resource in its message,
     * instead of a bare cast error on the next line.
     */
    private fun <T> Resource<T>.value(): T {
        assertTrue("request failed: $this", this is Resource.Success)
        return (this as Resource.Success).value
    }

    /** Runs block and returns what the backend printed as the SMS to phone. */
    private fun smsTo(phone: String, block: () -> Unit): String {
        // System.out is swapped for a buffer only while block runs and is put back in finally even
        // if block throws. The code is then the first four digits in a row after "[SMS to <phone>]
        // ", so "[SMS to 0955123456] code 4821" gives "4821". Output with no such line fails on
        // !!.
        val out = System.out
        val sms = ByteArrayOutputStream()
        System.setOut(PrintStream(sms, true))
        try { block() } finally { System.setOut(out) }
        return Regex("\\[SMS to $phone] .*?(\\d{4})").find(sms.toString())!!.groupValues[1]
    }

    @Test
    fun signUpWithOtpLogInReadMeAndEarnPointsForAnInvoice() = runBlocking {
        val auth = koin<AuthRepo>()
        // with no session nothing is fetched or stored, so there is no PoPo rule yet
        assertNull(koin<DatabaseRepo>().getPopoRule())
        val phone = "0955123456"
        // A five-digit number is refused: the cast to Failure fails the test if the request
        // succeeds, and the error code must be 422.
        assertEquals(422, (auth.getOTP("12345").peekContent() as Resource.Failure).errorCode)
        // getOTP suspends, so it runs in its own runBlocking inside the non-suspending block that
        // smsTo captures.
        val code = smsTo(phone) { runBlocking { auth.getOTP(phone).peekContent().value() } }
        val signedUp = auth.signUp(phone, "secret12", code, "").peekContent().value()
        assertEquals(phone, signedUp.username)

        assertTrue(auth.login(phone, "wrong-one", null).peekContent() is Resource.Failure)
        val login = auth.login(phone, "secret12", null).peekContent().value()
        // The token is stored before MeRepo and InvoiceRepo are used, so those calls go out as
        // this login.
        SharedPreferenceUtils.token = login.api_token

        val me = koin<MeRepo>().getMe().peekContent().value()
        assertEquals(phone, me.profile.username)

        val coffee = listOf(Detail("拿鐵", "2", "120", Status.NOTCONFIRM, null))
        val added = koin<InvoiceRepo>().addInvoice("QA12345678", "1234", "80004004", "2026-12-15T00:00:00Z", null, coffee)
            .peekContent().value()
        // The backend's own error text becomes the failure message if the add is refused.
        assertTrue(added.add_invoice_error_message, added.is_add_invoice_success)

        val points = koin<PointRepo>().getPoints().peekContent().value().points
        val invoice = koin<InvoiceRepo>().getInvoice("QA12345678").peekContent().value()
        assertTrue(invoice.points.isNotEmpty())
        // Each brand the invoice earned in must have exactly one balance entry, or single throws.
        // Its unconfirmed points, compared as numbers, must cover at least what this invoice gave.
        invoice.points.forEach { earned ->
            val balance = points.single { it.brand_id == earned.brand_id }
            assertTrue("${earned.brand_id} shows the invoice's points", balance.unconfirmed_point.toDouble() >= earned.point.toDouble())
        }
    }
}
