/*
 * Stand-in for Firebase Installations (not served here): the id of this installation, made once per
 * process; there is no Firebase server to register it with.
 */
package com.google.firebase.installations

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseInstallations private constructor() {
    /**
     * A new id is made in each process, whereas Firebase keeps one id across launches.
     */
    private val installationId = UUID.randomUUID().toString()

    val id: Task<String> get() = Tasks.forResult(installationId)

    companion object {
        private val installations by lazy { FirebaseInstallations() }

        @JvmStatic
        fun getInstance(): FirebaseInstallations = installations
    }
}
