package model;

/** Type of the cache part of ModelGraph/AppModel; the app.garnovio lambdas cast to it. */
public interface Cache {
}
