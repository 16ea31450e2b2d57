package app.model2

import app.model.ImageKind

/**
 * マイダーツ画像（カード ID・種別・キャッシュのパス。無ければ null）
 */
data class Hint(val cardId: Long?, val kind: ImageKind?, val path: String?)
