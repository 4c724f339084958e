package app.model;

/** Type of the setValue part of DefaultFinishAction; its lazy provider casts to it. */
public interface SetValue {
}
