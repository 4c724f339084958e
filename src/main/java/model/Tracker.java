package model;

/** Type of the tracker part of ModelGraph/AppModel; the app.garnovio lambdas cast to it. */
public interface Tracker {
}
