package app.model;

/** Type of the layoutErrorBinding part of DefaultFinishAction; its lazy provider casts to it. */
public interface LayoutErrorBinding {
}
