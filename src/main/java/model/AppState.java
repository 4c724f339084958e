package model;

/** Type of AppModel's state; the app.garnovio lambdas cast to it. */
public interface AppState {
}
