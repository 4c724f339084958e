package io.unico.sdk.capture

class CaptureStringSourceImpl(
    private val dataSource: CaptureDataSource
) : CaptureStringSource {
    // Maps the data source's outcome to its string content, passing failures through unchanged.
    override suspend fun load(request: CaptureRequest): Outcome<String> {
        return when (val result = this.dataSource.fetch(request)) {
            is Outcome.Success -> {
                val data = result.value()
                Outcome.Success(data.content())
            }

            is Outcome.Failure ->
                Outcome.Failure(result.error())
        }
    }
}
