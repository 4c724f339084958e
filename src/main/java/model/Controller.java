package model;

/** Type of the controller part of ModelGraph/AppModel; the app.garnovio lambdas cast to it. */
public interface Controller {
}
