package app.model

/**
 * S3 ストレージの種別
 */
enum class DLStorageRegion {
    dlapp,
    sysatix3,
    sysatix3LiveView,
}
