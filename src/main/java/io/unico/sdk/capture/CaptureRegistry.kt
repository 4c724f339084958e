package io.unico.sdk.capture

import kotlin.jvm.internal.Reflection

object CaptureRegistry : CaptureHintListener {
    override fun onCaptureDisplayHint() {
        CaptureSupplierRegistry.register(Reflection.getOrCreateKotlinClass(CaptureProbeA::class.java), CaptureProbeAFactory.INSTANCE)
        CaptureSupplierRegistry.register(Reflection.getOrCreateKotlinClass(CaptureProbeB::class.java), CaptureProbeBFactory.INSTANCE)
        CaptureSupplierRegistry.register(Reflection.getOrCreateKotlinClass(CaptureProbeC::class.java), CaptureProbeCFactory.INSTANCE)
        CaptureSupplierRegistry.register(Reflection.getOrCreateKotlinClass(CaptureProbeD::class.java), CaptureProbeDFactory.INSTANCE)
        CaptureSupplierRegistry.register(Reflection.getOrCreateKotlinClass(CaptureProbeE::class.java), CaptureProbeEFactory.INSTANCE)
        CaptureSupplierRegistry.register(Reflection.getOrCreateKotlinClass(CaptureProbeF::class.java), CaptureProbeFFactory.INSTANCE)
        CaptureSupplierRegistry.register(Reflection.getOrCreateKotlinClass(CaptureProbeG::class.java), CaptureProbeGFactory.INSTANCE)
        CaptureSupplierRegistry.register(Reflection.getOrCreateKotlinClass(CaptureProbeH::class.java), CaptureProbeHFactory.INSTANCE)
        CaptureSupplierRegistry.register(Reflection.getOrCreateKotlinClass(CaptureProbeI::class.java), CaptureProbeIFactory.INSTANCE)
        CaptureSupplierRegistry.register(Reflection.getOrCreateKotlinClass(CaptureProbeJ::class.java), CaptureProbeJFactory.INSTANCE)
        CaptureSupplierRegistry.register(Reflection.getOrCreateKotlinClass(CaptureProbeK::class.java), CaptureProbeKFactory.INSTANCE)
        CaptureSupplierRegistry.register(Reflection.getOrCreateKotlinClass(CaptureProbeL::class.java), ThrowingFactory.INSTANCE)
        CaptureSupplierRegistry.register(Reflection.getOrCreateKotlinClass(CaptureProbeM::class.java), CaptureProbeMFactory.INSTANCE)
        CaptureSupplierRegistry.register(Reflection.getOrCreateKotlinClass(CaptureProbeN::class.java), CaptureProbeNFactory.INSTANCE)
        CaptureSupplierRegistry.register(Reflection.getOrCreateKotlinClass(CaptureProbeO::class.java), CaptureProbeOFactory.INSTANCE)
        CaptureSupplierRegistry.register(Reflection.getOrCreateKotlinClass(CaptureProbeP::class.java), CaptureProbePFactory.INSTANCE)
        CaptureSupplierRegistry.register(Reflection.getOrCreateKotlinClass(CaptureProbeQ::class.java), CaptureProbeQFactory.INSTANCE)
        CaptureSupplierRegistry.register(Reflection.getOrCreateKotlinClass(CaptureProbeR::class.java), CaptureProbeRFactory.INSTANCE)
        CaptureSupplierRegistry.register(Reflection.getOrCreateKotlinClass(CaptureProbeS::class.java), CaptureProbeSFactory.INSTANCE)
        CaptureSupplierRegistry.register(Reflection.getOrCreateKotlinClass(CaptureProbeT::class.java), CaptureProbeTFactory.INSTANCE)
        CaptureSupplierRegistry.register(Reflection.getOrCreateKotlinClass(CaptureProbeU::class.java), CaptureProbeUFactory.INSTANCE)
        CaptureSupplierRegistry.register(Reflection.getOrCreateKotlinClass(CaptureProbeV::class.java), CaptureProbeVFactory.INSTANCE)
    }
}
