package ui.quote

/**
 * Where the download of quotes from the server stands.
 */
sealed class SyncStatus {
    object Updating : SyncStatus()
    object Success : SyncStatus()
    data class Error(val message: String?) : SyncStatus()
}
