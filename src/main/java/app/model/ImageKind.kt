/*
 * Kinds of picture: profile, my-darts and group images; the constants carry no value.
 */
package app.model

/**
 * 画像の種別
 */
enum class ImageKind {
    profileIcon,
    profileImage,
    myDartsImage,
    groupIcon,
    groupCover,
}
