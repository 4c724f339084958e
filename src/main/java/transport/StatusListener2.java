package transport;

import wn.q_2;

public interface StatusListener2 {

    void notifyResult(q_2 capturedImage, int attempt, boolean keep);

    void notifyError(q_2 capturedImage, int attempt);
}
