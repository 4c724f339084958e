package model;

/** Type of the store part of ModelGraph/AppModel; the app.garnovio lambdas cast to it. */
public interface Store {
}
