/*
 * Chains two processing stages around an internal ImageReader: bundles go to inputReader, whose
 * output surface is that reader, while outputReader gets the surface set from outside. setSize
 * creates the reader, points inputReader at it and registers a ListConverter listener. close
 * closes both stages, and completeCloseIfIdle finishes the close future once combinedFuture, built
 * from both stages' close futures, completes. The lock guards closed, imageProcessed and
 * closeCompleter across these calls.
 */
package app.dispatch;

import android.media.ImageReader;
import android.util.Size;
import android.view.Surface;

import androidx.annotation.NonNull;

import app.dispatch2.ImageBundle;
import app.dispatch2.ImageProcessorStage;
import app.dispatch3.TaskRunnable;

import cameraimpl.OutputProcessor;
import checks.Checks;
import executors.ExecutorProvider;
import futures.FutureAdapter;
import futureutil.CombinedFuture;
import futureutil.FunctionAdapter;
import futureutil.FutureUtils;
import listenable.CameraBinder;
import support.VoidFunction;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public final class ProcessingImageReader
		implements ImageProcessorStage {

	/**
	 * Wraps the ImageReader made in setSize; null until then and replaced on each later call.
	 */
	public LookupKey imageReader = null;

	public CapturedImageInfo latestImage = null;

	@NonNull
	public final ImageProcessorStage inputReader;

	@NonNull
	public final ImageProcessorStage outputReader;

	@NonNull
	public final CombinedFuture combinedFuture;

	@NonNull
	public final Executor executor;
	public final int maxImages;

	/**
	 * Guards closed, imageProcessed and closeCompleter; EventDispatcher.attachCompleter also
	 * writes closeCompleter under it.
	 */
	public final Object lock = new Object();
	public boolean closed = false;
	public boolean imageProcessed = false;
	public FutureAdapter.Completer<Void> closeCompleter;
	public FutureAdapter.AdapterFuture terminationFuture;

	public ProcessingImageReader(@NonNull ImageProcessorStage inputReader,
								 int maxImages, @NonNull ImageProcessorStage outputReader,
								 @NonNull Executor executor) {
		this.inputReader = inputReader;
		this.outputReader = outputReader;
		// outputReader must also be an OutputProcessor or this cast throws.
		ArrayList list = new ArrayList<>();
		list.add(inputReader.closeFuture());
		list.add(((OutputProcessor) outputReader).closeFuture());

		combinedFuture = (CombinedFuture) FutureUtils.combine(list);
		this.executor = executor;
		this.maxImages = maxImages;
	}

	@Override
	public final void process(@NonNull ImageBundle bundle) {
		synchronized (lock) {
			if (closed) {
				return;
			}
			imageProcessed = true;
		}

		// Only the image for the first capture id is read, and its future must already be done, or
		// checkState fails.
		Future resultFuture = bundle.imageFuture((Integer) bundle.captureIds().get(0));
		Checks.checkState(resultFuture.isDone());

		try {
			latestImage = ((androidx.camera.core.ImageProxy) resultFuture.get()).y();
		} catch (ExecutionException | InterruptedException e) {
			throw new IllegalArgumentException("Can not successfully extract ImageProxy from the ImageProxyBundle.");
		}

		inputReader.process(bundle);
	}

	@Override
	@NonNull
	public final CameraBinder<Void> closeFuture() {
		synchronized (lock) {
			CameraBinder<Void> terminationFuture;
			// Before close, or once an image has been processed, callers share one lazily created
			// future whose completer EventDispatcher kind 0 stores in closeCompleter; otherwise
			// the result just follows combinedFuture with its value mapped through VoidFunction.
			if (!closed || imageProcessed) {
				if (this.terminationFuture == null) {
					this.terminationFuture =
							(FutureAdapter.AdapterFuture) FutureAdapter.create(new EventDispatcher(this, 0));
				}
				terminationFuture = FutureUtils.nonCancellable(this.terminationFuture);
			} else {
				terminationFuture = FutureUtils.transform(combinedFuture, new FunctionAdapter(VoidFunction.INSTANCE),
						ExecutorProvider.direct());
			}
			return terminationFuture;
		}
	}

	@Override
	public final void close() {
		synchronized (lock) {
			if (closed) {
				return;
			}
			// Closing is one-shot: a second call returns at the check above.
			closed = true;
		}
		inputReader.close();
		outputReader.close();
		completeCloseIfIdle();
	}

	@Override
	public final void setSize(@NonNull Size size) {
		if (imageReader != null) {
			imageReader.close();
		}
		// Any previous reader is closed first; the new one has the given size, format 35 and
		// maxImages buffers, and its surface becomes inputReader's output with the same format.
		imageReader = new LookupKey(ImageReader.newInstance(size.getWidth(),
				size.getHeight(), 35, maxImages));

		inputReader.setOutputSurface(imageReader.getSurface(), 35);
		inputReader.setSize(size);
		outputReader.setSize(size);

		imageReader.setListener(new ListConverter(this), ExecutorProvider.direct());
	}

	// Once closed with no image in flight, releases the reader and completes the close future.
	public final void completeCloseIfIdle() {
		boolean closed;
		boolean imageProcessed;
		FutureAdapter.Completer<Void> closeCompleter;
		synchronized (lock) {
			closed = this.closed;
			imageProcessed = this.imageProcessed;
			closeCompleter = this.closeCompleter;

			// The flags are copied and the reader closed inside one locked block; the completer is
			// attached to combinedFuture outside it.
			if (closed && !imageProcessed && imageReader != null) {
				imageReader.close();
			}
		}

		if (closed && !imageProcessed && closeCompleter != null) {
			combinedFuture.addListener(new TaskRunnable(closeCompleter, 2),
					ExecutorProvider.direct());
		}
	}
	@Override
	public final void setOutputSurface(@NonNull Surface surface, int i) {
		outputReader.setOutputSurface(surface, i);
	}
}
