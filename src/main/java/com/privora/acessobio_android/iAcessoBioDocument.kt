package com.privora.acessobio_android

/** The caller's document callback, handed to the capture screen by DocumentCameraOpener. */
interface iAcessoBioDocument
