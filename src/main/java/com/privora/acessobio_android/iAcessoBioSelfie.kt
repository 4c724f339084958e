package com.privora.acessobio_android

/** The caller's selfie callback, handed to the capture screen by SelfieCameraOpener. */
interface iAcessoBioSelfie
