/*
 * Fixes Evaluator to take an EvaluationRequest and yield a Boolean.
 */
package io.unico.sdk.capture;

public interface RequestEvaluator
extends Evaluator<EvaluationRequest, Boolean> {
}
