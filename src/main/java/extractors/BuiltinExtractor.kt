package extractors

import androidx.media3.extractor.Extractor
import androidx.media3.extractor.ExtractorInput
import androidx.media3.extractor.ExtractorOutput
import androidx.media3.extractor.PositionHolder

/**
 * The extractor SwitchableFactory hands out as its built-in set. Nothing in the app says which
 * container it reads, so it recognises none: sniff answers false and read reports the end of input.
 */
class BuiltinExtractor : Extractor {
    private var output: ExtractorOutput? = null

    override fun sniff(input: ExtractorInput): Boolean = false

    override fun init(output: ExtractorOutput) {
        this.output = output
    }

    override fun read(input: ExtractorInput, seekPosition: PositionHolder): Int = Extractor.RESULT_END_OF_INPUT

    override fun seek(position: Long, timeUs: Long) {}

    override fun release() {
        output = null
    }
}
