// Stand-in for Realm's RealmQuery: conditions on fields, read by reflection, over the in-process object store; see README.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Conditions are joined by AND; or() starts another branch of the current group, so
 * {@code a.b.or().c} means (a AND b) OR c. Sorts and distinct apply in the order they are given.
 */
public class RealmQuery<E> {

    private interface Condition {
        boolean matches(Object object);
    }

    private interface Step<E> {
        List<E> apply(List<E> rows);
    }

    /** Branches joined by OR, each a list of conditions joined by AND. */
    private static final class Group implements Condition {
        final List<List<Condition>> branches = new ArrayList<>();

        Group() {
            branches.add(new ArrayList<Condition>());
        }

        void add(Condition condition) {
            branches.get(branches.size() - 1).add(condition);
        }

        @Override
        public boolean matches(Object object) {
            for (List<Condition> branch : branches) {
                boolean all = true;
                for (Condition condition : branch) {
                    if (!condition.matches(object)) {
                        all = false;
                        break;
                    }
                }
                if (all) {
                    return true;
                }
            }
            return false;
        }
    }

    private final Realm realm;
    private final Class<E> clazz;
    private final Group root = new Group();
    private final Deque<Group> groups = new ArrayDeque<>();
    private final List<Step<E>> steps = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        groups.push(root);
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equal(fieldName, value, true);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return equal(fieldName, value, true);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return equal(fieldName, value, true);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Integer value) {
        return equal(fieldName, value, false);
    }

    private RealmQuery<E> equal(String fieldName, final Object value, final boolean wanted) {
        final Field field = Realm.Store.field(clazz, fieldName);
        groups.peek().add(new Condition() {
            @Override
            public boolean matches(Object object) {
                return same(Realm.Store.read(field, object), value) == wanted;
            }
        });
        return this;
    }

    public RealmQuery<E> contains(String fieldName, String value, final Case casing) {
        final Field field = Realm.Store.field(clazz, fieldName);
        final String wanted = casing == Case.INSENSITIVE ? value.toLowerCase(Locale.ROOT) : value;
        groups.peek().add(new Condition() {
            @Override
            public boolean matches(Object object) {
                Object stored = Realm.Store.read(field, object);
                if (stored == null) {
                    return false;
                }
                String text = casing == Case.INSENSITIVE ? stored.toString().toLowerCase(Locale.ROOT) : stored.toString();
                return text.contains(wanted);
            }
        });
        return this;
    }

    public RealmQuery<E> beginGroup() {
        Group group = new Group();
        groups.peek().add(group);
        groups.push(group);
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (groups.peek() == root) {
            throw new UnsupportedOperationException("endGroup() without a matching beginGroup()");
        }
        groups.pop();
        return this;
    }

    public RealmQuery<E> or() {
        groups.peek().branches.add(new ArrayList<Condition>());
        return this;
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        return sort(new String[]{fieldName}, new Sort[]{sortOrder});
    }

    /**
     * This stub does not check that the two arrays have the same length, unlike Realm, which
     * throws IllegalArgumentException when they differ.
     */
    public RealmQuery<E> sort(String[] fieldNames, final Sort[] sortOrders) {
        final Field[] fields = new Field[fieldNames.length];
        for (int i = 0; i < fieldNames.length; i++) {
            fields[i] = Realm.Store.field(clazz, fieldNames[i]);
        }
        steps.add(new Step<E>() {
            @Override
            public List<E> apply(List<E> rows) {
                RealmResults.sort(rows, fields, sortOrders);
                return rows;
            }
        });
        return this;
    }

    /**
     * Keeps the first object of each value of the field.
     */
    public RealmQuery<E> distinct(String fieldName) {
        final Field field = Realm.Store.field(clazz, fieldName);
        steps.add(new Step<E>() {
            @Override
            public List<E> apply(List<E> rows) {
                Set<Object> seen = new HashSet<>();
                List<E> kept = new ArrayList<>();
                for (E row : rows) {
                    if (seen.add(Realm.Store.read(field, row))) {
                        kept.add(row);
                    }
                }
                return kept;
            }
        });
        return this;
    }

    public long count() {
        return rows().size();
    }

    /**
     * The matches are collected once, when this call runs, and later commits do not change them;
     * Realm's own findAll returns results that update live.
     */
    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, rows());
    }

    /**
     * The first match (after sorting), or null.
     */
    public E findFirst() {
        List<E> rows = rows();
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * No check for a closed Realm or a foreign thread is made before reading, unlike Realm, which
     * throws IllegalStateException when a query runs on a closed instance or on another thread.
     */
    private List<E> rows() {
        List<E> rows = new ArrayList<>();
        for (Object object : realm.store.all(clazz)) {
            if (root.matches(object)) {
                rows.add(clazz.cast(object));
            }
        }
        for (Step<E> step : steps) {
            rows = step.apply(rows);
        }
        return rows;
    }

    static boolean same(Object a, Object b) {
        if (a == null || b == null) {
            return a == b;
        }
        if (a instanceof Number && b instanceof Number) {
            return compare(a, b) == 0;
        }
        return a.equals(b);
    }

    /** Nulls first; integral numbers as longs, other numbers as doubles. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == b ? 0 : (a == null ? -1 : 1);
        }
        if (a instanceof Number && b instanceof Number) {
            if (integral(a) && integral(b)) {
                return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
            }
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return ((Comparable) a).compareTo(b);
    }

    static boolean integral(Object number) {
        return number instanceof Long || number instanceof Integer || number instanceof Short || number instanceof Byte;
    }
}
