package model;

/** Type of the monitor part of ModelGraph/AppModel; the app.garnovio lambdas cast to it. */
public interface Monitor {
}
