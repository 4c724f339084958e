package model;

/** Type of the manager part of ModelGraph/AppModel; the app.garnovio lambdas cast to it. */
public interface Manager {
}
