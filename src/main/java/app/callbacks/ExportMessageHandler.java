/*
 * Routes handler messages to the wrapped transformer by their code: 0 calls c(), 1 adds the
 * attached t_2 to list o, 2 calls a(), 3 calls b with arg1 and the attached ExportException, and 4
 * passes the attached p_2 to d(). Any ExportException or RuntimeException raised while doing so
 * goes to b with code 2.
 */
package app.callbacks;

import android.os.Handler;
import android.os.Message;

import androidx.media3.transformer.ExportException;
import androidx.media3.transformer.t_2;
import androidx.media3.transformer.y_2;

import app.callbacks.p_2;

public final class ExportMessageHandler implements Handler.Callback {
    public final y_2 transformer;

    @Override
    public final boolean handleMessage(Message msg) {
        y_2 transformer = this.transformer;
        boolean success = true;

        // While w is set, every message except codes 3 and 4 is dropped, yet the method still
        // returns true.
        if(transformer.w) {
           int   what = msg.what;
            if(what != 3 && what != 4) {
                return success;
            }
        }

        try {
            int what = msg.what;
            if(what != 0) {
                if(what != 1) {
                    if(what != 2) {
                        if(what != 3) {
                            if(what != 4) {
                                // Returning false for an unknown code tells the Handler the
                                // message was not handled here.
                                success = false;
                            } else {
                                transformer.d((p_2) msg.obj);
                            }
                        } else {
                            transformer.b(msg.arg1, (ExportException) msg.obj);
                        }
                    } else {
                        transformer.a();
                    }
                } else {
                    t_2 item = (t_2) msg.obj;
                    transformer.o.add(item);
                    // Flag t makes j(2) on i run only for the first queued item; later items are
                    // only added to o.
                    if(!transformer.t) {
                        transformer.i.j(2);
                        transformer.t = true;
                    }
                }
            } else {
                transformer.c();
            }
        } catch (ExportException e) {
            transformer.b(2, e);
        } catch (RuntimeException e) {
            // Wrapping through ExportException.e means b always receives an ExportException,
            // whatever was thrown.
            transformer.b(2, ExportException.e(e));
        }
        return success;
    }

    public ExportMessageHandler(y_2 transformer) {
        this.transformer = transformer;
    }
}
