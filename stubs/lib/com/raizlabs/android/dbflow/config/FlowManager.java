/* Replacement for the DBFlow 2.x library (com.raizlabs.android.dbflow, not served here): FlowManager on
 * Android's SQLiteOpenHelper. There is no generated database holder: for a model class X it loads the
 * hand-written X$Adapter by class name, and the database's NAME and VERSION from the AppDataBase class in
 * X's package; each adapter's table is created from its getCreationQuery() when first used. */
package com.raizlabs.android.dbflow.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.HashMap;
import java.util.Map;

public class FlowManager {

    private static Context context;

    private static final Map<Class<?>, ModelAdapter<?>> adapters = new HashMap<>();

    private static final Map<String, SQLiteOpenHelper> helpers = new HashMap<>();

    /**
     * Starts with the given application; databases opened for an earlier one are closed.
     */
    public static synchronized void init(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (appContext != FlowManager.context) {
            for (SQLiteOpenHelper helper : helpers.values()) {
                helper.close();
            }
            helpers.clear();
            adapters.clear();
        }
        FlowManager.context = appContext;
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> ModelAdapter<T> getModelAdapter(Class<T> modelClass) {
        ModelAdapter<T> adapter = (ModelAdapter<T>) adapters.get(modelClass);
        if (adapter == null) {
            String adapterName = modelClass.getName() + "$Adapter";
            try {
                adapter = (ModelAdapter<T>) Class.forName(adapterName, true, modelClass.getClassLoader()).newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("No model adapter " + adapterName, e);
            }
            getHelper(modelClass).getWritableDatabase().execSQL(adapter.getCreationQuery());
            adapters.put(modelClass, adapter);
        }
        return adapter;
    }

    /**
     * The database that holds the model's table (created on first use of the table's adapter).
     */
    public static SQLiteDatabase getWritableDatabase(Class<?> modelClass) {
        getModelAdapter(modelClass);
        return getHelper(modelClass).getWritableDatabase();
    }

    private static synchronized SQLiteOpenHelper getHelper(Class<?> modelClass) {
        if (context == null) {
            throw new IllegalStateException("FlowManager.init(Context) has not been called");
        }
        String holderName = modelClass.getPackage().getName() + ".AppDataBase";
        final String name;
        final int version;
        try {
            Class<?> holder = Class.forName(holderName, true, modelClass.getClassLoader());
            name = (String) holder.getField("NAME").get(null);
            version = holder.getField("VERSION").getInt(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No database class " + holderName, e);
        }
        SQLiteOpenHelper helper = helpers.get(name);
        if (helper == null) {
            helper = new SQLiteOpenHelper(context, name + ".db", null, version) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    // Tables are created by getModelAdapter when first used.
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
            helpers.put(name, helper);
        }
        return helper;
    }
}
