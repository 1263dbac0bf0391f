// Stand-in for navigation-ui's BottomNavigationView.setupWithNavController (navigation-ui is not served): tapping a
// menu item navigates to the destination with the item's id (single top, popping back to the start destination),
// and each destination change checks the item of the destination (or of a graph holding it).
@file:JvmName("BottomNavigationViewKt")

package androidx.navigation.ui

import android.view.MenuItem
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavOptions
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.lang.ref.WeakReference

@Suppress("DEPRECATION")
fun BottomNavigationView.setupWithNavController(navController: NavController) {
    setOnNavigationItemSelectedListener { item -> onNavDestinationSelected(item, navController) }
    val viewRef = WeakReference(this)
    navController.addOnDestinationChangedListener(object : NavController.OnDestinationChangedListener {
        override fun onDestinationChanged(
            controller: NavController,
            destination: NavDestination,
            arguments: android.os.Bundle?
        ) {
            val view = viewRef.get()
            if (view == null) {
                controller.removeOnDestinationChangedListener(this)
                return
            }
            val menu = view.menu
            for (i in 0 until menu.size()) {
                val item = menu.getItem(i)
                if (destination.matches(item.itemId)) {
                    item.isChecked = true
                }
            }
        }
    })
}

private fun onNavDestinationSelected(item: MenuItem, navController: NavController): Boolean {
    val options = NavOptions.Builder()
        .setLaunchSingleTop(true)
        .setPopUpTo(findStartDestination(navController.graph).id, false)
        .build()
    return try {
        navController.navigate(item.itemId, null, options)
        navController.currentDestination?.matches(item.itemId) == true
    } catch (e: IllegalArgumentException) {
        false
    }
}

private fun findStartDestination(graph: NavGraph): NavDestination {
    var node: NavDestination = graph
    while (node is NavGraph) {
        node = node.findNode(node.startDestination) ?: break
    }
    return node
}

private fun NavDestination.matches(destId: Int): Boolean {
    var current: NavDestination? = this
    while (current != null) {
        if (current.id == destId) return true
        current = current.parent
    }
    return false
}
