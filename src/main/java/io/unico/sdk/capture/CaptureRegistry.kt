package io.unico.sdk.capture

import refs.ClassRefs

object CaptureRegistry : CaptureHintListener {
    override fun onCaptureDisplayHint() {
        CaptureSupplierRegistry.register(ClassRefs.of(CaptureProbeA::class.java), CaptureProbeAFactory.INSTANCE)
        CaptureSupplierRegistry.register(ClassRefs.of(CaptureProbeB::class.java), CaptureProbeBFactory.INSTANCE)
        CaptureSupplierRegistry.register(ClassRefs.of(CaptureProbeC::class.java), CaptureProbeCFactory.INSTANCE)
        CaptureSupplierRegistry.register(ClassRefs.of(CaptureProbeD::class.java), CaptureProbeDFactory.INSTANCE)
        CaptureSupplierRegistry.register(ClassRefs.of(CaptureProbeE::class.java), CaptureProbeEFactory.INSTANCE)
        CaptureSupplierRegistry.register(ClassRefs.of(CaptureProbeF::class.java), CaptureProbeFFactory.INSTANCE)
        CaptureSupplierRegistry.register(ClassRefs.of(CaptureProbeG::class.java), CaptureProbeGFactory.INSTANCE)
        CaptureSupplierRegistry.register(ClassRefs.of(CaptureProbeH::class.java), CaptureProbeHFactory.INSTANCE)
        CaptureSupplierRegistry.register(ClassRefs.of(CaptureProbeI::class.java), CaptureProbeIFactory.INSTANCE)
        CaptureSupplierRegistry.register(ClassRefs.of(CaptureProbeJ::class.java), CaptureProbeJFactory.INSTANCE)
        CaptureSupplierRegistry.register(ClassRefs.of(CaptureProbeK::class.java), CaptureProbeKFactory.INSTANCE)
        CaptureSupplierRegistry.register(ClassRefs.of(CaptureProbeL::class.java), ThrowingFactory.INSTANCE)
        CaptureSupplierRegistry.register(ClassRefs.of(CaptureProbeM::class.java), CaptureProbeMFactory.INSTANCE)
        CaptureSupplierRegistry.register(ClassRefs.of(CaptureProbeN::class.java), CaptureProbeNFactory.INSTANCE)
        CaptureSupplierRegistry.register(ClassRefs.of(CaptureProbeO::class.java), CaptureProbeOFactory.INSTANCE)
        CaptureSupplierRegistry.register(ClassRefs.of(CaptureProbeP::class.java), CaptureProbePFactory.INSTANCE)
        CaptureSupplierRegistry.register(ClassRefs.of(CaptureProbeQ::class.java), CaptureProbeQFactory.INSTANCE)
        CaptureSupplierRegistry.register(ClassRefs.of(CaptureProbeR::class.java), CaptureProbeRFactory.INSTANCE)
        CaptureSupplierRegistry.register(ClassRefs.of(CaptureProbeS::class.java), CaptureProbeSFactory.INSTANCE)
        CaptureSupplierRegistry.register(ClassRefs.of(CaptureProbeT::class.java), CaptureProbeTFactory.INSTANCE)
        CaptureSupplierRegistry.register(ClassRefs.of(CaptureProbeU::class.java), CaptureProbeUFactory.INSTANCE)
        CaptureSupplierRegistry.register(ClassRefs.of(CaptureProbeV::class.java), CaptureProbeVFactory.INSTANCE)
    }
}
