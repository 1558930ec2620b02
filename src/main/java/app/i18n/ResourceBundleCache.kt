/*
 * Caches ResourceBundle instances by base name under a lock on the map; setLocale changes the JVM
 * default locale and reloads every cached name for it.
 */
package app.i18n

import java.util.Locale
import java.util.ResourceBundle
import java.util.TreeMap

object ResourceBundleCache {
    private val bundles = TreeMap<String, ResourceBundle>()

    fun setLocale(locale: Locale) {
        Locale.setDefault(locale)
        synchronized(bundles) {
            ResourceBundle.clearCache()
            // Names are copied before clearing so each can be reloaded; the nested getBundle
            // re-enters the same monitor.
            val bundleNames = bundles.keys.toTypedArray()
            bundles.clear()
            for (name in bundleNames) {
                getBundle(name)
            }
        }
    }

    fun getBundle(name: String): ResourceBundle {
        return synchronized(bundles) {
            bundles.computeIfAbsent(name) { key -> loadBundle(key) }
        }
    }

    private fun loadBundle(key: String): ResourceBundle {
        return ResourceBundle.getBundle(key)
    }
}
