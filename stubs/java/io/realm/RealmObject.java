// Stand-in for Realm (its native library and bytecode transformer can't run on a JVM): the base
// class of the objects the store keeps.
package io.realm;

public abstract class RealmObject {
}
