package viewer

/** Told by PdfViewer when another page becomes the last fully visible one. */
interface PageChangeListener {
    fun onPageChanged()
}
