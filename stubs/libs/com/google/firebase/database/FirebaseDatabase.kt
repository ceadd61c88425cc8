// Stand-in for the Firebase Realtime Database (not served here): a small working replacement that
// keeps each database's JSON tree in memory for the life of the process.
package com.google.firebase.database

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseDatabase private constructor() {
    internal val root = HashMap<String, Any?>()

    val reference: DatabaseReference
        get() = DatabaseReference(this, emptyList())

    companion object {
        private val databases = HashMap<String, FirebaseDatabase>()

        @JvmStatic
        @Synchronized
        fun getInstance(url: String) = databases.getOrPut(url) { FirebaseDatabase() }
    }
}

class DatabaseReference internal constructor(private val database: FirebaseDatabase, private val path: List<String>) {
    /**
     * Keys go unchecked; Firebase throws DatabaseException for '.', '#', '$', '[' or ']'.
     */
    fun child(pathString: String) = DatabaseReference(database, path + pathString.split('/').filter { it.isNotEmpty() })

    fun get(): Task<DataSnapshot> = synchronized(database) { Tasks.forResult(DataSnapshot(copy(read()))) }

    /**
     * Non-map values are kept as given, whereas Firebase maps custom objects and reads numbers
     * back as Long or Double.
     */
    fun setValue(value: Any?): Task<Void> = synchronized(database) {
        var node: MutableMap<String, Any?> = database.root
        for (key in path.dropLast(1)) {
            @Suppress("UNCHECKED_CAST")
            node = node.getOrPut(key) { HashMap<String, Any?>() } as? MutableMap<String, Any?>
                ?: HashMap<String, Any?>().also { node[key] = it }
        }
        if (value == null) node.remove(path.last()) else node[path.last()] = copy(value)
        Tasks.forResult(null)
    }

    private fun read(): Any? = path.fold(database.root as Any?) { node, key -> (node as? Map<*, *>)?.get(key) }

    private fun copy(value: Any?): Any? =
        if (value is Map<*, *>) value.entries.associateTo(HashMap<String, Any?>()) { it.key.toString() to copy(it.value) } else value
}

class DataSnapshot internal constructor(val value: Any?) {
    fun child(path: String): DataSnapshot =
        DataSnapshot(path.split('/').filter { it.isNotEmpty() }.fold(value) { node, key -> (node as? Map<*, *>)?.get(key) })
}
