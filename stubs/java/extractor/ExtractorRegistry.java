package extractor;

import androidx.media3.extractor.Extractor;
import java.lang.reflect.Constructor;

/**
 * Stand-in for media3's extension loader interface (DefaultExtractorsFactory.ExtensionLoader.
 * ConstructorSupplier), which the served media3 1.11.1 keeps package-private: it supplies the
 * constructor of an extractor that is looked up by name.
 */
public final class ExtractorRegistry {

    private ExtractorRegistry() {}

    public static final class Loader {

        private Loader() {}

        public interface ConstructorSupplier {
            Constructor<? extends Extractor> getConstructor() throws ClassNotFoundException, NoSuchMethodException;
        }
    }
}
