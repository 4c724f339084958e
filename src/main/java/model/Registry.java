package model;

/** Type of the registry part of ModelGraph/AppModel; the app.garnovio lambdas cast to it. */
public interface Registry {
}
