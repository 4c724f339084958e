package model;

/** Type of the resolver part of ModelGraph/AppModel; the app.garnovio lambdas cast to it. */
public interface Resolver {
}
