package app.model;

/** Type of the mapValue part of DefaultFinishAction; its lazy provider casts to it. */
public interface MapValue {
}
