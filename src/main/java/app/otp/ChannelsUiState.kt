/*
 * These are the states a channel-loading screen can be in: idle, reset, error, message, a loading
 * flag, or the loaded email and SMS values.
 */
package app.otp

sealed class ChannelsUiState {
    object Idle : ChannelsUiState()
    object Reset : ChannelsUiState()
    class ErrorState(val message:String) : ChannelsUiState()
    class MessageState(val message:String) : ChannelsUiState()
    class LoadingState(val isLoading:Boolean) : ChannelsUiState()
    class ChannelsLoaded(val email: String, val sms:String) : ChannelsUiState()

}
