package app.model;

/** Type of the durationValue part of DefaultFinishAction; its lazy provider casts to it. */
public interface DurationValue {
}
