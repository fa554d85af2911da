// Stand-in for Realm (its native library and bytecode transformer can't run on a JVM): a small
// store of objects keyed by class and primary key, kept as JSON in the app's files folder, with
// the calls RealmHelper makes.
package io.realm;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.realm.annotations.PrimaryKey;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Field;

public class Realm {
    private static File storeFile;
    private static final Gson GSON = new Gson();

    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm() {
    }

    public static synchronized void init(Context context) {
        storeFile = new File(context.getFilesDir(), "default.realm.json");
    }

    public static Realm getDefaultInstance() {
        if (storeFile == null) throw new IllegalStateException("Call Realm.init(Context) first");
        return new Realm();
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    public void executeTransaction(Transaction transaction) {
        synchronized (Realm.class) {
            // If the transaction throws, whatever it has already written stays on disk, whereas
            // Realm's executeTransaction cancels the transaction and rolls it back.
            transaction.execute(this);
        }
    }

    /**
     * Stores the object under its class and primary key, replacing one stored with the same key.
     */
    public void insertOrUpdate(RealmObject object) {
        // Writes to the file at once whether or not executeTransaction wraps the call, unlike
        // Realm, which throws IllegalStateException when insertOrUpdate runs outside a write
        // transaction.
        synchronized (Realm.class) {
            JsonObject store = read();
            String className = object.getClass().getName();
            JsonObject objects = store.has(className) ? store.getAsJsonObject(className) : new JsonObject();
            objects.add(primaryKey(object), GSON.toJsonTree(object));
            store.add(className, objects);
            write(store);
        }
    }

    /**
     * A detached copy: changing it changes nothing stored.
     */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyFromRealm(E object) {
        return (E) GSON.fromJson(GSON.toJson(object), object.getClass());
    }

    <E extends RealmObject> E first(Class<E> clazz) {
        synchronized (Realm.class) {
            JsonObject objects = read().getAsJsonObject(clazz.getName());
            if (objects == null || objects.size() == 0) return null;
            return GSON.fromJson(objects.entrySet().iterator().next().getValue(), clazz);
        }
    }

    private static String primaryKey(RealmObject object) {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    try {
                        field.setAccessible(true);
                        return String.valueOf(field.get(object));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        throw new IllegalArgumentException(object.getClass().getName() + " has no @PrimaryKey");
    }

    private static JsonObject read() {
        if (!storeFile.exists()) return new JsonObject();
        try (Reader reader = new FileReader(storeFile)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(JsonObject store) {
        try (Writer writer = new FileWriter(storeFile)) {
            GSON.toJson(store, writer);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
