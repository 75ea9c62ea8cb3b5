/*
 * Adds to FunctionBase a single invoke taking no arguments and returning an Object.
 */
package app.callback;

import app.function.FunctionBase;

public interface Function0 extends FunctionBase {
    Object invoke();
}
