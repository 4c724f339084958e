package app.model;

/** Type of the floatValue part of DefaultFinishAction; its lazy provider casts to it. */
public interface FloatValue {
}
