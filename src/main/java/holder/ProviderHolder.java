package holder;

import model.Resource;
import support.Wrapper;

/** The module whose wrapped resource CardBrandDetector hands out when it acts as a provider. */
public final class ProviderHolder {
    public Wrapper<Resource> resourceWrapper;
}
