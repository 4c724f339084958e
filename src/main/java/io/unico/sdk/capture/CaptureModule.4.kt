/*
 * Registers the image view, extent, group and host-info providers with ServiceLocator, each keyed
 * by the class it builds.
 */
package io.unico.sdk.capture

class CaptureModule : Injectable {

    override fun inject() {

        ServiceLocator.register(ImageView::class, ImageViewProvider)

        ServiceLocator.register(CaptureExtent::class, ExtentProvider)

        ServiceLocator.register(CaptureGroup::class, GroupProvider)

        ServiceLocator.register(AcessoBioConfigJsonHostInfo::class, HostInfoProvider)
    }
}
