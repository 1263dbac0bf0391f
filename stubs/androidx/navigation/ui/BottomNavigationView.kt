// Stand-in for navigation-ui-ktx's BottomNavigationView.setupWithNavController extension (the ktx
// artifact is not served): delegates to navigation-ui's NavigationUI, as the extension does.
@file:JvmName("BottomNavigationViewKt")

package androidx.navigation.ui

import androidx.navigation.NavController
import com.google.android.material.bottomnavigation.BottomNavigationView

fun BottomNavigationView.setupWithNavController(navController: NavController) {
    NavigationUI.setupWithNavController(this, navController)
}
