/*
 * Wraps a delegate listener so looping-sequence timing is updated before each i() call is passed
 * on unchanged. When c on the sequence's outer object is set, each eligible item's duration is
 * added to the sequence's running time i; under a lock on p, final samples count down v, and the
 * longest time seen plus an all-done flag are pushed into every u_2 in list j. The delegate is
 * called in every case, after the update.
 */
package app.callbacks;

import androidx.media3.common.Format;
import androidx.media3.transformer.t_2;
import androidx.media3.transformer.u_2;
import androidx.media3.transformer.y_2.b_2;

import app.callbacks.e_2;
import app.callbacks.o_2;

public final class SequenceLoopingListener implements o_2 {
    public final b_2 sequence;
    public final int index;
    public final t_2 delegate;

    @Override
    public final void i(e_2 encoder, long itemDurationUs, Format format, boolean finalSample) {
        b_2 sequence = this.sequence;
        int index = this.index;
        final o_2 delegate = this.delegate;
        if(sequence.this$0.c) {
            int size = sequence.h.size();
            boolean allDone = true;
            // Updates are skipped when the sequence has more than one h entry and index is 2, or
            // when the current item's b flag is set.
            if((size <= 1 || index != 2) && !sequence.c.a.get(sequence.a).b) {
                int i = 0;
                // The large negative constant is media3's unset-time marker; looping needs a real
                // duration, so a missing one fails this check.
                androidx.media3.common.util.Assertions.checkState(itemDurationUs != -9223372036854775807L, "MediaItem duration required for sequence looping could not be extracted.");
                sequence.i += itemDurationUs;
                synchronized(sequence.this$0.p) {
                    if(finalSample) {
                        sequence.this$0.v--;
                    }

                    // Done means no sequences are left: for example v at 1 with finalSample true
                    // drops to 0 and sets allDone.
                    allDone = sequence.this$0.v == 0;
                    long sequenceTimeUs = sequence.i;
                    long durationUs = sequence.this$0.u;
                    // u only grows through max: a running time of 5,000,000 against u of 3,000,000
                    // sets u to 5,000,000. When all are done, every item is updated even if the
                    // time did not exceed u.
                    if(sequenceTimeUs > durationUs || allDone) {
                        sequence.this$0.u = Math.max(sequenceTimeUs, durationUs);
                        for(; i < sequence.this$0.j.size(); i++) {
                            u_2 item = (u_2) sequence.this$0.j.get(i);
                            item.x = sequence.this$0.u;
                            item.y = allDone;
                        }
                    }
                }
            }
        }
        delegate.i(encoder, itemDurationUs, format, finalSample);
    }

    public SequenceLoopingListener(b_2 sequence, int index, t_2 delegate) {
        this.sequence = sequence;
        this.index = index;
        this.delegate = delegate;
    }
}
