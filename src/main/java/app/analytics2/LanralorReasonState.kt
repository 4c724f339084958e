package app.analytics2

/** A feature that Remote Config switches on or off; closeReason is its boolean key. */
enum class LanralorReasonState(val closeReason: String) {
    SERVICE_PACK("service_pack"),
    AGENDAMENTO_BOLETO("agendamento_boleto"),
    RECEIPT_CONVENIO_FLUTTER("receipt_convenio_flutter"),
    NOTIFICACOES("notificacoes")
}
