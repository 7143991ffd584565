/*
 * Stand-in for androidx.startup.InitializationProvider (an AAR that no registry here serves as a
 * jar): at the application's start it runs each Initializer named in its manifest meta-data with
 * the value "androidx.startup", after the initializers that it depends on, each once.
 */
package androidx.startup;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

public class InitializationProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        Context context = getContext();
        try {
            Bundle metaData = context.getPackageManager().getProviderInfo(
                    new ComponentName(context, getClass()), PackageManager.GET_META_DATA).metaData;
            if (metaData == null) return true;
            Set<Class<?>> done = new HashSet<>();
            for (String name : metaData.keySet()) {
                if ("androidx.startup".equals(metaData.getString(name))) {
                    run(Class.forName(name), context.getApplicationContext(), done);
                }
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return true;
    }

    private static void run(Class<?> type, Context context, Set<Class<?>> done) throws ReflectiveOperationException {
        // A type is marked done before its dependencies run, so a cycle is skipped silently in
        // this stub; androidx.startup throws StartupException on a cycle.
        if (!done.add(type)) return;
        Initializer<?> initializer = (Initializer<?>) type.getDeclaredConstructor().newInstance();
        for (Class<? extends Initializer<?>> dependency : initializer.dependencies()) {
            run(dependency, context, done);
        }
        initializer.create(context);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Gives null, where androidx.startup's provider throws IllegalStateException from each of
        // these data calls.
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
