/*
 * Resolves which of a query's candidate component names is actually declared in the given package,
 * looking among activities, content providers or application meta-data keys depending on the
 * query's source. resolve first translates the candidates through the NameLookup into the names
 * field, which the private helpers then read, so resolve must run before them. The outcome is
 * always a ComponentMatch marked FOUND with a name or NOT_FOUND with null.
 */
package io.unico.sdk.capture

import android.content.pm.ComponentInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

internal class PackageComponentResolver(
    private val loader: NameLookup,
    private val packageManager: PackageManager,
    private val packageName: String,
) : ComponentResolver {

    private var names: List<String>? = null

    override fun resolve(view: ComponentQuery): ComponentMatch {
        // Candidates the loader returns null for are dropped; the surviving order sets the
        // priority used below.
        names = resolveNames(view.candidateNames())

        return when (view.source()) {
            ComponentSource.PROVIDER -> buildResult(view.source())
            ComponentSource.ACTIVITY -> buildResult(view.source())
            ComponentSource.META_DATA -> resolveFromNames()
        }
    }

    private fun getPackageInfo(flags: Int): PackageInfo = packageManager.getPackageInfo(packageName, flags)

    /**
     * Loops over names on the outside and components on the inside, so the first listed candidate
     * that is present wins, not the first declared component; a null names list yields null.
     */
    private fun findMatchingComponent(components: List<ComponentInfo>): String? {
        names?.forEach { name ->
            components.forEach { component ->
                if (component.name == name) return component.name
            }
        }
        return null
    }

    private fun resolveNames(list: List<String>): List<String> {
        return buildList {
            list.forEach { name ->
                loader.lookup(LookupRequest(name, LookupType.COMPONENT_NAME))
                    ?.let { add(it) }
            }
        }
    }

    private fun buildResult(paint: ComponentSource): ComponentMatch {
        val name = findMatchingComponent(getComponents(paint))
        return when {
            name == null -> ComponentMatch(paint, MatchStatus.NOT_FOUND, null)
            // A blank matched name is reported the same as no match.
            name.isBlank() -> ComponentMatch(paint, MatchStatus.NOT_FOUND, null)
            else -> ComponentMatch(paint, MatchStatus.FOUND, name.toMatchedName())
        }
    }

    private fun getComponents(paint: ComponentSource): List<ComponentInfo> {
        return if (paint == ComponentSource.ACTIVITY) {
            getPackageInfo(PackageManager.GET_ACTIVITIES).activities?.toList().orEmpty()
        } else {
            getPackageInfo(PackageManager.GET_PROVIDERS).providers?.toList().orEmpty()
        }
    }

    /**
     * Returns the first candidate present as a meta-data key; a missing metaData bundle counts as
     * absent, giving NOT_FOUND.
     */
    private fun resolveFromNames(): ComponentMatch {
        names?.let { list ->
            list.forEach { name ->
                if (getPackageInfo(PackageManager.GET_META_DATA).applicationInfo.metaData?.containsKey(name) == true) {
                    return ComponentMatch(ComponentSource.META_DATA, MatchStatus.FOUND, name.toMatchedName())
                }
            }
        }
        return ComponentMatch(ComponentSource.META_DATA, MatchStatus.NOT_FOUND, null)
    }

}
