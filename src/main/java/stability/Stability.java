package stability;

/** How stable a value kind is, as its descriptor says (app.model.DefaultCloseAction.Companion). */
public enum Stability { STABLE, OPTIMAL }
