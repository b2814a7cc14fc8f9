/*
 * Stand-in for net.sqlcipher.database.SQLiteDatabase (SQLCipher for Android 4.5.3), reduced to what
 * the app uses: getBytes, which turns the passphrase into key bytes, and rawExecSQL, which
 * AppDatabase's SQLiteDatabaseHook calls. The stand-in opens no SQLCipher database of its own (see
 * SupportFactory), so no instance of this class is ever handed to a hook.
 */
package net.sqlcipher.database;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public abstract class SQLiteDatabase {

    /**
     * The passphrase's characters as UTF-8 bytes, as SQLCipher keys the database with them.
     */
    public static byte[] getBytes(char[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        ByteBuffer buffer = StandardCharsets.UTF_8.encode(CharBuffer.wrap(data));
        return Arrays.copyOf(buffer.array(), buffer.limit());
    }

    public abstract void rawExecSQL(String sql);
}
