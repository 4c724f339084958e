/*
 * Covers the income report two ways. loadIncomeReport is called directly on an IncomePdfViewModel
 * built from the stub server's services, and IncomeActivity is built with Robolectric and clicked
 * through. setUp seeds two savings-yield credits, 40.00 and 42.50, whose sum of 82.50 the report
 * for their year must contain. load runs the call to completion and returns the content of the
 * last value the view model's shared flow replays.
 */
package acct

import br.com.dorvolio.ib.home.pdfView.IncomeState
import br.com.dorvolio.ib.home.pdfView.loadIncomeReport
import income.IncomePdfViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import serv.BankHost
import stubs.server.AcctRoutes
import stubs.server.BankServer
import java.math.BigDecimal
import java.util.Base64
import android.view.View
import android.widget.TextView
import br.com.dorvolio.ib.home.IncomeActivity
import br.com.dorvolio.ib.home.R
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import testing.waitUntil

/** The income report of a base year comes as a PDF; a year without one is told apart. */
@RunWith(RobolectricTestRunner::class)
class IncomeReportTest {
    private val server = BankServer()
    private lateinit var viewModel: IncomePdfViewModel

    @Before
    fun setUp() {
        viewModel = IncomePdfViewModel(BankHost.start(server).get())
        AcctRoutes.entries["0001/12345"] = mutableListOf(
            AcctRoutes.Entry("2025-05-02", "Rendimento poupança", BigDecimal("40.00"), "C", "Banco"),
            AcctRoutes.Entry("2025-06-02", "Rendimento poupança", BigDecimal("42.50"), "C", "Banco"))
    }

    @After
    fun tearDown() = server.stop()

    private fun load(year: String) = runBlocking {
        loadIncomeReport(viewModel, year)
        // replayCache.last() throws NoSuchElementException if nothing was emitted, so a load that
        // emits no state fails the test here.
        viewModel.sharedFlow.replayCache.last().content
    }

    @Test
    fun reportOfTheYearIsThePdf() {
        val report = (load("2025") as IncomeState.Success).incomeResponse
        assertEquals("informe_2025", report.name)
        // The file field is Base64. ISO-8859-1 maps each decoded byte to exactly one char, so the
        // binary PDF bytes survive and the text checks can find the %PDF header and the 82.50
        // total.
        val pdf = String(Base64.getDecoder().decode(report.file), Charsets.ISO_8859_1)
        assertTrue(pdf.startsWith("%PDF"))
        assertTrue(pdf.contains("rendimentos 82.50"))
    }

    @Test
    fun yearWithoutReportIsNotFound() {
        assertEquals(IncomeState.NotFound, load("2019"))
    }

    /** The screen as the user meets it: a year picked that has no report is told in the error modal, whose button closes the screen. */
    @Test
    fun yearWithoutReportShowsTheModalThatClosesTheScreen() {
        // setup() takes the activity through its lifecycle to resumed and visible, so its views
        // exist before the click.
        val activity = Robolectric.buildActivity(IncomeActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.textIncomeCurrentYear).performClick()
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val modal = ShadowDialog.getLatestDialog()
        assertEquals(activity.getString(R.string.not_find_income), modal.findViewById<TextView>(R.id.tvTitle).text.toString())
        // The confirm button is a compound view, and the click must reach its inner
        // button_progress child to have an effect.
        modal.findViewById<View>(R.id.buttonConfirm).findViewById<View>(R.id.button_progress).performClick()
        assertTrue(activity.isFinishing)
    }
}
