/*
 * Holds the six parts of a configuration, copied from a ModelConfigBuilder in the constructor.
 * Reassigning the builder's fields afterwards does not change a config that has already been
 * built.
 */
package barcode;

public final class ModelConfig {
    public final ModelExtra extra;
    public final EventKey key;
    public final ModelHeader header;
    public final ModelMeta meta;
    public final ModelInfo info;
    public final ModelTiming timing;

    public ModelConfig(ModelConfigBuilder builder) {
        ModelHeader header = builder.header;
        this.header = header;
        EventKey key = builder.key;
        this.key = key;
        ModelTiming timing = builder.timing;
        this.timing = timing;
        ModelMeta meta = builder.meta;
        this.meta = meta;
        ModelInfo info = builder.info;
        this.info = info;
        ModelExtra extra = builder.extra;
        this.extra = extra;
    }
}
