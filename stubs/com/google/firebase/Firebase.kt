// Stand-in for Firebase's Kotlin entry point (com.google.firebase:firebase-common), the receiver
// of the Firebase service extensions.
package com.google.firebase

object Firebase
