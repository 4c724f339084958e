package model;

/** Type of the validator part of ModelGraph/AppModel; the app.garnovio lambdas cast to it. */
public interface Validator {
}
