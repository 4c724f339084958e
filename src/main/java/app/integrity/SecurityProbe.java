package app.integrity;

import com.aheaditec.talsec.security.c2_2;

public interface SecurityProbe {

    /**
     * Both checks may throw c2_2 instead of returning a result.
     */
    boolean isRooted() throws c2_2;

    boolean isDebugged() throws c2_2;
}
