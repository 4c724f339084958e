package invoice

// Unknown values fall back to Paid.
fun String.parseStatus(): InvoiceStatus = when (lowercase()) {
    "open" -> InvoiceStatus.Open()
    "closed" -> InvoiceStatus.Closed()
    "overdue" -> InvoiceStatus.Overdue()
    else -> InvoiceStatus.Paid()
}
