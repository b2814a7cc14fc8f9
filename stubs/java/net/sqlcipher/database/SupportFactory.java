/*
 * Stand-in for net.sqlcipher.database.SupportFactory (SQLCipher for Android 4.5.3). SQLCipher's
 * native library cannot load on this host (UnsatisfiedLinkError), so this factory hands on to
 * androidx.sqlite's FrameworkSQLiteOpenHelperFactory: the database is a plain SQLite file and the
 * passphrase is not applied. The helper, its databases and their statements are wrapped only so
 * that a unique or primary-key violation reaches the app as net.sqlcipher's
 * SQLiteConstraintException, as it does with SQLCipher.
 */
package net.sqlcipher.database;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

public class SupportFactory implements SupportSQLiteOpenHelper.Factory {

    private final FrameworkSQLiteOpenHelperFactory delegate = new FrameworkSQLiteOpenHelperFactory();

    public SupportFactory(byte[] passphrase) {
    }

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        return wrap(SupportSQLiteOpenHelper.class, delegate.create(configuration));
    }

    /**
     * A proxy that calls the same method on target, wraps the databases and statements it returns,
     * and rethrows the framework's constraint failure as SQLCipher's.
     */
    @SuppressWarnings("unchecked")
    private static <T> T wrap(Class<T> type, T target) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            Object result;
            try {
                result = method.invoke(target, args);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof android.database.sqlite.SQLiteConstraintException) {
                    SQLiteConstraintException constraintException = new SQLiteConstraintException(cause.getMessage());
                    constraintException.initCause(cause);
                    throw constraintException;
                }
                throw cause;
            }
            if (result instanceof SupportSQLiteDatabase) {
                return wrap(SupportSQLiteDatabase.class, (SupportSQLiteDatabase) result);
            }
            if (result instanceof SupportSQLiteStatement) {
                return wrap(SupportSQLiteStatement.class, (SupportSQLiteStatement) result);
            }
            return result;
        });
    }
}
