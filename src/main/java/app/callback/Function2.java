/*
 * Adds to FunctionBase a single invoke taking two Objects and returning an Object.
 */
package app.callback;

import app.function.FunctionBase;

public interface Function2 extends FunctionBase {
    Object invoke(Object arg1, Object arg2);
}
