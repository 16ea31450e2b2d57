package events

/**
 * Posted on EventBus when a data download starts, completes or fails. With no arguments it tells
 * of a completed download.
 */
class DataDownloadEvent @JvmOverloads constructor(
    val trigger: Trigger? = null,
    val status: DownloadStatus = DownloadStatus.COMPLETED
) {
    enum class Trigger {
        TIMER,
    }

    enum class DownloadStatus {
        STARTED,
        COMPLETED,
        FAILED,
    }
}
