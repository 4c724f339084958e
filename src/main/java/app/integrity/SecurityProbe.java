package app.integrity;

import com.aheaditec.talsec.security.SecurityCheckException;

public interface SecurityProbe {

    /**
     * Both checks may throw SecurityCheckException instead of returning a result.
     */
    boolean isRooted() throws SecurityCheckException;

    boolean isDebugged() throws SecurityCheckException;
}
