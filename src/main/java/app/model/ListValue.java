package app.model;

/** Type of the listValue part of DefaultFinishAction; its lazy provider casts to it. */
public interface ListValue {
}
