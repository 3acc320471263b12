// Stand-in for Realm's RealmResults: a snapshot list of objects of the in-process object store; see README.
package io.realm;

import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The objects matched when the query ran. They are the stored objects themselves, and stay
 * readable after the Realm is closed.
 */
public class RealmResults<E> extends AbstractList<E> {

    private final Realm realm;
    private final List<E> rows;

    RealmResults(Realm realm, List<E> rows) {
        this.realm = realm;
        this.rows = rows;
    }

    @Override
    public E get(int location) {
        return rows.get(location);
    }

    @Override
    public int size() {
        return rows.size();
    }

    /**
     * The same objects in ascending order of the field.
     */
    public RealmResults<E> sort(String fieldName) {
        List<E> sorted = new ArrayList<>(rows);
        if (!sorted.isEmpty()) {
            sort(sorted, new Field[]{Realm.Store.field(sorted.get(0).getClass(), fieldName)}, new Sort[]{Sort.ASCENDING});
        }
        return new RealmResults<>(realm, sorted);
    }

    /**
     * A Long for whole-number fields, a Double for the others; nulls are skipped.
     */
    public Number sum(String fieldName) {
        long whole = 0;
        double fractional = 0;
        boolean integral = true;
        for (E row : rows) {
            Object value = Realm.Store.read(Realm.Store.field(row.getClass(), fieldName), row);
            if (value == null) {
                continue;
            }
            if (RealmQuery.integral(value)) {
                whole += ((Number) value).longValue();
            } else {
                integral = false;
                fractional += ((Number) value).doubleValue();
            }
        }
        if (integral) {
            return whole;
        }
        return fractional + whole;
    }

    public E first() {
        if (rows.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return rows.get(0);
    }

    public E last() {
        if (rows.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return rows.get(rows.size() - 1);
    }

    /**
     * Removes these objects from the store; the results are empty afterwards.
     */
    public boolean deleteAllFromRealm() {
        boolean removed = realm.store.remove(rows);
        rows.clear();
        return removed;
    }

    static <E> void sort(List<E> rows, final Field[] fields, final Sort[] sortOrders) {
        Collections.sort(rows, new Comparator<E>() {
            @Override
            public int compare(E a, E b) {
                for (int i = 0; i < fields.length; i++) {
                    int order = RealmQuery.compare(Realm.Store.read(fields[i], a), Realm.Store.read(fields[i], b));
                    if (order != 0) {
                        return sortOrders[i] == Sort.DESCENDING ? -order : order;
                    }
                }
                return 0;
            }
        });
    }
}
