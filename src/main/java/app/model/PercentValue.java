package app.model;

/** Type of the percentValue part of DefaultFinishAction; its lazy provider casts to it. */
public interface PercentValue {
}
