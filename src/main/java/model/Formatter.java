package model;

/** Type of the formatter part of ModelGraph/AppModel; the app.garnovio lambdas cast to it. */
public interface Formatter {
}
