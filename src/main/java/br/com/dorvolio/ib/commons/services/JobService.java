/*
 * Binds the job-list call to an HTTP GET so Retrofit can generate the implementation. The
 * generated object can then be used wherever a JobRepository is expected.
 */
package br.com.dorvolio.ib.commons.services;

import br.com.dorvolio.ib.commons.models.JobItemResponse;

import java.util.List;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Response;
import retrofit2.http.GET;

public abstract interface JobService
  extends JobRepository
{
  /**
   * The path is relative, so Retrofit resolves it against the configured base URL.
   */
  @Override
  @Nullable
  @GET("Z3R3LWNvbnRhY29ycmVudGUtYXBpL3YxL2NhZGFzdHJvL3Byb2Zpc3NvZXM.")
  public abstract Object getJobList(@NotNull Continuation<? super Response<List<JobItemResponse>>> paramContinuation);
}
