package app.model;

/** Type of the colorValue part of DefaultFinishAction; its lazy provider casts to it. */
public interface ColorValue {
}
