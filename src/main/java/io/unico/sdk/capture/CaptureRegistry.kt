/*
 * Registers a factory for each of the 22 CaptureProbe types, A through V, with ServiceLocator.
 * This happens only when onCaptureDisplayHint is called, because the object has no initializer, so
 * nothing is registered just by loading it. Each call pairs one Kotlin class with a factory
 * singleton, and the class is the key for later lookups. CaptureProbeL is the one type paired with
 * ThrowingFactory, which needs a CaptureDelegate to be available in ServiceLocator when the probe
 * is created.
 */
package io.unico.sdk.capture

import kotlin.jvm.internal.Reflection

object CaptureRegistry : CaptureHintListener {
    /**
     * Each call registers all 22 pairs again, in the same order, and the keys come from
     * Reflection.getOrCreateKotlinClass. Lookups therefore have to use the KClass of the same Java
     * class that was passed here.
     */
    override fun onCaptureDisplayHint() {
        ServiceLocator.register(Reflection.getOrCreateKotlinClass(CaptureProbeA::class.java), CaptureProbeAFactory.INSTANCE)
        ServiceLocator.register(Reflection.getOrCreateKotlinClass(CaptureProbeB::class.java), CaptureProbeBFactory.INSTANCE)
        ServiceLocator.register(Reflection.getOrCreateKotlinClass(CaptureProbeC::class.java), CaptureProbeCFactory.INSTANCE)
        ServiceLocator.register(Reflection.getOrCreateKotlinClass(CaptureProbeD::class.java), CaptureProbeDFactory.INSTANCE)
        ServiceLocator.register(Reflection.getOrCreateKotlinClass(CaptureProbeE::class.java), CaptureProbeEFactory.INSTANCE)
        ServiceLocator.register(Reflection.getOrCreateKotlinClass(CaptureProbeF::class.java), CaptureProbeFFactory.INSTANCE)
        ServiceLocator.register(Reflection.getOrCreateKotlinClass(CaptureProbeG::class.java), CaptureProbeGFactory.INSTANCE)
        ServiceLocator.register(Reflection.getOrCreateKotlinClass(CaptureProbeH::class.java), CaptureProbeHFactory.INSTANCE)
        ServiceLocator.register(Reflection.getOrCreateKotlinClass(CaptureProbeI::class.java), CaptureProbeIFactory.INSTANCE)
        ServiceLocator.register(Reflection.getOrCreateKotlinClass(CaptureProbeJ::class.java), CaptureProbeJFactory.INSTANCE)
        ServiceLocator.register(Reflection.getOrCreateKotlinClass(CaptureProbeK::class.java), CaptureProbeKFactory.INSTANCE)
        // CaptureProbeL is the only type here without a factory named after it. Its factory
        // returns a probe only if ServiceLocator already supplies a CaptureDelegate at creation
        // time, and it throws SdkException otherwise.
        ServiceLocator.register(Reflection.getOrCreateKotlinClass(CaptureProbeL::class.java), ThrowingFactory.INSTANCE)
        ServiceLocator.register(Reflection.getOrCreateKotlinClass(CaptureProbeM::class.java), CaptureProbeMFactory.INSTANCE)
        ServiceLocator.register(Reflection.getOrCreateKotlinClass(CaptureProbeN::class.java), CaptureProbeNFactory.INSTANCE)
        ServiceLocator.register(Reflection.getOrCreateKotlinClass(CaptureProbeO::class.java), CaptureProbeOFactory.INSTANCE)
        ServiceLocator.register(Reflection.getOrCreateKotlinClass(CaptureProbeP::class.java), CaptureProbePFactory.INSTANCE)
        ServiceLocator.register(Reflection.getOrCreateKotlinClass(CaptureProbeQ::class.java), CaptureProbeQFactory.INSTANCE)
        ServiceLocator.register(Reflection.getOrCreateKotlinClass(CaptureProbeR::class.java), CaptureProbeRFactory.INSTANCE)
        ServiceLocator.register(Reflection.getOrCreateKotlinClass(CaptureProbeS::class.java), CaptureProbeSFactory.INSTANCE)
        ServiceLocator.register(Reflection.getOrCreateKotlinClass(CaptureProbeT::class.java), CaptureProbeTFactory.INSTANCE)
        ServiceLocator.register(Reflection.getOrCreateKotlinClass(CaptureProbeU::class.java), CaptureProbeUFactory.INSTANCE)
        ServiceLocator.register(Reflection.getOrCreateKotlinClass(CaptureProbeV::class.java), CaptureProbeVFactory.INSTANCE)
    }
}
