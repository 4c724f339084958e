package br.com.evravik.bmbankcards

/** What the app hands the cards module for the face check that unlocks the card password (see AppNavigator). */
data class FaceRecognitionData(
    val url: String,
    val title: String,
    val publicKey: String,
    val clientId: String,
    val deviceId: String,
    val biometricPassword: String,
    val passwordSixDigits: String,
    val accessToken: String,
    val route: String = "",
    val args: String = ""
)
