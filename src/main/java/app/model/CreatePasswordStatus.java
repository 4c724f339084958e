package app.model;

/** Type of the createPasswordStatus part of DefaultFinishAction; its lazy provider casts to it. */
public interface CreatePasswordStatus {
}
