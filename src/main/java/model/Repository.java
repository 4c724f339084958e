package model;

/** Type of the repository part of ModelGraph/AppModel; the app.garnovio lambdas cast to it. */
public interface Repository {
}
