/*
 * Declares no members of its own; its contract comes from FunctionBase.
 */
package app.callback;

import app.function.FunctionBase;

public interface CallbackD extends FunctionBase {

}
