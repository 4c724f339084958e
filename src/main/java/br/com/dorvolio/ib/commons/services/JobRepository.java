/*
 * Declares the job-list call in the form Kotlin gives a suspend function. The caller passes a
 * Continuation, and the call returns either the Retrofit Response or a suspension marker.
 */
package br.com.dorvolio.ib.commons.services;

import br.com.dorvolio.ib.commons.models.JobItemResponse;

import java.util.List;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Response;

public interface JobRepository {

    @Nullable
    Object getJobList(@NotNull Continuation<? super Response<List<JobItemResponse>>> cont);
}
