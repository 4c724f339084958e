package app.model;

/** Type of the enumValue part of DefaultFinishAction; its lazy provider casts to it. */
public interface EnumValue {
}
