package app.receipt

/** EventBus event: the server's certificate did not match its pin; SessionActivity opens login. */
class CertificateErrorEvent
