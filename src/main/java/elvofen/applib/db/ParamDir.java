/*
 * Four parameter directions; EDbParameter uses Input unless another direction is given.
 */
package elvofen.applib.db;

public enum ParamDir {
    Return, Input, InOut, Output
}
