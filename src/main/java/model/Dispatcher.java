package model;

/** Type of the dispatcher part of ModelGraph/AppModel; the app.garnovio lambdas cast to it. */
public interface Dispatcher {
}
