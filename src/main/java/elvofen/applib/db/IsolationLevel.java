/*
 * Seven transaction isolation levels, beginning with Unspecified and ending with Snapshot.
 */
package elvofen.applib.db;

public enum IsolationLevel {
    Unspecified, Chaos, ReadUncommitted, ReadCommitted, RepeatableRead, Serializable, Snapshot
}
