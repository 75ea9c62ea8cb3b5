/*
 * Adds to FunctionBase a single invoke taking one Object and returning an Object.
 */
package app.callback;

import app.function.FunctionBase;

public interface Function1 extends FunctionBase {
    Object invoke(Object arg1);
}
