package appcontext;

/** A holder of the application Context (providers.ContextHolder); its users call no member of it. */
public interface ContextProvider {
}
