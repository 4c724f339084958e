package app.model;

/** Type of the doubleValue part of DefaultFinishAction; its lazy provider casts to it. */
public interface DoubleValue {
}
