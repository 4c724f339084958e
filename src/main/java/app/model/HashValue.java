package app.model;

/** Type of the hashValue part of DefaultFinishAction; its lazy provider casts to it. */
public interface HashValue {
}
