package support;

/** Type of the wrapped value that holder.ProviderHolder keeps for CardBrandDetector's provider. */
public interface Wrapper<T> {
}
