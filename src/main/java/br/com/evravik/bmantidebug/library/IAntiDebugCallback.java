/*
 * Declares one callback, beInjectedDebug, with no arguments and no result.
 */
package br.com.evravik.bmantidebug.library;

public interface IAntiDebugCallback {

    void beInjectedDebug();

}
