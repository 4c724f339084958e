package app.model;

/** Type of the stringFormatter part of DefaultFinishAction; its lazy provider casts to it. */
public interface StringFormatter {
}
