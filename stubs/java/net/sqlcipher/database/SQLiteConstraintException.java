/*
 * Stand-in for net.sqlcipher.database.SQLiteConstraintException (SQLCipher for Android 4.5.3).
 * SQLCipher's native engine cannot load on this host, so the app's database runs on androidx.sqlite's
 * framework helper (see SupportFactory); a unique or primary-key violation there is rethrown as
 * this class, with the framework's message, so the save screens' catch blocks and message checks
 * work as they do on SQLCipher.
 */
package net.sqlcipher.database;

public class SQLiteConstraintException extends android.database.sqlite.SQLiteException {

    public SQLiteConstraintException(String error) {
        super(error);
    }
}
