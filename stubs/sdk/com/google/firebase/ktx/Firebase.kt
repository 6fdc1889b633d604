// Stand-in for Firebase's Kotlin entry point (com.google.firebase.ktx.Firebase), for local runs and
// tests: the receiver of the analytics and remoteConfig extensions.
package com.google.firebase.ktx

object Firebase
