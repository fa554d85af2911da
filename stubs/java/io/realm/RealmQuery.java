// Stand-in for Realm (its native library and bytecode transformer can't run on a JVM): a query over
// the stored objects of one class.
package io.realm;

public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final Class<E> clazz;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    /**
     * The first stored object of this class, or null when there is none.
     */
    public E findFirst() {
        return realm.first(clazz);
    }
}
