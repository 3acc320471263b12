// Stand-in for Realm's Realm, an in-process object store (one per configuration name); see README.
package io.realm;

import android.content.Context;
import android.os.Handler;

import java.io.Closeable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * A handle on one store. The store keeps the objects themselves, so a setter called on a found
 * object changes what is stored, and results and objects stay readable after close().
 */
public class Realm implements Closeable {

    private static RealmConfiguration defaultConfiguration;

    /** Async transactions run one after another on this thread, as writes to a store do. */
    private static final Executor asyncWrites = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "Realm async transactions");
            thread.setDaemon(true);
            return thread;
        }
    });

    final Store store;
    private final RealmConfiguration configuration;

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
        this.store = Store.open(configuration);
    }

    /**
     * Sets the default configuration: the store named "default.realm".
     */
    public static synchronized void init(Context context) {
        // The Context is ignored. Realm uses it to load its native library and find its files
        // directory.
        defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            configuration = defaultConfiguration;
        }
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        // Each call gives a new handle, where Realm hands back one reference-counted instance per
        // thread.
        return new Realm(configuration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        return new Realm(configuration);
    }

    /**
     * Drops the store's empty tables.
     */
    public static boolean compactRealm(RealmConfiguration configuration) {
        Store.named(configuration.name).compact();
        // Success is always reported here, where Realm can return false when compacting fails.
        return true;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    public void beginTransaction() {
        // Only a count shared by every handle on this store goes up, so no other writer is blocked
        // and a nested begin is allowed. Realm takes a write lock and throws on a begin inside an
        // open transaction.
        store.begin();
    }

    public void commitTransaction() {
        store.end(true);
    }

    private void cancelTransaction() {
        store.end(false);
    }

    /**
     * Every handle reads the store itself, so there is nothing newer to fetch.
     */
    public void refresh() {
    }

    /**
     * Stores a copy of the object, or copies its fields onto the stored object with the same
     * primary key. Returns the stored object.
     */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyToRealmOrUpdate(E object, ImportFlag... flags) {
        // The flags are ignored here.
        return (E) store.upsert(object, true);
    }

    public void insertOrUpdate(RealmModel object) {
        store.upsert(object, false);
    }

    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        for (RealmModel object : objects) {
            store.upsert(object, false);
        }
    }

    /**
     * A copy that the store does not hold: changing it changes nothing stored.
     */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        // The copy is shallow, so arrays and other field values stay shared with the stored
        // object. An object the store does not hold is copied as well. Realm makes a deep copy and
        // rejects objects it does not manage.
        return (E) Store.copy(realmObject);
    }

    /**
     * Copies that the store does not hold, in the same order.
     */
    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        List<E> copies = new ArrayList<>();
        for (E realmObject : realmObjects) {
            copies.add(copyFromRealm(realmObject));
        }
        return copies;
    }

    /**
     * Runs the transaction on another thread, and the callbacks on the calling thread's looper.
     */
    public void executeTransactionAsync(final Transaction transaction, final Transaction.OnSuccess onSuccess,
                                        final Transaction.OnError onError) {
        final Handler handler = new Handler();
        asyncWrites.execute(new Runnable() {
            @Override
            public void run() {
                Realm realm = getInstance(configuration);
                Throwable failure = null;
                // Readers on other threads wait, so they see all of the transaction or none of it.
                synchronized (realm.store) {
                    realm.beginTransaction();
                    try {
                        transaction.execute(realm);
                    } catch (Throwable e) {
                        failure = e;
                    }
                }
                if (failure == null) {
                    realm.commitTransaction();
                } else {
                    // Changes made before the failure stay in the store, unlike Realm, which rolls
                    // them back.
                    realm.cancelTransaction();
                }
                realm.close();
                final Throwable error = failure;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (error == null) {
                            if (onSuccess != null) {
                                onSuccess.onSuccess();
                            }
                        } else if (onError != null) {
                            onError.onError(error);
                        }
                    }
                });
            }
        });
    }

    /**
     * The listener is told, on the calling thread's looper, after each commit to the store.
     */
    public void addChangeListener(RealmChangeListener<Realm> listener) {
        store.addListener(this, listener, new Handler());
    }

    public void removeChangeListener(RealmChangeListener<Realm> listener) {
        store.removeListener(this, listener);
    }

    /**
     * Nothing to release: the store lives on, and results and objects taken from it stay
     * readable.
     */
    @Override
    public void close() {
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    /**
     * One store: a table of objects per class, keyed by primary key (or by nothing, for classes
     * without one). Every access synchronizes on the store.
     */
    static final class Store {
        private static final Map<String, Store> stores = new HashMap<>();

        private final Map<Class<?>, LinkedHashMap<Object, Object>> tables = new HashMap<>();
        private final List<Listener> listeners = new ArrayList<>();
        private boolean opened;
        private int transactions;

        static Store named(String name) {
            synchronized (stores) {
                Store store = stores.get(name);
                if (store == null) {
                    store = new Store();
                    stores.put(name, store);
                }
                return store;
            }
        }

        /**
         * The first open of a store compacts it if asked to and runs the configured migration,
         * from version 0 to the configured one.
         */
        static Store open(RealmConfiguration configuration) {
            Store store = named(configuration.name);
            synchronized (store) {
                if (!store.opened) {
                    store.opened = true;
                    if (configuration.compactOnLaunch) {
                        store.compact();
                    }
                    if (configuration.migration != null) {
                        // The migration runs on the first open in each process, always from
                        // version 0. Realm runs it only when the version on disk is older than the
                        // configured one.
                        configuration.migration.migrate(new DynamicRealm(), 0L, configuration.schemaVersion);
                    }
                }
            }
            return store;
        }

        /** The store that holds this very object, or null. */
        static Store holding(Object object) {
            List<Store> all;
            synchronized (stores) {
                all = new ArrayList<>(stores.values());
            }
            for (Store store : all) {
                synchronized (store) {
                    LinkedHashMap<Object, Object> table = store.tables.get(object.getClass());
                    if (table != null) {
                        for (Object stored : table.values()) {
                            if (stored == object) {
                                return store;
                            }
                        }
                    }
                }
            }
            return null;
        }

        synchronized void compact() {
            Iterator<LinkedHashMap<Object, Object>> it = tables.values().iterator();
            while (it.hasNext()) {
                if (it.next().isEmpty()) {
                    it.remove();
                }
            }
        }

        synchronized void begin() {
            transactions++;
        }

        void end(boolean committed) {
            List<Listener> told;
            synchronized (this) {
                if (transactions > 0) {
                    transactions--;
                }
                told = new ArrayList<>(listeners);
            }
            if (committed) {
                for (final Listener listener : told) {
                    listener.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.listener.onChange(listener.realm);
                        }
                    });
                }
            }
        }

        synchronized void addListener(Realm realm, RealmChangeListener<Realm> listener, Handler handler) {
            listeners.add(new Listener(realm, listener, handler));
        }

        synchronized void removeListener(Realm realm, RealmChangeListener<Realm> listener) {
            Iterator<Listener> it = listeners.iterator();
            while (it.hasNext()) {
                Listener registered = it.next();
                if (registered.realm == realm && registered.listener == listener) {
                    it.remove();
                }
            }
        }

        private void checkInTransaction() {
            // Only upsert and remove check this. A setter called on a stored object changes it
            // with no transaction open, where Realm throws.
            if (transactions == 0) {
                throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
            }
        }

        /** The objects of one class, in the order they were first stored. */
        synchronized List<Object> all(Class<?> clazz) {
            LinkedHashMap<Object, Object> table = tables.get(clazz);
            return table == null ? new ArrayList<>() : new ArrayList<>(table.values());
        }

        synchronized Object upsert(Object object, boolean needsPrimaryKey) {
            checkInTransaction();
            Class<?> clazz = object.getClass();
            Field key = primaryKey(clazz);
            if (key == null && needsPrimaryKey) {
                throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + clazz);
            }
            LinkedHashMap<Object, Object> table = tables.get(clazz);
            if (table == null) {
                table = new LinkedHashMap<>();
                tables.put(clazz, table);
            }
            Object id = key != null ? read(key, object) : new Object();
            Object stored = table.get(id);
            if (stored == null) {
                stored = copy(object);
                table.put(id, stored);
            } else {
                copyFields(object, stored);
            }
            return stored;
        }

        /** Removes these very objects; true when any was stored. */
        synchronized boolean remove(Collection<?> objects) {
            checkInTransaction();
            Set<Object> doomed = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());
            doomed.addAll(objects);
            boolean removed = false;
            for (LinkedHashMap<Object, Object> table : tables.values()) {
                Iterator<Object> it = table.values().iterator();
                while (it.hasNext()) {
                    if (doomed.contains(it.next())) {
                        it.remove();
                        removed = true;
                    }
                }
            }
            return removed;
        }

        private static Field primaryKey(Class<?> clazz) {
            for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (field.isAnnotationPresent(io.realm.annotations.PrimaryKey.class)) {
                        field.setAccessible(true);
                        return field;
                    }
                }
            }
            return null;
        }

        /** The field of that name, in the class or a superclass. */
        static Field field(Class<?> clazz, String fieldName) {
            for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
                try {
                    Field field = c.getDeclaredField(fieldName);
                    field.setAccessible(true);
                    return field;
                } catch (NoSuchFieldException e) {
                    // look in the superclass
                }
            }
            throw new IllegalArgumentException("Invalid field name: '" + fieldName + "' in " + clazz.getSimpleName());
        }

        static Object read(Field field, Object object) {
            try {
                return field.get(object);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        static Object copy(Object object) {
            try {
                Constructor<?> constructor = object.getClass().getDeclaredConstructor();
                constructor.setAccessible(true);
                Object copy = constructor.newInstance();
                copyFields(object, copy);
                return copy;
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Cannot copy " + object.getClass(), e);
            }
        }

        private static void copyFields(Object from, Object to) {
            for (Class<?> c = from.getClass(); c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers())) {
                        continue;
                    }
                    field.setAccessible(true);
                    try {
                        field.set(to, field.get(from));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }

        private static final class Listener {
            final Realm realm;
            final RealmChangeListener<Realm> listener;
            final Handler handler;

            Listener(Realm realm, RealmChangeListener<Realm> listener, Handler handler) {
                this.realm = realm;
                this.listener = listener;
                this.handler = handler;
            }
        }
    }
}
