package model;

/** Type of the processor part of ModelGraph/AppModel; the app.garnovio lambdas cast to it. */
public interface Processor {
}
