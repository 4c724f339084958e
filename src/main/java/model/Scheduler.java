package model;

/** Type of the scheduler part of ModelGraph/AppModel; the app.garnovio lambdas cast to it. */
public interface Scheduler {
}
