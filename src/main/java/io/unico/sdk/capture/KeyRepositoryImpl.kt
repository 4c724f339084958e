/*
 * Asks KeyService for a key by session, entity and code, then turns a successful raw response into
 * a DecodedKey with KeyDecoder, and returns the result as an Outcome.
 */
package io.unico.sdk.capture

internal class KeyRepositoryImpl(
    private val service: KeyService,
    private val keyDecoder: KeyDecoder
) : KeyRepository {

    override suspend fun getKey(
        sessionID: String,
        entityID: String,
        code: String
    ): Outcome<DecodedKey> =
        when (val selfieResult = service.requestKey(sessionID, entityID, code)) {
            is Outcome.Success -> {
                val data = selfieResult.data
                // A response that cannot be decoded is reported as a failure
                keyDecoder.decode(data)?.let { Outcome.Success(it) }
                    ?: Outcome.Failure(RequestError())
            }

            is Outcome.Failure -> Outcome.Failure(selfieResult.error)
        }
}
