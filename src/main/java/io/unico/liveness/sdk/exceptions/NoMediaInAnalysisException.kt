package io.unico.liveness.sdk.exceptions

import io.unico.liveness.sdk.analysis.entity.Analysis

/** An analysis was asked to run without any media. */
class NoMediaInAnalysisException(val analysis: Analysis) : OzException("Analysis has no media")
