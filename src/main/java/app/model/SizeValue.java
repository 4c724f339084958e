package app.model;

/** Type of the sizeValue part of DefaultFinishAction; its lazy provider casts to it. */
public interface SizeValue {
}
