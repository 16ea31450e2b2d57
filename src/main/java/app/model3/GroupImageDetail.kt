package app.model3

import app.model.ImageKind

/**
 * グループ画像（グループ ID・種別・キャッシュのパス。無ければ null）
 */
data class GroupImageDetail(val groupId: Int?, val kind: ImageKind?, val path: String?)
