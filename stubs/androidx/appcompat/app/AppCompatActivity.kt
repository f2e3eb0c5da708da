// Stands in for AndroidX AppCompat's AppCompatActivity, which no registry here serves: MainActivity
// calls only what android.app.Activity already has, so it hands everything on to it.
package androidx.appcompat.app

open class AppCompatActivity : android.app.Activity()
