package model;

/** Type of the coordinator part of ModelGraph/AppModel; the app.garnovio lambdas cast to it. */
public interface Coordinator {
}
