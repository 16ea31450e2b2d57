/*
 * Three storage kinds, each tied to a distinct credential id, 1 through 3.
 */
package app.model

/**
 * S3 ストレージの種別。value は認証情報の種別ID(AWS_CREDENTIAL_ID)
 */
enum class DLStorageRegion(val value: Int) {
    dlapp(1),
    sysatix3(2),
    sysatix3LiveView(3),
}
