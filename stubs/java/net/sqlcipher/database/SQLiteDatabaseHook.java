/*
 * Stand-in for net.sqlcipher.database.SQLiteDatabaseHook (SQLCipher for Android 4.5.3): the
 * callbacks SQLCipher runs around keying a database. No caller hands a hook to SupportFactory,
 * so the stand-in never runs one.
 */
package net.sqlcipher.database;

public interface SQLiteDatabaseHook {

    void preKey(SQLiteDatabase database);

    void postKey(SQLiteDatabase database);
}
