/*
 * Adds to FunctionBase a single invoke taking three Objects and returning an Object.
 */
package app.callback;

import app.function.FunctionBase;

public interface Function3 extends FunctionBase {
    Object invoke(Object arg1, Object arg2, Object arg3);
}
