/*
 * Two run modes for a command: Query or Execute.
 */
package elvofen.applib.db;

public enum RunType {
    Query, Execute
}
