/*
 * Checks how ResponseWrapper builds its results. The unexpected factory flags network failures and
 * a 401 on their own; any other code becomes an Error with the generic message and that code.
 * fromError takes the message and title from the parsed server error.
 */
package br.com.dorvolio.ib.commons.models

import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Response

class ResponseWrapperTest {

    @Test
    fun failuresTheAppHandlesItselfAreNotShownAsErrors() {
        assertTrue(ResponseWrapper.unexpected<Unit>(isNetworkError = true).isNotConnected)
        assertTrue(ResponseWrapper.unexpected<Unit>(401).isSessionExpired)
        assertEquals(
            ResponseWrapper.Error<Unit>(ResponseWrapper.UNEXPECTED_ERROR, 500),
            ResponseWrapper.unexpected<Unit>(500)
        )
    }

    @Test
    fun serverErrorCarriesItsMessageAndTitle() {
        // The body only serves to build a failed Response; the expected message and title come
        // from the parsed error object passed beside it.
        val response = Response.error<Unit>(400, "{}".toResponseBody())
        val error = ApiError.MasterErrorResponse("1", "Saldo insuficiente", MasterErrorData("Ops", null))
        val wrapper = ResponseWrapper.fromError<Unit>(response, error)
        assertEquals("Saldo insuficiente", wrapper.message)
        assertEquals("Ops", wrapper.title)
        assertTrue(wrapper.hasError)
    }
}
