package io.unico.sdk.capture

import refs.ClassRefs

class CaptureModule : Injectable {
    override fun inject() {
        ServiceLocator.register(ClassRefs.of(FilterSource::class.java), FilterSourceFactory.instance)
        ServiceLocator.register(ClassRefs.of(RightContract::class.java), RightContractFactory.instance)
        ServiceLocator.register(ClassRefs.of(ContextProvider::class.java), ContextProviderFactory.instance)
    }
}
