package app.model;

/** Type of the defaultClickAction part of DefaultFinishAction; its lazy provider casts to it. */
public interface DefaultClickAction {
}
